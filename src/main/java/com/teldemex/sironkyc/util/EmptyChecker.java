/*
 * Static helpers that test emptiness for null and common container types; the private constructor
 * prevents instances.
 */
package com.teldemex.sironkyc.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks.
 */
public class EmptyChecker {

    private EmptyChecker() {
    }

    /**
     * True for null, an empty CharSequence (not trimmed), an empty Collection, Map or array. Any
     * other object is empty only when null.
     */
    public static boolean isEmpty(Object object) {
        // Null is handled first, so object.getClass() below is never called on null.
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        // Array.getLength covers primitive arrays too: new int[0] is empty, while new int[]{0} is
        // not.
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        // Any other type, including a boxed 0 or false, counts as not empty.
        return false;
    }

    /**
     * True for null or a string of blanks only, e.g. "  ".
     */
    public static boolean isEmptyAfterTrim(String value) {
        // String.trim strips every character up to U+0020, so tabs and newlines count as blank,
        // but a non-breaking space does not.
        return value == null || value.trim().length() == 0;
    }
}
