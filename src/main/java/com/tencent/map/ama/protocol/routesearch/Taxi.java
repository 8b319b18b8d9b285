/*
 * Holds one taxi option as a JCE struct: two ints, a list of Fee entries and a string, bound to
 * wire tags 0 to 3. writeTo emits the fields in tag order, and readFrom reads them back by the
 * same tags, so the tag numbers in the two methods must stay paired. display and displaySimple
 * render the same four fields as text. A static list prototype, built on the first readFrom call
 * and shared by all instances, tells the stream which element type to decode for tag 2.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Taxi extends JceStruct implements Cloneable{
    public int dist = 0;
    public int fee = 0;
    public ArrayList<Fee> fees = null;
    public String night_time = "";

    public Taxi() {
    }

    public Taxi(int dist, int fee, ArrayList<Fee> fees, String night_time) {
        this.dist = dist;
        this.fee = fee;
        this.fees = fees;
        this.night_time = night_time;
    }

    public final String className()
    {
        return "routesearch.Taxi";
    }

    public final String fullClassName()
    {
        return "com.tencent.map.ama.protocol.routesearch.Taxi";
    }

    public final int getDist()
    {
        return dist;
    }

    public final void setDist(int dist)
    {
        this.dist=dist;
    }

    public final int getFee()
    {
        return fee;
    }

    public final void setFee(int fee)
    {
        this.fee=fee;
    }

    public final ArrayList<Fee> getFees()
    {
        return fees;
    }

    public final void setFees(ArrayList<Fee> fees)
    {
        this.fees=fees;
    }

    public final String getNight_time()
    {
        return night_time;
    }

    public final void setNight_time(String night_time)
    {
        this.night_time=night_time;
    }

    public final boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        }
        Taxi t = (Taxi)obj;
        return (JceUtil.equals(this.dist,t.dist))&&(JceUtil.equals(this.fee,t.fee))&&(JceUtil.equals(this.fees,t.fees))&&(JceUtil.equals(this.night_time,t.night_time));

    }

    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses Object.clone, so the copy shares the same fees list and night_time string with the
     * original instead of copying them. The catch is never reached because the class implements
     * Cloneable.
     */
    public final Object clone()
    {
        Object o=null;
        try
        {
            o=super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert(false);
        }
        return o;
    }

    /**
     * The two ints are always written, while fees and night_time are skipped when null, so their
     * tags are absent from the output. For example, a Taxi with fees null and night_time set emits
     * tags 0, 1 and 3.
     */
    public final void writeTo(JceOutputStream _os)
    {
        _os.write(this.dist,0);

        _os.write(this.fee,1);

        if(this.fees != null)
        {
            _os.write(this.fees,2);
        }
        if(this.night_time != null)
        {
            _os.write(this.night_time,3);
        }
    }

    /**
     * Built lazily in readFrom with one placeholder Fee so the reader knows the element type of
     * tag 2. It is static, so every Taxi shares this one list.
     */
    static ArrayList<Fee> cache_fees;

    public final void readFrom(JceInputStream _is)
    {
        this.dist = ((Integer)_is.read(dist, 0, false)).intValue();

        this.fee = ((Integer)_is.read(fee, 1, false)).intValue();

        // Only the first readFrom call creates the prototype; every later call, from any Taxi,
        // reuses it.
        if (cache_fees == null)
        {
            cache_fees = new ArrayList<Fee>();
            Fee tmp = new Fee();
            cache_fees.add(tmp);
        }
        this.fees = ((ArrayList<Fee>)_is.read(cache_fees, 2, false));

        this.night_time = _is.readString(3,false);
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(dist,"dist");
        _ds.display(fee,"fee");
        _ds.display(fees,"fees");
        _ds.display(night_time,"night_time");
    }

    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.displaySimple(this.dist,true);
        _ds.displaySimple(this.fee,true);
        _ds.displaySimple(this.fees,true);
        // Only the last field passes false as the flag. A field added after it needs its own call
        // with false, and this call switched to true.
        _ds.displaySimple(this.night_time,false);
    }

}
