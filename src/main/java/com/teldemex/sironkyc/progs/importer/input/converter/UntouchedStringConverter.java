/*
 * Passes non-blank text through unchanged and turns blank input into null. Unlike StringConverter
 * it keeps trailing spaces, so they count toward the limit: "AB  " fails a limit of 2.
 */
package com.teldemex.sironkyc.progs.importer.input.converter;

import org.apache.commons.lang.StringUtils;

public class UntouchedStringConverter extends DataConverter {

    public UntouchedStringConverter(String fieldName) {
        super(fieldName);
    }

    @Override
    public Object convert(String data) throws DataConversionException {

        if (StringUtils.isBlank(data)) {
            return getEmptyValue();
        }

        return data;
    }

    @Override
    public Object getEmptyValue() {
        return null;
    }

    @Override
    void throwExceptionIfFieldIsTooLong(Object value, int fieldLength)
            throws ValueTooLongException {

        // A null produced by blank input fails this instanceof test and skips the check.
        if (!(value instanceof String)) {
            return;
        }

        String data = (String) value;
        if (data.length() > fieldLength) {
            throw new ValueTooLongException(getFieldName(), data);
        }
    }
}
