/*
 * Turns millisecond timestamps into display text on a calendar fixed at GMT+08:00, with labels
 * taken from the application context's string resources. getRelativeDayAndTime and
 * getRelativeDateTime first build a month/day label, then swap it for a relative word (yesterday
 * through the day after tomorrow) when the target falls in the current calendar year.
 * getDateTimeText joins that relative pair. The other methods format absolute dates, weekday
 * labels, clock times and durations, parse one fixed pattern, and add a server offset to the local
 * clock.
 */
package com.garvidor.didi.util;

import android.content.Context;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Function: 日期时间格式化帮助类
 * 
 */

public class DateTimeFormatUtils {

    /**
     * 获取相对日期和时间
     */
    public static String getDateTimeText(long msecond) {
        // getRelativeDayAndTime always returns a two-element array, so the result is the day label
        // directly followed by the time, with no separator between them.
        String result = "";
        String[] arr = DateTimeFormatUtils.getRelativeDayAndTime(msecond);
        if (arr == null) {
            result = "";
        } else {
            for (int i = 0; i < arr.length; i++) {
                result += arr[i];
            }
        }
        return result;
    }

    /**
     * 获取相对日期和时间
     */
    public static String[] getRelativeDayAndTime(long msecond) {
        // Both placeholders are always overwritten below, so the unknown string never reaches the
        // result.
        Context context = BaseApplication.getAppContext();
        String tomorrow = context.getString(R.string.unknown);
        String nextDay = context.getString(R.string.unknown);
        Calendar calendar = Calendar.getInstance();
        // Both calendars use the same fixed zone, whatever the device zone is, so their
        // day-of-year values can be compared directly.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(msecond);

        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Calendar months are zero-based, hence the +1; for 5 March this gives "3" + month string
        // + "5" + day string.
        tomorrow = (month + 1) + context.getString(R.string.month) + day + context.getString(R.string.day);
        // Only the minute is zero-padded, not the hour: 9:05 gives "9:05" and 14:30 gives "14:30".
        if (minute >= 0 && minute < 10) {
            nextDay = hour + ":" + "0" + minute;
        } else {
            nextDay = hour + ":" + minute;
        }

        long curTimeMillis = System.currentTimeMillis();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendar1.setTimeInMillis(curTimeMillis);

        int year1 = calendar1.get(Calendar.YEAR);

        // 同一年
        if (year - year1 == 0) {
            // 相差的天数
            int diffDays = calendar.get(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR);
            // A positive difference means the target is ahead of now; for example, now on day 100
            // and target on day 102 gives "day after tomorrow". Each branch swaps only the date
            // label, and the time string it rebuilds is the same as the one above. A difference
            // outside -1..2 keeps the month/day label.
            if (diffDays == 2) {
                tomorrow = context.getString(R.string.day_after_tomorrow);
                if (minute >= 0 && minute < 10) {
                    nextDay = hour + ":" + "0" + minute;
                } else {
                    nextDay = hour + ":" + minute;
                }
            } else if (diffDays == 1) {
                tomorrow = context.getString(R.string.tomorrow);
                if (minute >= 0 && minute < 10) {
                    nextDay = hour + ":" + "0" + minute;
                } else {
                    nextDay = hour + ":" + minute;
                }
            } else if (diffDays == 0) {
                tomorrow = context.getString(R.string.today);
                if (minute >= 0 && minute < 10) {
                    nextDay = hour + ":" + "0" + minute;
                } else {
                    nextDay = hour + ":" + minute;
                }
            } else if (diffDays == -1) {
                tomorrow = context.getString(R.string.yesterday);
                if (minute >= 0 && minute < 10) {
                    nextDay = hour + ":" + "0" + minute;
                } else {
                    nextDay = hour + ":" + minute;
                }
            }
        }

        // Element 0 is the date label and element 1 is the time.
        String[] arr = {
                tomorrow, nextDay
        };
        return arr;
    }

    /**
     * 获取绝对日期和时间
     */
    public static String[] getDateAndTime(long msecond) {
        // Same month/day and H:mm formatting as the relative version, but with no relative
        // substitution and no reference to the current time.
        Context context = BaseApplication.getAppContext();
        String date;
        String time;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(msecond);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        date = (month + 1) + context.getString(R.string.month) + day + context.getString(R.string.day);
        if (minute >= 0 && minute < 10) {
            time = hour + ":" + "0" + minute;
        } else {
            time = hour + ":" + minute;
        }

        String[] arr = {
                date, time
        };
        return arr;
    }

    /**
     * 按时间线格式格式化时间，当年与往年使用不同格式
     */
    public static String formatTimelineTime(long queryTime) {
        // Date.getYear and SimpleDateFormat both work in the device's default zone, not GMT+08:00,
        // so the year test and the output can differ from the other methods near a year boundary.
        Date queryDate = new Date(queryTime);
        Date currentDate = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf;
        // Timestamps in the current year and in other years use two different resource patterns.
        if (queryDate.getYear() == currentDate.getYear()) {
            sdf = new SimpleDateFormat(BaseApplication.getAppContext()
                    .getString(R.string.didi_msg_time_line_format));
        } else {
            sdf = new SimpleDateFormat(BaseApplication.getAppContext()
                    .getString(R.string.didi_msg_time_line_format_2));
        }
        String value = sdf.format(queryDate);
        return value;
    }

    /**
     * @return 今天/昨天/星期 + 时:分
     */
    public static String getWeekdayAndTime(long queryTime) {
        // Returns "today" or "yesterday", otherwise a weekday name, then two spaces and H:mm.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(queryTime);

        long curTimeMillis = System.currentTimeMillis();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendar1.setTimeInMillis(curTimeMillis);

        int year1 = calendar1.get(Calendar.YEAR);
        StringBuilder sb = new StringBuilder();
        if (calendar.get(Calendar.YEAR) == year1) {
            // The difference is now minus target, the reverse of getRelativeDayAndTime, so 1 means
            // yesterday. Future dates and dates in other years fall through to the weekday name.
            int diffDay = calendar1.get(Calendar.DAY_OF_YEAR)
                    - calendar.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                sb.append(BaseApplication.getAppContext().getString(R.string.today));
            } else if (diffDay == 1) {
                sb.append(BaseApplication.getAppContext().getString(R.string.yesterday));
            }
        }

        if (sb.length() == 0) {
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            String[] weekDays = BaseApplication.getAppContext().getResources()
                    .getStringArray(R.array.week);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the week array must hold seven names
            // starting with Sunday; a Wednesday at 8:07 gives week[3] + "  8:07".
            sb.append(weekDays[day - 1]);
        }
        sb.append("  ");
        sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
        if (calendar.get(Calendar.MINUTE) < 10) {
            sb.append("0");
        }
        sb.append(calendar.get(Calendar.MINUTE));
        return sb.toString();
    }

    /**
     * 按时间戳格式格式化时间
     */
    public static String formatTimeStamp(long queryTime) {
        // Formats in the device's default zone with a pattern taken from resources.
        SimpleDateFormat sdf = new SimpleDateFormat(BaseApplication.getAppContext()
                .getString(R.string.format_time_stamp));
        String value = sdf.format(new Date(queryTime));
        return value;
    }

    /**
     * 获取相对日期和时间
     */
    public static String getRelativeDateTime(long timestamp) {
        // Same relative-label rules as getRelativeDayAndTime, but the current time comes from
        // TimeUtils2.nowMillis and the month/day label from a format resource.
        Context context = BaseApplication.getAppContext();

        String date = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(timestamp);
        date = context.getString(R.string.date_format, (calendar.get(Calendar.MONTH) + 1),
                calendar.get(Calendar.DAY_OF_MONTH));

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendarNow.setTimeInMillis(TimeUtils2.nowMillis());

        // 同一年
        if (calendar.get(Calendar.YEAR) - calendarNow.get(Calendar.YEAR) == 0) {
            int diffDays = calendar.get(Calendar.DAY_OF_YEAR) - calendarNow.get(Calendar.DAY_OF_YEAR);
            if (diffDays == 2) {
                date = context.getString(R.string.day_after_tomorrow);
            } else if (diffDays == 1) {
                date = context.getString(R.string.tomorrow);
            } else if (diffDays == 0) {
                date = context.getString(R.string.today);
            } else if (diffDays == -1) {
                date = context.getString(R.string.yesterday);
            }
        }
        // The label is followed directly by a zero-padded HH:mm.
        return date + formatHourMinute(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    public static String formatHourMinute(int hour, int min) {
        // Each field is padded to two digits, so (7, 5) gives "07:05"; the grouping flag has no
        // visible effect on values below 1000.
        return String.format("%1$,02d:%2$,02d", hour, min);
    }

    /**
     * 把时间字符串转化为毫秒值
     * 
     * @param dateTime yyyy-MM-dd HH:mm:ss
     */
    public static long parseDateTime(String dateTime) {
        // Parses in the device's default zone; when parsing fails, the trace is printed and 0 is
        // returned.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long value = 0;
        try {
            value = simpleDateFormat.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Builds hours, minutes and seconds with unit labels; for example, 3725 seconds gives "1" +
     * hour + "02" + minute + "05" + second.
     */
    public static String formatDuration(int seconds) {
        String hour = BaseApplication.getAppContext().getString(R.string.common_hour);
        String minute = BaseApplication.getAppContext().getString(R.string.common_minute1);
        String second = BaseApplication.getAppContext().getString(R.string.common_second);

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int second1 = (seconds % 3600) % 60;

        StringBuilder sb = new StringBuilder();
        // Hours are never padded, and they are left out when zero.
        if (hours > 0)
            sb.append(hours).append(hour);

        // Minutes are padded to two digits only when present, so 65 seconds gives "01" + minute +
        // "05" + second.
        if (minutes > 0) {
            if (minutes < 10)
                sb.append(0);
            sb.append(minutes).append(minute);
        }

        // Seconds always appear: zero or a negative remainder gives "00", so 0 and 3600 both end
        // in "00" + second.
        if (second1 > 0) {
            if (second1 < 10) {
                sb.append(0);
            }
            sb.append(second1).append(second);
        } else
            sb.append("00").append(second);
        return sb.toString();
    }

    /**
     * 获取服务端当前时间
     */
    public static long getServerTimeSeconds() {
        // Local clock seconds plus the offset stored in ServerConfig, in seconds.
        return TimeUtils2.nowSeconds() + ServerConfig.getInstance().getTimeOffset();
    }

}
