package com.garvidor.didi.util;

import java.util.regex.Pattern;

/**
 * 数字处理工具
 * 
 */
public class NumberUtils2 {

    /**
     * 判断字符串是否是整形数字
     * 
     * @return true 是数字 false 不是数字
     */
    public static boolean isNumeric(String string) {
        // Null or empty counts as non-numeric; the pattern alone would accept an empty string.
        if (StringUtil.isEmpty(string)) {
            return false;
        }
        // Digits only, with no sign or decimal point, so "-1" and "1.5" are rejected.
        return matchesRegex("^[0-9]*$", string);
    }

    /**
     * 是否匹配
     * 
     * @param regex 正则表达式
     * @param string 字符串
     * @return true 匹配 false 不匹配
     */
    private static boolean matchesRegex(String regex, String string) {
        return Pattern.compile(regex).matcher(string).matches();
    }

}
