package com.teldemex.sironkyc.util.time;

/**
 * Formatter to transform dates into the internal KYC date format.
 *
 */
public class KycInternalDateFormatter extends DateTimeFormatter {

    /**
     * Eight digits: four-digit year, two-digit month, two-digit day, with no separators.
     */
    public static final String KYC_INTERNAL_DATE_FORMAT = "yyyyMMdd";

    /**
     * Creates a pre configured KycInternalDateFormatter.
     */
    public KycInternalDateFormatter() {
        super(KycInternalDateFormatter.KYC_INTERNAL_DATE_FORMAT);
    }

}
