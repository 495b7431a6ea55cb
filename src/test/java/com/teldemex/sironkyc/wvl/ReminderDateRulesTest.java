package com.teldemex.sironkyc.wvl;

import static org.junit.Assert.assertEquals;

import com.teldemex.sironkyc.BatchRun;

import org.junit.Test;

/**
 * Reminder date = first 8 characters of HISTVON (yyyyMMdd) plus the months of the risk class
 * (TBRIKLAS.WVLZEITSPANNE), calendar arithmetic: a day missing in the target month becomes its last day.
 */
public class ReminderDateRulesTest {

    private static final String RISKS = "INSERT INTO TBRIKLAS (INSTITUTSNR, KUERZEL, HISTBIS, GEPRUEFT_JN, WVLZEITSPANNE)"
            + " VALUES ('0001', 'M0', '9999', 'J', 0), ('0001', 'M1', '9999', 'J', 1), ('0001', 'M12', '9999', 'J', 12)";

    /** customer, HISTVON, months; expected dates in customer order */
    private static final String[][] CASES = { { "a", "20240131120000000", "M1" }, { "b", "20230131120000000", "M1" },
            { "c", "20240229120000000", "M12" }, { "d", "20231215120000000", "M1" }, { "e", "20240510120000000", "M0" } };
    private static final String EXPECTED = "a=20240229,b=20230228,c=20250228,d=20240115,e=20240510";

    private static final String DATES = "SELECT GROUP_CONCAT(RTRIM(KUNDNR) || '=' || COALESCE(REMINDDATE, '-') ORDER BY KUNDNR)"
            + " FROM PRESULT";

    private BatchRun withCustomers(String name, boolean riskInPresult) throws Exception {
        BatchRun b = new BatchRun(name);
        b.sql(RISKS);
        for (String[] c : CASES) {
            b.sql("INSERT INTO PRESULT (ANWEND_KZ, INSTITUTSNR, HISTBIS, KUNDNR, HISTVON, RIK_KUERZEL) VALUES ('P', '0001',"
                    + " '9999', '" + c[0] + "', '" + c[1] + "', " + (riskInPresult ? "'" + c[2] + "'" : "NULL") + ")",
                    "INSERT INTO GWGKURSK (INSTITUTSNR, KUNDNR, RISIKOKLASSE, HISTBIS) VALUES ('0001', '" + c[0] + "', '"
                            + c[2] + "', '9999')");
        }
        return b;
    }

    @Test
    public void migrationAddsTheMonthsOfTheRiskClass() throws Exception {
        BatchRun b = withCustomers("daterules-migration", true);
        assertEquals(0, b.run(null, "com.teldemex.sironkyc.wvl.migration.MigrationStarter", "0001").exit);
        assertEquals(EXPECTED, b.one(DATES));
    }

    @Test
    public void updateAddsTheMonthsOfTheAmlRiskClass() throws Exception {
        BatchRun b = withCustomers("daterules-update", false);
        assertEquals(0, b.run(null, "com.teldemex.sironkyc.wvl.update.CustomUpdateStarter", "0001").exit);
        assertEquals(EXPECTED, b.one(DATES));
    }

    @Test
    public void migrationStopsOnAShortHistvonWithoutCommitting() throws Exception {
        BatchRun b = withCustomers("daterules-short", true);
        b.sql("INSERT INTO PRESULT (ANWEND_KZ, INSTITUTSNR, HISTBIS, KUNDNR, HISTVON, RIK_KUERZEL) VALUES ('P', '0001',"
                + " '9999', 'z', '2024', 'M1')");
        assertEquals(255, b.run(null, "com.teldemex.sironkyc.wvl.migration.MigrationStarter", "0001").exit);
        assertEquals("a=-,b=-,c=-,d=-,e=-,z=-", b.one(DATES));
    }
}
