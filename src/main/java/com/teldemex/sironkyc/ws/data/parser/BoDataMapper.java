/*
 * Copies a web-service stub BoData into the internal BoData field by field. Along the way it turns
 * the delete flag and F1 to F3 from strings into single chars.
 */
package com.teldemex.sironkyc.ws.data.parser;

import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.ws.client.KYCService01Stub;
import com.teldemex.sironkyc.ws.data.BoData;

public class BoDataMapper {
	public static BoData map(KYCService01Stub.BoData boStubData) {
		BoData bo = new BoData();
		bo.setBoKundnr(boStubData.getBoKundnr());
		bo.setComment(boStubData.getComment());
		bo.setDeleteFlag(getDefaultFlagIfEmpty(boStubData.getDeleteFlag()));
		bo.setF1(getDefaultFlagIfEmpty(boStubData.getF1()));
		bo.setF2(getDefaultFlagIfEmpty(boStubData.getF2()));
		bo.setF3(getDefaultFlagIfEmpty(boStubData.getF3()));
		bo.setKundnr(boStubData.getKundnr());
		bo.setRelType(boStubData.getRelType());
		bo.setShare(boStubData.getShare());
		
		return bo;
	}
	/*
	 * F1=F2=F3=N=weitere Anmerkung
	 * value can be empty 
	 * 
	 */

	private static char getDefaultFlagIfEmpty(String flag) {
		// Input that EmptyChecker.isEmpty rejects gives the NUL char. Otherwise only the first
		// character is kept, so "Yes" becomes 'Y'.
		if (EmptyChecker.isEmpty(flag)) return '\0';
		else return flag.charAt(0);
	}
}
