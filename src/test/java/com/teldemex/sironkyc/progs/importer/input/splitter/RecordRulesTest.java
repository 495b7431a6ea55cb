package com.teldemex.sironkyc.progs.importer.input.splitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.converter.MandatoryFieldNotFoundException;
import com.teldemex.sironkyc.progs.importer.input.converter.ValueTooLongException;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

/**
 * Record rules of the importer's input files: field length, mandatory fields, empty fields.
 */
public class RecordRulesTest {

    /** A 434-character in_customer.txt record; exemptionAmount fills columns 259-269. */
    private static String customer(String custNo, String exemptionAmount) {
        String record = "0001" + StringUtils.rightPad(custNo, 16) + StringUtils.rightPad("Max", 32)
                + StringUtils.rightPad("Mustermann", 32);
        return StringUtils.rightPad(StringUtils.rightPad(record, 258) + exemptionAmount, 434);
    }

    /** An in_kyc1.txt record: 48 quoted text fields, then the numbers as given. */
    private static String kyc1(String firstText, String numbers) {
        return "\"0001\"|\"4711000001      \"|\"" + firstText + "\"|" + StringUtils.repeat("\"\"|", 47) + numbers;
    }

    @Test
    public void customerRecordIsCutByColumns() throws DataConversionException {
        CustomerRecordSplitter splitter = new CustomerRecordSplitter();
        splitter.splitRecord(customer("4711000001", " 0000123.45"));
        ValueMap values = splitter.getValues();
        assertEquals("4711000001      ", splitter.getCustomerNumber());
        assertEquals("0001", values.get("INSTITUTE"));
        assertEquals("Mustermann", values.get("LASTNAME"));
        assertEquals(new BigDecimal("123.45"), values.get("EXEMPTIONAMOUNT"));
        assertFalse(values.containsKey("TOWN"));
    }

    @Test
    public void tooManyDecimalsAreTooLong() throws DataConversionException {
        CustomerRecordSplitter splitter = new CustomerRecordSplitter();
        splitter.splitRecord(customer("4711000001", "0000123.456"));
        try {
            splitter.getValues();
            fail();
        } catch (ValueTooLongException e) {
            assertEquals("EXEMPTIONAMOUNT", e.getFieldName());
        }
    }

    @Test(expected = MandatoryFieldNotFoundException.class)
    public void blankCustomerNumberIsMissing() throws DataConversionException {
        CustomerRecordSplitter splitter = new CustomerRecordSplitter();
        splitter.splitRecord(customer("", ""));
        splitter.getValues();
    }

    @Test(expected = ValueTooLongException.class)
    public void textLongerThan64IsTooLong() throws DataConversionException {
        KycData1RecordSplitter splitter = new KycData1RecordSplitter();
        splitter.splitRecord(kyc1(StringUtils.repeat("X", 65), "1.00"));
        splitter.getValues();
    }

    @Test
    public void emptyFieldInTheMiddleKeepsItsPlace() throws DataConversionException {
        KycData1RecordSplitter splitter = new KycData1RecordSplitter();
        splitter.splitRecord(kyc1("Salary", "1.50||2.00|||||||"));
        ValueMap values = splitter.getValues();
        assertEquals("Salary", values.get("KYC_SP_01"));
        assertEquals(new BigDecimal("1.5"), values.get("KYC_NP_01"));
        assertFalse(values.containsKey("KYC_NP_02"));
        assertEquals(new BigDecimal("2.0"), values.get("KYC_NP_03"));
    }
}
