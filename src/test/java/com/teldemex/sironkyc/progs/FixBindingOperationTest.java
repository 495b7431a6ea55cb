/*
 * Runs FixBindingOperation through BatchRun on three TBQREF rows, passing the schema, URL, user,
 * password and driver, plus the answer to its question. With "Yes", the binding operations of the
 * REFBINDING 1 and 2 rows for the same form and target trade places. A row without a partner stays
 * unchanged. Any other answer ends with exit code 1 and changes nothing.
 */
package com.teldemex.sironkyc.progs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldemex.sironkyc.BatchRun;

import org.junit.Test;

public class FixBindingOperationTest {

    private static final String MAIN = "com.teldemex.sironkyc.progs.FixBindingOperation";

    /**
     * One string of "id=op" pairs sorted by SOURCE_ID, such as "11=AND,12=NON,13=OR".
     */
    private static final String BINDOPS = "SELECT GROUP_CONCAT(SOURCE_ID || '=' || BINDOP ORDER BY SOURCE_ID) FROM TBQREF";

    private BatchRun withReferences(String name) throws Exception {
        BatchRun b = new BatchRun(name);
        String cols = "INSERT INTO TBQREF (BINDOP, SOURCE_ID, GLOBAL_OP, OPTION_VAL, REFBINDING, OPERATION, ACTIVE,"
                + " FK_FORMID, GEPRUEFT_JN, HISTBIS, INSTITUTSNR, TARGET_ID) VALUES ";
        // Rows 11 and 12 share form 7 and target 20, with REFBINDING 1 and 2. That is the pair the
        // program swaps.
        b.sql(cols + "('AND', 11, 'AND', 'Y', 1, 'EQ', 1, 7, 'J', '9999', '0001', 20)",
                cols + "('NON', 12, 'AND', 'N', 2, 'EQ', 1, 7, 'J', '9999', '0001', 20)",
                // no REFBINDING=2 partner: stays as it is
                cols + "('OR', 13, 'AND', 'Y', 1, 'EQ', 1, 8, 'J', '9999', '0001', 21)");
        return b;
    }

    @Test
    public void yesMovesTheBindingOperation() throws Exception {
        BatchRun b = withReferences("fixbinding-yes");
        // The first argument of run is the answer given to the program's question. "Yes" swaps 11
        // and 12 and leaves 13 unchanged.
        BatchRun.Result r = b.run("Yes", MAIN, "PUBLIC", b.url, "kyc", "kyc", "org.h2.Driver");
        assertEquals(r.out, 0, r.exit);
        assertEquals("11=NON,12=AND,13=OR", b.one(BINDOPS));
    }

    @Test
    public void anotherAnswerChangesNothing() throws Exception {
        BatchRun b = withReferences("fixbinding-no");
        BatchRun.Result r = b.run("no", MAIN, "PUBLIC", b.url, "kyc", "kyc", "org.h2.Driver");
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.contains("Exited on user-request!"));
        assertEquals("11=AND,12=NON,13=OR", b.one(BINDOPS));
    }

    @Test
    public void missingArgumentsPrintUsage() throws Exception {
        // Only the schema is given, so the program prints its usage and stops with exit code 1.
        BatchRun.Result r = new BatchRun("fixbinding-noargs").run(null, MAIN, "PUBLIC");
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.contains("Expected parameters") && r.out.contains("Missing parameters!"));
    }
}
