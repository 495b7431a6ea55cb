/*
 * Pulls one value out of an already split record by array index, strips surrounding double quotes
 * and converts it. It raises MandatoryFieldNotFoundException when a mandatory field is absent or
 * converts to null. convert adds the converter's length check, and convertWithoutLengthCheck skips
 * it.
 */
package com.teldemex.sironkyc.progs.importer.input.converter;

public class FieldStructure extends DataStructure {

    public FieldStructure(int index, int length, Type type, DataConverter converter) {
        super(index, length, type, converter);
    }

    public Object convert(String[] fields) throws DataConversionException {

        Object value = convertWithoutLengthCheck(fields);

        getConverter().throwExceptionIfFieldIsTooLong(value, getLength());

        return value;
    }

    public Object convertWithoutLengthCheck(String[] fields) throws DataConversionException {

        String fieldValue = getFieldFromList(fields);

        Object value = getConverter().convert(fieldValue);

        // Converters with a non-null empty value, such as IntegerConverter's 0, never reach this
        // check.
        if (value == null) {
            throwExceptionIfMandatoryFieldNotFound();
        }

        return value;
    }

    private String getFieldFromList(String fields[]) throws DataConversionException {

        // Example: index 3 with three fields is past the end, so the field counts as missing.
        if (getIndex() + 1 > fields.length) {
            throwExceptionIfMandatoryFieldNotFound();
            return (String) getConverter().getEmptyValue();
        } else {
            return removeEnclosingBrackets(fields[getIndex()]);
        }
    }

    private void throwExceptionIfMandatoryFieldNotFound() throws MandatoryFieldNotFoundException {

        if (isMandatory()) {
            throw new MandatoryFieldNotFoundException(getConverter().getFieldName());
        }
    }

    /**
     * Removes at most one leading and one trailing double quote, so a quoted ABC becomes ABC.
     */
    private String removeEnclosingBrackets(String data) {

        if (data.startsWith("\"")) {
            data = data.substring(1);
        }

        if (data.endsWith("\"")) {
            data = data.substring(0, data.length() - 1);
        }

        return data;
    }
}
