/*
 * Wraps one SimpleDateFormat built from the given pattern and locale, English unless stated, to
 * format dates as text and parse text back, passing null through as null both ways. isValid reuses
 * getDate, so it accepts null and any text the parser can read a date from at its start.
 */
package com.teldemex.sironkyc.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Format date or datetime or parse an string to date.
 *
 */
public class DateTimeFormatter implements DateTimeResults {

    /**
     * One mutable parser serves every call on this instance, so calls from several threads must
     * not overlap.
     */
    private SimpleDateFormat parser;
    private String dateTimeFormat;
    private Locale locale;

    public DateTimeFormatter(String dateTimePattern) {
        this(dateTimePattern, Locale.ENGLISH);
    }

    public DateTimeFormatter(String dateTimePattern, Locale userLocale) {
        super();
        this.locale = userLocale;
        this.dateTimeFormat = dateTimePattern;
        this.parser = new SimpleDateFormat(dateTimePattern, locale);
    }

    @Override
    public String getString(Date date) {
        if (date == null) {
            return null;
        }
        return parser.format(date);
    }

    @Override
    public Date getDate(String dateAsText) throws ParseException {
        if (dateAsText == null) {
            return null;
        }
        return parser.parse(dateAsText);
    }

    @Override
    public boolean isValid(String dateAsText) {
        try {
            getDate(dateAsText);
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    @Override
    public String getDateTimeFormat() {
        return dateTimeFormat;
    }
}
