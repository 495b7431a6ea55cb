package com.teldemex.sironkyc.bvd.rest;

/**
 * Value of one field of a relation with the display title of the field.
 */
public class BvdRelationEntry {

    private String value;
    private String title;

    public BvdRelationEntry(String value, String title) {
        this.value = value;
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
