/*
 * Serializable request container for the JCE protocol library that bundles three optional
 * sub-requests under tags 0, 1 and 2: an OnRouteReq, a TrafficTimeReq and a DynamicReq. writeTo
 * emits only the non-null fields, and readFrom reads the same tags back as optional, so the tag
 * numbers in both methods must stay in step. The static cache fields are shared by every instance
 * and act as type templates for readFrom. display and displaySimple render the same three fields
 * into a StringBuilder for logging.
 */
package nornefen;

/**
 * 所有途中信息请求
 */
public final class AllOnRouteReq
        extends com.qq.taf.jce.JceStruct
        implements Cloneable
    {
    /**
     * Created lazily on the first readFrom call and reused by every later read on any instance.
     */
    static OnRouteReq cacheOnRouteReq;

    public OnRouteReq getOn_route_req()
    {
        return on_route_req;
    }

    public void setOn_route_req(OnRouteReq on_route_req)
    {
        this.on_route_req = on_route_req;
    }

    public OnRouteReq on_route_req;
    static TrafficTimeReq cacheTimeReq;

    public TrafficTimeReq getTime_req()
    {
        return time_req;
    }

    public void setTime_req(TrafficTimeReq time_req)
    {
        this.time_req = time_req;
    }

    public TrafficTimeReq time_req;
    static DynamicReq cacheDynReq;

    public DynamicReq getDyn_req()
    {
        return dyn_req;
    }

    public void setDyn_req(DynamicReq dyn_req)
    {
        this.dyn_req = dyn_req;
    }

    public DynamicReq dyn_req;

    public AllOnRouteReq()
    {
        this.on_route_req = null;
        this.time_req = null;
        this.dyn_req = null;
    }

    public AllOnRouteReq(OnRouteReq on_route_req, TrafficTimeReq time_req, DynamicReq dyn_req)
    {
        this.on_route_req = on_route_req;
        this.time_req = time_req;
        this.dyn_req = dyn_req;
    }

    public boolean equals(Object o)
    {
        // A null argument is unequal; otherwise each of the three fields is compared through
        // JceUtil.equals.
        if (null != o)
        {
            AllOnRouteReq other = (AllOnRouteReq) o;
            return com.qq.taf.jce.JceUtil.equals(this.on_route_req, other.on_route_req) &&
                    com.qq.taf.jce.JceUtil.equals(this.time_req, other.time_req) &&
                    com.qq.taf.jce.JceUtil.equals(this.dyn_req, other.dyn_req);
        }
        return false;
    }

    public int hashCode()
    {
        // Prints the stack trace of a locally thrown exception and then returns 0 for every
        // instance.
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
            // If the superclass refuses to clone, the assert fires only when assertions are
            // enabled, and the method returns null.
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
        // Null sub-requests are skipped entirely, so a request with all three fields null writes
        // nothing.
        if (this.on_route_req != null)
        {
            _os.write(on_route_req, 0);
        }
        if (this.time_req != null)
        {
            _os.write(time_req, 1);
        }
        if (this.dyn_req != null)
        {
            _os.write(dyn_req, 2);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        if (cacheOnRouteReq == null)
        {
            cacheOnRouteReq = new OnRouteReq();
        }
        // The false flag marks tag 0 as optional in the stream; the cached instance is the
        // template that tells the stream which struct type to decode.
        this.on_route_req = (OnRouteReq) _is.read(cacheOnRouteReq, 0, false);
        if (cacheTimeReq == null)
        {
            cacheTimeReq = new TrafficTimeReq();
        }
        this.time_req = (TrafficTimeReq) _is.read(cacheTimeReq, 1, false);
        if (cacheDynReq == null)
        {
            cacheDynReq = new DynamicReq();
        }
        this.dyn_req = (DynamicReq) _is.read(cacheDynReq, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(on_route_req, "on_route_req");
        _ds.display(time_req, "time_req");
        _ds.display(dyn_req, "dyn_req");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(on_route_req, true);
        _ds.displaySimple(time_req, true);
        // The flag is true for every field but the last one.
        _ds.displaySimple(dyn_req, false);
    }

    public String className()
    {
        return "nornefen.AllOnRouteReq";
    }

    public String fullClassName()
    {
        return "nornefen.AllOnRouteReq";
    }
}
