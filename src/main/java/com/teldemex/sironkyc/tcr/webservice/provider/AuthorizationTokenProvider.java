package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.JavaJsonTransformatorException;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.api.TokenDto;

public class AuthorizationTokenProvider implements TcrProvider {

    @Override
    public TokenDto getResult(String jsonResult) throws TcrWebserviceException {
        TokenDto tokenDto;

        try {
            tokenDto = (TokenDto) new JavaJsonTransformer().transformToJava(jsonResult, TokenDto.class);
        } catch (JavaJsonTransformatorException e) {
            // The checker throws for any non-blank body, so null comes back only for a blank
            // response.
            new ErrorResponseChecker().onErrorThrowException(jsonResult);

            // If we reach this code than the transformation exception is thrown but no suited TCR Error message was provided
            return null;
        }

        return tokenDto;
    }

}
