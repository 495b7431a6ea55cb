/*
 * Parses an error response once, in the constructor, through ErrorResultProvider, so a body that
 * cannot be parsed makes construction fail; the getters then return its type and message.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.ErrorResultDto;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;

public class ErrorDetector {

    private ErrorResultDto errorDto;

    public ErrorDetector(String jsonResult) throws TcrWebserviceException {
        errorDto = new ErrorResultProvider().getResult(jsonResult);
    }

    public String getErrorType() throws TcrWebserviceException {

        return errorDto.getType();
    }

    public String getErrorMessage() throws TcrWebserviceException {
        return errorDto.getMessage();
    }
}
