/*
 * Runs CustomUpdateStarter and checks that it moves the reminder date of a customer whose current
 * GWGKURSK risk class changed. The new date is HISTVON's date plus the months of the approved
 * class, and AMLRISK and HISTVON are renewed on the same row. A customer with a manual date keeps
 * its date, and so does one whose class is not in TBRIKLAS.
 */
package com.teldemex.sironkyc.wvl.update;

import static org.junit.Assert.assertEquals;

import com.teldemex.sironkyc.BatchRun;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class CustomUpdateStarterTest {

    static final String MAIN = "com.teldemex.sironkyc.wvl.update.CustomUpdateStarter";

    /**
     * LOW has an approved row with 36 months and an unapproved one with 6; only the 36 applies.
     */
    static final String RISKS = "INSERT INTO TBRIKLAS (INSTITUTSNR, KUERZEL, HISTBIS, GEPRUEFT_JN, RISIKOSTUFE, WVLZEITSPANNE)"
            + " VALUES ('0001', 'HIGH', '9999', 'J', 3, 12), ('0001', 'LOW', '9999', 'J', 1, 36), ('0001', 'LOW', '9999', 'N', 1, 6)";

    static final String PRESULT = "INSERT INTO PRESULT (ANWEND_KZ, INSTITUTSNR, HISTBIS, KUNDNR, HISTVON, RIK_KUERZEL, REMINDDATE,"
            + " MANREMINDDATE) VALUES ";

    static final String KURSK = "INSERT INTO GWGKURSK (INSTITUTSNR, KUNDNR, RISIKOKLASSE, HISTBIS) VALUES ";

    @Test
    public void recomputesFromTheAmlRiskClass() throws Exception {
        BatchRun b = new BatchRun("customupdate");
        b.sql(RISKS, PRESULT + "('P', '0001', '9999', '1', '20240115093000123', 'HIGH', '20250115', NULL),"
                + " ('P', '0001', '9999', '2', '20240115093000123', 'HIGH', '20250115', '20250301'),"
                + " ('P', '0001', '9999', '3', '20240115093000123', 'HIGH', '20250115', NULL),"
                + " ('P', '0001', '20240101000000000', '1', '20230115093000123', 'HIGH', '20240115', NULL)",
                // 1: now LOW; 2: manual date, kept; 3: class unknown in TBRIKLAS, kept
                KURSK + "('0001', '1', 'LOW', '9999'), ('0001', '2', 'LOW', '9999'), ('0001', '3', 'NONE', '9999'),"
                        + " ('0001', '1', 'HIGH', '20240101000000000')");

        BatchRun.Result r = b.run(null, MAIN, "0001");

        assertEquals(r.out, 0, r.exit);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Customer 1: 20240115 plus 36 months of LOW gives 20270115, counted from the old HISTVON
        // even though HISTVON itself now starts with today.
        assertEquals("20270115|" + today + "LOW|" + today, b.one("SELECT REMINDDATE || '|' || AMLRISK || '|' || LEFT(HISTVON, 8)"
                + " FROM PRESULT WHERE KUNDNR = '1' AND HISTBIS = '9999'"));
        // Four rows, as seeded, so the update changes the current row in place; the history row of
        // 1 keeps 20240115, and 2 and 3 keep 20250115.
        assertEquals("1=20240115,1=20270115,2=20250115,3=20250115", b.one("SELECT GROUP_CONCAT(RTRIM(KUNDNR) || '=' || REMINDDATE"
                + " ORDER BY KUNDNR, HISTBIS) FROM PRESULT"));
    }
}
