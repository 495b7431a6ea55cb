/* Replacement written for this project: stands in for the maker's tbutils library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.tbutils.testenv;

public final class Environment {

    private Environment() {
    }

    /** True when the system property tbutils.testenv is "true". */
    public static boolean isTest() {
        return Boolean.parseBoolean(System.getProperty("tbutils.testenv"));
    }
}
