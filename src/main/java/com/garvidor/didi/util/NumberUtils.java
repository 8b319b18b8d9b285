/*
 * Rounding, yuan/fen conversion and input-limiting helpers for prices, where a fen is a hundredth
 * of a yuan and amounts move as floats or int fen.
 */
package com.garvidor.didi.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可处理数字的辅助类
 */
public class NumberUtils {
    /**
     * 将数字进行四舍五入
     */
    public static int roundToTenth(float value) {
        // Only the tenths digit decides: 3.6 gives 36 + 5 = 41, then 4; 3.4 gives 39, then 3.
        return ((int) (value * 10) + 5) / 10;
    }

    /**
     * 将数字进行向上取整
     */
    public static int ceilToInt(float value) {
        // Only the tenths digit decides: 2.3 gives 3 and 2.0 gives 2, and 2.05 also gives 2
        // because its tenths digit is zero.
        return ((int) (value * 10) % 10 == 0) ? (int) value : (int) value + 1;
    }

    /**
     * 将数字进行向下取整
     */
    public static int floorToInt(float value) {
        return (int) value;
    }

    /**
     * 将浮点数据按指定的格式进行转换
     */
    public static float roundTo(float value, int mode) {
        // Modes 0 to 2 round, ceil or floor to a whole number; modes 3 to 5 do the same at one
        // decimal by scaling by ten; mode 6 rounds at two decimals. For example, mode 3 turns 1.75
        // into 17.5, then 18, then 1.8. Any other mode returns value unchanged.
        switch (mode) {
            case 0:
                value = NumberUtils.roundToTenth(value);
                break;
            case 1:
                value = (float) NumberUtils.ceilToInt(value);
                break;
            case 2:
                value = (float) NumberUtils.floorToInt(value);
                break;
            case 3:
                value = (float) ((float) NumberUtils.roundToTenth(value * 10f)) / 10f;
                break;
            case 4:
                value = (float) ((float) NumberUtils.ceilToInt(value * 10f)) / 10f;
                break;
            case 5:
                value = (float) ((float) NumberUtils.floorToInt(value * 10f)) / 10f;
                break;
            case 6:
                value = (float) ((float) NumberUtils.roundToTenth(value * 100f)) / 100f;
                break;
        }
        return value;
    }

    /**
     * 把分单位转成元单位
     */
    public static float fenToYuan(int fen) {
        return (float) fen / 100f;
    }

    /**
     * 由字符串转换成浮点类型
     */
    public static float parseFloatSafe(String str) {
        float result = 0.f;
        try {
            // Null or unparsable input makes parseFloat throw, which yields 0.
            result = Float.parseFloat(str);
        } catch (Exception e) {
            // DoNothing
        }
        return result;
    }

    /**
     * 把元转成分
     */
    public static int parseCents(String str) {
        float f = NumberUtils.parseFloatSafe(str);
        // Math.round absorbs float error, so "12.5" gives 1250.
        return Math.round(f * 100);
    }


    /**
     * 元转化成字符
     */
    public static String formatYuan(float price) {
        // Rounds to the nearest cent, since float error can otherwise lose a cent. For example 0.29f
        // times 100 may give 28.999, which rounds to 29.
        return formatFen(Math.round(price * 100));
    }

    /**
     * 由分转化成字符
     */
    public static String formatFen(int cents) {
        // Whole yuan print without decimals: 200 gives "2" and 150 gives "1.5".
        return cents % 100 == 0 ? "" + (cents / 100) : "" + (cents / 100f);
    }

    /**
     * 限制输入的值为指定范围内nd整数或小数
     *
     * @param max 元为单位
     */
    public static void limitInput(EditText et, float max) {
        String current = et.getText().toString();

        if (TextUtils.isEmpty(current)) {
            return;
        }

        // A lone dot is shown as "0." but is checked below as "0".
        if (".".equalsIgnoreCase(current)) {
            et.setText("0.");
            et.setSelection(et.length());
            current = "0";
        }

        // Strips one leading zero that is not followed by a dot, so "05" becomes "5".
        if (current.length() > 1 && '0' == current.charAt(0) && '.' != current.charAt(1)) {
            current = current.substring(1);
            et.setText(current);
            et.setSelection(et.length());
        }

        String regStr = "(^[0-9]+\\.?[0-9]{0,2}$)|(/^\\d+$/)";
        Pattern pattern = Pattern.compile(regStr);
        Matcher m = pattern.matcher(current);
        float value = NumberUtils.parseFloatSafe(current);
        // Rejected input loses only its last character: "12.345" becomes "12.34", and with max
        // 100, "150" becomes "15".
        if (!m.matches() || value > max) {
            String str = "";
            if (current.length() > 0) {
                str = current.substring(0, current.length() - 1);
            }
            et.setText(str);
            et.setSelection(et.length());
        }
    }

    public static boolean isZero(float f) {
        return Math.abs(f) < 0.0001f;
    }
}
