/*
 * Compound view that inflates its own layout and shows the title and description text of a
 * StriveOrderResult.
 */
package com.garvidor.didi.ui.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.StriveOrderResult;

public class OrderInvalidTitle extends RelativeLayout {
    private TextView titleView;
    private TextView descriptionView;

    public OrderInvalidTitle(Context context) {
        super(context);
        initViews();
    }

    public OrderInvalidTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderInvalidTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * result must be non-null. Each constructor has already filled both text fields through
     * initViews.
     */
    public void setResult(StriveOrderResult result) {
        titleView.setText(result.getTitle());
        descriptionView.setText(result.getText());
    }

    private void initViews() {
        // Attaching the layout to this view is what lets the two findViewById calls below find
        // their text views.
        inflate(getContext(), R.layout.main_order_fragment_invalid_layout, this);
        titleView = (TextView) findViewById(R.id.tv_main_order_invalid_title);
        descriptionView = (TextView) findViewById(R.id.tv_main_order_invalid_description);
    }
}
