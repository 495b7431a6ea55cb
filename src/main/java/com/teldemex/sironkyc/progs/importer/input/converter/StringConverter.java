/*
 * Converts text by dropping trailing spaces while keeping leading ones, and turns blank input into
 * null. The length check applies to the trimmed result, so "AB  " passes a limit of 2.
 */
package com.teldemex.sironkyc.progs.importer.input.converter;

import org.apache.commons.lang.StringUtils;

public class StringConverter extends DataConverter {

    public StringConverter(String fieldName) {
        super(fieldName);
    }

    @Override
    public Object convert(String data) throws DataConversionException {

        if (StringUtils.isBlank(data)) {
            return getEmptyValue();
        }

        return trimRight(data);
    }

    @Override
    public Object getEmptyValue() {
        return null;
    }

    @Override
    void throwExceptionIfFieldIsTooLong(Object value, int fieldLength)
            throws ValueTooLongException {

        // A null produced by blank input fails this instanceof test, so it is never
        // length-checked.
        if (!(value instanceof String)) {
            return;
        }

        String data = (String) value;
        if (data.length() > fieldLength) {
            throw new ValueTooLongException(getFieldName(), data);
        }
    }
}
