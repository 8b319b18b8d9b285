/*
 * Offers clock and calendar helpers working in the default time zone of Calendar.getInstance:
 * current time in milliseconds or seconds, day and hour extraction, and day, hour and week
 * comparisons between epoch-millisecond values.
 */
package com.garvidor.didi.basemodule.file;

import java.util.Calendar;

public class TimeUtils2 {
    public static long nowMillis() {
        long now = System.currentTimeMillis();
        // A reading below 100000000000 is taken to be seconds and multiplied by 1000; larger
        // readings are returned unchanged.
        return now < 100000000000L ? now * 1000 : now;
    }

    public static long nowSeconds() {
        long now = System.currentTimeMillis();
        // A reading above 100000000000 is taken to be milliseconds and divided by 1000, so
        // 1700000000000 becomes 1700000000.
        return now > 100000000000L ? now / 1000 : now;
    }

    public static int[] getDayAndHour(long millis) {
        int[] ret = new int[2];
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Index 0 holds the day of month starting at 1, and index 1 the hour on a 24-hour clock.
        ret[0] = c.get(Calendar.DAY_OF_MONTH);
        ret[1] = c.get(Calendar.HOUR_OF_DAY);
        return ret;
    }

    /**
     * True when current falls before base plus days, comparing year, then month, then day.
     */
    public static boolean isExpiredAfterDays(long base, long current, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(base);
        // Calendar.add rolls over month and year, so a base of January 30 plus 3 days is February
        // 2; a current date of February 1 then gives true, and February 2 gives false.
        c.add(Calendar.DATE, days);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(current);
        // Fields are checked in order: year, then month, then day.
        if (now.get(Calendar.YEAR) < c.get(Calendar.YEAR) || (now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && (now.get(Calendar.MONTH) < c.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == c.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < c.get(Calendar.DAY_OF_MONTH))))) {
            return true;
        }
        return false;
    }

    public static int daysBetween(long early, long late) {
        int betweenDays = 0;
        // A reversed pair yields 0 rather than a negative count.
        if (early > late)
            return betweenDays;
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(early);
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(late);

        int fromYear = from.get(Calendar.YEAR);
        int toYear = to.get(Calendar.YEAR);
        int fromDay = from.get(Calendar.DAY_OF_YEAR);
        int toDay = to.get(Calendar.DAY_OF_YEAR);
        if (fromYear < toYear) {
            // When the years differ, the length of the early year is added to the day-of-year
            // difference: December 30 (day 364 of a 365-day year) to January 2 (day 2) gives 365 +
            // 2 - 364 = 3.
            betweenDays = from.getActualMaximum(Calendar.DAY_OF_YEAR) + (toDay - fromDay);
        } else {
            betweenDays = toDay - fromDay;
        }
        return betweenDays;
    }

    public static int compareDateTime(long millis1, long millis2) {
        int retVal = 0;
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        // Compares year, then day of year, then hour, returning 1, -1 or 0; minutes and seconds
        // are ignored, so 10:05 and 10:55 on the same day compare equal.
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            if (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)) {
                if (c1.get(Calendar.HOUR_OF_DAY) != c2.get(Calendar.HOUR_OF_DAY)) {
                    retVal = c1.get(Calendar.HOUR_OF_DAY) > c2.get(Calendar.HOUR_OF_DAY) ? 1 : (c1.get(Calendar.HOUR_OF_DAY) < c2.get(Calendar.HOUR_OF_DAY) ? -1 : 0);
                }
            } else {
                retVal = c1.get(Calendar.DAY_OF_YEAR) > c2.get(Calendar.DAY_OF_YEAR) ? 1 : (c1.get(Calendar.DAY_OF_YEAR) < c2.get(Calendar.DAY_OF_YEAR) ? -1 : 0);
            }
        } else {
            retVal = c1.get(Calendar.YEAR) > c2.get(Calendar.YEAR) ? 1 : (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR) ? -1 : 0);
        }
        return retVal;
    }

    public static long truncateToHour(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Clearing the minute and second fields takes, for example, 14:37:20 to 14:00:00 on the
        // same day, keeping the millisecond field as it was.
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(long d1, long d2){
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(d2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameWeek(long d1, long d2){
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(d2);
        // Weeks are matched by year, month and week of month, so two days in one calendar week
        // that fall in different months count as different weeks.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.WEEK_OF_MONTH) == c2.get(Calendar.WEEK_OF_MONTH);
    }

}
