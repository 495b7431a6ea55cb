/*
 * Strips byte-order marks from the start of a string: first a leading UTF-8 BOM character, then a
 * two-character big-endian UTF-16 marker.
 */
package com.teldemex.sironkyc.progs.importer.input.reader;

public class UTFToAnsiUtils {

    private static final String UTF8_BOM = "\uFEFF";
    private static final String UTF16_BOM = "\u00FE\u00FF"; // Big Endian encoding

    /**
     * s must not be null; both checks run, so a UTF-8 mark followed by the UTF-16 pair loses all
     * three characters.
     */
    public static String removeUTFBOM(String s) {
        if (s.startsWith(UTF8_BOM)) {
            s = s.substring(1);
        }
        if (s.startsWith(UTF16_BOM)) {
            s = s.substring(2);
        }
        return s;
    }

}
