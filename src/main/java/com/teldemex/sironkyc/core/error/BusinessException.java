package com.teldemex.sironkyc.core.error;

/**
 * Checked exception for an expected failure of a business operation, e.g. a transaction that
 * cannot be performed. TransactionManager rolls back and rethrows it unchanged.
 */
public class BusinessException extends Exception {

    private static final long serialVersionUID = 1L;

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
