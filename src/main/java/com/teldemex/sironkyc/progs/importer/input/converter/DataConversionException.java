/*
 * Checked exception that keeps the failing field name and the detail text separately, while its
 * message joins them.
 */
package com.teldemex.sironkyc.progs.importer.input.converter;

/**
 * Raised when a field of an input record cannot be converted; the message names the field.
 */
public class DataConversionException extends Exception {

    private final String fieldName;
    private final String details;

    public DataConversionException(String fieldName, String details) {
        // Example: fieldName SALARY with details "not a number" gives the message Field 'SALARY':
        // not a number.
        super("Field '" + fieldName + "': " + details);
        this.fieldName = fieldName;
        this.details = details;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getDetails() {
        return details;
    }
}
