package com.teldemex.sironkyc.core.error;

/**
 * Unchecked exception for an unexpected failure, e.g. a RuntimeException inside a transaction,
 * which TransactionManager wraps after rollback.
 */
public class ApplicationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ApplicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
