package com.teldemex.sironkyc.progs.export;

/**
 * This exception is thrown to indicate that the last customer has been parsed by the application
 */
public class NoMoreCustomersException extends Exception {

    /**
     * readCustomers throws this when the current offset returns no customers; export then stops.
     */
    public NoMoreCustomersException(String msg) {
        super(msg);
    }

}
