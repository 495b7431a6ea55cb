package com.teldemex.sironkyc.util.time;

import java.text.ParseException;
import java.util.Date;

/**
 * Pairs one fixed pattern with formatting and parsing. The shown implementation returns null for
 * null input in both directions.
 */
public interface DateTimeResults {

    /**
     * Returns the date as string in its representation.
     *
     */
    String getString(Date date);

    /**
     *
     * @throws ParseException
     *             if date is not readable in its format
     * @return the corresponding date or null
     */
    Date getDate(String dateAsText) throws ParseException;

    /**
     * Checks whether the specified text has a valid date format as per description.
     *
     * @param dateAsText
     *            a date as text
     * @return true if the specified text has a valid parseable date format
     */
    boolean isValid(String dateAsText);

    /**
     * Returns the underlying format of the date.
     *
     * @return the underlying format of the date
     */
    String getDateTimeFormat();

}
