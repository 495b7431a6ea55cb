/*
 * Pairs a client id with the tax-act result data for that client. The data stays null until it is
 * set.
 */
package com.teldemex.sironkyc.ws.data;

public class ResultDataTaxAct01 {
	private String clientId; // client id
	private TaxActResult01 data = null;
	
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public TaxActResult01 getData() {
		return data;
	}
	public void setData(TaxActResult01 data) {
		this.data = data;
	}
}
