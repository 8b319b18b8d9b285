/*
 * Shows an integer amount divided by 100 with two decimals. Positive values get a "+" sign and are
 * colored orange; zero and negative values are green.
 */
package com.garvidor.didi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

import java.text.DecimalFormat;

/**
 * 自定义组件显示收入和支出款项 ,正数带加号并显示为橙色，其余显示为绿色,显示为元
 * 
 *
 */
@SuppressLint("ResourceAsColor")
public class SignTextView extends TextView {

    private Context context;

    public SignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setNumber(int s) {
        String src = null;

        DecimalFormat decimalFormat = new DecimalFormat("0.00");// 格式化设置
        // For example, 1234 becomes "12.34", shown as "+12.34" in orange. -50 becomes "-0.50" and
        // 0 becomes "0.00", both green.
        src = decimalFormat.format((double)s / (double)100);

        if (s > 0) {
            src = "+" + src;
            setTextColor(context.getResources().getColor(R.color.c_orange_ff8a01));
        } else {
            setTextColor(context.getResources().getColor(R.color.my_balance_green));
        }
        setText(src);
    }
}
