/*
 * Pairs an account string with the LoginResponse returned for it, both public and set once by the
 * constructor.
 */
package com.garvidor.didi.model;

public class LoginSession {
    public String account;
    public LoginResponse response;

    public LoginSession(String account, LoginResponse response) {
        this.account = account;
        this.response = response;
    }
}
