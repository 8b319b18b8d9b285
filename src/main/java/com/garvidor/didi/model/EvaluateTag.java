/*
 * An evaluation tag with an id, content and checked flag. getContentLength counts characters up to
 * 8, so a 10-character tag counts as 8 and null content as 0.
 */
package com.garvidor.didi.model;

import java.io.Serializable;

public class EvaluateTag implements Serializable, Cloneable {

    private static final long serialVersionUID = 1239996760L;
    public String mId;
    public String mContent;
    public boolean ischecked = false;

    public int getContentLength() {
        if (mContent == null) {
            return 0;
        }
        int length = mContent.length();
        if (length > 8) {
            return 8;
        } else {
            return length;
        }
    }
}
