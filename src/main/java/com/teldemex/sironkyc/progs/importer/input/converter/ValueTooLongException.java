/*
 * Signals a value exceeding its field limit, with the message quoting the value, for example Value
 * is too long: '12345'.
 */
package com.teldemex.sironkyc.progs.importer.input.converter;

public class ValueTooLongException extends DataConversionException {

    public ValueTooLongException(String fieldName, String value) {

        super(fieldName, "Value is too long: '" + value + "'.");
    }
}
