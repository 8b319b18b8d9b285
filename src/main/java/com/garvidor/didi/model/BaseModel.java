/*
 * Root of the models. It is serializable, has a no-op parseJson(JSONObject) for subclasses to
 * override, and copies itself field by field through Object.clone, so the copy is shallow.
 */
package com.garvidor.didi.model;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseModel implements Serializable, Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return this.copy();
    }

    public void parseJson(JSONObject json) {
    }

    public BaseModel copy() {
        // If cloning fails, copy returns null, and clone passes that null on instead of throwing.
        BaseModel obj = null;
        try {
            obj = (BaseModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
