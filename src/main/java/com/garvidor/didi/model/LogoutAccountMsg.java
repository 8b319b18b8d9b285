/*
 * Names the logout_account API on a BaseModel that carries no fields.
 */
package com.garvidor.didi.model;

public class LogoutAccountMsg extends BaseModel
{
    public static final String API = "logout_account";
}
