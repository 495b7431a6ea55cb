/*
 * Stores one change-of-circumstances entry for a customer: type, short and long text, a hist
 * from/to pair and a separately stored cocHash value.
 */
package com.teldemex.sironkyc.ws.data;

public class ChangeOfCircumstances {

	/**
	 * Shared constant value "webservice"; no instance field is initialised from it here.
	 */
	public static final String COCTYPE = "webservice";
	
	/**
	 * Every string field starts empty rather than null.
	 */
	private String customerNo = "";
	private String cocType = "";
	private String cocShortText = "";
	private String cocText = "";
	private String histBis = "";
	private String histVon = "";
	private int cocHash = 0;
	
	
	public String getCustomerNo() {
		return customerNo;
	}
	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}
	public String getCocType() {
		return cocType;
	}
	public void setCocType(String cocType) {
		this.cocType = cocType;
	}
	public String getCocShortText() {
		return cocShortText;
	}
	public void setCocShortText(String cocShortText) {
		this.cocShortText = cocShortText;
	}
	public String getCocText() {
		return cocText;
	}
	public void setCocText(String cocText) {
		this.cocText = cocText;
	}
	public String getHistVon() {
		return histVon;
	}
	public void setHistVon(String histVon) {
		this.histVon = histVon;
	}

	public int hashCode() {
			// Only the two texts feed the hash, and they are simply joined, so "ab"+"c" and
			// "a"+"bc" hash alike; cocHash is neither read nor set here.
			String valueForHash = cocShortText + cocText; 
			return valueForHash.hashCode();
	}

	public String getHistBis() {
		return histBis;
	}
	public void setHistBis(String histBis) {
		this.histBis = histBis;
	}
	
	public int getCocHash() {
		return cocHash;
	}
	public void setCocHash(int cocHash) {
		this.cocHash = cocHash;
	}	
}
