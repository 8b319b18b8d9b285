/*
 * Holds a Head, a type string, a creation time and a filemd5 value, and converts them to and from
 * the Jce tagged binary form. writeTo emits the fields under tags 0 to 3, and readFrom reads the
 * same tags back. The two must change together to stay readable by the other end of the stream.
 * display and displaySimple render the same fields as text, and equals compares them one by one.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSFilePreUploadReq extends JceStruct implements Cloneable {

    public Head head = null;
    public String type = "";
    public long filecreatetime = 0L;
    public String filemd5 = "";

    public final String className() {
        return "common.CSFilePreUploadReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.common.CSFilePreUploadReq";
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public CSFilePreUploadReq() {
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public CSFilePreUploadReq(Head head, String type, long filecreatetime, String filemd5) {
        this.head = head;
        this.type = type;
        this.filecreatetime = filecreatetime;
        this.filemd5 = filemd5;
    }

    public final Head getHead() {
        return head;
    }

    public final void setHead(Head head) {
        this.head = head;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final long getFilecreatetime() {
        return filecreatetime;
    }

    public final void setFilecreatetime(long filecreatetime) {
        this.filecreatetime = filecreatetime;
    }

    public final String getFilemd5() {
        return filemd5;
    }

    public final void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final boolean equals(Object other) {
        // A null argument gives false; otherwise fields are compared in declaration order and the
        // first mismatch returns false.
        if (other != null) {
            CSFilePreUploadReq obj = (CSFilePreUploadReq) other;
            if (JceUtil.equals(this.head, obj.head)) {
                if (JceUtil.equals(this.type, obj.type)) {
                    if (JceUtil.equals(this.filecreatetime, obj.filecreatetime)) {
                        if (JceUtil.equals(this.filemd5, obj.filemd5)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        // Null object fields are left out of the stream rather than written; the primitive
        // filecreatetime has no null case and is always written at tag 2.
        if (null != head) {
            _os.write(head, 0);
        }
        if (null != type) {
            _os.write(type, 1);
        }
        _os.write(filecreatetime, 2);
        if (null != filemd5) {
            _os.write(filemd5, 3);
        }
    }

    /**
     * Shared by every instance and created lazily in readFrom; it only serves as the template
     * telling the stream which struct type to decode at tag 0.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    static Head cache_head;

    @Override
    public final void readFrom(JceInputStream _is) {
        if (cache_head == null) {
            cache_head = new Head();
        }
        // Every field is optional (false), so a missing tag does not fail decoding; filecreatetime
        // passes its current value as the default for tag 2.
        head = (Head) _is.read(cache_head, 0, false);
        type = _is.readString(1, false);
        filecreatetime = _is.read(filecreatetime, 2, false);
        filemd5 = _is.readString(3, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // display labels each value with its field name, while displaySimple below writes the
        // values alone.
        _ds.display(head, "head");
        _ds.display(type, "type");
        _ds.display(filecreatetime, "filecreatetime");
        _ds.display(filemd5, "filemd5");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but the last passes true; filemd5 passes false as the final entry.
        _ds.displaySimple(head, true);
        _ds.displaySimple(type, true);
        _ds.displaySimple(filecreatetime, true);
        _ds.displaySimple(filemd5, false);
    }
}
