/*
 * Turns raw API values into display text: counts become short K/M/B forms, and ISO publish times
 * become relative "N units ago" phrases through string and plural resources. Each call builds its
 * own formatter, so no formatter state is shared between calls or threads.
 */
package com.pelvania.videos.common.utils;

import android.content.Context;

import com.pelvania.videos.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class Formatter {

    /**
     * Months are 30 days and years 365, so labels are approximate: 45 days is at least MONTH, and
     * 45 / 30 gives count 1 in the months plural.
     */
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR,
            MONTH = 30 * DAY, YEAR = 365 * DAY;

    /**
     * 1234567 -> "1.2M views"
     */
    public static String formatViewNumber(Context context, long views) {
        return context.getString(R.string.format_views, shorten(views));
    }

    /**
     * "1234567" -> "1.2M", for counts the API sends as strings
     */
    public static String formatViewNumber(String number) {
        // Long.parseLong throws NumberFormatException on null or non-integer text, so callers
        // check for null first, as ChannelAdapter does.
        return shorten(Long.parseLong(number));
    }

    /**
     * ISO-8601 publishedAt -> "3 days ago"; "" when the date is empty or can't be read.
     */
    public static String formatPublishAt(Context context, String publishedAt) {
        // The pattern stops at seconds; parse reads from the start and need not consume the whole
        // text, so a trailing fraction or Z is ignored.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // API times are UTC; parsing in the device zone would shift the age by the zone offset.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Non-lenient, so out-of-range fields such as month 13 raise ParseException instead of
        // rolling over.
        format.setLenient(false);
        long elapsed;
        try {
            // A publish time in the future gives a negative elapsed, which falls into the "just
            // now" case below.
            elapsed = System.currentTimeMillis() - format.parse(publishedAt).getTime();
        } catch (ParseException e) {
            return "";
        }
        if (elapsed < MINUTE) return context.getString(R.string.just_now);
        if (elapsed < HOUR) return ago(context, R.plurals.minutes_ago, elapsed / MINUTE);
        if (elapsed < DAY) return ago(context, R.plurals.hours_ago, elapsed / HOUR);
        if (elapsed < MONTH) return ago(context, R.plurals.days_ago, elapsed / DAY);
        if (elapsed < YEAR) return ago(context, R.plurals.months_ago, elapsed / MONTH);
        return ago(context, R.plurals.years_ago, elapsed / YEAR);
    }

    private static String ago(Context context, int plural, long count) {
        // The count is used twice: once to choose the plural form and once as the format argument.
        return context.getResources().getQuantityString(plural, (int) count, (int) count);
    }

    private static String shorten(long number) {
        // US symbols force a dot as decimal separator whatever the device locale.
        DecimalFormat format = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        // Rounding down keeps 1999999 from showing as 2M: 1.999999 is cut to 1.9, giving "1.9M".
        format.setRoundingMode(RoundingMode.DOWN);
        if (number < 1000) return String.valueOf(number);
        // Example: 12345 / 1e3 = 12.345, formatted "12.3K"; 1000 gives "1K" because the #.#
        // pattern drops a zero fraction.
        if (number < 1000000) return format.format(number / 1e3) + "K";
        if (number < 1000000000) return format.format(number / 1e6) + "M";
        return format.format(number / 1e9) + "B";
    }
}
