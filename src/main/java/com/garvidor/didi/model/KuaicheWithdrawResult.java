/*
 * Withdrawal response that adds one time notice string.
 */
package com.garvidor.didi.model;

public class KuaicheWithdrawResult extends BaseResponse {

    public String withdrawTimeNotice;

}
