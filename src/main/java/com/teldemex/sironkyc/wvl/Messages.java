/*
 * Plain mutable container of twenty text values, each defaulting to an empty string and exposed
 * through a getter and setter pair that stores and returns the value unchanged. It has no logic of
 * its own: nothing is trimmed, validated or looked up, and setters accept null, which then
 * replaces the empty default.
 */
package com.teldemex.sironkyc.wvl;

public class Messages {

    private String emailText = "";

    private String reportText = "";

    private String custNrLabel = "";

    private String riskLabel = "";

    private String wvlLabel = "";

    /**
     * Kept separate from wvlLabel; each has its own accessors, and neither falls back to the other
     * when empty.
     */
    private String wvlLabelMan = "";

    private String adviserNameLabel = "";

    private String documentLabel = "";

    private String adviserLabel = "";

    private String shortListLabel = "";

    private String noCustFound = "";

    /**
     * print_of and print_page keep their underscore names in the accessors, as getPrint_of and
     * getPrint_page, so any bean-property lookup must use those spellings.
     */
    private String print_of = "";

    private String print_page = "";

    /**
     * Six numbered error texts, wvl_error_0 through wvl_error_5, each with its own accessor pair;
     * there is no indexed access, so a caller picks a slot by calling the matching method.
     */
    private String wvl_error_0 = "";

    private String wvl_error_1 = "";

    private String wvl_error_2 = "";

    private String wvl_error_3 = "";

    private String wvl_error_4 = "";

    private String wvl_error_5 = "";

    /**
     * Holds a date pattern as text only; no parsing or formatting happens in this class, and an
     * unset value is the empty string rather than a default pattern.
     */
    private String kycDateFormat = "";

    /**
     * The accessors are not in field order: those for wvlLabelMan, reportText, print_of and
     * print_page come last.
     */
    public String getEmailText() {
        return emailText;
    }

    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    public String getCustNrLabel() {
        return custNrLabel;
    }

    public void setCustNrLabel(String custNrLabel) {
        this.custNrLabel = custNrLabel;
    }

    public String getRiskLabel() {
        return riskLabel;
    }

    public void setRiskLabel(String riskLabel) {
        this.riskLabel = riskLabel;
    }

    public String getWvlLabel() {
        return wvlLabel;
    }

    public void setWvlLabel(String wvlLabel) {
        this.wvlLabel = wvlLabel;
    }

    public String getAdviserNameLabel() {
        return adviserNameLabel;
    }

    public void setAdviserNameLabel(String adviserNameLabel) {
        this.adviserNameLabel = adviserNameLabel;
    }

    public String getDocumentLabel() {
        return documentLabel;
    }

    public void setDocumentLabel(String documentLabel) {
        this.documentLabel = documentLabel;
    }

    public String getAdviserLabel() {
        return adviserLabel;
    }

    public void setAdviserLabel(String adviserLabel) {
        this.adviserLabel = adviserLabel;
    }

    public String getShortListLabel() {
        return shortListLabel;
    }

    public void setShortListLabel(String shortListLabel) {
        this.shortListLabel = shortListLabel;
    }

    public String getWvl_error_0() {
        return wvl_error_0;
    }

    public void setWvl_error_0(String wvl_error_0) {
        this.wvl_error_0 = wvl_error_0;
    }

    public String getWvl_error_1() {
        return wvl_error_1;
    }

    public void setWvl_error_1(String wvl_error_1) {
        this.wvl_error_1 = wvl_error_1;
    }

    public String getWvl_error_2() {
        return wvl_error_2;
    }

    public void setWvl_error_2(String wvl_error_2) {
        this.wvl_error_2 = wvl_error_2;
    }

    public String getWvl_error_3() {
        return wvl_error_3;
    }

    public void setWvl_error_3(String wvl_error_3) {
        this.wvl_error_3 = wvl_error_3;
    }

    public String getWvl_error_4() {
        return wvl_error_4;
    }

    public void setWvl_error_4(String wvl_error_4) {
        this.wvl_error_4 = wvl_error_4;
    }

    public String getWvl_error_5() {
        return wvl_error_5;
    }

    public void setWvl_error_5(String wvl_error_5) {
        this.wvl_error_5 = wvl_error_5;
    }

    public String getNoCustFound() {
        return noCustFound;
    }

    public void setNoCustFound(String noCustFound) {
        this.noCustFound = noCustFound;
    }

    public String getKycDateFormat() {
        return kycDateFormat;
    }

    public void setKycDateFormat(String kycDateFormat) {
        this.kycDateFormat = kycDateFormat;
    }

    public String getWvlLabelMan() {
        return wvlLabelMan;
    }

    public void setWvlLabelMan(String wvlLabelMan) {
        this.wvlLabelMan = wvlLabelMan;
    }

    public String getReportText() {
        return reportText;
    }

    public void setReportText(String reportText) {
        this.reportText = reportText;
    }

    public String getPrint_of() {
        return print_of;
    }

    public void setPrint_of(String print_of) {
        this.print_of = print_of;
    }

    public String getPrint_page() {
        return print_page;
    }

    public void setPrint_page(String print_page) {
        this.print_page = print_page;
    }

}
