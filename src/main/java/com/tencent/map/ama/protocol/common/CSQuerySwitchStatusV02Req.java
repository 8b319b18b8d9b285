/*
 * Carries only a city point for the Jce wire format. writeTo emits it under tag 0 when it is
 * non-null, and readFrom reads tag 0 as optional, using a lazily built static Point prototype to
 * know the type. Here the point sits at tag 0. CSQuerySwitchStatusReq instead puts its point at
 * tag 1, after a header at tag 0, so the bytes of one request do not decode as the other.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 城市开关状态查询请求
 */
public final class CSQuerySwitchStatusV02Req extends JceStruct implements
		Cloneable 
{

    // 下面是变量定义
    static Point cache_ptCity;

    /**
     * Left null by the no-argument constructor, in which case writeTo emits no tags at all.
     */
    public Point ptCity = null;// 城市坐标

    public final String className() 
    {
        return "common.CSQuerySwitchStatusV02Req";
    }

    public final String fullClassName() 
    {
        return "com.tencent.map.ama.protocol.common.CSQuerySwitchStatusV02Req";
    }

    public CSQuerySwitchStatusV02Req() 
    {
    }

    public CSQuerySwitchStatusV02Req(Point ptCity)
    {
        this.ptCity = ptCity;
    }

    public final Point getPtCity() 
    {
        return ptCity;
    }

    public final void setPtCity(Point ptCity) 
    {
        this.ptCity = ptCity;
    }

    /**
     * Equality rests on ptCity alone, compared through JceUtil.equals; a null argument gives
     * false.
     */
    public final boolean equals(Object o) 
    {
        if (o == null) return false;
        CSQuerySwitchStatusV02Req t = (CSQuerySwitchStatusV02Req) o;
        return (JceUtil.equals(ptCity, t.ptCity));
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

    public final Object clone() 
    {
        Object o = null;
        try 
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) 
        {
            assert (false);
        }
        return o;
    }

    /**
     * A null ptCity writes nothing, giving an empty struct on the wire.
     */
    public final void writeTo(JceOutputStream _os)
    {
        if (null != ptCity)
        {
            _os.write(ptCity, 0);
        }
    }

    /**
     * The prototype is static and created once, then shared by all instances for every later read.
     */
    public final void readFrom(JceInputStream _is)
    {
        if (cache_ptCity == null)
        {
            cache_ptCity = new Point();
        }
        // Optional read of tag 0, so an empty stream still decodes without error.
        ptCity = (Point) _is.read(cache_ptCity, 0, false);
    }

    public final void display(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ptCity, "ptCity");
    }

    /**
     * ptCity is the only field, so it is also the last and passes false.
     */
    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ptCity, false);
    }
}
