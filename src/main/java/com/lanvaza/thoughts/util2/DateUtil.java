/*
 * Parses and formats dates with SimpleDateFormat and answers calendar and elapsed-time questions.
 * The today and yesterday checks compare millis against local midnight taken from Calendar. The
 * elapsed-time checks format both dates with an ISO-like pattern and parse them again with a
 * shared format. They then divide the absolute difference by a unit given in milliseconds.
 */
package com.lanvaza.thoughts.util2;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public final class DateUtil {

    /**
     * The 'Z' is a literal, so text is read in the default time zone; formatDate writes the same
     * pattern in that zone, which keeps the round trip consistent.
     */
    private static final DateFormat ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

    /**
     * Returns null when the string cannot be parsed. With gmt true, the text is read as GMT
     * instead of the device's zone.
     */
    public static Date parseDate(String date, String pattern, boolean gmt) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        if (gmt) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        Date returnDate = null;
        try {
            returnDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnDate;
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    /**
     * Returns -1 when parsing fails, otherwise epoch milliseconds.
     */
    public static long parseMillis(String dateTime, DateFormat dateFormat) {
        try {
            Date date = dateFormat.parse(dateTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Local midnight of the current day, in the device's default time zone.
     */
    private static long getTodayStartMillis() {
        Calendar todayCal = Calendar.getInstance();
        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.SECOND, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.MILLISECOND, 0);
        return todayCal.getTimeInMillis();
    }

    /**
     * Half-open range from midnight up to 24 hours later: 23:59:59.999 today counts, but 00:00
     * tomorrow does not.
     */
    public static boolean isToday(long millis) {
        long todayStartMillis = getTodayStartMillis();
        return millis >= todayStartMillis && millis < todayStartMillis + DateUtils.DAY_IN_MILLIS;
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        return isToday(date.getTime());
    }

    /**
     * Covers the 24 hours before local midnight, so exactly midnight today is not yesterday.
     */
    public static boolean isYesterday(long millis) {
        long todayStartMillis = getTodayStartMillis();
        return millis >= todayStartMillis - DateUtils.DAY_IN_MILLIS && millis < todayStartMillis;
    }

    public static boolean isYesterday(Date date) {
        if (date == null) {
            return false;
        }
        return isYesterday(date.getTime());
    }

    /**
     * The difference is truncated to whole seconds: 59.9 s ago gives 59 and passes, while 60 s
     * gives 60 and fails. Future dates also count, because the difference is absolute.
     */
    public static boolean isWithinLastMinute(Date date) {
        if (date == null) {
            return false;
        }
        String now = formatDate(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        String past = formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return getTimeDifference(now, past, 1000) < 60;
    }

    /**
     * Truncated minutes under 60, so anything up to 59 min 59.999 s away passes.
     */
    public static boolean isWithinLastHour(Date date) {
        if (date == null) {
            return false;
        }
        String now = formatDate(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        String past = formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return getTimeDifference(now, past, 60 * 1000) < 60;
    }

    /**
     * Returns 0 for null, the same as for a date less than a minute away; 150 s ago gives 2.
     */
    public static int getMinutesSince(Date date) {
        if (date == null) {
            return 0;
        }
        String now = formatDate(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        String past = formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return (int) getTimeDifference(now, past, 60 * 1000);
    }

    public static long getTimeDifference(String dateTime1, String dateTime2, int type) {
        return getTimeDifferenceWithFormat(dateTime1, dateTime2, ISO_FORMAT, type);
    }

    /**
     * type is a divisor in milliseconds, such as 1000 for seconds or 60000 for minutes. A type of
     * 0 throws ArithmeticException.
     */
    public static long getTimeDifferenceWithFormat(String dateTime1, String dateTime2, DateFormat dateFormat, int type) {
        long millis1 = parseMillis(dateTime1, dateFormat);
        long millis2 = parseMillis(dateTime2, dateFormat);
        return toUnits(Math.abs(millis1 - millis2), type);
    }

    /**
     * Integer division truncates, so 119999 ms with 60000 gives 1.
     */
    private static long toUnits(long diffMillis, int type) {
        return diffMillis / type;
    }
}
