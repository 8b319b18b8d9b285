package com.garvidor.didi.ui.slider;

/**
 * Hears the position the driver chose on a slide selector.
 */
public interface SlideChangeListener {
    void onSlide(int position);
}
