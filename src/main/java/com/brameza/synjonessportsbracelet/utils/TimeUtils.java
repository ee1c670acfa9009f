package com.brameza.synjonessportsbracelet.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date conversions in the device's time zone.
 */
public final class TimeUtils {

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Day of the week, 1 for Sunday through 7 for Saturday.
     */
    public static int getWeekIndex(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Uses the device's default time zone and the Calendar constants (SUNDAY = 1).
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    public static String date2String(Date date, String pattern) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe, and
        // syncBand calls it from a worker thread.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @return the time in milliseconds, or -1 when the text does not match the pattern
     */
    public static long string2Millis(String time, String pattern) {
        try {
            // Parses in the default time zone, giving local midnight for a "yyyy-MM-dd" date.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
