package com.garvidor.didi.ui.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

/**
 * A wheel of text options (plate letters, times) with a confirm button; confirming hands the
 * option under the wheel's pointer to the listener.
 */
public class CarNumDialog extends Dialog {

    public interface OnCarNumSelectedListener {
        void onCarNumSelected(String text);
    }

    private final String[] options;
    private OnCarNumSelectedListener listener;
    private String hint;
    private String selected;

    public CarNumDialog(Context context, String[] options) {
        super(context, R.style.Dialog);
        this.options = options == null ? new String[0] : options;
    }

    public void setOnCarNumSelectedListener(OnCarNumSelectedListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /** Puts the wheel on this option when it is one of the options. */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_num_dialog);
        TextView hintView = (TextView) findViewById(R.id.car_num_dialog_hint);
        hintView.setText(hint);
        hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        final NumberPicker wheel = (NumberPicker) findViewById(R.id.car_num_dialog_wheel);
        if (options.length > 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(options.length - 1);
            wheel.setDisplayedValues(options);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            for (int i = 0; i < options.length; i++) {
                if (options[i].equals(selected)) {
                    wheel.setValue(i);
                }
            }
        }
        findViewById(R.id.car_num_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null && options.length > 0) {
                    listener.onCarNumSelected(options[wheel.getValue()]);
                }
            }
        });
    }
}
