/*
 * A RelativeLayout that shows either a result icon or a progress bar, with a message in one shared
 * text view. All three constructors inflate the same layout, so the show methods work right after
 * construction.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

/**
 * 结果图标和文字，或进度条
 */
public class OrderPopResultView extends RelativeLayout {

    private ImageView icon;
    private TextView text;
    private ProgressBar progressBar;

    public OrderPopResultView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderPopResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderPopResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.order_pop_result_layout, this);
        icon = (ImageView) view.findViewById(R.id.order_pop_result_icon);
        text = (TextView) view.findViewById(R.id.order_pop_result_text);
        progressBar = (ProgressBar) view.findViewById(R.id.order_pop_result_progress);
    }

    public void showResultFromRes(int iconRes, int textRes) {
        // Zero is never a valid resource id, so a textRes of 0 means no text and shows an empty
        // string instead of failing the lookup.
        String resultTxt = (0 == textRes) ? "" : getContext().getString(textRes);
        showResult(iconRes, resultTxt);
    }

    public void showResult(int iconRes, String resultTxt) {
        // The icon and progress bar are toggled together so only one of them is visible at a time.
        icon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        icon.setImageResource(iconRes);
        text.setText(resultTxt);
    }

    public void showProgress(int msgRes) {
        icon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Here msgRes goes straight to setText as a resource id, unlike showResult, which takes a
        // ready string.
        text.setText(msgRes);
    }
}
