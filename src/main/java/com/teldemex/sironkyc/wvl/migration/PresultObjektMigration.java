/*
 * Holds one row read by MigrationDBConnection.getCustomerWithOutDate, which MigrationStarter uses
 * to choose or compute a reminder date before calling updateCustomerWVLDate.
 */
package com.teldemex.sironkyc.wvl.migration;

public class PresultObjektMigration {
    /**
     * String fields start empty rather than null until a setter runs.
     */
    private String customerNr = "";

    private int risiko;

    private int risikoClass;

    /**
     * Number of months that MigrationStarter adds to the histVon date.
     */
    private int periodOfTime; //WIEDERVOR

    /**
     * Only the first 8 characters are parsed as yyyyMMdd; a shorter value aborts the migration.
     */
    private String histVon = "";

    private String remindDate = ""; //REMINDDATE

    /**
     * When non-blank, this value is written instead of the calculated date; it is null when the
     * column is null.
     */
    private String manRemindDate = ""; //WIEDERLETZT

    /**
     * @return customerNr
     */
    public String getCustomerNr() {
        return customerNr;
    }

    public void setCustomerNr(String customerNr) {
        this.customerNr = customerNr;
    }

    /**
     * @return risiko
     */
    public int getRisiko() {
        return risiko;
    }

    public void setRisiko(int risiko) {
        this.risiko = risiko;
    }

    /**
     * @return risikoClass
     */
    public int getRisikoClass() {
        return risikoClass;
    }

    public void setRisikoClass(int risikoClass) {
        this.risikoClass = risikoClass;
    }

    /**
     * @return periodOfTime
     */
    public int getPeriodOfTime() {
        return periodOfTime;
    }

    public void setPeriodOfTime(int periodOfTime) {
        this.periodOfTime = periodOfTime;
    }

    /**
     * @return histVon
     */
    public String getHistVon() {
        return histVon;
    }

    public void setHistVon(String histVon) {
        this.histVon = histVon;
    }

    /**
     * @return remindDate
     */
    public String getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }

    /**
     * @return manRemindDate
     */
    public String getManRemindDate() {
        return manRemindDate;
    }

    public void setManRemindDate(String manRemindDate) {
        this.manRemindDate = manRemindDate;
    }

}
