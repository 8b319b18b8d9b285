/*
 * Holds a raw list of recognition results; the element type is not enforced by the code.
 */
package com.velvalia.hcicloudsdk.common.mind;

import java.util.ArrayList;

public class MindRecogResult {
    private ArrayList recogResultList;

    public ArrayList getRecogResultList() {
        return recogResultList;
    }

    public void setRecogResultList(ArrayList recogResultList) {
        this.recogResultList = recogResultList;
    }
}
