/*
 * Holds one customer row for the reminder-date update.
 * CustomerUpdateDBConnection.getCustomerToUpdate sets the customer number, risk class, histvon and
 * manual reminder date, and CustomUpdater reads them to decide whether and how to recalculate. The
 * four TreeMap fields start null, and their setters store the given map reference.
 */
package com.teldemex.sironkyc.wvl.update;

import java.util.TreeMap;

public class GwgKunde {
    private String histbis; //HISTBIS

    private String kundnr; //KUNDNR

    /**
     * CustomUpdater parses only its first 8 characters as the start date of the reminder period.
     */
    private String histvon;

    /**
     * When null or blank, CustomUpdater skips the customer; otherwise it uses this value to select
     * the reminder period from TBRIKLAS.
     */
    private String risikoklasse; //RISIKOKLASSE

    /**
     * A non-blank value makes CustomUpdater leave the customer unchanged.
     */
    private String manRemindDate;

    private TreeMap<Integer, String> gwgItemsString = null;

    private TreeMap<Integer, Double> gwgItemsDouble = null;

    private TreeMap<Integer, String> presultCustItemsString = null;

    private TreeMap<Integer, Integer> presultCustItemsInt = null;

    public void setHistbis(String histbis) {
        this.histbis = histbis;
    }

    public String getHistbis() {
        return histbis;
    }

    public void setKundnr(String kundnr) {
        this.kundnr = kundnr;
    }

    public String getKundnr() {
        return kundnr;
    }

    public String getHistvon() {
        return histvon;
    }

    public void setHistvon(String histvon) {
        this.histvon = histvon;
    }

    public TreeMap<Integer, String> getGwgItemsString() {
        return gwgItemsString;
    }

    public void setGwgItemsString(TreeMap<Integer, String> gwgItemsString) {
        this.gwgItemsString = gwgItemsString;
    }

    public TreeMap<Integer, Double> getGwgItemsDouble() {
        return gwgItemsDouble;
    }

    public void setGwgItemsDouble(TreeMap<Integer, Double> gwgItemsDouble) {
        this.gwgItemsDouble = gwgItemsDouble;
    }

    public String getRisikoklasse() {
        return risikoklasse;
    }

    public void setRisikoklasse(String risikoklasse) {
        this.risikoklasse = risikoklasse;
    }

    public TreeMap<Integer, String> getPresultCustItemsString() {
        return presultCustItemsString;
    }

    public void setPresultCustItemsString(TreeMap<Integer, String> presultCustItemsString) {
        this.presultCustItemsString = presultCustItemsString;
    }

    public TreeMap<Integer, Integer> getPresultCustItemsInt() {
        return presultCustItemsInt;
    }

    public void setPresultCustItemsInt(TreeMap<Integer, Integer> presultCustItemsInt) {
        this.presultCustItemsInt = presultCustItemsInt;
    }

    public String getManRemindDate() {
        return manRemindDate;
    }

    public void setManRemindDate(String manRemindDate) {
        this.manRemindDate = manRemindDate;
    }

}
