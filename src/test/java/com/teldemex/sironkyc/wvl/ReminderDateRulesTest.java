/*
 * Runs MigrationStarter as a batch run on one risk class of one month and two current PRESULT
 * rows, 'a' with a full HISTVON and 'z' with only four characters. The run must end with exit code
 * 255, and neither row may have a reminder date afterwards, so the date that 'a' alone would have
 * got is not kept either.
 */
package com.teldemex.sironkyc.wvl;

import static org.junit.Assert.assertEquals;

import com.teldemex.sironkyc.BatchRun;

import org.junit.Test;

/**
 * Reminder date = first 8 characters of HISTVON (yyyyMMdd) plus the months of the risk class
 * (TBRIKLAS.WVLZEITSPANNE): a HISTVON too short for a date stops the migration before its commit.
 */
public class ReminderDateRulesTest {

    private static final String PRESULT = "INSERT INTO PRESULT (ANWEND_KZ, INSTITUTSNR, HISTBIS, KUNDNR, HISTVON, RIK_KUERZEL)"
            + " VALUES ('P', '0001', '9999', ";

    @Test
    public void migrationStopsOnAShortHistvonWithoutCommitting() throws Exception {
        BatchRun b = new BatchRun("daterules-short");
        b.sql("INSERT INTO TBRIKLAS (INSTITUTSNR, KUERZEL, HISTBIS, GEPRUEFT_JN, WVLZEITSPANNE) VALUES ('0001', 'M1', '9999', 'J', 1)",
                PRESULT + "'a', '20240131120000000', 'M1')", PRESULT + "'z', '2024', 'M1')");
        assertEquals(255, b.run(null, "com.teldemex.sironkyc.wvl.migration.MigrationStarter", "0001").exit);
        assertEquals("a=-,z=-", b.one("SELECT GROUP_CONCAT(RTRIM(KUNDNR) || '=' || COALESCE(REMINDDATE, '-') ORDER BY KUNDNR)"
                + " FROM PRESULT"));
    }
}
