/*
 * Holds the HTTP status codes that a caller treats as success, and checks a response code against
 * them.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import java.util.ArrayList;
import java.util.List;

public class OkResponseCodes {

	/**
	 * The list is public and mutable, and duplicate codes do no harm to the check.
	 */
	public List<Integer> responses = new ArrayList<Integer>();
	
	
    public OkResponseCodes() {
    	add(200);
    }

    /*
     * Treats the given code as the OK response instead of 200.
     */
	public OkResponseCodes(int okResponseCode) {
		add(okResponseCode);
	}


	public void add(int okResponse) {
		responses.add(okResponse);
	}
	
	
	public boolean isResponseOK(int responseCodeToCheck) {
		for (Integer okResponse : responses) {
			// okResponse is unboxed here, so the codes are compared by value, not by Integer
			// identity.
			if (responseCodeToCheck == okResponse) {
				return true;
			}
		}
		return false;
	}
	

}
