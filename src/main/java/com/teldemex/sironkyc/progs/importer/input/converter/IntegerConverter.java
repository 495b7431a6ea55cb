/*
 * Parses a trimmed integer field and returns 0 for blank input. Parse failures, including values
 * beyond int range, are wrapped in DataConversionException.
 */
package com.teldemex.sironkyc.progs.importer.input.converter;

import org.apache.commons.lang.StringUtils;

public class IntegerConverter extends DataConverter {

    public IntegerConverter(String fieldName) {
        super(fieldName);
    }

    @Override
    public Object convert(String data) throws DataConversionException {
        if (StringUtils.isBlank(data)) {
            return getEmptyValue();
        }
        try {
            return Integer.parseInt(data.trim());
        } catch (NumberFormatException nfe) {
            throw new DataConversionException(getFieldName(), "NumberFormatException: "
                    + nfe.getMessage());
        }
    }

    @Override
    public Object getEmptyValue() {
        return 0;
    }

    @Override
    void throwExceptionIfFieldIsTooLong(Object value, int fieldLength)
            throws ValueTooLongException {

        if (!(value instanceof Integer)) {
            return;
        }

        // Length is measured on the parsed value, so a minus sign counts and leading zeros do not:
        // "-1234" has length 5 and "007" has length 1.
        String stringVal = String.valueOf(value);

        if (stringVal.length() > fieldLength) {
            throw new ValueTooLongException(getFieldName(), stringVal);
        }
    }
}
