/*
 * JCE response container that pairs each of three sub-responses with an int _succ field:
 * on_route_res_succ with OnRouteRes, time_res_succ with TrafficTimeRes and dyn_res_succ with
 * DynamicRes. Tags run from 0 to 5, with each int on the even tag just before its struct on the
 * odd tag, and writeTo and readFrom must use the same numbering. The ints are always written,
 * while a struct is written only when it is non-null. Static cache instances are created lazily in
 * readFrom, shared by all instances, and act as decode templates. display and displaySimple walk
 * the six fields in tag order.
 */
package nornefen;

/**
 * 所有途中信息响应
 */
public final class AllOnRouteRes
        extends com.qq.taf.jce.JceStruct
        implements Cloneable
    {
    /**
     * Defaults to 0 in the no-argument constructor and is written under tag 0 even when unset.
     */
    public int on_route_res_succ;

    public int getOn_route_res_succ()
    {
        return on_route_res_succ;
    }

    public void setOn_route_res_succ(int on_route_res_succ)
    {
        this.on_route_res_succ = on_route_res_succ;
    }

    public OnRouteRes on_route_res;
    /**
     * Shared by every AllOnRouteRes; readFrom builds it on first use.
     */
    static OnRouteRes cacheOnRouteRes;

    public OnRouteRes getOn_route_res()
    {
        return on_route_res;
    }

    public void setOn_route_res(OnRouteRes on_route_res)
    {
        this.on_route_res = on_route_res;
    }

    public int time_res_succ;

    public int getTime_res_succ()
    {
        return time_res_succ;
    }

    public void setTime_res_succ(int time_res_succ)
    {
        this.time_res_succ = time_res_succ;
    }

    public TrafficTimeRes time_res;
    static TrafficTimeRes cacheTimeRes;

    public TrafficTimeRes getTime_res()
    {
        return time_res;
    }

    public void setTime_res(TrafficTimeRes time_res)
    {
        this.time_res = time_res;
    }

    public int dyn_res_succ;

    public int getDyn_res_succ()
    {
        return dyn_res_succ;
    }

    public void setDyn_res_succ(int dyn_res_succ)
    {
        this.dyn_res_succ = dyn_res_succ;
    }

    public DynamicRes dyn_res;
    static DynamicRes cacheDynRes;

    public DynamicRes getDyn_res()
    {
        return dyn_res;
    }

    public void setDyn_res(DynamicRes dyn_res)
    {
        this.dyn_res = dyn_res;
    }

    public AllOnRouteRes()
    {
        this.on_route_res_succ = 0;
        this.on_route_res = null;
        this.time_res_succ = 0;
        this.time_res = null;
        this.dyn_res_succ = 0;
        this.dyn_res = null;
    }

    public AllOnRouteRes(int on_route_res_succ, OnRouteRes on_route_res, int time_res_succ, TrafficTimeRes time_res, int dyn_res_succ, DynamicRes dyn_res)
    {
        this.on_route_res_succ = on_route_res_succ;
        this.on_route_res = on_route_res;
        this.time_res_succ = time_res_succ;
        this.time_res = time_res;
        this.dyn_res_succ = dyn_res_succ;
        this.dyn_res = dyn_res;
    }

    public boolean equals(Object o)
    {
        // Null gives false; otherwise all six fields, the ints included, must match pairwise
        // through JceUtil.equals.
        if (null != o)
        {
            AllOnRouteRes other = (AllOnRouteRes) o;
            return com.qq.taf.jce.JceUtil.equals(this.on_route_res_succ, other.on_route_res_succ) &&
                    com.qq.taf.jce.JceUtil.equals(this.on_route_res, other.on_route_res) &&
                    com.qq.taf.jce.JceUtil.equals(this.time_res_succ, other.time_res_succ) &&
                    com.qq.taf.jce.JceUtil.equals(this.time_res, other.time_res) &&
                    com.qq.taf.jce.JceUtil.equals(this.dyn_res_succ, other.dyn_res_succ) &&
                    com.qq.taf.jce.JceUtil.equals(this.dyn_res, other.dyn_res);
        }
        return false;
    }

    public int hashCode()
    {
        // Prints a stack trace for a locally thrown exception and returns 0 whatever the field
        // values are.
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // On CloneNotSupportedException the result stays null; the assert only fails the call
            // when assertions are enabled.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        // Ints go out unconditionally, so a default-constructed response still writes tags 0, 2
        // and 4, each with value 0.
        _os.write(this.on_route_res_succ, 0);
        if (this.on_route_res != null)
        {
            _os.write(on_route_res, 1);
        }
        _os.write(this.time_res_succ, 2);
        if (this.time_res != null)
        {
            _os.write(time_res, 3);
        }
        _os.write(this.dyn_res_succ, 4);
        if (this.dyn_res != null)
        {
            _os.write(dyn_res, 5);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // The current field value is passed as the default argument of the read, and the false
        // flag marks the tag as optional.
        this.on_route_res_succ = _is.read(this.on_route_res_succ, 0, false);
        if (cacheOnRouteRes == null)
        {
            cacheOnRouteRes = new OnRouteRes();
        }
        // Tag 1 must match the tag writeTo uses for on_route_res.
        this.on_route_res = (OnRouteRes) _is.read(cacheOnRouteRes, 1, false);
        this.time_res_succ = _is.read(this.time_res_succ, 2, false);
        if (cacheTimeRes == null)
        {
            cacheTimeRes = new TrafficTimeRes();
        }
        this.time_res = (TrafficTimeRes) _is.read(cacheTimeRes, 3, false);
        this.dyn_res_succ = _is.read(this.dyn_res_succ, 4, false);
        if (cacheDynRes == null)
        {
            cacheDynRes = new DynamicRes();
        }
        this.dyn_res = (DynamicRes) _is.read(cacheDynRes, 5, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(on_route_res_succ, "on_route_res_succ");
        _ds.display(on_route_res, "on_route_res");
        _ds.display(time_res_succ, "time_res_succ");
        _ds.display(time_res, "time_res");
        _ds.display(dyn_res_succ, "dyn_res_succ");
        _ds.display(dyn_res, "dyn_res");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // Every field passes true except the final dyn_res, which passes false.
        _ds.displaySimple(on_route_res_succ, true);
        _ds.displaySimple(on_route_res, true);
        _ds.displaySimple(time_res_succ, true);
        _ds.displaySimple(time_res, true);
        _ds.displaySimple(dyn_res_succ, true);
        _ds.displaySimple(dyn_res, false);
    }

    public String className()
    {
        return "nornefen.AllOnRouteRes";
    }

    public String fullClassName()
    {
        return "nornefen.AllOnRouteRes";
    }
}
