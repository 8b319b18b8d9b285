/*
 * A status overlay with two states: loading shows a progress spinner, and failed shows an error
 * icon with partly coloured tip text. Its clickability follows the spinner, so a tap counts only
 * once the spinner is hidden, as it is after showFailed.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class PsngerInfoRetrieveView extends FrameLayout {
    private ProgressBar progress;
    private ImageView failedIcon;
    private TextView tipsView;
    /* ======================================= */

    /**
     * 构造函数
     */
    public PsngerInfoRetrieveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        View view = inflate(getContext(), R.layout.psnger_info_retrieve_view,
                this);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        failedIcon = (ImageView) view.findViewById(R.id.ic_failed);
        tipsView = (TextView) view.findViewById(R.id.loading_tips);
    }

    /**
     * 显示加载中状态
     */
    public void showLoading() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }

        if (failedIcon != null) {
            failedIcon.setVisibility(View.GONE);
        }

        // tipsView is used without a null check, unlike the other two views, so the layout must
        // contain loading_tips.
        tipsView.setText(getContext().getString(R.string.psnger_info_loading));
    }

    /**
     * 显示加载失败状态
     */
    public void showFailed() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }

        if (failedIcon != null) {
            failedIcon.setVisibility(View.VISIBLE);
        }

        String tips = getContext().getString(R.string.psnger_info_failed);
        SpannableStringBuilder style = new SpannableStringBuilder(tips);
        // 设置文本颜色
        style.setSpan(new ForegroundColorSpan(0xFFFC772A), 11, 15,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tipsView.setText(style);
    }

    /**
     * 当前组件是否可点击
     */
    @Override
    public boolean isClickable() {
        // Returns false when the spinner is missing or visible, so it is false during loading and
        // true after showFailed hides the spinner.
        return progress != null && progress.getVisibility() != View.VISIBLE;
    }
}
