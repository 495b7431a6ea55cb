/*
 * Mutable name/value pair for one custom field of a person. There are no checks, so either part
 * may be null.
 */
package com.teldemex.old.embargo.webservice.person.server;

/**
 * One custom field of a person: internal field name and value.
 */
public class CustomField {

    private String intName;
    private String value;

    public String getIntName() {
        return intName;
    }

    public void setIntName(String intName) {
        this.intName = intName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Null fields print as the word "null".
        return "CustomField [intName=" + intName + ", value=" + value + "]";
    }
}
