package com.teldemex.sironkyc.ws.db;

/**
 * Holds the infos to handle the configuration of the KYC Cockpit, this mean to get the 
 * lfdnr for the license master.
 */
public class ClientInfos {
    /**
     * A plain holder without validation. Every field starts as null, and the fields are
     * package-private, so classes in this package can read or set them without the accessors.
     */
    String userName;
    String lfdNr; // lfdNr der KYC Cockpit Lizenz

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLfdNr() {
        return lfdNr;
    }

    public void setLfdNr(String lfdNr) {
        this.lfdNr = lfdNr;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSchema() {
        return clientSchema;
    }

    public void setClientSchema(String clientSchema) {
        this.clientSchema = clientSchema;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    String clientId; // clientId des KYC Cockpit Mandanten
    String clientSchema; // Schema des KYC Cockpit Mandanten

    String userId; // userId des Benutzers in der e.Guide Datenbank

}
