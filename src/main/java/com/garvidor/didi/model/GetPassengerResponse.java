/*
 * Reads the relation_del value from a JSON reply into delRelationStatus and exposes it read-only.
 */
package com.garvidor.didi.model;

import org.json.JSONObject;

public class GetPassengerResponse extends BaseObject
{
    private int delRelationStatus;

    public int getDelRelationStatus()
    {
        return delRelationStatus;
    }

    protected void parse(JSONObject obj)
    {
        // optInt gives 0 when relation_del is missing or not numeric.
        delRelationStatus = obj.optInt("relation_del");
    }

    @Override
    public String toString()
    {
        return "SMSCode [errno=" + errno + ", errmsg=" + errmsg + ", token=" + delRelationStatus + ", delRelationStatus=" + delRelationStatus + "]";
    }
}
