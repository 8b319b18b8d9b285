/*
 * Null-tolerant checks for strings, objects and collections. The String isEmpty also treats
 * whitespace-only text and the literal "null" as empty, and equals builds on it.
 */
package com.didi.beatles.im.utils;

import java.util.Collection;

/**
 * IM使用的Utils，用来优化业务层的函数调用
 */
public class BtsTextUtil {

    /**
     * 对传入的字符串进行判断：null、trim后长度为0或内容为"null"时返回true，否则返回false
     */
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }

        String text = str.trim();
        if (text.length() == 0) {
            return true;
        }
        if (text.equals("null")) {
            return true;
        }
        return false;
    }
    
    /**
     * Overload chosen by static type; a String passed as Object gets only this null check.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 比较两个String是否相等，区分大小写；空格不影响判断；都有长度的情况下，进行trim后的equals
     *
     * @param actual   实际的字符串内容
     * @param expected 期望的字符串相等的内容
     */
    public static boolean equals(String actual, String expected) {
        // An empty side on either end gives false, so equals(" ", " ") and equals("null", "null")
        // both return false.
        if (isEmpty(actual) || isEmpty(expected)) {
            return false;
        }
        return actual.trim().equals(expected.trim());
    }

    public static boolean isEmpty(Collection<?> cs) {
        return cs == null || cs.isEmpty();
    }
}
