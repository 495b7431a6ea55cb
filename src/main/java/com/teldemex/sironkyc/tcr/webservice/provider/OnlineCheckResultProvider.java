/*
 * Maps an online-check JSON response to a ScoringResultDto. If it does not map,
 * ErrorResponseChecker inspects the same text for an error response.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.JavaJsonTransformatorException;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.api.ScoringResultDto;

public class OnlineCheckResultProvider implements TcrProvider {

	@Override
	public ScoringResultDto getResult(String jsonResult) throws TcrWebserviceException {

		try {
			return (ScoringResultDto) new JavaJsonTransformer().transformToJava(jsonResult, ScoringResultDto.class);
		} catch (JavaJsonTransformatorException e) {
			new ErrorResponseChecker().onErrorThrowException(jsonResult);
		}
		// Reached when mapping fails and onErrorThrowException returns without throwing, so
		// callers can receive null.
		return null;
	}

	
}
