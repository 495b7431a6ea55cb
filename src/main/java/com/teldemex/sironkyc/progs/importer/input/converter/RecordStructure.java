/*
 * Cuts one fixed-width field out of a record line by one-based start position and length, then
 * converts it. A record too short to hold the field, or a blank slice, gives the converter's empty
 * value, or an exception if the field is mandatory.
 */
package com.teldemex.sironkyc.progs.importer.input.converter;

public class RecordStructure extends DataStructure {

    public RecordStructure(int position, int length, Type type, DataConverter converter) {
        super(position, length, type, converter);
    }

    public Object convert(String record) throws DataConversionException {

        // Example: position 5 with length 3 needs zero-based characters 4 to 6, so a record under
        // 7 characters is too short.
        if (record.length() < getIndex() - 1 + getLength()) { // If record is
                                                              // shorter than
                                                              // the length of
                                                              // this field,
            // then it we won't find it.
            throwExceptionIfMandatoryFieldNotFound();
            return getConverter().getEmptyValue();
        }

        int startIndex = getIndex() - 1;
        String data = record.substring(startIndex, startIndex + getLength());

        if (data.trim().length() == 0) {
            throwExceptionIfMandatoryFieldNotFound();
            return getConverter().getEmptyValue();
        } else {
            return getConverter().convert(data);
        }
    }

    private void throwExceptionIfMandatoryFieldNotFound() throws MandatoryFieldNotFoundException {
        if (isMandatory()) {
            throw new MandatoryFieldNotFoundException(getConverter().getFieldName());
        }
    }
}
