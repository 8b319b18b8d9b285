/*
 * Holds two GetOnOff values, an int and a nested Walk as a JCE struct on wire tags 0 to 3. writeTo
 * always writes the int and writes the three nested structs only when set. readFrom reads each tag
 * back as optional, using static prototype instances to tell the stream which struct type each tag
 * holds. The prototypes are built on first use and shared across all Tran objects.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Tran extends JceStruct implements Cloneable{
    public GetOnOff geton = null;
    public GetOnOff getoff = null;
    public int internal = 0;
    public Walk walk = null;

    public Tran() {
    }

    public Tran(GetOnOff geton, GetOnOff getoff, int internal, Walk walk) {
        this.geton = geton;
        this.getoff = getoff;
        this.internal = internal;
        this.walk = walk;
    }

    public final String className()
    {
        return "routesearch.Tran";
    }

    public final String fullClassName()
    {
        return "com.tencent.map.ama.protocol.routesearch.Tran";
    }

    public final GetOnOff getGeton()
    {
        return geton;
    }

    public final void setGeton(GetOnOff geton)
    {
        this.geton=geton;
    }

    public final GetOnOff getGetoff()
    {
        return getoff;
    }

    public final void setGetoff(GetOnOff getoff)
    {
        this.getoff=getoff;
    }

    public final int getInternal()
    {
        return internal;
    }

    public final void setInternal(int internal)
    {
        this.internal=internal;
    }

    public final Walk getWalk()
    {
        return walk;
    }

    public final void setWalk(Walk walk)
    {
        this.walk=walk;
    }

    public final boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        }
        Tran t = (Tran)obj;
        return (JceUtil.equals(this.geton,t.geton))&&(JceUtil.equals(this.getoff,t.getoff))&&(JceUtil.equals(this.internal,t.internal))&&(JceUtil.equals(this.walk,t.walk));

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
     * Object.clone copies references, so the clone shares geton, getoff and walk with the
     * original. A change to a nested struct through one object is visible through the other.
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
     * Null structs are skipped. For example, a Tran with only walk set emits tags 2 and 3, and
     * tags 0 and 1 are absent from the output.
     */
    public final void writeTo(JceOutputStream _os)
    {
        if(this.geton != null)
        {
            _os.write(this.geton,0);
        }
        if(this.getoff != null)
        {
            _os.write(this.getoff,1);
        }

        _os.write(this.internal,2);

        if(this.walk != null)
        {
            _os.write(this.walk,3);
        }
    }

    /**
     * The three prototypes are created once, on the first readFrom call, and are only passed to
     * the reader to name the expected type of tags 0, 1 and 3.
     */
    static GetOnOff cache_geton;

    static GetOnOff cache_getoff;

    static Walk cache_walk;

    /**
     * Reads tags in the same ascending order that writeTo writes them, each with the required flag
     * false, so absent struct tags do not stop decoding.
     */
    public final void readFrom(JceInputStream _is)
    {
        if (cache_geton == null)
        {
            cache_geton = new GetOnOff();
        }
        this.geton = ((GetOnOff)_is.read(cache_geton, 0, false));

        if (cache_getoff == null)
        {
            cache_getoff = new GetOnOff();
        }
        this.getoff = ((GetOnOff)_is.read(cache_getoff, 1, false));

        this.internal = ((Integer)_is.read(internal, 2, false)).intValue();

        if (cache_walk == null)
        {
            cache_walk = new Walk();
        }
        this.walk = ((Walk)_is.read(cache_walk, 3, false));
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(geton,"geton");
        _ds.display(getoff,"getoff");
        _ds.display(internal,"internal");
        _ds.display(walk,"walk");
    }

    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.displaySimple(this.geton,true);
        _ds.displaySimple(this.getoff,true);
        _ds.displaySimple(this.internal,true);
        // Only the last field passes false as the flag. A field added after walk must take false,
        // and this call must switch to true.
        _ds.displaySimple(this.walk,false);
    }

}
