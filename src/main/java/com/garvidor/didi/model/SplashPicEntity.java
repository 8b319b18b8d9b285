package com.garvidor.didi.model;

public class SplashPicEntity extends BaseModel {
}
