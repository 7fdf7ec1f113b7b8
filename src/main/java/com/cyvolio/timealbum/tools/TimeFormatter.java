/*
 * Turns box or phone timestamps into date strings, clock-style durations and calendar fields. Each
 * call first normalizes the time to milliseconds, then uses a fresh formatter or calendar in the
 * default time zone.
 */
package com.cyvolio.timealbum.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text. A time under 10^11 is taken as seconds (as the box gives them), else milliseconds.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    private static long toMillis(long time) {
        // 1500000000 is taken as seconds and becomes 1500000000000; a value already in
        // milliseconds, such as 1500000000000, is kept as it is.
        return time < 100000000000L ? time * 1000 : time;
    }

    private static String format(long time, String pattern) {
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    public static String format(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** A length in seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long seconds) {
        // Negative lengths show as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // 3725 gives h 1, m 2 and s 5, so "1:02:05"; 125 gives "02:05".
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(time));
        return calendar;
    }

    public static int getYear(long time) {
        return calendar(time).get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth(long time) {
        // Calendar months start at 0, hence the +1.
        return calendar(time).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long time) {
        return calendar(time).get(Calendar.DAY_OF_MONTH);
    }
}
