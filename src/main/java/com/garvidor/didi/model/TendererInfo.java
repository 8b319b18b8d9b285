package com.garvidor.didi.model;

public class TendererInfo extends BaseModel {
}
