package com.teldemex.sironkyc.wvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.teldemex.sironkyc.BatchRun;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.mail.internet.MimeMessage;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * The reminder run against a local SMTP server (GreenMail) on port 25, the port the program uses.
 */
public class ReminderStarterTest {

    private static final String MAIN = "com.teldemex.sironkyc.wvl.ReminderStarter";

    @Test
    public void mailsTheDueRemindersAndWritesTheReport() throws Exception {
        BatchRun b = new BatchRun("reminder");
        // Today in yyyyMMdd, the form REMINDDATE and MANREMINDDATE hold, so rows 1 and 2 are due
        // on the day the test runs.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String p = "INSERT INTO PRESULT (ANWEND_KZ, INSTITUTSNR, HISTBIS, KUNDNR, ERFASSER, ERFDATTIME, RISIKO, RIK_KUERZEL, RIK_BEZ,"
                + " REMINDDATE, MANREMINDDATE) VALUES ";
        b.sql(p + "('P', '0001', '9999', '1000000001', 'DEMO', '20240115093000123', '3', 'HIGH', 'High risk', '" + today + "', NULL)",
                p + "('P', '0001', '9999', '1000000002', 'AGENT3', '20240115093000123', '1', 'LOW', 'Low risk', NULL, '" + today + "')",
                p + "('P', '0001', '9999', '1000000003', 'DEMO', '20240115093000123', '1', 'LOW', 'Low risk', '20000101', NULL)",
                "UPDATE GWGBENUT SET MAILADRESSE = 'demo@example.com' WHERE LOGINNAME = 'DEMO'",
                "INSERT INTO GWGBENUT (INSTITUTSNR, BENUTZERNR, HISTBIS, GEPRUEFT_JN, LOGINNAME, SPRACHE) VALUES"
                        + " ('0001', 3, '9999', 'J', 'AGENT3', 'en')");
        File csv = new File(b.home, "csv");
        // The group address is the twelfth ;-separated field, after the eleven fillers g0 to g10.
        FileUtils.writeStringToFile(new File(csv, "edsmp.csv"), "g0;g1;g2;g3;g4;g5;g6;g7;g8;g9;g10;team@example.com\n", "UTF-8");
        StringBuilder inst = new StringBuilder();
        for (int i = 0; i < 44; i++) {
            inst.append(i == 24 ? "en" : "f" + i).append(';');
        }
        FileUtils.writeStringToFile(new File(csv, "edsinst.csv"), inst + "127.0.0.1\n", "UTF-8");
        File reports = new File(b.home, "reports");
        // A system font folder that may be absent; the last assertion expects the matching result
        // either way.
        File fonts = new File("/usr/share/fonts/truetype/dejavu");
        // Only 0001/pdf is created; the reminder subfolder listed below must come from the run
        // itself.
        new File(reports, "0001/pdf").mkdirs();

        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
        smtp.start();
        try {
            BatchRun.Result r = b.run(null, MAIN, "kychost", "8080", "0001", csv.getPath(), reports.getPath(), "sironkyc",
                    fonts.getPath(), "DejaVuSans.ttf", "UTF-8");
            // The program output is the message, so a failing exit code shows what the run
            // printed.
            assertEquals(r.out, 0, r.exit);
            MimeMessage[] mails = smtp.getReceivedMessages();
            // Two mails in all: the group mail to the address from edsmp.csv first, then DEMO's
            // own mail; AGENT3, who has no mail address, gets none of its own.
            assertEquals(2, mails.length);
            String group = (String) mails[0].getContent();
            assertEquals("team@example.com", mails[0].getAllRecipients()[0].toString());
            assertEquals("Reminder", mails[0].getSubject());
            // The group mail lists both rows due today, by REMINDDATE and by MANREMINDDATE, but
            // not the row dated 20000101.
            assertTrue(group, group.contains("1000000001") && group.contains("1000000002") && !group.contains("1000000003"));
            // The link is made from the arguments kychost, 8080 and sironkyc.
            assertTrue(group, group.contains("http://kychost:8080/sironkyc/index.jsp?reminder=true"));
            assertEquals("demo@example.com", mails[1].getAllRecipients()[0].toString());
            assertTrue((String) mails[1].getContent(), ((String) mails[1].getContent()).contains("DEMO"));
        } finally {
            smtp.stop();
        }
        File[] pdf = new File(reports, "0001/pdf/reminder").listFiles();
        assertEquals(1, pdf.length);
        assertTrue(pdf[0].getName(), pdf[0].getName().startsWith("Report "));
        // ISO-8859-1 maps each byte to one character, so the binary PDF can be searched as text.
        String report = FileUtils.readFileToString(pdf[0], "ISO-8859-1");
        assertTrue(report.startsWith("%PDF"));
        // set in the registered font (embedded), not in Arial (Helvetica); without the font file in Helvetica
        assertEquals(new File(fonts, "DejaVuSans.ttf").exists(), report.contains("+DejaVuSans"));
    }
}
