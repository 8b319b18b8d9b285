package com.garvidor.didi.model;

public class PassengerPushRelationInfo extends BaseResponse {
}
