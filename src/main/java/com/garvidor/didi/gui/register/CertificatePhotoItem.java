/*
 * A row for one certificate: the photo slot with its name and tip, plus up to three optional
 * parts. These are a register-date row, an expiry start/end row and a free-text input row, each
 * hidden until its setter is called. The date rows open a DatePickerDialog through showDatePicker,
 * which records in pendingViewId which text view asked. The shared dateSetListener then writes the
 * picked date as year-MM-dd into both the matching text view and its field. Callers read the
 * chosen values back through the getters.
 */
package com.garvidor.didi.gui.register;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.util.StringUtil;

import java.util.Calendar;

public class CertificatePhotoItem extends LinearLayout {

    private CertificatePhoto photo;
    private TextView nameView;
    private TextView tipView;

    private View registerTimeLayout;
    private TextView registerTimeLabel;
    private TextView registerTimeView;
    /**
     * Null until a time is passed in or picked, so getRegisterTime can return null while the
     * expiry getters return empty strings.
     */
    private String registerTime;

    private View expiryLayout;
    private TextView expiryLabel;
    private TextView expiryStartView;
    private TextView expiryEndView;
    private String expiryStartTime = "";
    private String expiryEndTime = "";

    private View inputLayout;
    private TextView inputLabel;
    private EditText inputEdit;

    /**
     * Id of the date text view whose picker is open. It is set just before the dialog shows and
     * read by dateSetListener to route the result.
     */
    private int pendingViewId;

    public CertificatePhotoItem(Context context) {
        super(context);
        initViews(context);
    }

    public CertificatePhotoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = inflate(context, R.layout.certificate_photo_item,
                this);
        photo = (CertificatePhoto) contentView.findViewById(R.id.photo);
        registerTimeLayout = contentView
                .findViewById(R.id.layout_photo_register_time);
        registerTimeLabel = (TextView) contentView
                .findViewById(R.id.tv_photo_register_time_label);
        registerTimeView = (TextView) contentView
                .findViewById(R.id.tv_photo_register_time);
        registerTimeLayout.setVisibility(View.GONE);
        expiryLayout = contentView.findViewById(R.id.layout_photo_expiry_time);
        expiryLabel = (TextView) contentView
                .findViewById(R.id.tv_photo_expiry_time_label);
        expiryStartView = (TextView) contentView
                .findViewById(R.id.tv_photo_expiry_start_time);
        expiryEndView = (TextView) contentView
                .findViewById(R.id.tv_photo_expiry_end_time);
        expiryLayout.setVisibility(View.GONE);
        inputLayout = contentView.findViewById(R.id.layout_photo_input);
        inputLabel = (TextView) contentView
                .findViewById(R.id.tv_photo_input_label);
        inputEdit = (EditText) contentView.findViewById(R.id.et_photo_input);
        StringUtil.setMaxLength(inputEdit, 99);
        inputLayout.setVisibility(View.GONE);
        nameView = (TextView) contentView.findViewById(R.id.photo_name);
        tipView = (TextView) contentView.findViewById(R.id.photo_tip);
    }

    public void setNameAndTip(String name, String tip) {
        nameView.setText(name);
        tipView.setText(tip);
    }

    public CertificatePhoto getPhoto() {
        return photo;
    }

    public String getExpiryStartTime() {
        return expiryStartTime;
    }

    public String getExpiryEndTime() {
        return expiryEndTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getInputContent() {
        return inputEdit.getText().toString();
    }

    public void setRegisterTimeRow(String label, final String time) {
        registerTimeLayout.setVisibility(View.VISIBLE);
        registerTimeLabel.setText(label);
        // With no time given, the value view shows a please-select prompt built from the label,
        // and the stored field keeps its previous value.
        if (TextUtils.isEmpty(time)) {
            registerTimeView.setText(getContext().getString(
                    R.string.register_please_select, label));
        } else {
            registerTimeView.setText(time);
            registerTime = time;
        }
        // Each call replaces the listener and captures the given time. When that time was
        // non-empty, the picker always opens at it. Only when it was empty does the picker reopen
        // at the last picked date, or at today if none was picked.
        registerTimeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(time)) {
                    if (!TextUtils.isEmpty(registerTime)) {
                        showDatePicker(registerTimeView.getId(), registerTime);
                        return;
                    }
                }
                showDatePicker(registerTimeView.getId(), time);
            }
        });
    }

    public void setExpiryRow(String label, final String expiryStart, final String expiryEnd) {
        expiryLayout.setVisibility(View.VISIBLE);
        expiryLabel.setText(label);
        // An empty start or end leaves that view's text and stored field untouched, so earlier
        // values stay.
        if (!TextUtils.isEmpty(expiryStart)) {
            expiryStartView.setText(expiryStart);
            expiryStartTime = expiryStart;
        }
        if (!TextUtils.isEmpty(expiryEnd)) {
            expiryEndView.setText(expiryEnd);
            expiryEndTime = expiryEnd;
        }
        // Follows the same opening rule as the register row: a passed-in date wins, then the last
        // picked one, then today.
        expiryStartView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(expiryStart)) {
                    if (!TextUtils.isEmpty(expiryStartTime)) {
                        showDatePicker(expiryStartView.getId(), expiryStartTime);
                        return;
                    }
                }
                showDatePicker(expiryStartView.getId(), expiryStart);
            }
        });
        expiryEndView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(expiryEnd)) {
                    if (!TextUtils.isEmpty(expiryEndTime)) {
                        showDatePicker(expiryEndView.getId(), expiryEndTime);
                        return;
                    }
                }
                showDatePicker(expiryEndView.getId(), expiryEnd);
            }
        });
    }

    /**
     * An empty hint or content leaves the field's current hint or text in place.
     */
    public void setInputRow(String label, String hint, String content) {
        inputLayout.setVisibility(View.VISIBLE);
        inputLabel.setText(label);
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }
        if (!TextUtils.isEmpty(content)) {
            inputEdit.setText(content);
        }
    }

    /**
     * Opens the picker at the date in timeStr, a year-month-day string split on dashes. It opens
     * at today when the string is empty or any part is not a whole number.
     */
    private void showDatePicker(int viewId, String timeStr) {
        Integer[] date = new Integer[3];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (TextUtils.isEmpty(timeStr)) {
            date[0] = calendar.get(Calendar.YEAR);
            date[1] = calendar.get(Calendar.MONTH);
            date[2] = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] split = timeStr.split("-");
            // With fewer than three parts the picker falls back to today.
            if (split.length > 2) {
                try {
                    date[0] = Integer.valueOf(split[0]);
                    // The dialog counts months from 0, so a month part of 3 opens at index 2.
                    date[1] = Integer.valueOf(split[1]) - 1;
                    date[2] = Integer.valueOf(split[2]);
                } catch (Exception e) {
                    date[0] = calendar.get(Calendar.YEAR);
                    date[1] = calendar.get(Calendar.MONTH);
                    date[2] = calendar.get(Calendar.DAY_OF_MONTH);
                }
            } else {
                date[0] = calendar.get(Calendar.YEAR);
                date[1] = calendar.get(Calendar.MONTH);
                date[2] = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(),
                dateSetListener, date[0], date[1], date[2]);
        // Recorded before the dialog shows so the listener knows which view to fill when the date
        // is confirmed.
        pendingViewId = viewId;
        dialog.show();
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            // Pads month and day to two digits: month index 0 and day 5 give year-01-05, the same
            // dash layout showDatePicker parses back.
            String text = year + "-" + String.format("%02d", (monthOfYear + 1))
                    + "-" + String.format("%02d", dayOfMonth);
            // Routes by the id recorded in showDatePicker. An id that matches none of the three
            // views drops the picked date.
            if (pendingViewId == registerTimeView.getId()) {
                registerTime = text;
                registerTimeView.setText(text);
            } else if (pendingViewId == expiryStartView.getId()) {
                expiryStartTime = text;
                expiryStartView.setText(text);
            } else if (pendingViewId == expiryEndView.getId()) {
                expiryEndTime = text;
                expiryEndView.setText(text);
            }
        }
    };

}
