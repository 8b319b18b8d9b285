/*
 * Holds a type string, a creation time and a filemd5 value with no Head, and converts them to and
 * from the Jce tagged binary form. Compared with CSFilePreUploadReq the tags start at 0 instead of
 * 1: type is tag 0, filecreatetime tag 1 and filemd5 tag 2. writeTo and readFrom must keep these
 * numbers in step. The two classes therefore do not share a wire layout even for their common
 * fields.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSFilePreUploadV02Req extends JceStruct implements Cloneable {

    public String type = "";
    public long filecreatetime = 0L;
    public String filemd5 = "";

    public final String className() {
        return "common.CSFilePreUploadV02Req";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.common.CSFilePreUploadV02Req";
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public CSFilePreUploadV02Req() {
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public CSFilePreUploadV02Req(String type, long filecreatetime, String filemd5) {
        this.type = type;
        this.filecreatetime = filecreatetime;
        this.filemd5 = filemd5;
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
        // A null argument gives false; otherwise type, filecreatetime and filemd5 are checked in
        // that order, stopping at the first difference.
        if (other != null) {
            CSFilePreUploadV02Req obj = (CSFilePreUploadV02Req) other;
            if (JceUtil.equals(this.type, obj.type)) {
                if (JceUtil.equals(this.filecreatetime, obj.filecreatetime)) {
                    if (JceUtil.equals(this.filemd5, obj.filemd5)) {
                        return true;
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
        // A null type or filemd5 is omitted rather than written; filecreatetime is a primitive and
        // is always written at tag 1.
        if (null != type) {
            _os.write(type, 0);
        }
        _os.write(filecreatetime, 1);
        if (null != filemd5) {
            _os.write(filemd5, 2);
        }
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // No tag is required, so a stream missing any of these tags still decodes; filecreatetime
        // passes its current value as the default for tag 1.
        type = _is.readString(0, false);
        filecreatetime = _is.read(filecreatetime, 1, false);
        filemd5 = _is.readString(2, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Values appear in tag order, each labelled with its field name.
        _ds.display(type, "type");
        _ds.display(filecreatetime, "filecreatetime");
        _ds.display(filemd5, "filemd5");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only the final entry, filemd5, passes false.
        _ds.displaySimple(type, true);
        _ds.displaySimple(filecreatetime, true);
        _ds.displaySimple(filemd5, false);
    }
}
