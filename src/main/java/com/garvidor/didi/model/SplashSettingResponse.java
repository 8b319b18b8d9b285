package com.garvidor.didi.model;

public class SplashSettingResponse extends BaseResponse {
}
