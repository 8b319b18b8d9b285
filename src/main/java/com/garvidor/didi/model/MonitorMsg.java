/*
 * Carries one package name, null until set, through a getter and a setter.
 */
package com.garvidor.didi.model;

public class MonitorMsg extends BaseModel {

    /**
     * package
     */
    private String mPackage = null;

    public String getPackage() {
        return mPackage;
    }

    public void setPackage(String packageName) {
        this.mPackage = packageName;
    }

}
