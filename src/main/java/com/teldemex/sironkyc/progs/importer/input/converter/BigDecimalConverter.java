/*
 * Parses a decimal text field into a BigDecimal in two checks. It first rejects text longer than
 * the allowed digits plus one sign and one decimal point, then rejects values whose scale exceeds
 * the allowed fraction digits. Blank input yields null, and the separate length hook does nothing
 * because both limits are enforced during conversion.
 */
package com.teldemex.sironkyc.progs.importer.input.converter;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

public class BigDecimalConverter extends DataConverter{

    /**
     * Maximum count of characters allowed besides one leading sign and one decimal point, checked
     * by validateDataFormat.
     */
    private int unscaledLength;
    /**
     * Maximum number of fraction digits, compared against the scale of the parsed BigDecimal.
     */
    private int scaleLength;

    public BigDecimalConverter(int unscaledLength, int scaleLength, String fieldName) {
        super(fieldName);
        this.unscaledLength = unscaledLength;
        this.scaleLength = scaleLength;
    }

    @Override
    public Object convert(String data) throws DataConversionException {
        if (StringUtils.isBlank(data)) {
            return getEmptyValue();
        }
        try {
            validateDataFormat(data);
            // The scale comes from the double's canonical string, so trailing zeros vanish: "1.50"
            // gives 1.5 with scale 1.
            BigDecimal convertedValue = BigDecimal.valueOf(Double.parseDouble(data));
            if (convertedValue.scale() > this.scaleLength) {
                throw new ValueTooLongException(getFieldName(), data);
            }
            return convertedValue;
        } catch (NumberFormatException nfe) {
            throw new DataConversionException(getFieldName(), "NumberFormatException: " + nfe.getMessage());
        }
    }

    private void validateDataFormat(String data) throws ValueTooLongException {
        data = data.trim();
        int signCharacters =0;
        int decimalCharacter =0;

        if (data.startsWith("-") || data.startsWith("+")) {
            signCharacters = 1;
        }

        if (thereIsADecimalPoint(data)) {
            decimalCharacter = 1;
        }

        // Example: unscaledLength 5 allows "-123.45", since its 7 characters equal 5 plus 1 for
        // the sign plus 1 for the point.
        int maxCharacterCount = unscaledLength + signCharacters + decimalCharacter;
        if (data.length() > maxCharacterCount) {
            throw new ValueTooLongException(getFieldName(), data);
        }
    }

    private boolean thereIsADecimalPoint(String data) {

        if (data.indexOf(".") != -1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object getEmptyValue() {
        return null;
    }

    @Override
    void throwExceptionIfFieldIsTooLong(Object value, int fieldLength) throws ValueTooLongException {
        // Nothing to do
    }
}
