/*
 * Parses an error response body into ErrorResultDto, falling back to the JsonErrorDto format when
 * the first parse fails.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.ErrorResultDto;
import com.teldemex.sironkyc.tcr.webservice.JavaJsonTransformatorException;
import com.teldemex.sironkyc.tcr.webservice.JsonErrorDto;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;

public class ErrorResultProvider implements TcrProvider {

    @Override
    public ErrorResultDto getResult(String jsonResult) throws TcrWebserviceException {

        ErrorResultDto errorResult;

        try {
            errorResult = (ErrorResultDto) new JavaJsonTransformer().transformToJava(jsonResult, ErrorResultDto.class);

        } catch (JavaJsonTransformatorException e) {
            JsonErrorDto jsonError;

            try {
                jsonError = (JsonErrorDto) new JavaJsonTransformer().transformToJava(jsonResult, JsonErrorDto.class);
                errorResult = jsonError.toErrorResultDto();
                // In the fallback, the type is the class name of the first parse exception, not a
                // value from the body.
                errorResult.setType(e.getClass().getName());
            } catch (JavaJsonTransformatorException e2) {
                // Reached only when both formats fail; the thrown exception wraps the first
                // failure, not the second.
                throw new TcrWebserviceException(e);
            }
        }

        return errorResult;
    }

}
