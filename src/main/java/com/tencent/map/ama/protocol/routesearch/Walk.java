/*
 * Holds one walking leg as a JCE struct with nine fields on wire tags 0 to 8: two Integer lists,
 * four ints, a string, a list of WalkTip and a nested WalkRoute. writeTo always emits the ints and
 * emits each list, string or struct only when it is non-null, in ascending tag order. readFrom
 * reads the same tags back as optional values. Static prototypes, created on the first readFrom
 * and shared by all instances, tell the reader the element type of each list and the type of the
 * nested route.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Walk extends JceStruct implements Cloneable{
    public ArrayList<Integer> above = null;
    public ArrayList<Integer> under = null;
    public int direction = 0;
    public int distance = 0;
    public int exitdist = 0;
    public String segment = "";
    public int time = 0;
    public ArrayList<WalkTip> vTips = null;
    public WalkRoute walkroute = null;

    public Walk() {
    }

    public Walk(ArrayList<Integer> above, ArrayList<Integer> under, int direction, int distance, int exitdist, String segment, int time, ArrayList<WalkTip> vTips, WalkRoute walkroute) {
        this.above = above;
        this.under = under;
        this.direction = direction;
        this.distance = distance;
        this.exitdist = exitdist;
        this.segment = segment;
        this.time = time;
        this.vTips = vTips;
        this.walkroute = walkroute;
    }

    public final String className()
    {
        return "routesearch.Walk";
    }

    public final String fullClassName()
    {
        return "com.tencent.map.ama.protocol.routesearch.Walk";
    }

    public final ArrayList<Integer> getAbove()
    {
        return above;
    }

    public final void setAbove(ArrayList<Integer> above)
    {
        this.above=above;
    }

    public final ArrayList<Integer> getUnder()
    {
        return under;
    }

    public final void setUnder(ArrayList<Integer> under)
    {
        this.under=under;
    }

    public final int getDirection()
    {
        return direction;
    }

    public final void setDirection(int direction)
    {
        this.direction=direction;
    }

    public final int getDistance()
    {
        return distance;
    }

    public final void setDistance(int distance)
    {
        this.distance=distance;
    }

    public final int getExitdist()
    {
        return exitdist;
    }

    public final void setExitdist(int exitdist)
    {
        this.exitdist=exitdist;
    }

    public final String getSegment()
    {
        return segment;
    }

    public final void setSegment(String segment)
    {
        this.segment=segment;
    }

    public final int getTime()
    {
        return time;
    }

    public final void setTime(int time)
    {
        this.time=time;
    }

    public final ArrayList<WalkTip> getVTips()
    {
        return vTips;
    }

    public final void setVTips(ArrayList<WalkTip> vTips)
    {
        this.vTips=vTips;
    }

    public final WalkRoute getWalkroute()
    {
        return walkroute;
    }

    public final void setWalkroute(WalkRoute walkroute)
    {
        this.walkroute=walkroute;
    }

    public final boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        }
        Walk t = (Walk)obj;
        return (JceUtil.equals(this.above,t.above))&&(JceUtil.equals(this.under,t.under))&&(JceUtil.equals(this.direction,t.direction))&&(JceUtil.equals(this.distance,t.distance))&&(JceUtil.equals(this.exitdist,t.exitdist))&&(JceUtil.equals(this.segment,t.segment))&&(JceUtil.equals(this.time,t.time))&&(JceUtil.equals(this.vTips,t.vTips))&&(JceUtil.equals(this.walkroute,t.walkroute));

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
     * Object.clone copies field values, so both copies share the same above, under and vTips
     * lists, the same segment string and the same walkroute. Only the ints are independent.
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
     * Tags 2, 3, 4 and 6 are always present. For example, a Walk whose lists and walkroute are
     * null but whose segment is set emits only tags 2 to 6.
     */
    public final void writeTo(JceOutputStream _os)
    {
        if(this.above != null)
        {
            _os.write(this.above,0);
        }
        if(this.under != null)
        {
            _os.write(this.under,1);
        }

        _os.write(this.direction,2);

        _os.write(this.distance,3);

        _os.write(this.exitdist,4);

        if(this.segment != null)
        {
            _os.write(this.segment,5);
        }

        _os.write(this.time,6);

        if(this.vTips != null)
        {
            _os.write(this.vTips,7);
        }
        if(this.walkroute != null)
        {
            _os.write(this.walkroute,8);
        }
    }

    /**
     * Each list prototype holds one placeholder element: 0 for the two Integer lists and a new
     * WalkTip for vTips. That element lets the reader tell the element type of tags 0, 1 and 7.
     */
    static ArrayList<Integer> cache_above;

    static ArrayList<Integer> cache_under;

    static ArrayList<WalkTip> cache_vTips;

    static WalkRoute cache_walkroute;

    /**
     * Reads tags 0 to 8 in ascending order, each with the required flag false, so data missing any
     * tag still decodes. The order of reads follows the write order in writeTo.
     */
    public final void readFrom(JceInputStream _is)
    {
        // Builds the Integer list prototype once. The element 0 is a placeholder whose value only
        // marks the element type.
        if (cache_above == null)
        {
            cache_above = new ArrayList<Integer>();
            int tmp =0;
            cache_above.add(tmp);
        }
        this.above = ((ArrayList<Integer>)_is.read(cache_above, 0, false));

        if (cache_under == null)
        {
            cache_under = new ArrayList<Integer>();
            int tmp =0;
            cache_under.add(tmp);
        }
        this.under = ((ArrayList<Integer>)_is.read(cache_under, 1, false));

        this.direction = ((Integer)_is.read(direction, 2, false)).intValue();

        this.distance = ((Integer)_is.read(distance, 3, false)).intValue();

        this.exitdist = ((Integer)_is.read(exitdist, 4, false)).intValue();

        this.segment = _is.readString(5,false);

        this.time = ((Integer)_is.read(time, 6, false)).intValue();

        // A fresh WalkTip is the sole element, giving the reader the struct type to decode for tag
        // 7.
        if (cache_vTips == null)
        {
            cache_vTips = new ArrayList<WalkTip>();
            WalkTip tmp = new WalkTip();
            cache_vTips.add(tmp);
        }
        this.vTips = ((ArrayList<WalkTip>)_is.read(cache_vTips, 7, false));

        // Shared across all Walk instances and created on the first readFrom call, whether or not
        // the input holds tag 8.
        if (cache_walkroute == null)
        {
            cache_walkroute = new WalkRoute();
        }
        this.walkroute = ((WalkRoute)_is.read(cache_walkroute, 8, false));
    }

    /**
     * Labels each field with its own name, so renaming a label here changes only the text output,
     * not the wire format, which depends on tags alone.
     */
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(above,"above");
        _ds.display(under,"under");
        _ds.display(direction,"direction");
        _ds.display(distance,"distance");
        _ds.display(exitdist,"exitdist");
        _ds.display(segment,"segment");
        _ds.display(time,"time");
        _ds.display(vTips,"vTips");
        _ds.display(walkroute,"walkroute");
    }

    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.displaySimple(this.above,true);
        _ds.displaySimple(this.under,true);
        _ds.displaySimple(this.direction,true);
        _ds.displaySimple(this.distance,true);
        _ds.displaySimple(this.exitdist,true);
        _ds.displaySimple(this.segment,true);
        _ds.displaySimple(this.time,true);
        _ds.displaySimple(this.vTips,true);
        // Only the last field passes false as the flag. A field added after walkroute must take
        // false, and this call must switch to true.
        _ds.displaySimple(this.walkroute,false);
    }

}
