/*
 * Checks KycInternalDateNormalizer: a date written in the question's pattern, whatever the case of
 * the pattern letters and with blanks around it, becomes yyyyMMdd, a value already in that form
 * passes unchanged, and text that is no date or only blanks gives an empty string.
 */
package com.teldemex.sironkyc.util.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KycInternalDateNormalizerTest {

    @Test
    public void questionFormatsBecomeInternalFormat() {
        assertEquals("20241231", new KycInternalDateNormalizer("dd.mm.yy").normalize(" 31.12.2024 "));
        assertEquals("20241231", new KycInternalDateNormalizer("DD/MM/YY").normalize("31/12/2024"));
        assertEquals("20241231", new KycInternalDateNormalizer("mm/dd/yy").normalize("12/31/2024"));
    }

    @Test
    public void internalValuePassesAndGarbageIsEmpty() {
        assertEquals("20241231", new KycInternalDateNormalizer("dd.mm.yy").normalize("20241231"));
        assertEquals("", new KycInternalDateNormalizer("dd.mm.yy").normalize("no date"));
        assertEquals("", new KycInternalDateNormalizer("dd.mm.yy").normalize("  "));
    }
}
