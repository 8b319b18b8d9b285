package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list of items grouped under section headers; the adapter tells which rows are headers.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListener {
        boolean isItemViewTypePinned(int position);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
