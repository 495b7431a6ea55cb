/* Replacement written for this project: stands in for the maker's tbutils library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.tbutils.siron;

import com.teldemex.sironkyc.util.time.KycInternalDateFormatter;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;

import java.text.ParseException;
import java.util.Date;

/**
 * Siron timestamps (yyyyMMddHHmmssSSS) and dates (yyyyMMdd), using the project's formatters. A new
 * formatter is made per call because SimpleDateFormat is not thread-safe.
 */
public final class SironDateTime {

    private SironDateTime() {
    }

    public static String getSironTimestamp() {
        return getSironTimestamp(new Date());
    }

    public static String getSironTimestamp(Date date) {
        return new SironTimestampFormatter().getString(date);
    }

    public static Date convertSironTimestampToDate(String timestamp) throws ParseException {
        return new SironTimestampFormatter().getDate(timestamp);
    }

    public static Date convertSironDateToDate(String date) throws ParseException {
        return new KycInternalDateFormatter().getDate(date);
    }
}
