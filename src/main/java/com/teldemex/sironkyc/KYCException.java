/*
 * Unchecked exception for KYC errors that carries a message, a cause or both, so callers need not
 * declare it.
 */
package com.teldemex.sironkyc;

public class KYCException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public KYCException(Throwable cause)
    {
        super(cause);
    }

    public KYCException(String message, Throwable cause)
    {
        super(message,cause);
    }


    public KYCException(String string)
    {
        super(string);
    }


    
    
}
