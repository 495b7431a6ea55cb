package com.teldemex.sironkyc.progs.importer.statistics;

import java.util.Date;

/**
 * Returns a human-readable duration.
 * 
 */
public class HumanReadableDuration {

    /**
     * All units are in milliseconds, because Date.getTime returns milliseconds.
     */
    private static final long SECONDS = 1000;
    private static final long MINUTES = 60 * SECONDS;
    private static final long HOURS = 60 * MINUTES;
    private static final long DAYS = 24 * HOURS;
    
    /**
     * Returns a human-readable duration.
     * @param startTime The start time used for measurement.
     * @param endTime   The end time used for measurement.
     * @return A human-readable duration in the format <code>[day(s)] [hour(s)] [minute(s)] [second(s)] [millisecond(s)]</code>.
     * Example: <code>3 day(s) 7 hour(s) 41 minute(s) 52 second(s)</code>
     */
    public String getDuration(Date startTime, Date endTime) {
        // Units are taken off largest first, and a unit whose count is zero is left out. For
        // example, 90,061,001 ms gives "1 day(s) 1 hour(s) 1 minute(s) 1 second(s) 1
        // millisecond(s)". A negative difference makes every part negative: -1500 ms gives "-1
        // second(s) -500 millisecond(s)".
        long diff = endTime.getTime() - startTime.getTime();
        StringBuilder sb = new StringBuilder();
        
        // Extract days from duration
        long tmpDiff = diff / DAYS;
        if (tmpDiff != 0L) {
            sb.append(tmpDiff).append(" day(s) ");
            diff -= tmpDiff * DAYS;
        }

        // Extract hours from duration
        tmpDiff = diff / HOURS;
        if (tmpDiff != 0L) {
            sb.append(tmpDiff).append(" hour(s) ");
            diff -= tmpDiff * HOURS;
        }
        
        // Extract minutes from duration
        tmpDiff = diff / MINUTES;
        if (tmpDiff != 0L) {
            sb.append(tmpDiff).append(" minute(s) ");
            diff -= tmpDiff * MINUTES;
        }
        
        // Extract seconds from duration
        tmpDiff = diff / SECONDS;
        if (tmpDiff != 0L) {
            sb.append(tmpDiff).append(" second(s) ");
            diff -= tmpDiff * SECONDS;
        }
        
        // Extract milliseconds from duration
        if (diff != 0L) {
            sb.append(diff).append(" millisecond(s)");
        }
        
        // trim removes the trailing space after the last unit. Only a zero difference leaves the
        // text empty, and that prints "0 seconds".
        String result = sb.toString().trim();
        if (result.isEmpty()) {
            result = "0 seconds";
        }
        
        return result;
    }
}
