/*
 * Runs CsvLoaderRunner twice as a separate batch program against seeded CASEMGMTRULE rows. It
 * checks that the reminder rules the loader writes replace the current ones, while historised rows
 * and unrelated rules survive. BatchRun supplies the home directory, the SQL helpers, and the exit
 * code and output of each run.
 */
package com.teldemex.sironkyc.progs.csvloader;

import static org.junit.Assert.assertEquals;

import com.teldemex.sironkyc.BatchRun;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class CsvLoaderRunnerTest {

    private static final String MAIN = "com.teldemex.sironkyc.progs.csvloader.CsvLoaderRunner";

    @Test
    public void replacesTheCurrentReminderRules() throws Exception {
        BatchRun b = new BatchRun("csvloader");
        // Seeds a current reminder rule (100), a historised one (101) and an unrelated current
        // rule (102).
        b.sql("INSERT INTO CASEMGMTRULE (INSTITUTSNR, LFD_NR, NAME, HISTBIS) VALUES ('0001', 100, 'Case-Reminder', '9999'),"
                + " ('0001', 101, 'Case-Reminder 1', '20231231235959000'), ('0001', 102, 'Other rule', '9999')");
        File props = new File(b.home, "csvloader.properties");
        FileUtils.writeStringToFile(props, "db.schema=PUBLIC\n", "UTF-8");

        // Two runs show the load can be repeated. Each run must exit with 0, and r.out becomes the
        // failure message. Afterwards only 4, 5 and 6 hold current reminder rules, so the seeded
        // current row 100 is gone as well.
        for (int run = 0; run < 2; run++) {
            BatchRun.Result r = b.run(null, MAIN, "0001", props.getPath(), "PUBLIC");
            assertEquals(r.out, 0, r.exit);
        }

        // the second run replaced the rows of the first; old history and other rules stay
        assertEquals("4:Case-Reminder,5:Case-Reminder 1,6:Case-Reminder 2,101:Case-Reminder 1,102:Other rule",
                b.one("SELECT GROUP_CONCAT(LFD_NR || ':' || NAME ORDER BY LFD_NR) FROM CASEMGMTRULE"));
        // The current Case-Reminder row must carry client 0001, the NOTIFY CASE_OWNER action and
        // ANWEND_KZ P; RULE_ACTION is read through UTF8TOSTRING.
        assertEquals("0001|NOTIFY CASE_OWNER|P", b.one("SELECT INSTITUTSNR || '|' || UTF8TOSTRING(RULE_ACTION) || '|' || ANWEND_KZ"
                + " FROM CASEMGMTRULE WHERE NAME = 'Case-Reminder' AND HISTBIS = '9999'"));
    }
}
