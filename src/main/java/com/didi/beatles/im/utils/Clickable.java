/*
 * ClickableSpan that draws its text in the paint's link color without an underline, for clickable
 * text inside spanned strings.
 */
package com.didi.beatles.im.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Custom定义的ClickableSpan
 */
class Clickable extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);// 去除下划线
    }

    @Override
    public void onClick(View widget) {

    }
}
