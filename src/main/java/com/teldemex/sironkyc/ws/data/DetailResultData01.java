/*
 * Bundles the detail result for one customer id: list matches and business rule matches, each held
 * as an array that defaults to null.
 */
package com.teldemex.sironkyc.ws.data;

public class DetailResultData01 {

    String custId;
    DetailListMatch[] listMatches;
    BusinessRuleResult[] brMatches;
    
    public DetailListMatch[] getListMatches() {
        return listMatches;
    }
    public void setListMatches(DetailListMatch[] listMatches) {
        this.listMatches = listMatches;
    }
    public BusinessRuleResult[] getBrMatches() {
        return brMatches;
    }
    public void setBrMatches(BusinessRuleResult[] brMatches) {
        this.brMatches = brMatches;
    }
    public String getCustId() {
        return custId;
    }
    public void setCustId(String custId) {
        this.custId = custId;
    }
    
    
}
