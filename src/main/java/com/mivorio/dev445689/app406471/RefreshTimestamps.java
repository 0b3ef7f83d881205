/*
 * Formats the current time as year-month-day hours:minutes:seconds.milliseconds, with Locale.US
 * keeping the digits ASCII.
 */
package com.mivorio.dev445689.app406471;

import java.util.*;

final class RefreshTimestamps {
    // UTC, as text that sorts in time order, also in SQL
    static String currentTimestamp() {
        return String.format(Locale.US, "%1$tF %1$tT.%1$tL", Calendar.getInstance(TimeZone.getTimeZone("UTC")));
    }
}
