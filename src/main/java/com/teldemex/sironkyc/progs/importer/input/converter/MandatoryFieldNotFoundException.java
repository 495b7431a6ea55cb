/*
 * Signals that a field marked mandatory is absent or empty in the input.
 */
package com.teldemex.sironkyc.progs.importer.input.converter;

public class MandatoryFieldNotFoundException extends DataConversionException {

    public MandatoryFieldNotFoundException(String fieldName) {
        super(fieldName, "Mandatory field not found.");
    }
}
