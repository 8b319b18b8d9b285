/*
 * Serializable request base holding the token shared by the parameter subclasses.
 */
package com.didi.sdk.dface.model;

import java.io.Serializable;

public class BaseParam implements Serializable {
    public String token;
}
