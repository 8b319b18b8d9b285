// Stand-in for the simonvt day-and-hour picker dialog (net.simonvt.timepicker), no served version matches.
package net.simonvt.timepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a day and an hour within a window of days starting at the earliest settable time. Days
 * count from the first of the current month, so a day past the month's length lies in the next
 * month; the chosen time goes to the listener in milliseconds, on the hour.
 */
public class DayHourPickerDialog extends AlertDialog {

    public interface OnTimeSetListener {
        void onTimeSet(long timeInMillis);
    }

    private final OnTimeSetListener listener;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private long minSettingTime = System.currentTimeMillis();
    private int maxSettingDay = 1;
    private int maxDayDisplayValue = 31;
    private int day = 1;
    private int hour;

    public DayHourPickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute,
                               boolean is24HourView) {
        super(context);
        this.listener = listener;
        this.hour = hourOfDay;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        dayPicker = new NumberPicker(context);
        hourPicker = new NumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        content.addView(dayPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(hourPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setView(content);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                day = dayPicker.getValue();
                hour = hourPicker.getValue();
                if (DayHourPickerDialog.this.listener != null) {
                    DayHourPickerDialog.this.listener.onTimeSet(getTimeInMillis());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    /** Minutes are always whole hours here. */
    public void setMinuteEditable(boolean editable) {
    }

    public void setMinSettingTime(long timeInMillis) {
        minSettingTime = timeInMillis;
        updatePickers();
    }

    public void setMaxSettingDay(int days) {
        maxSettingDay = Math.max(1, days);
        updatePickers();
    }

    public void setMaxDayDisplayValue(int daysInMonth) {
        maxDayDisplayValue = daysInMonth;
        updatePickers();
    }

    public void updateTime(int dayOfMonth, int hourOfDay) {
        day = dayOfMonth;
        hour = hourOfDay;
        updatePickers();
    }

    private int firstDay() {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minSettingTime);
        Calendar now = Calendar.getInstance();
        int first = min.get(Calendar.DAY_OF_MONTH);
        return min.get(Calendar.MONTH) == now.get(Calendar.MONTH) ? first : first + maxDayDisplayValue;
    }

    private void updatePickers() {
        int first = firstDay();
        int last = first + maxSettingDay - 1;
        String[] labels = new String[last - first + 1];
        for (int d = first; d <= last; d++) {
            labels[d - first] = String.valueOf(d > maxDayDisplayValue ? d - maxDayDisplayValue : d);
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(first);
        dayPicker.setMaxValue(last);
        dayPicker.setDisplayedValues(labels);
        dayPicker.setValue(Math.min(Math.max(day, first), last));
        hourPicker.setValue(hour);
    }

    /** The chosen day and hour, not earlier than the earliest settable time. */
    long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, day - 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return Math.max(calendar.getTimeInMillis(), minSettingTime);
    }
}
