/*
 * Pairs a client id with an array of KycRisk and an array of KycActions. Each array is stored and
 * returned exactly as passed, so caller changes show through, and it stays null until set.
 */
package com.teldemex.sironkyc.ws.data;

public class ResultData01 {

    private String clientId;
    private KycRisk[] risks;
    private KycActions[] actions;
    
    public void setRisks(KycRisk[] risks) {
        this.risks = risks;
    }
    
    public void setActions(KycActions[] actions) {
        this.actions = actions;
    }
    
    public KycRisk[] getRisks() {
        return risks;
    }
    
    public KycActions[] getActions() {
        return actions;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
    
}
