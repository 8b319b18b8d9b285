package com.garvidor.didi.gui;

/**
 * Attribute sets read with obtainStyledAttributes; the ids are in ascending order, as the framework
 * requires.
 */
public final class StyleableAttrs {
    public static final int[] RegisterIndicatorStep = {
            R.attr.step_content, R.attr.step_icon, R.attr.step_left_dash_invisible,
            R.attr.step_right_dash_invisible};

    private StyleableAttrs() {
    }
}
