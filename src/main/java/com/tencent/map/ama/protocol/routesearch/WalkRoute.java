/*
 * Holds a walking route as a JCE struct with ten fields on wire tags 0 to 9: a string, two ints, a
 * list of WalkRouteSegment, two StartEndInfo structs and four more ints. writeTo writes each int
 * unconditionally and writes the string, list and two structs only when non-null. readFrom reads
 * all ten tags back as optional values in the same order. Lazily created static prototypes, shared
 * by every instance, give the reader the list element type and the struct type of tags 4 and 5.
 * startInfo and endInfo have the same type but use separate prototypes and separate tags.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WalkRoute extends JceStruct implements Cloneable{
    public String coors = "";
    public int distance = 0;
    public int time = 0;
    public ArrayList<WalkRouteSegment> vSegs = null;
    public StartEndInfo startInfo = null;
    public StartEndInfo endInfo = null;
    public int crosswalk_num = 0;
    public int light_num = 0;
    public int overpass_num = 0;
    public int underpass_num = 0;

    public WalkRoute() {
    }

    public WalkRoute(String coors, int distance, int time, ArrayList<WalkRouteSegment> vSegs, StartEndInfo startInfo, StartEndInfo endInfo, int crosswalk_num, int light_num, int overpass_num, int underpass_num) {
        this.coors = coors;
        this.distance = distance;
        this.time = time;
        this.vSegs = vSegs;
        this.startInfo = startInfo;
        this.endInfo = endInfo;
        this.crosswalk_num = crosswalk_num;
        this.light_num = light_num;
        this.overpass_num = overpass_num;
        this.underpass_num = underpass_num;
    }

    public final String className()
    {
        return "routesearch.WalkRoute";
    }

    public final String fullClassName()
    {
        return "com.tencent.map.ama.protocol.routesearch.WalkRoute";
    }

    public final String getCoors()
    {
        return coors;
    }

    public final void setCoors(String coors)
    {
        this.coors=coors;
    }

    public final int getDistance()
    {
        return distance;
    }

    public final void setDistance(int distance)
    {
        this.distance=distance;
    }

    public final int getTime()
    {
        return time;
    }

    public final void setTime(int time)
    {
        this.time=time;
    }

    public final ArrayList<WalkRouteSegment> getVSegs()
    {
        return vSegs;
    }

    public final void setVSegs(ArrayList<WalkRouteSegment> vSegs)
    {
        this.vSegs=vSegs;
    }

    public final StartEndInfo getStartInfo()
    {
        return startInfo;
    }

    public final void setStartInfo(StartEndInfo startInfo)
    {
        this.startInfo=startInfo;
    }

    public final StartEndInfo getEndInfo()
    {
        return endInfo;
    }

    public final void setEndInfo(StartEndInfo endInfo)
    {
        this.endInfo=endInfo;
    }

    public final int getCrosswalk_num()
    {
        return crosswalk_num;
    }

    public final void setCrosswalk_num(int crosswalk_num)
    {
        this.crosswalk_num=crosswalk_num;
    }

    public final int getLight_num()
    {
        return light_num;
    }

    public final void setLight_num(int light_num)
    {
        this.light_num=light_num;
    }

    public final int getOverpass_num()
    {
        return overpass_num;
    }

    public final void setOverpass_num(int overpass_num)
    {
        this.overpass_num=overpass_num;
    }

    public final int getUnderpass_num()
    {
        return underpass_num;
    }

    public final void setUnderpass_num(int underpass_num)
    {
        this.underpass_num=underpass_num;
    }

    public final boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        }
        WalkRoute t = (WalkRoute)obj;
        return (JceUtil.equals(this.coors,t.coors))&&(JceUtil.equals(this.distance,t.distance))&&(JceUtil.equals(this.time,t.time))&&(JceUtil.equals(this.vSegs,t.vSegs))&&(JceUtil.equals(this.startInfo,t.startInfo))&&(JceUtil.equals(this.endInfo,t.endInfo))&&(JceUtil.equals(this.crosswalk_num,t.crosswalk_num))&&(JceUtil.equals(this.light_num,t.light_num))&&(JceUtil.equals(this.overpass_num,t.overpass_num))&&(JceUtil.equals(this.underpass_num,t.underpass_num));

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
     * Object.clone copies references for coors, vSegs, startInfo and endInfo, so the copy shares
     * them with the original. The six ints are copied by value.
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
     * Null reference fields leave their tag out. For example, with coors and vSegs set but
     * startInfo and endInfo null, the output holds tags 0 to 3 and 6 to 9, and a later readFrom
     * finds tags 4 and 5 absent.
     */
    public final void writeTo(JceOutputStream _os)
    {
        if(this.coors != null)
        {
            _os.write(this.coors,0);
        }

        _os.write(this.distance,1);

        _os.write(this.time,2);

        if(this.vSegs != null)
        {
            _os.write(this.vSegs,3);
        }
        if(this.startInfo != null)
        {
            _os.write(this.startInfo,4);
        }
        if(this.endInfo != null)
        {
            _os.write(this.endInfo,5);
        }

        _os.write(this.crosswalk_num,6);

        _os.write(this.light_num,7);

        _os.write(this.overpass_num,8);

        _os.write(this.underpass_num,9);
    }

    /**
     * The list prototype gets one placeholder WalkRouteSegment. The two StartEndInfo prototypes
     * are separate fields of the same type, each handed to the reader for its own tag.
     */
    static ArrayList<WalkRouteSegment> cache_vSegs;

    static StartEndInfo cache_startInfo;

    static StartEndInfo cache_endInfo;

    /**
     * Reads tags 0 to 9 in ascending order, each with the required flag false. A message lacking
     * any of them, such as one written with startInfo null, still decodes without error.
     */
    public final void readFrom(JceInputStream _is)
    {
        this.coors = _is.readString(0,false);

        this.distance = ((Integer)_is.read(distance, 1, false)).intValue();

        this.time = ((Integer)_is.read(time, 2, false)).intValue();

        // Built only on the first call. Later calls, from any WalkRoute, reuse the same list.
        if (cache_vSegs == null)
        {
            cache_vSegs = new ArrayList<WalkRouteSegment>();
            WalkRouteSegment tmp = new WalkRouteSegment();
            cache_vSegs.add(tmp);
        }
        this.vSegs = ((ArrayList<WalkRouteSegment>)_is.read(cache_vSegs, 3, false));

        if (cache_startInfo == null)
        {
            cache_startInfo = new StartEndInfo();
        }
        this.startInfo = ((StartEndInfo)_is.read(cache_startInfo, 4, false));

        if (cache_endInfo == null)
        {
            cache_endInfo = new StartEndInfo();
        }
        this.endInfo = ((StartEndInfo)_is.read(cache_endInfo, 5, false));

        // These four ints occupy tags 6 to 9. A field added later needs a new tag number so
        // existing data keeps decoding into the same fields.
        this.crosswalk_num = ((Integer)_is.read(crosswalk_num, 6, false)).intValue();

        this.light_num = ((Integer)_is.read(light_num, 7, false)).intValue();

        this.overpass_num = ((Integer)_is.read(overpass_num, 8, false)).intValue();

        this.underpass_num = ((Integer)_is.read(underpass_num, 9, false)).intValue();
    }

    /**
     * Labels each field by name in the text output. Changing a label here does not affect the wire
     * format, which uses only tag numbers.
     */
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(coors,"coors");
        _ds.display(distance,"distance");
        _ds.display(time,"time");
        _ds.display(vSegs,"vSegs");
        _ds.display(startInfo,"startInfo");
        _ds.display(endInfo,"endInfo");
        _ds.display(crosswalk_num,"crosswalk_num");
        _ds.display(light_num,"light_num");
        _ds.display(overpass_num,"overpass_num");
        _ds.display(underpass_num,"underpass_num");
    }

    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.displaySimple(this.coors,true);
        _ds.displaySimple(this.distance,true);
        _ds.displaySimple(this.time,true);
        _ds.displaySimple(this.vSegs,true);
        _ds.displaySimple(this.startInfo,true);
        _ds.displaySimple(this.endInfo,true);
        _ds.displaySimple(this.crosswalk_num,true);
        _ds.displaySimple(this.light_num,true);
        _ds.displaySimple(this.overpass_num,true);
        // Only the last field passes false as the flag. A field appended after underpass_num must
        // take false, and this call must switch to true.
        _ds.displaySimple(this.underpass_num,false);
    }

}
