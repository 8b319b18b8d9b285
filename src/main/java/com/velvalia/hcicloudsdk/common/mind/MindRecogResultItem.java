/*
 * Holds one recognition outcome: an area, an intent and a raw map of intent parameters. Each
 * setter stores the reference it is given.
 */
package com.velvalia.hcicloudsdk.common.mind;

import java.util.HashMap;

public class MindRecogResultItem {
    /**
     * Raw HashMap, so key and value types are not checked.
     */
    private HashMap recogResultIntentParamMap;
    private String area;
    private String intent;

    public String getArea() {
        return area;
    }

    public String getIntent() {
        return intent;
    }

    public HashMap getRecogResultIntentParamMap() {
        return recogResultIntentParamMap;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setRecogResultIntentParamMap(HashMap recogResultIntentParamMap) {
        this.recogResultIntentParamMap = recogResultIntentParamMap;
    }
}
