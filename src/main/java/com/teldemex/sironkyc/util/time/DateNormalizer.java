package com.teldemex.sironkyc.util.time;

/**
 * Turns a text into a canonical form. Blank input gives null or "" depending on the
 * implementation.
 */
public interface DateNormalizer {

    /**
     * Accepts a date as text and returns it normalized.
     *
     * @param dateAsText
     *            a date as text
     * @return the normalized text
     */
    public String normalize(String dateAsText);

}
