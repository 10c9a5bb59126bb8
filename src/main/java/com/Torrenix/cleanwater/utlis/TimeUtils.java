package com.Torrenix.cleanwater.utlis;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The current week (Monday to Sunday), month and year in the default time zone, as
 * "firstDay" (first instant, 00:00:00.000) and "lastDay" (last instant, 23:59:59.999).
 */
public class TimeUtils {

    public static Map<String, Date> get_week() {
        Calendar first = startOfToday();
        // Calendar.MONDAY is 2: Monday gives 0 days back, Sunday (1) gives 6.
        first.add(Calendar.DATE, -((first.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Calendar next = (Calendar) first.clone();
        next.add(Calendar.DATE, 7);
        return range(first, next);
    }

    public static Map<String, Date> get_month() {
        Calendar first = startOfToday();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar next = (Calendar) first.clone();
        next.add(Calendar.MONTH, 1);
        return range(first, next);
    }

    public static Map<String, Date> get_year() {
        Calendar first = startOfToday();
        first.set(Calendar.DAY_OF_YEAR, 1);
        Calendar next = (Calendar) first.clone();
        next.add(Calendar.YEAR, 1);
        return range(first, next);
    }

    private static Calendar startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** firstDay is first; lastDay is one millisecond before next. */
    private static Map<String, Date> range(Calendar first, Calendar next) {
        Map<String, Date> map = new HashMap<>();
        map.put("firstDay", first.getTime());
        map.put("lastDay", new Date(next.getTimeInMillis() - 1));
        return map;
    }
}
