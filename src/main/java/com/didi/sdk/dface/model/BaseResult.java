/*
 * Serializable base for responses holding an API code, a message and a token; toString prints the
 * code and message but leaves out the token.
 */
package com.didi.sdk.dface.model;

import java.io.Serializable;

/**
 * <p/>
 * Description: 结构化响应外层数据结构
 */
public class BaseResult implements Serializable {

    public int apiCode;

    public String apiMsg;

    public String token;

    @Override
    public String toString() {
        return "BaseResult{" +
                "apiCode=" + apiCode +
                ", apiMsg='" + apiMsg + '\'' +
                '}';
    }
}
