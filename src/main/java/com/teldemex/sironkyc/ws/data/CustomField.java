/*
 * String key and value bean with plain accessors and a readable toString.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * One custom field of a person: key (internal field name) and value.
 */
public class CustomField {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints both parts, with missing ones shown as null; for example: CustomField [key=A,
        // value=null].
        return "CustomField [key=" + key + ", value=" + value + "]";
    }
}
