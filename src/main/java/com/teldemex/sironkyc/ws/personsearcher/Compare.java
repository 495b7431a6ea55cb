/*
 * Orders two possibly null texts for sorting.
 */
package com.teldemex.sironkyc.ws.personsearcher;

/**
 * Null-safe comparison of texts, used to sort the records before the input files are written.
 */
public class Compare {

    /**
     * null sorts first and two nulls are equal; otherwise a.compareTo(b).
     */
    public static int compareTo(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        // Natural String order compares UTF-16 code units, so case matters: "B" sorts before "a".
        return a.compareTo(b);
    }
}
