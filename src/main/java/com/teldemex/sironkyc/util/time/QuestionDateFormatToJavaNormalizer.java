/*
 * Maps the three question date patterns to Java patterns: lowercase mm, which Java reads as
 * minutes, becomes month MM, and two-digit yy becomes four-digit yyyy. Matching ignores case and
 * surrounding spaces; blank or unknown input gives null.
 */
package com.teldemex.sironkyc.util.time;

import org.apache.commons.lang.StringUtils;

/**
 * Transforms a date format in the usual siron format into a java date format.
 *
 */
public class QuestionDateFormatToJavaNormalizer implements DateNormalizer {

    // java format, normalized
    private static final String JAVA_FORMAT_1 = "dd.MM.yyyy";
    private static final String JAVA_FORMAT_2 = "dd/MM/yyyy";
    private static final String JAVA_FORMAT_3 = "MM/dd/yyyy";

    @Override
    public String normalize(String questionDateAsText) {
        if (StringUtils.isBlank(questionDateAsText)) {
            return null;
        }

        String dateFormat = questionDateAsText.trim();

        // 'DD.MM.YY' matches as well, because the compare ignores case.
        if (QuestionDateFormat.DATEFORMAT_1.equalsIgnoreCase(dateFormat)) {
            return JAVA_FORMAT_1;
        } else if (QuestionDateFormat.DATEFORMAT_2.equalsIgnoreCase(dateFormat)) {
            return JAVA_FORMAT_2;
        } else if (QuestionDateFormat.DATEFORMAT_3.equalsIgnoreCase(dateFormat)) {
            return JAVA_FORMAT_3;
        }

        return null;
    }

}
