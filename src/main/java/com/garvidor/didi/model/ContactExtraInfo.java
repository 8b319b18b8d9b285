/*
 * Serializable contact details (name, id, avatar URL, label and key) with a fixed
 * serialVersionUID.
 */
package com.garvidor.didi.model;

import java.io.Serializable;

public class ContactExtraInfo implements Serializable {

    private static final long serialVersionUID = 12233L;

    public String mName;

    public String mId;

    public String mAvatarUrl;

    public String mLabel;
    public String mkey;
}
