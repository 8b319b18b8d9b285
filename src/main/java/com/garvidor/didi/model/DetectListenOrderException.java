/*
 * Plain record of an id, a vcode, an ok flag, a type and a text.
 */
package com.garvidor.didi.model;

public class DetectListenOrderException extends BaseModel{

    public long id;
    public String vcode;
    public boolean isOk;
    public int type;
    public String text;
}
