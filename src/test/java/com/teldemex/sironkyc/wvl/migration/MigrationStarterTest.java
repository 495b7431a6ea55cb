/*
 * Runs MigrationStarter on six PRESULT rows and checks which of them it gives a reminder date:
 * HISTVON's date plus the months of the approved risk class. A manual date is copied instead, and
 * a present date, a history row and a beneficial owner linked through TBBO are left alone.
 */
package com.teldemex.sironkyc.wvl.migration;

import static org.junit.Assert.assertEquals;

import com.teldemex.sironkyc.BatchRun;

import org.junit.Test;

public class MigrationStarterTest {

    static final String MAIN = "com.teldemex.sironkyc.wvl.migration.MigrationStarter";

    /**
     * Two HIGH rows, approved with 12 months and unapproved with 6; only the approved one counts,
     * so HIGH adds 12 months.
     */
    static final String RISKS = "INSERT INTO TBRIKLAS (INSTITUTSNR, KUERZEL, HISTBIS, GEPRUEFT_JN, RISIKOSTUFE, WVLZEITSPANNE)"
            + " VALUES ('0001', 'HIGH', '9999', 'J', 3, 12), ('0001', 'HIGH', '9999', 'N', 3, 6), ('0001', 'LOW', '9999', 'J', 1, 36)";

    static final String PRESULT = "INSERT INTO PRESULT (ANWEND_KZ, INSTITUTSNR, HISTBIS, KUNDNR, HISTVON, RIK_KUERZEL, REMINDDATE,"
            + " MANREMINDDATE) VALUES ";

    /**
     * Ordered by customer, then HISTBIS, so a history row sorts before the current '9999' row of
     * the same customer.
     */
    static final String DATES = "SELECT GROUP_CONCAT(RTRIM(KUNDNR) || '=' || COALESCE(REMINDDATE, '-') ORDER BY KUNDNR, HISTBIS)"
            + " FROM PRESULT";

    @Test
    public void setsMissingReminderDates() throws Exception {
        BatchRun b = new BatchRun("migration");
        b.sql(RISKS, PRESULT + "('P', '0001', '9999', '1', '20240115093000123', 'HIGH', NULL, NULL),"
                + " ('P', '0001', '9999', '2', '20240115093000123', 'LOW', '        ', NULL),"
                // manual date wins
                + " ('P', '0001', '9999', '3', '20240115093000123', 'HIGH', NULL, '20250601'),"
                // has a date already / history row / beneficial owner of customer 1
                + " ('P', '0001', '9999', '4', '20240115093000123', 'HIGH', '20241010', NULL),"
                + " ('P', '0001', '20240101000000000', '4', '20230115093000123', 'HIGH', NULL, NULL),"
                + " ('P', '0001', '9999', '5', '20240115093000123', 'HIGH', NULL, NULL)",
                "INSERT INTO TBBO (INSTITUTSNR, KUNDNR, REL_KUNDNR, HISTBIS) VALUES ('0001', '1', '5', '9999')");

        BatchRun.Result r = b.run(null, MAIN, "0001");

        assertEquals(r.out, 0, r.exit);
        // Worked: 1 is 20240115 plus 12 months, giving 20250115; 2 is blank, counts as missing,
        // and LOW adds 36 months, giving 20270115; 3 takes its manual date; 4 keeps its history
        // row empty and its date 20241010; 5, related to 1, stays empty.
        assertEquals("1=20250115,2=20270115,3=20250601,4=-,4=20241010,5=-", b.one(DATES));
    }
}
