/*
 * Removes each brace pair from a string and colors the text that was inside it with a fixed
 * foreground span.
 */
package com.garvidor.didi.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HighlightUtils {

    public static SpannableStringBuilder highlightBraces(String text) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder("");
        }

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        String regex = "(\\u007B)(.*?)(\\u007D)";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(text);

        String src;

        // Both the text and the builder lose the matched brace pair. The matcher is then rebuilt,
        // so the next find starts from the beginning again. For example, "a{bc}d{e}" becomes
        // "abcde" with "bc" and "e" colored.
        while (matcher.find()) {
            src = matcher.group().replace("{", "").replace("}", "");
            text = text.replaceFirst("(\\u007B)(.*?)(\\u007D)", Matcher.quoteReplacement(src));
            int index = text.indexOf(src);
            style.replace(matcher.start(), matcher.end(), src);
            matcher = p.matcher(text);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF8903")), index, index + src.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

}
