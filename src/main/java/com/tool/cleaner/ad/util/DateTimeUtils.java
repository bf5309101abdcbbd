package com.tool.cleaner.ad.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day ids such as "20261217", equal for every moment of the same local day.
 */
public class DateTimeUtils {

    public static String getToday() {
        return dayId(Calendar.getInstance());
    }

    public static String getYesterDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return dayId(calendar);
    }

    private static String dayId(Calendar calendar) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }
}
