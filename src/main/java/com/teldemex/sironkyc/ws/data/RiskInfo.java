/*
 * Holds a risk value and its description. Both are set only through the constructor, and the class
 * offers getters only.
 */
package com.teldemex.sironkyc.ws.data;

public class RiskInfo  {
	private String risk;
	private String riskDescription;
	
	public RiskInfo(String risk, String riskDesc) {
		super();
		this.risk = risk;
		this.riskDescription = riskDesc;
	}
	
	public String getRisk() {
		return risk;
	}
	public String getRiskDescription() {
		return riskDescription;
	}
	
	
	
}
