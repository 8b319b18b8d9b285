/*
 * Response type that adds one integer mMode to the base response fields.
 */
package com.garvidor.didi.model;

public class ChangeMode extends BaseResponse{
    public int mMode;
}
