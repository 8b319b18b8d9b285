/*
 * Static helpers that mark one side of a two-party comparison. The winning side's photo gets an
 * orange border and its texts turn orange, while grayOut gives the other side a white border and
 * gray text. applyResultHighlight decides per field by comparing two RouteInfo values. The color
 * helpers skip null views, so callers may pass null for fields they do not have.
 */
package com.garvidor.didi.ui.highlight;

import android.view.View;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.RouteInfo;
import com.garvidor.didi.ui.CircleImageView;

/**
 * ViewHighlighter
 *
 * 高亮显示view
 */
public class ViewHighlighter {
    /**
     * Unlike the color helpers, this does no null check, so every argument must be a real view.
     */
    public static void showViews(TextView... views) {
        for (TextView view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps each view's layout space, so the surrounding views do not shift.
     */
    public static void hideViews(TextView... views) {
        for (TextView view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void grayOut(CircleImageView photo, TextView... views) {
        normalizePhoto(photo);

        for (TextView view : views) {
            dimText(view);
        }
    }

    /**
     * t1 and total always turn orange. t2 turns orange when hisInfo.getLng() is less than or equal
     * to myInfo.getLng() and gray otherwise, and t3 follows the same rule on getAlt(). For
     * example, lng 3 against 5 highlights t2, and a tie also highlights it.
     */
    public static void applyResultHighlight(RouteInfo myInfo, RouteInfo hisInfo,
                                            CircleImageView photo,
                                            TextView t1, TextView t2, TextView t3, TextView total) {
        highlightPhoto(photo);

        if (hisInfo.getLng() <= myInfo.getLng()) {
            highlightText(t2);
        } else {
            dimText(t2);
        }
        if (hisInfo.getAlt() <= myInfo.getAlt()) {
            highlightText(t3);
        } else {
            dimText(t3);
        }
        highlightText(t1);
        highlightText(total);
    }

    /**
     * Uses the same width and visibility as normalizePhoto, and only the border color differs, so
     * switching a photo between states does not resize it.
     */
    private static void highlightPhoto(CircleImageView photo) {
        if (null != photo) {
            photo.setBorderColor(photo.getResources().getColor(R.color.c_orange_ff6528));
            photo.setBorderWidth(3);
            photo.setVisibility(View.VISIBLE);
        }
    }

    private static void normalizePhoto(CircleImageView photo) {
        if (null != photo) {
            photo.setBorderColor(photo.getResources().getColor(R.color.c_white_ffffff));
            photo.setBorderWidth(3);
            photo.setVisibility(View.VISIBLE);
        }
    }

    private static void highlightText(TextView view) {
        if (null != view) {
            view.setTextColor(view.getResources().getColor(R.color.c_orange_ff6528));
        }
    }

    private static void dimText(TextView view) {
        if (null != view) {
            view.setTextColor(view.getResources().getColor(R.color.c_gray_999999));
        }
    }
}
