/*
 * Checked exception carrying a caller-supplied error message and no cause.
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

public class InvalidBirthDateInWebServiceException extends Exception {

    public InvalidBirthDateInWebServiceException(String errorMessage) {
        super(errorMessage);
    }

}
