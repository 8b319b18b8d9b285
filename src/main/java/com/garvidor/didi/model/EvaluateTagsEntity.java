/*
 * A hint text with a tag list and its rows. tags is transient, so only mHintText and mSortedTags
 * are serialized.
 */
package com.garvidor.didi.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EvaluateTagsEntity implements Serializable {

    private static final long serialVersionUID = 1239996759L;
    public String mHintText;
    public transient ArrayList<EvaluateTag> tags;
    public ArrayList<ArrayList<EvaluateTag>> mSortedTags;
}
