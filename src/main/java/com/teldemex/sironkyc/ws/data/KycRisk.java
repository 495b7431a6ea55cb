/*
 * Describes one risk as an int class, an abbreviation and a description; the class defaults to 0
 * and the strings to null.
 */
package com.teldemex.sironkyc.ws.data;

public class KycRisk {
    private int riskClass;
    private String riskAbbrev;
    private String riskDesc;
    
    
    public int getRiskClass() {
        return riskClass;
    }
    public void setRiskClass(int riskClass) {
        this.riskClass = riskClass;
    }
    public String getRiskAbbrev() {
        return riskAbbrev;
    }
    public void setRiskAbbrev(String riskAbbrev) {
        this.riskAbbrev = riskAbbrev;
    }
    public String getRiskDesc() {
        return riskDesc;
    }
    public void setRiskDesc(String riskDesc) {
        this.riskDesc = riskDesc;
    }
    
}
