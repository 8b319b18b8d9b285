/*
 * Carries an error code, an error message and a data string as plain fields.
 */
package com.garvidor.didi.model;

public class A3DeviceInfo extends BaseModel {

    /**
     * 错误码
     */
    public int mErrCode;

    /**
     * 错误信息
     */
    public String mErrMsg;

    public String data;

}
