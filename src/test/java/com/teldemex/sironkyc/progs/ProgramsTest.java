/*
 * Runs the import and export programs end to end on the sample input folder and then reads the
 * results back from the database with plain JDBC. The class setup makes sure the forms exist and
 * imports the samples into 9012 once, so the 9012 answer checks and the first export test depend
 * on that import. args builds the properties file and command line that both import paths take,
 * and customerFile builds extra input folders from one sample record. query, customers and answer
 * read back only rows whose HISTBIS equals KYCConstants.HISTBIS, and the export tests inspect the
 * files ExportTBQData.main writes.
 */
package com.teldemex.sironkyc.progs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.progs.export.ExportTBQData;
import com.teldemex.sironkyc.progs.importer.AnswerImporter;
import com.teldemex.sironkyc.progs.loadcustomerdata.BulkLoaderConfiguration;
import com.teldemex.sironkyc.progs.loadcustomerdata.BulkLoaderConnection;
import com.teldemex.sironkyc.progs.loadcustomerdata.BulkLoaderFileIO;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.tbutils.sqlconnect.SqlConnect;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The import and export programs on the sample files of conf/progs/input, each through its main
 * classes: AnswerImporter into form 9012, the old BulkLoader into form 9013, ExportTBQData of form
 * 9012.
 */
public class ProgramsTest {

    /**
     * A relative path, so it resolves against the working directory of the test run; it serves as
     * the import source and as the export's input directory in the first export test.
     */
    private static final String INPUT = "conf/progs/input";

    /**
     * Runs once before any test: forms 9012 and 9013 must exist before answers are written to
     * them. Only 9012 is filled here; the bulk loader test fills 9013 itself.
     */
    @BeforeClass
    public static void importSamples() throws Exception {
        ProgsTestData.ensureForm("0001", 9012);
        ProgsTestData.ensureForm("0001", 9013);
        AnswerImporter.main(args(9012, "N", INPUT));
    }

    /**
     * Writes a new temporary properties file on each call and returns a command line that
     * AnswerImporter.main and the BulkLoaderConfiguration constructor both accept. The input
     * folder goes in twice, as bulkloader.pathToBvdBoDir in the file and as -defaultInputDir on
     * the command line; the client 0001 matches the one the forms were created for.
     */
    private static String[] args(int formId, String checkCustomer, String input) throws Exception {
        File props = File.createTempFile("importer", ".properties");
        // Each key ends with \n, so each setting is read as its own properties line.
        write(props, "bulkloader.formId=" + formId + "\nbulkloader.checkCustomer=" + checkCustomer
                + "\nbulkloader.userId=DEMO\nbulkloader.userPassword=demo\nbulkloader.pathToBvdBoDir=" + input
                + "\nbulkloader.blocksize=1\n"); // a block of refused records must not end the import
        return new String[] { "-client", "0001", "-propFileName", props.getPath(), "-defaultInputDir", input,
                "-defaultCharset", "UTF-8" };
    }

    /** An input folder whose in_customer.txt holds the last sample record under each of the numbers. */
    private static String customerFile(String... numbers) throws Exception {
        // A fresh directory per call, so the folders of one test never mix with the shared sample
        // folder.
        File dir = Files.createTempDirectory("input").toFile();
        // Index 4 is the fifth line, so the sample file must hold at least five lines, or this
        // throws IndexOutOfBoundsException.
        String sample = Files.readAllLines(new File(INPUT, "in_customer.txt").toPath(), StandardCharsets.UTF_8).get(4);
        StringBuilder lines = new StringBuilder();
        for (String number : numbers) {
            // Replaces the first 20 columns with client 0001 and the number left-justified to 16
            // columns, keeping the rest of the record; "4711000011" becomes "0001" plus the number
            // and six spaces. %-16s does not cut a longer number, so that would shift every later
            // column.
            lines.append(String.format("0001%-16s", number)).append(sample.substring(20)).append('\n');
        }
        write(new File(dir, "in_customer.txt"), lines.toString());
        return dir.getPath();
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the first column of each row as a string, in the order the SQL gives, and binds the
     * parameters by position with setObject, so ints and strings can be mixed. The connection is
     * closed in finally, so it is given back even when the query throws.
     */
    private static List<String> query(String sql, Object... params) throws Exception {
        Connection con = SqlConnect.getDataSource().getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            List<String> rows = new ArrayList<String>();
            while (rs.next()) {
                rows.add(rs.getString(1));
            }
            return rows;
        } finally {
            con.close();
        }
    }

    /**
     * DISTINCT with TRIM gives each customer with at least one current answer in the form once,
     * sorted, so a test can compare the result with a plain list.
     */
    private static List<String> customers(int formId) throws Exception {
        return query("SELECT DISTINCT TRIM(KUNDENNR) FROM TBQANSW WHERE FK_FORMID = ? AND HISTBIS = ? ORDER BY 1",
                formId, KYCConstants.HISTBIS);
    }

    /**
     * Joins each answer to its question by form and question id so it can be found by the
     * question's INTNAME. It returns all current answers for that customer and field, and an empty
     * list when none is stored.
     */
    private static List<String> answer(int formId, String custNo, String field) throws Exception {
        return query("SELECT A.ANSWER FROM TBQANSW A JOIN TBQQUEST Q ON Q.FK_FORMID = A.FK_FORMID"
                + " AND Q.QUESTID = A.FK_QUESTID WHERE A.FK_FORMID = ? AND TRIM(A.KUNDENNR) = ? AND Q.INTNAME = ?"
                + " AND A.HISTBIS = ?", formId, custNo, field, KYCConstants.HISTBIS);
    }

    @Test
    public void answerImporterSavesTheValidRecords() throws Exception {
        // 4711000003 (too long amount) and the record without customer number are refused
        assertEquals(Arrays.asList("4711000001", "4711000002", "4711000005"), customers(9012));
        // An exact match on this path, while the bulk loader test only checks the start of the
        // stored value.
        assertEquals(Arrays.asList("Koeln"), answer(9012, "4711000001", "WOHNORT"));
        // 4711000002's in_kyc1 record is refused (text too long), the customer is kept
        assertEquals(0, answer(9012, "4711000002", "KYC_SP_01").size());
        // "1.50||2.00": the empty field keeps its place
        assertEquals(0, answer(9012, "4711000005", "KYC_NP_02").size());
        // The input value "2.00" comes back as "2.0", so the stored answer is the normalised
        // number, not the raw text.
        assertEquals(Arrays.asList("2.0"), answer(9012, "4711000005", "KYC_NP_03"));
        // The concatenation turns each current beneficial owner row into "customer:first name",
        // and ORDER BY 1 sorts the rows by customer number.
        assertEquals(Arrays.asList("4711000001:Olga", "4711000005:Berta"), query("SELECT TRIM(FK_KUNDENNR)"
                + " || ':' || FIRSTNAME FROM TBQBO WHERE FK_FORMID = 9012 AND HISTBIS = ? ORDER BY 1",
                KYCConstants.HISTBIS));
    }

    /**
     * Drives the old loader classes by hand: the configuration comes from the same kind of
     * arguments, the connection hands its comparison objects to the file reader, and each customer
     * bundle is transferred together with the beneficial owner bundle read for it.
     */
    @Test
    public void bulkLoaderSavesTheCustomersByTheOldPath() throws Exception {
        BulkLoaderConfiguration config = new BulkLoaderConfiguration(args(9013, "N", INPUT));
        BulkLoaderConnection con = new BulkLoaderConnection(config);
        BulkLoaderFileIO fileIo = new BulkLoaderFileIO(config, con.getCompObjList());
        // A null or an empty bundle both end the loop, as the end of the input.
        for (List<GwgKunde> bundle = fileIo.getNextCustomerBundle(); bundle != null && !bundle.isEmpty();
                bundle = fileIo.getNextCustomerBundle()) {
            // getNextBOBundle takes the bundle just read, so it has to be called after
            // getNextCustomerBundle and before the next one.
            con.transferData(bundle, fileIo.getNextBOBundle(bundle));
        }
        // no checks of values on this path, but no customer without number
        assertEquals(Arrays.asList("4711000001", "4711000002", "4711000003", "4711000005"), customers(9013));
        assertTrue(answer(9013, "4711000001", "WOHNORT").get(0).startsWith("Koeln"));
        // On this path only 4711000005 gets a beneficial owner row, marked BO, while the 9012
        // import stores owners for 4711000001 and 4711000005.
        assertEquals(Arrays.asList("4711000005:BO"), query("SELECT TRIM(FK_KUNDENNR) || ':' || KBA_KUERZEL"
                + " FROM TBQBO WHERE FK_FORMID = 9013 AND HISTBIS = ?", KYCConstants.HISTBIS));
    }

    @Test
    public void exportWritesTheAnswersBackOut() throws Exception {
        File dir = Files.createTempDirectory("export").toFile();
        File props = new File(dir, "export.properties");
        // The settings leave out the password line, so each run can add its own.
        String settings = "export.data.formId=9012\nexport.data.outputDirectory=" + dir.getPath()
                + "\nexport.data.userName=DEMO\nexport.data.writeToFileEvery=2\nexport.data.numberOfCustomers=100\n"
                + "export.data.inputDirectory=" + INPUT + "\n";
        write(props, settings + "export.data.userPassword=wrong\n");
        // fail throws an AssertionError, which is not a RuntimeException, so this catch cannot
        // swallow it when the wrong password is accepted.
        try {
            ExportTBQData.main(new String[] { "-clientId", "0001", "-propFile", props.getPath() });
            fail("wrong password accepted");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("Login refused"));
        }
        // Files.write truncates the existing file, so the whole properties file is replaced, not
        // appended to.
        write(props, settings + "export.data.userPassword=demo\n");
        // a second run into the same folder replaces the first run's files
        ExportTBQData.main(new String[] { "-clientId", "0001", "-propFile", props.getPath() });
        ExportTBQData.main(new String[] { "-clientId", "0001", "-propFile", props.getPath() });

        // Read from the same folder both successful runs wrote to, so any lines left from the
        // first run would show up in the counts below.
        List<String> lines = Files.readAllLines(new File(dir, "in_customer.txt").toPath(), StandardCharsets.UTF_8);
        List<String> numbers = new ArrayList<String>();
        for (String line : lines) {
            // Each customer line has a fixed length of 434, with the customer number in columns 4
            // to 19 after the four-character client, the layout customerFile also builds.
            assertEquals(434, line.length());
            numbers.add(line.substring(4, 20).trim());
        }
        // each customer once (4711000002 also once more as beneficial owner of 4711000001)
        assertEquals(1, numbers.stream().filter("4711000001"::equals).count());
        assertEquals(2, numbers.stream().filter("4711000002"::equals).count());
        assertEquals(1, numbers.stream().filter("4711000005"::equals).count());
        String kyc1 = new String(Files.readAllBytes(new File(dir, "in_kyc1.txt").toPath()), StandardCharsets.UTF_8);
        // Fields in in_kyc1.txt are quoted and separated by |, with the customer number padded to
        // 16 inside the quotes.
        assertTrue(kyc1.contains("\"4711000005      \"|\"Gaps\"|"));
        // The empty middle value of "1.50||2.00" is written back as an empty field, and the
        // numbers come out as 1.5 and 2.0.
        assertTrue(kyc1.contains("|1.5||2.0|"));
    }

    @Test
    public void exportGoesOnOverBatchesWithoutCustomersOfTheForm() throws Exception {
        // interleaved, one customer in both forms; every customer or form of the database is a batch
        ProgsTestData.ensureForm("0001", 9014);
        ProgsTestData.ensureForm("0001", 9015);
        // The two forms get interleaved numbers, and 4711000013 is in both, so the customers of
        // 9015 sort between those of 9014.
        AnswerImporter.main(args(9014, "N", customerFile("4711000011", "4711000013", "4711000015")));
        AnswerImporter.main(args(9015, "N", customerFile("4711000010", "4711000012", "4711000013", "4711000014")));
        File dir = Files.createTempDirectory("export").toFile();
        File props = new File(dir, "export.properties");
        write(props, "export.data.formId=9014\nexport.data.outputDirectory=" + dir.getPath() + "\nexport.data.userName=DEMO"
                + "\nexport.data.userPassword=demo\nexport.data.writeToFileEvery=1\nexport.data.numberOfCustomers=100000\n");
        // This export sets no input directory, unlike the first export test.
        ExportTBQData.main(new String[] { "-clientId", "0001", "-propFile", props.getPath() });

        List<String> numbers = new ArrayList<String>();
        for (String line : Files.readAllLines(new File(dir, "in_customer.txt").toPath(), StandardCharsets.UTF_8)) {
            numbers.add(line.substring(4, 20).trim());
        }
        // The exact list shows that 4711000010, 012 and 014 of form 9015 are skipped, that
        // 4711000013 appears once although it has answers in both forms, and that the order is
        // ascending.
        assertEquals(Arrays.asList("4711000011", "4711000013", "4711000015"), numbers);
        for (String name : dir.list()) {
            assertFalse(name, name.matches("\\d+_.*")); // no batch file left
        }
    }
}
