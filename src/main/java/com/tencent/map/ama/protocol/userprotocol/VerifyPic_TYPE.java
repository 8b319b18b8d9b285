/*
 * Defines a fixed set of three captcha image formats, JPG, PNG and GIF, as singleton instances.
 * Each instance pairs an int code with a label, and convert maps either form back to its instance.
 */
package com.tencent.map.ama.protocol.userprotocol;

import java.io.Serializable;

/**
 * 验证码的图片格式类型
 */
public final class VerifyPic_TYPE implements Serializable {

    public static final int _JPG = 0;

    public static final int _PNG = 1;

    public static final int _GIF = 2;

    private String label = new String();

    private int __value;

    /**
     * Must be declared before JPG, PNG and GIF. Static initializers run in textual order, and each
     * constructor stores itself into this array by index.
     */
    private static VerifyPic_TYPE __values[] = new VerifyPic_TYPE[3];

    private VerifyPic_TYPE(int index, int value, String s) {
        label = s;
        __value = value;
        __values[index] = this;
    }

    public int value() {
        return __value;
    }

    /**
     * Searches linearly by code. For example, convert(1) returns PNG. An unknown code returns null
     * when assertions are off.
     */
    public static VerifyPic_TYPE convert(int variable) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == variable) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches the label exactly and case-sensitively, so convert("png") returns null when
     * assertions are off.
     */
    public static VerifyPic_TYPE convert(String variable) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(variable)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public String toString() {
        return label;
    }

    public static final VerifyPic_TYPE JPG = new VerifyPic_TYPE(0, _JPG, "JPG");

    public static final VerifyPic_TYPE PNG = new VerifyPic_TYPE(1, _PNG, "PNG");

    public static final VerifyPic_TYPE GIF = new VerifyPic_TYPE(2, _GIF, "GIF");

}
