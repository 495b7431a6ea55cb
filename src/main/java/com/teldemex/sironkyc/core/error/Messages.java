package com.teldemex.sironkyc.core.error;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of this package, read from the bundle com/teldemex/sironkyc/core/error/messages.properties.
 */
public class Messages {

    private static final String BUNDLE_NAME = "com.teldemex.sironkyc.core.error.messages";

    private Messages() {
    }

    /**
     * A missing bundle or key gives the key wrapped in '!', e.g. "!TransactionManager.TransactionFailed!".
     */
    public static String getString(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
