package com.garvidor.didi.gui.res;

import com.garvidor.didi.gui.R;

/**
 * Attribute sets read by index by the app's title views.
 */
public final class ResourceStyleables {

    public static final int[] NormalTitleView = R.styleable.NormalTitleView;

    private ResourceStyleables() {
    }
}
