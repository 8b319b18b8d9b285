/*
 * Response message holding a traffic time, a segment index and a list of Segment values, encoded
 * in the JCE stream format. writeTo emits tags 0, 1 and 2 in that order, and readFrom reads the
 * same tags back. For tag 2, readFrom passes a shared static one-element list as the template that
 * describes the list type. display and displaySimple render all three fields.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TrafficTimeRes extends JceStruct implements Cloneable {

    public int trafficTime = 0;
    public int segmentIndex = 0;
    /**
     * Stays null until it is set or read, and writeTo passes it to the stream exactly as it is.
     */
    public ArrayList<Segment> segmentList = null;

    public String className() {
        return "nornefen.TrafficTimeRes";
    }

    public String fullClassName() {
        return "nornefen.TrafficTimeRes";
    }

    public TrafficTimeRes() {
    }

    public TrafficTimeRes(int trafficTime, int segmentIndex, ArrayList<Segment> segmentList) {
        this.trafficTime = trafficTime;
        this.segmentIndex = segmentIndex;
        this.segmentList = segmentList;
    }

    public int getTrafficTime() {
        return this.trafficTime;
    }

    public void setTrafficTime(int trafficTime) {
        this.trafficTime = trafficTime;
    }

    public int getSegmentIndex() {
        return this.segmentIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public ArrayList<Segment> getSegmentList() {
        return this.segmentList;
    }

    public void setSegmentList(ArrayList<Segment> segmentList) {
        this.segmentList = segmentList;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            TrafficTimeRes tmp = (TrafficTimeRes) o;
            ret = JceUtil.equals(this.trafficTime, tmp.trafficTime)
                    && JceUtil.equals(this.segmentIndex, tmp.segmentIndex)
                    && JceUtil.equals(this.segmentList, tmp.segmentList);
        }
        return ret;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone copies fields shallowly, so the clone and the original share the same
     * segmentList object.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.trafficTime, 0);
        _os.write(this.segmentIndex, 1);
        _os.write(this.segmentList, 2);
    }

    /**
     * Shared by every instance and built on the first readFrom. It only describes the type for the
     * tag 2 read, holding one default Segment so the stream knows the element type.
     */
    static ArrayList<Segment> cache_segmentList;

    public void readFrom(JceInputStream _is) {
        this.trafficTime = _is.read(this.trafficTime, 0, true);
        this.segmentIndex = _is.read(this.segmentIndex, 1, true);
        if (null == cache_segmentList) {
            cache_segmentList = new ArrayList<Segment>();
            Segment tmp = new Segment();
            cache_segmentList.add(tmp);
        }
        // The result of the read, cast to the list type, replaces whatever segmentList held
        // before.
        this.segmentList = (ArrayList<Segment>) _is.read(cache_segmentList, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.trafficTime, "trafficTime");
        _ds.display(this.segmentIndex, "segmentIndex");
        _ds.display(this.segmentList, "segmentList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.trafficTime, true);
        // The first two fields pass true for the separator, and only segmentList passes false.
        _ds.displaySimple(this.segmentIndex, true);
        _ds.displaySimple(this.segmentList, false);
    }
}
