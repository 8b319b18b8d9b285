/*
 * Carries four doubles named minx, miny, maxx and maxy plus an onlyMarkers flag, serialized under
 * JCE tags 0 to 4. writeTo and readFrom use the same tag order, with the flag the only optional
 * field on read, and equals and the display methods walk the fields in that order. Nothing in the
 * code checks that each min value is at most its max.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InBoundReq extends JceStruct implements Cloneable {

    /**
     * The default is all zeros with onlyMarkers true, which on a fresh object is also the value a
     * read keeps when tag 4 is missing from the stream.
     */
    public InBoundReq() {
        minx = 0;
        miny = 0;
        maxx = 0;
        maxy = 0;
        onlyMarkers = true;
    }

    /**
     * Assigns the arguments as given; swapped min and max values are accepted as they are.
     */
    public InBoundReq(double minx, double miny, double maxx, double maxy, boolean onlyMarkers) {
        this.minx = minx;
        this.miny = miny;
        this.maxx = maxx;
        this.maxy = maxy;
        this.onlyMarkers = onlyMarkers;
    }

    public String className() {
        return "nornefen.InBoundReq";
    }

    public String fullClassName() {
        return "nornefen.InBoundReq";
    }

    public double getMinx() {
        return minx;
    }

    public void setMinx(double minx) {
        this.minx = minx;
    }

    public double getMiny() {
        return miny;
    }

    public void setMiny(double miny) {
        this.miny = miny;
    }

    public double getMaxx() {
        return maxx;
    }

    public void setMaxx(double maxx) {
        this.maxx = maxx;
    }

    public double getMaxy() {
        return maxy;
    }

    public void setMaxy(double maxy) {
        this.maxy = maxy;
    }

    public boolean getOnlyMarkers() {
        return onlyMarkers;
    }

    public void setOnlyMarkers(boolean onlyMarkers) {
        this.onlyMarkers = onlyMarkers;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        InBoundReq that = (InBoundReq) o;
        return (JceUtil.equals(this.minx, that.minx))
                && (JceUtil.equals(this.miny, that.miny))
                && (JceUtil.equals(this.maxx, that.maxx))
                && (JceUtil.equals(this.maxy, that.maxy))
                && (JceUtil.equals(this.onlyMarkers, that.onlyMarkers));

    }

    @SuppressWarnings("unused")
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Tags 0 to 4 must stay in step with readFrom and with any peer; changing the numbering on one
     * side alone breaks decoding.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(minx, 0);
        _os.write(miny, 1);
        _os.write(maxx, 2);
        _os.write(maxy, 3);
        _os.write(onlyMarkers, 4);
    }

    public void readFrom(JceInputStream _is) {
        this.minx = _is.read(minx, 0, true);
        this.miny = _is.read(miny, 1, true);
        this.maxx = _is.read(maxx, 2, true);
        this.maxy = _is.read(maxy, 3, true);
        // Only this read is optional: with tag 4 absent the stream returns the passed default, so
        // a fresh object keeps true and a reused one keeps whatever onlyMarkers held before.
        this.onlyMarkers = _is.read(onlyMarkers, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(minx, "minx");
        _ds.display(miny, "miny");
        _ds.display(maxx, "maxx");
        _ds.display(maxy, "maxy");
        _ds.display(onlyMarkers, "onlyMarkers");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(minx, true);
        _ds.displaySimple(miny, true);
        _ds.displaySimple(maxx, true);
        _ds.displaySimple(maxy, true);
        // false marks onlyMarkers as the last value, so no separator follows it.
        _ds.displaySimple(onlyMarkers, false);
    }

    public double minx;
    public double miny;
    public double maxx;
    public double maxy;
    public boolean onlyMarkers;

}
