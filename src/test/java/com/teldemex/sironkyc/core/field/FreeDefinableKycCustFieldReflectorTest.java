/*
 * The reflector sets KycCust fields chosen by name, KYC_NP_n for numbers and KYC_SP_n for text.
 * Single-digit names reach the two-digit accessor: KYC_NP_3 lands in getKycNp03, while KYC_SP_12
 * lands in getKycSp12.
 */
package com.teldemex.sironkyc.core.field;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

import com.teldemex.sironkyc.core.jpa.model.KycCust;

/**
 * The free-definable KYCCUST fields by name, as the customer loader clears them
 * (ExtendedCompObj): text fields KYC_SP_n, numeric fields KYC_NP_n.
 */
public class FreeDefinableKycCustFieldReflectorTest {

    @Test
    public void numericAndTextFieldsAreSetByName() throws Exception {
        KycCust cust = new KycCust();
        FreeDefinableKycCustFieldReflector reflector = new FreeDefinableKycCustFieldReflector(cust);

        reflector.setKycNpField("KYC_NP_3", new BigDecimal("12.5"));
        reflector.setKycSpField("KYC_SP_12", "abc");

        assertEquals(new BigDecimal("12.5"), cust.getKycNp03());
        assertEquals("abc", cust.getKycSp12());
    }
}
