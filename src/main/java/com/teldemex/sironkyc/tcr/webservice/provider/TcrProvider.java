package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;

/*
 * A TcrProvider provides results in the form of Java Data Transfer Objects (DTOs) by using data given in the form of a JSON string.
 */
public interface TcrProvider {

	/**
	 * jsonResult is the raw response body; implementations may narrow the return type.
	 */
	public Object getResult(String jsonResult) throws TcrWebserviceException;

}
