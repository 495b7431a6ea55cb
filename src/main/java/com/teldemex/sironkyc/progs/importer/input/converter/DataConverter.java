/*
 * Base for field converters: subclasses turn raw text into a typed value, define the value used
 * for missing input and may check the converted value's length, with the field name labelling
 * errors.
 */
package com.teldemex.sironkyc.progs.importer.input.converter;

import org.apache.commons.lang.StringUtils;

abstract public class DataConverter {
    private String fieldName;

    abstract Object convert(String data) throws DataConversionException;

    abstract Object getEmptyValue();

    abstract void throwExceptionIfFieldIsTooLong(Object value, int fieldLength)
            throws ValueTooLongException;

    public DataConverter(String fieldName) {
        this.fieldName = fieldName;
    }

    public String trimRight(String field) {
        return StringUtils.stripEnd(field, " ");
    }

    public String getFieldName() {
        return fieldName;
    }
}
