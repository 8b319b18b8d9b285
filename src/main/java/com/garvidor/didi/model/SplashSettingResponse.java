package com.garvidor.didi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash pictures the server offers.
 */
public class SplashSettingResponse extends BaseResponse {

    private List<SplashPicEntity> picList = new ArrayList<SplashPicEntity>();

    public void setPics(List<SplashPicEntity> pics) {
        this.picList = pics;
    }

    public void setmPicList(List<SplashPicEntity> pics) {
        this.picList = pics;
    }

    public List<SplashPicEntity> getPicList() {
        return picList;
    }
}
