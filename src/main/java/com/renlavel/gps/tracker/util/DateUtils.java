/*
 * Formats and parses the date, time, distance and duration strings the app shows, using shared
 * SimpleDateFormat patterns and one DecimalFormat. The parse methods return null for null, empty
 * or unparsable input instead of throwing. timeAgo builds an elapsed-time label from resource
 * strings on top of parseDateTime.
 */
package com.renlavel.gps.tracker.util;

import android.content.Context;

import com.capeso.gps.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    static String SYNC_LOG_TAG = "SynchLog===";

    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    public static SimpleDateFormat dateTimeSecondsFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

    public static DecimalFormat distanceFormat = new DecimalFormat("####0.00");

    /**
     * Truncates toward zero in the chosen unit, so start and end 90 seconds apart give 1 for
     * MINUTES. Any unit other than SECONDS, MINUTES, HOURS or DAYS returns 0, and an end before
     * start gives a negative count.
     */
    public static long elapsedTime(Date start, Date end, TimeUnit unit) {
        long duration = end.getTime() - start.getTime();
        long diff = 0;
        if (unit == TimeUnit.MINUTES) {
            diff = TimeUnit.MILLISECONDS.toMinutes(duration);
        } else if (unit == TimeUnit.SECONDS) {
            diff = TimeUnit.MILLISECONDS.toSeconds(duration);
        } else if (unit == TimeUnit.HOURS) {
            diff = TimeUnit.MILLISECONDS.toHours(duration);
        } else if (unit == TimeUnit.DAYS) {
            diff = TimeUnit.MILLISECONDS.toDays(duration);
        }
        return diff;
    }

    /**
     * Returns today's date as dd/MM/yyyy, or an empty string if formatting throws.
     */
    public static String today() {
        String sDate = "";
        try {
            sDate = dateFormat.format(new Date());
        } catch (Exception ex) {
        }
        return sDate;
    }

    /**
     * Always prints two decimals with no grouping: 3.14159 gives 3.14, 0.5 gives 0.50 and
     * 12345.678 gives 12345.68.
     */
    public static String formatDistance(double distance) {
        return DateUtils.distanceFormat.format(distance);
    }

    /**
     * Renders the count as a time of day in GMT so the zone adds no offset, so 3725 gives
     * 01:02:05. Days are not printed, so 90000 gives 01:00:00.
     */
    public static String formatDuration(int seconds) {
        Date date = new Date(seconds * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    /**
     * Takes meters: 1234.5 becomes 1.2345 km and prints as 1.23.
     */
    public static String formatKilometers(Double distanceMeters) {
        return formatDistance(distanceMeters / 1000);
    }

    /**
     * sDate must match dd/MM/yyyy HH:mm, since parseDateTime returns null otherwise. The gap to
     * now is split into whole days, hours and minutes, each remainder feeding the next, so a gap
     * of 26 h 5 min gives days 1, hours 2, minutes 5. A gap under one minute yields Just Now, and
     * a date in the future yields Wrong device time.
     */
    public static String timeAgo(String sDate, Context context) {
        Date date = parseDateTime(sDate);
        long time = date.getTime();
        Date curDate = new Date();
        long now = curDate.getTime();
        String timeAgo = "";
        if (time > now) {
            return "Wrong device time";
        }
        long diff = now - time;
        long oneMinute = 1000 * 60;
        long oneHour = oneMinute * 60;
        long oneDay = oneHour * 24;
        long days = diff / oneDay;
        diff %= oneDay;
        long hours = diff / oneHour;
        diff %= oneHour;
        long minutes = diff / oneMinute;
        if (days == 0 && hours == 0 && minutes == 0) {
            timeAgo = "Just Now";
        } else if (days > 0) {
            timeAgo = "" + days + context.getResources().getString(R.string.date_day) + hours + context.getResources().getString(R.string.date_hours) + minutes + context.getResources().getString(R.string.date_min);
        } else if (hours > 0) {
            timeAgo = hours + context.getResources().getString(R.string.date_hours) + minutes + context.getResources().getString(R.string.date_min);
        } else if (minutes > 0) {
            timeAgo = "" + minutes + context.getResources().getString(R.string.date_min);
        }
        return timeAgo;
    }

    /**
     * Appends 00:00 to the start date and 23:59 to the end date so the text spans both days whole.
     */
    public static String dateRange(String sFromTime, String sEndTime) {
        return sFromTime + " 00:00 - " + sEndTime + " 23:59";
    }

    public static Date parseDateTime(String sDate) {
        Date dateTime = null;
        if (sDate != null && !sDate.isEmpty()) {
            try {
                dateTime = dateTimeFormat.parse(sDate);
            } catch (Exception ex) {
            }
        }
        return dateTime;
    }

    public static Date parseDateTimeSeconds(String sDate) {
        Date dateTime = null;
        if (sDate != null && !sDate.isEmpty()) {
            try {
                dateTime = dateTimeSecondsFormat.parse(sDate);
            } catch (Exception ex) {
            }
        }
        return dateTime;
    }

    public static Date parseDate(String sDate) {
        Date date = null;
        if (sDate != null && !sDate.isEmpty()) {
            try {
                date = dateFormat.parse(sDate);
            } catch (Exception ex) {
                DebugLog.info("date is ----" + ex);
            }
        }
        return date;
    }

    public static Date parseTime(String sDate) {
        Date date = null;
        if (sDate != null && !sDate.isEmpty()) {
            try {
                date = timeFormat.parse(sDate);
            } catch (Exception ex) {
                DebugLog.info("date is ----" + ex);
            }
        }
        return date;
    }
}
