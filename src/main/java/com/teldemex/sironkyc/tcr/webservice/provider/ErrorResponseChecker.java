package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.ErrorResultDto;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;

import org.apache.commons.lang.StringUtils;

public class ErrorResponseChecker {

    /**
     * Returns only for a blank body; otherwise it always throws, with the server's message or, if
     * that can't be parsed, the raw body.
     */
    public void onErrorThrowException(String jsonResult) throws TcrWebserviceException {

        if (StringUtils.isBlank(jsonResult)) {
            return;
        }

        ErrorResultDto result;

        try {
            result = new ErrorResultProvider().getResult(jsonResult);
        } catch (TcrWebserviceException e) {
            // The error is not according to the WS specification and no additional information can be retrieved

            throw new TcrWebserviceException(jsonResult);
        }

        // The error is handled properly with a reason provided by the TCR WS
        throw new TcrWebserviceException(result.getMessage());
    }

}
