/* Replacement written for this project: stands in for the maker's joe library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.joe.jpa;

import java.nio.charset.Charset;

/**
 * Conversions for values read from text files.
 */
public final class Utils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Utils() {
    }

    /**
     * The bytes of a text cell for a binary (BLOB) column, encoded as UTF-8; null stays null.
     */
    public static byte[] stringToBinary(String value) {
        return value == null ? null : value.getBytes(UTF8);
    }
}
