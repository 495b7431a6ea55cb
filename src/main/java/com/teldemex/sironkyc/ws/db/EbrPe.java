/*
 * Maps one database row of instructions for a customer. It carries the same short text, long text
 * and rank as KycActions, plus the two keys that tie the row to an institute and a customer.
 */
package com.teldemex.sironkyc.ws.db;

/**
 * One KYC instruction read from EBRPE for a customer: short text, long text and rank.
 */
public class EbrPe {

    /**
     * Kept as texts, so leading zeros in the numbers survive as read.
     */
    private String institutsNr;
    private String kundNr;
    private String shortText;
    private String longText;
    private int rang;

    public String getInstitutsNr() {
        return institutsNr;
    }

    public void setInstitutsNr(String institutsNr) {
        this.institutsNr = institutsNr;
    }

    public String getKundNr() {
        return kundNr;
    }

    public void setKundNr(String kundNr) {
        this.kundNr = kundNr;
    }

    public String getShortText() {
        return shortText;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public String getLongText() {
        return longText;
    }

    public void setLongText(String longText) {
        this.longText = longText;
    }

    public int getRang() {
        return rang;
    }

    public void setRang(int rang) {
        this.rang = rang;
    }
}
