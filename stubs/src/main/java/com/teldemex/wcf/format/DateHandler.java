/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.format;

import com.teldemex.wcf.controller.RequestContext;

import java.text.MessageFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats and parses dates with a SimpleDateFormat pattern. */
public class DateHandler {

    /** Message key of a parse error; {0} = input, {1} = pattern. */
    private static final String INVALID_DATE = "wcf.format.date.invalid";

    /** A Date formatted with the pattern; null gives "", other objects their toString(). */
    public String format(Object o, String pattern) {
        if (o == null) {
            return "";
        }
        if (o instanceof Date) {
            return new SimpleDateFormat(pattern).format((Date) o);
        }
        return o.toString();
    }

    /** The Date of the input (strict, whole input); null for blank input. */
    public Object parse(String s, String pattern) throws FormatException {
        if (s == null || s.trim().length() == 0) {
            return null;
        }
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        df.setLenient(false);
        String input = s.trim();
        ParsePosition pos = new ParsePosition(0);
        Date date = df.parse(input, pos);
        if (date == null || pos.getIndex() != input.length()) {
            throw new FormatException(MessageFormat.format(getMessage(INVALID_DATE), input, pattern));
        }
        return date;
    }

    /** Text of a message key from the resources of this handler class for the current request. */
    protected String getMessage(String key) {
        return RequestContext.instance().getResources(getClass()).getString(key);
    }
}
