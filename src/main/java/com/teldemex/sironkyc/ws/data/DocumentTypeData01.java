/*
 * Describes one document type as a plain bean; DocumentTypeResult01 returns an array of these.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * One FATCA document type: number, name, description and follow-up lead days.
 */
public class DocumentTypeData01 {

    /**
     * A primitive int, so it reads 0 when unset.
     */
    private int typeNr;
    private String name;
    private String description;
    /**
     * A count of days kept as an int. Nothing here limits it, so zero or negative values pass
     * through unchanged.
     */
    private int followUpLeadDays;

    public int getTypeNr() {
        return typeNr;
    }

    public void setTypeNr(int typeNr) {
        this.typeNr = typeNr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFollowUpLeadDays() {
        return followUpLeadDays;
    }

    public void setFollowUpLeadDays(int followUpLeadDays) {
        this.followUpLeadDays = followUpLeadDays;
    }
}
