package com.garvidor.didi.util;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;

import com.garvidor.didi.base.BaseApplication;

import java.util.List;

/**
 * String, text-span and coordinate checks shared by the screens.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static int length(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    public static String getString(int resId) {
        return BaseApplication.getAppContext().getString(resId);
    }

    public static String format(int resId, Object... args) {
        return BaseApplication.getAppContext().getString(resId, args);
    }

    /** Both zero: no fix was taken. */
    public static boolean isZeroCoordinate(double lng, double lat) {
        return Math.abs(lng) < 1e-6 && Math.abs(lat) < 1e-6;
    }

    /** Zero or outside the longitude and latitude ranges. */
    public static boolean isInvalidCoordinate(double lng, double lat) {
        return isZeroCoordinate(lng, lat) || Math.abs(lng) > 180 || Math.abs(lat) > 90
                || Double.isNaN(lng) || Double.isNaN(lat);
    }

    public static boolean isInvalidLocation(double lng, double lat) {
        return isInvalidCoordinate(lng, lat);
    }

    public static boolean isLocationInvalid(double lng, double lat) {
        return isInvalidCoordinate(lng, lat);
    }

    public static void setMaxLength(EditText edit, int max) {
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    /** Caps the text at max characters, a CJK character counting as two. */
    public static void setMaxCharLength(EditText edit, final int max) {
        edit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                int keep = charLength(dest.subSequence(0, dstart)) + charLength(dest.subSequence(dend, dest.length()));
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    keep += c > 0x7f ? 2 : 1;
                    if (keep > max) {
                        return sb.toString();
                    }
                    sb.append(c);
                }
                return null;
            }
        }});
    }

    private static int charLength(CharSequence s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            n += s.charAt(i) > 0x7f ? 2 : 1;
        }
        return n;
    }

    /** Groups the card number by four digits. */
    public static String formatBankCard(String card) {
        if (isEmpty(card)) {
            return "";
        }
        String digits = card.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** Hides all but the last four digits, grouped by four. */
    public static String formatCardNumber(String card) {
        if (isEmpty(card)) {
            return "";
        }
        String digits = card.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        int shown = Math.max(0, digits.length() - 4);
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(i < shown ? '*' : digits.charAt(i));
        }
        return sb.toString();
    }

    /** Keeps the first three and the last four characters and masks the rest. */
    public static String maskNumber(String num) {
        if (isEmpty(num) || num.length() <= 7) {
            return num;
        }
        StringBuilder sb = new StringBuilder(num.substring(0, 3));
        for (int i = 3; i < num.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(num.substring(num.length() - 4)).toString();
    }

    /** Colours each {...} part. */
    public static SpannableStringBuilder formatSpannable(String text) {
        return HighlightUtils.highlightBraces(text);
    }

    public static CharSequence formatText(String text) {
        return HighlightUtils.highlightBraces(text);
    }

    /** Lines joined one a line, each with its {...} parts coloured. */
    public static SpannableStringBuilder buildSpannable(List<String> lines) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (lines == null) {
            return ssb;
        }
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                ssb.append('\n');
            }
            ssb.append(HighlightUtils.highlightBraces(lines.get(i)));
        }
        return ssb;
    }

    /** Colours each {...} part and sets it in the given text size (px). */
    public static SpannableStringBuilder buildSpannable(String text, int sizePx) {
        SpannableStringBuilder ssb = HighlightUtils.highlightBraces(text);
        ForegroundColorSpan[] spans = ssb.getSpans(0, ssb.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            ssb.setSpan(new AbsoluteSizeSpan(sizePx), ssb.getSpanStart(span), ssb.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static SpannableStringBuilder buildTitleSpannable(String title) {
        SpannableStringBuilder ssb = HighlightUtils.highlightBraces(title);
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /** Numbered lines, one a line, with their {...} parts coloured. */
    public static SpannableStringBuilder buildContentSpannable(List<String> lines) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (lines == null) {
            return ssb;
        }
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                ssb.append('\n');
            }
            if (lines.size() > 1) {
                int start = ssb.length();
                ssb.append(String.valueOf(i + 1)).append(". ");
                ssb.setSpan(new ForegroundColorSpan(Color.GRAY), start, ssb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ssb.append(HighlightUtils.highlightBraces(lines.get(i)));
        }
        return ssb;
    }
}
