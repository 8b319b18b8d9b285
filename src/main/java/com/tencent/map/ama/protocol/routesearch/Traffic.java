/*
 * Holds three int values as a JCE struct bound to wire tags 0, 1 and 2. writeTo writes all three
 * every time, since an int can never be null, and readFrom reads them back by the same tags as
 * optional values. The two display methods render the fields as text. With no reference fields,
 * the struct needs no static prototypes for decoding.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Traffic extends JceStruct implements Cloneable{
    public int color = 0;
    public int from = 0;
    public int to = 0;

    public Traffic() {
    }

    public Traffic(int color, int from, int to) {
        this.color = color;
        this.from = from;
        this.to = to;
    }

    public final String className()
    {
        return "routesearch.Traffic";
    }

    public final String fullClassName()
    {
        return "com.tencent.map.ama.protocol.routesearch.Traffic";
    }

    public final int getColor()
    {
        return color;
    }

    public final void setColor(int color)
    {
        this.color=color;
    }

    public final int getFrom()
    {
        return from;
    }

    public final void setFrom(int from)
    {
        this.from=from;
    }

    public final int getTo()
    {
        return to;
    }

    public final void setTo(int to)
    {
        this.to=to;
    }

    public final boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        }
        Traffic t = (Traffic)obj;
        return (JceUtil.equals(this.color,t.color))&&(JceUtil.equals(this.from,t.from))&&(JceUtil.equals(this.to,t.to));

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
     * Object.clone copies the three ints by value, so the copy shares no state with the original.
     * The catch is never reached because the class implements Cloneable.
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
     * These tag numbers must match the ones in readFrom. Renumbering one breaks decoding of data
     * written with the old numbering.
     */
    public final void writeTo(JceOutputStream _os)
    {
        _os.write(this.color,0);

        _os.write(this.from,1);

        _os.write(this.to,2);
    }

    /**
     * Each tag is read with the required flag false, so input lacking a tag still decodes without
     * error.
     */
    public final void readFrom(JceInputStream _is)
    {
        this.color = ((Integer)_is.read(color, 0, false)).intValue();

        this.from = ((Integer)_is.read(from, 1, false)).intValue();

        this.to = ((Integer)_is.read(to, 2, false)).intValue();
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(color,"color");
        _ds.display(from,"from");
        _ds.display(to,"to");
    }

    /**
     * Only the last field passes false as the flag. A field appended after it must take false, and
     * this call must switch to true.
     */
    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.displaySimple(this.color,true);
        _ds.displaySimple(this.from,true);
        _ds.displaySimple(this.to,false);
    }

}
