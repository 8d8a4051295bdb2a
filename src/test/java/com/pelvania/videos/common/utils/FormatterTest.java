/*
 * Checks Formatter's view counts and publish times under Robolectric, so the overloads that take a
 * Context can read the app's strings. Timestamps are built in UTC relative to the current clock,
 * so the expected "ago" texts hold whenever the test runs.
 */
package com.pelvania.videos.common.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FormatterTest {

    /**
     * This is Robolectric's application, which lets the Context overloads resolve the app's string
     * resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static String hoursAgo(long hours) {
        // The pattern writes a literal Z, so the zone must be set to UTC; left on the local zone,
        // the text would claim UTC but be off by the local offset.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The extra minute keeps the age just past the whole number of hours, e.g. hoursAgo(1) is
        // 61 minutes old, so it cannot slip under an hour while the test runs.
        return format.format(new Date(System.currentTimeMillis() - hours * 3600 * 1000 - 60 * 1000));
    }

    @Test
    public void viewNumbersShortenToOneDecimalRoundedDown() {
        assertEquals("999 views", Formatter.formatViewNumber(context, 999));
        // 1,250,000 gives 1.2M, not 1.3M, because the decimal is cut off rather than rounded.
        assertEquals("1.2M views", Formatter.formatViewNumber(context, 1250000));
        assertEquals("1K", Formatter.formatViewNumber("1000"));
        // 999,999 stays 999.9K instead of rounding up to 1000K or 1M.
        assertEquals("999.9K", Formatter.formatViewNumber("999999"));
        assertEquals("3.4B", Formatter.formatViewNumber("3400000000"));
    }

    @Test
    public void publishTimeReadsAsTimeAgoAndEmptyWhenUnreadable() {
        assertEquals("1 hour ago", Formatter.formatPublishAt(context, hoursAgo(1)));
        assertEquals("3 days ago", Formatter.formatPublishAt(context, hoursAgo(72)));
        // 61 days reads as 2 months, and 400 days as 1 year.
        assertEquals("2 months ago", Formatter.formatPublishAt(context, hoursAgo(24 * 61)));
        assertEquals("1 year ago", Formatter.formatPublishAt(context, hoursAgo(24 * 400)));
        assertEquals("", Formatter.formatPublishAt(context, ""));
        assertEquals("", Formatter.formatPublishAt(context, "yesterday"));
    }
}
