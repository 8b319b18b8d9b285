/*
 * Pairs a package name with the MD5 value it is to be checked against.
 */
package com.garvidor.didi.model;

public class AppCheckMsg extends BaseModel {

    /**
     * 校验的包名
     */
    public String mPackage;

    /**
     * 校验的md5值
     */
    public String mMd5;

}
