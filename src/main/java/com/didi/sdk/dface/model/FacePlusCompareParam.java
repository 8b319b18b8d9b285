/*
 * Compare request carrying the token, a delta string and a picture file.
 */
package com.didi.sdk.dface.model;

import java.io.File;

public class FacePlusCompareParam extends BaseParam {
    public String delta;

    public File best_pic;
}
