/* Replacement written for this project: stands in for the maker's tbutils library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.tbutils.crypt;

import java.io.IOException;

/**
 * A setting value that may be stored encrypted as {enc}&lt;hex&gt; (see {@link Blowfish}); plain
 * values are used as they are. {@code main} prints the encrypted form of its argument.
 */
public final class EncryptedString {

    private static final String PREFIX = "{enc}";

    private final String value;

    private EncryptedString(String value) {
        this.value = value;
    }

    public static void main(String[] args) {
        System.out.println(PREFIX + Blowfish.encryptString(args[0]));
    }

    /** value may be null. */
    public static EncryptedString createInstance(String value) {
        return new EncryptedString(value);
    }

    public boolean isEncryptedByDefault() {
        return value != null && value.startsWith(PREFIX);
    }

    /** encrypted = false: the plain text; true: the {enc}&lt;hex&gt; form. */
    public String getContent(boolean encrypted) {
        if (value == null || encrypted == isEncryptedByDefault()) {
            return value;
        }
        if (encrypted) {
            return PREFIX + Blowfish.encryptString(value);
        }
        try {
            return Blowfish.decryptString(value.substring(PREFIX.length()));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot decrypt setting value (wrong key?)", e);
        }
    }
}
