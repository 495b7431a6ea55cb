package com.teldemex.sironkyc.util.time;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Provides a transformation from date formats as seen in questions to the internal KYC date format.
 *
 *
 */
public class KycInternalDateNormalizer implements DateNormalizer {

    private static final Logger logger = Logger.getLogger(KycInternalDateNormalizer.class);

    /**
     * Must be one of the QuestionDateFormat values, in any case. Otherwise the mapped pattern is
     * null and creating the formatter in normalize fails.
     */
    private String dateFormatOfQuestion;

    /**
     * Creates transformation from date formats as seen in questions to the internal KYC date format.
     *
     * @param dateFormatOfQuestion
     *            the format of a question
     */
    public KycInternalDateNormalizer(String dateFormatOfQuestion) {
        super();
        this.dateFormatOfQuestion = dateFormatOfQuestion;
    }

    /**
     * Transforms a date in the format dateFormatOfQuestion to date in the format KYC_INTERNAL_DATE_FORMAT.
     */
    @Override
    public String normalize(String aDate) {
        if (StringUtils.isBlank(aDate)) {
            return "";
        }

        aDate = aDate.trim();

        // use toJavaNormalizer to transform dateFormatOfQuestion to a pre defined format
        String currentDateFormat = new QuestionDateFormatToJavaNormalizer().normalize(dateFormatOfQuestion);
        DateTimeFormatter dateTimeFormatter = new DateTimeFormatter(currentDateFormat);

        // Input the question format cannot parse is treated as already internal. This lets a
        // stored yyyyMMdd value pass through again. Example: with "dd.mm.yy", "DD.MM.YYYY" text
        // becomes "YYYYMMDD".
        if (dateTimeFormatter.isValid(aDate)) {
            return transformToDateAndConvertToSironDate(dateTimeFormatter, aDate);
        } else {
            return convertToSironDate(aDate);
        }
    }

    /**
     * Convert to siron date format. Let the client react on empty string return values.
     *
     * @return the formatted date, or an empty string if the date cannot be parsed
     */
    private String convertToSironDate(String aDate) {
        DateTimeFormatter sironFormatter = new KycInternalDateFormatter();
        try {
            // The round trip rewrites a parseable value into canonical form. Text that does not
            // parse yields "".
            return sironFormatter.getString(sironFormatter.getDate(aDate));
        } catch (ParseException e) {
            return logAndReturnEmpytString(aDate, sironFormatter.getDateTimeFormat());
        }
    }

    /**
     * Tries to parse date as string into date and then transforms it into format KYC_INTERNAL_DATE_FORMAT.
     * <p>
     * Let the client react on empty string return values.
     *
     * @param dateFormatter
     * @param aDate
     * @return the formatted date, or an empty string if the date cannot be parsed
     */
    private String transformToDateAndConvertToSironDate(DateTimeFormatter dateFormatter, String aDate) {
        try {
            // isValid has already succeeded, so this catch only keeps the empty-string contract.
            return new KycInternalDateFormatter().getString(dateFormatter.getDate(aDate));
        } catch (ParseException e) {
            return logAndReturnEmpytString(aDate, dateFormatter.getDateTimeFormat());
        }
    }

    /**
     * Logs the unparseable date and returns an empty string.
     *
     * @param aDate
     * @param format
     *
     * @return empty string
     *
     */
    private String logAndReturnEmpytString(String aDate, String format) {
        // Logged at debug level only, so callers must check for the empty string themselves.
        logger.debug("Unable to parse date " + aDate + " with format " + format);
        return "";
    }

}
