/*
 * Holds one flag of a case, read from the database as name and description texts, as a plain bean
 * with no checks.
 */
package com.teldemex.sironkyc.ws.db;

/**
 * One case flag of a FATCA case (CASEFLAG.NAME, DESCRIPTION).
 */
public class CaseFlag {

    private String name;
    private String description;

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
}
