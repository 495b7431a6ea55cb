package com.teldemex.sironkyc.util.time;

/**
 * Transforms a Java Timestamp into Siron Timestamp format (yyyyMMddHHmmssSSS).
 *
 */
public class SironTimestampFormatter extends DateTimeFormatter {

    /**
     * Seventeen digits: date, 24-hour time, then milliseconds, with no separators.
     */
    public static final String SIRON_TIMESTAMP_FORMAT = "yyyyMMddHHmmssSSS";

    public SironTimestampFormatter() {
        super(SIRON_TIMESTAMP_FORMAT);
    }
}
