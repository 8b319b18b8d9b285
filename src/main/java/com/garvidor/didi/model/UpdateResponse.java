/*
 * An app update response with the version, the update url, dialog texts for title, message, ignore
 * and confirm, a force flag and an md5Normal flag.
 */
package com.garvidor.didi.model;

public class UpdateResponse extends BaseResponse{

    public String version;

    public String updateUrl;
    
    public String updateTitle;//更新标题
    public String updateMessage;//更新信息
    public String updateIgnore;//忽略
    public String updateConfirm;//更新
    public boolean isForce;//强制更新

    public boolean md5Normal;


}
