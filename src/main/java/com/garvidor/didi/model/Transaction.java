package com.garvidor.didi.model;

public class Transaction extends BaseModel {
}
