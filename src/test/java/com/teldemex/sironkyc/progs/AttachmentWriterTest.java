/*
 * Runs the AttachmentWriter batch program through BatchRun over a folder of property files, then
 * reads the PDOC and TBREPORT rows it wrote. The folder holds two PDF_*.properties files, one for
 * a PDF and one for a text file, and one file with another prefix. A second test checks that the
 * program stops when no folder is given.
 */
package com.teldemex.sironkyc.progs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldemex.sironkyc.BatchRun;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class AttachmentWriterTest {

    private static final String MAIN = "com.teldemex.sironkyc.progs.AttachmentWriter";

    @Test
    public void writesOnePdocRowPerPdfPropertiesFile() throws Exception {
        BatchRun b = new BatchRun("attachmentwriter");
        File dir = new File(b.home, "attach");
        // The PDF's name is "<customer number>@<17-digit stamp>.pdf". The writer takes HISTVON
        // from the stamp and BEZ from the name without ".pdf".
        File pdf = new File(b.home, "1000000001@20240115093000123.pdf");
        File txt = new File(b.home, "notes.txt");
        FileUtils.writeStringToFile(pdf, "%PDF-1.4 test", "UTF-8");
        FileUtils.writeStringToFile(txt, "notes", "UTF-8");
        // The customer number is quoted and padded to 16 characters. The row is found with the
        // padding kept. Only this file sets write.pdf.
        FileUtils.writeStringToFile(new File(dir, "PDF_1.properties"), "mandant=0001\napplication.type=P\n"
                + "pdoc.custno=\"1000000001      \"\nfile.path=" + pdf.getPath() + "\nreport.group=KYC\nwrite.pdf=yes\n", "UTF-8");
        // The text file's name carries no stamp, so HISTVON comes from pdoc.since.
        FileUtils.writeStringToFile(new File(dir, "PDF_2.properties"), "mandant=0001\napplication.type=P\n"
                + "pdoc.custno=1000000002\nfile.path=" + txt.getPath() + "\npdoc.since=20240301120000000\n", "UTF-8");
        // This file lacks the PDF_ prefix, and the count of 2 shows it is not read.
        FileUtils.writeStringToFile(new File(dir, "OTHER.properties"), "mandant=0001\nfile.path=" + txt.getPath() + "\n", "UTF-8");

        BatchRun.Result r = b.run(null, MAIN, dir.getPath());

        assertEquals(r.out, 0, r.exit);
        assertEquals("2", b.one("SELECT COUNT(*) FROM PDOC"));
        // histvon from the file name, bez without the suffix, histbis open
        assertEquals("20240115093000123|1000000001@20240115093000123|9999             ", b.one("SELECT HISTVON || '|' || BEZ"
                + " || '|' || HISTBIS FROM PDOC WHERE INSTITUTSNR = '0001' AND ANWEND_KZ = 'P' AND KUNDNR = '1000000001      '"));
        assertEquals("20240301120000000", b.one("SELECT HISTVON FROM PDOC WHERE KUNDNR = '1000000002'"));
        // bytes only where write.pdf is set
        assertEquals("1", b.one("SELECT COUNT(*) FROM TBREPORT"));
        assertEquals("pdf|pdf|%PDF-1.4 test", b.one("SELECT DATENTYP || '|' || ANZEIGETYP || '|' || UTF8TOSTRING(REPORTDATEN)"
                + " FROM TBREPORT WHERE REPORTNAME = ? AND REPORTGRUPPE = 'KYC'", pdf.getName()));
    }

    @Test
    public void missingDirectoryArgumentStops() throws Exception {
        // Without a folder argument, the run ends with exit code 1 and names the missing argument.
        BatchRun.Result r = new BatchRun("attachmentwriter-noargs").run(null, MAIN);
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.contains("No property directory given"));
    }
}
