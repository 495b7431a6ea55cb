/*
 * Mutable data holder whose string fields start empty and whose single int field, risiko, starts
 * at zero; date-like fields are plain strings that are never parsed or checked here.
 */
package com.teldemex.sironkyc.wvl;

/**
 * Container of wvl database
 */
public class PresultObjekt {

    private String kundenNr = "";

    private String erfasser = "";

    private String erfDatTime = "";

    private String userID = "";

    private String rikKuerzel = "";

    private String rikBez = "";

    /**
     * remindDate and manRemindDate are independent strings, and neither is derived from the other.
     */
    private String remindDate = "";

    private String manRemindDate = "";

    private String language = "";

    private String emailAddress = "";

    /**
     * Unlike the string fields, an unset risiko reads as 0, so zero cannot be told apart from a
     * value that was never set.
     */
    private int risiko;

    /**
     * getCustNr and setKundenNr access the same field kundenNr; there is no getKundenNr or
     * setCustNr, so bean tools see two differently named one-way properties.
     */
    public String getCustNr() {
        return kundenNr;
    }

    public void setKundenNr(String kundenNr) {
        this.kundenNr = kundenNr;
    }

    public String getErfasser() {
        return erfasser;
    }

    public void setErfasser(String erfasser) {
        this.erfasser = erfasser;
    }

    public String getErfDatTime() {
        return erfDatTime;
    }

    public void setErfDatTime(String erfDatTime) {
        this.erfDatTime = erfDatTime;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getRisiko() {
        return risiko;
    }

    public void setRisiko(int risiko) {
        this.risiko = risiko;
    }

    public String getRikKuerzel() {
        return rikKuerzel;
    }

    public void setRikKuerzel(String rikKuerzel) {
        this.rikKuerzel = rikKuerzel;
    }

    public String getRikBez() {
        return rikBez;
    }

    public void setRikBez(String rikBez) {
        this.rikBez = rikBez;
    }

    public String getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getManRemindDate() {
        return manRemindDate;
    }

    public void setManRemindDate(String manRemindDate) {
        this.manRemindDate = manRemindDate;
    }

}
