/*
 * Carries one KYC instruction out to the web service caller as a plain bean.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * One KYC instruction (EBRPE entry): short text, long text and rank.
 */
public class KycActions {

    private String shortText;
    private String longText;
    /**
     * The rank is held as given; this bean does no sorting, so any order among several actions is
     * up to whoever fills them.
     */
    private int rang;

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
