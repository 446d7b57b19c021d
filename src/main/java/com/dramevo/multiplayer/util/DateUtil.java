package com.dramevo.multiplayer.util;

import java.util.TimeZone;

/**
 * Date helpers.
 */
public class DateUtil {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Number of the local calendar day that holds the given time, counted from 1970-01-01; two
     * times on the same local day give the same number.
     */
    public static long toDays(long millis) {
        // E.g. in UTC+8, 72,000,000 ms (20:00 UTC) plus 28,800,000 gives day 1, not day 0.
        return (millis + TimeZone.getDefault().getOffset(millis)) / DAY_MILLIS;
    }
}
