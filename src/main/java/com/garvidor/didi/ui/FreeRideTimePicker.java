/*
 * Provides a field that shows a hint until a time is picked from a list dialog. Tapping the hint
 * or the text opens a CarNumDialog with the free_ride_time options. setText stores the choice in
 * selectedText and timeText. The watcher on timeText then swaps the hint for the value and clear
 * icon and forwards the change to changeListener. The clear icon sets empty text, which brings the
 * hint back.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.ui.wheel.CarNumDialog;

public class FreeRideTimePicker extends RelativeLayout {

    public TextView hintView;
    public ImageView closeIcon;
    public TextView timeText;
    private String selectedText;
    private String[] timeOptions;
    private String hint;

    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        // Empty text shows the hint with its current value. Non-empty text changes visibility only
        // while the text is still hidden, so later edits just forward the event.
        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            if (TextUtils.isEmpty(text)) {
                hintView.setText(hint);
                hintView.setVisibility(VISIBLE);
                timeText.setVisibility(GONE);
                closeIcon.setVisibility(GONE);
            } else if (timeText.getVisibility() == GONE) {
                hintView.setVisibility(GONE);
                timeText.setVisibility(VISIBLE);
                closeIcon.setVisibility(VISIBLE);
            }

            // This is forwarded for every change, including clears.
            if (null != changeListener) changeListener.afterTextChanged(editable);
        }
    };

    private OnClickListener pickerClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // A new dialog is built for each tap, with the current selection preselected and the
            // current hint.
            CarNumDialog dg = new CarNumDialog(getContext(), timeOptions);
            dg.setOnCarNumSelectedListener(pickerCallback);
            dg.setHint(hint);
            dg.setSelected(selectedText);
            dg.show();
        }
    };

    private SimpleTextWatcher changeListener;

    private CarNumDialog.OnCarNumSelectedListener pickerCallback = new CarNumDialog.OnCarNumSelectedListener() {
        @Override
        public void onCarNumSelected(String text) {
            // Choosing the same value skips setText, so no text change fires and changeListener is
            // not notified. TextUtils.equals treats two nulls as equal.
            if (!TextUtils.equals(text, selectedText)) setText(text);
        }
    };

    private OnClickListener clearClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            setText("");
        }
    };

    public FreeRideTimePicker(Context context) {
        super(context);

        initView();
    }

    public FreeRideTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.free_ride_time_picker_layout, this);

        hintView = (TextView) findViewById(R.id.tv_free_ride_time_picker_hint);
        closeIcon = (ImageView) findViewById(R.id.iv_free_ride_time_picker_close);
        timeText = (TextView) findViewById(R.id.tv_free_ride_time_picker_text);

        hintView.setOnClickListener(pickerClick);
        timeText.setOnClickListener(pickerClick);
        closeIcon.setOnClickListener(clearClick);
        timeText.addTextChangedListener(textWatcher);

        // Options are loaded once, when the view is built.
        timeOptions = getResources().getStringArray(R.array.free_ride_time);

        // The children's pressed and focused states then drive this layout's selector background.
        setAddStatesFromChildren(true);
        setBackgroundResource(R.drawable.common_btn_line_bg_selector);
    }

    /**
     * Only stores the hint. hintView shows it on the next change to empty text, and the dialog
     * gets it on the next tap.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setText(String text) {
        selectedText = text;
        timeText.setText(selectedText);
    }

    public void setChangeListener(SimpleTextWatcher listener) {
        this.changeListener = listener;
    }

    /**
     * Reads the displayed text, so it is empty after a clear and never null.
     */
    public String getSetTime() {
        return timeText.getText().toString();
    }
}
