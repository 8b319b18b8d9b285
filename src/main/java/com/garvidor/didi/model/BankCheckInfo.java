package com.garvidor.didi.model;

public class BankCheckInfo extends BaseResponse {
}
