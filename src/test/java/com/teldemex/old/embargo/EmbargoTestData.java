/*
 * Prepares what the old screening tests need before their first call. Each test class calls
 * prepare once in its class setup. Running it again repeats nothing harmful, because directories
 * and list rows are only created when missing and the settings are simply overwritten.
 */
package com.teldemex.old.embargo;

import com.teldemex.old.embargo.newsearcher.NewOnlineSearchRequestHandler;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.tbutils.res.Resources;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Old person screening on the tests' database: the search program stand-in (stubs SearchProgram,
 * started as a process on this JVM's database), its working directories and the lists of its
 * watch list (SL_LISTINFO EU, OFAC: embargo; PEP: pep). Settings are changed in memory only.
 */
public final class EmbargoTestData {

    private EmbargoTestData() {
    }

    public static void prepare() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // -Duser.home and -cp pass this JVM's home and class path on, so the child sees the same
        // kycdata directory and the stub classes; {0} stays in the text for whoever formats the
        // command.
        Resources.instance(NewOnlineSearchRequestHandler.class).setPersistentString("file.search.process",
                java + " -Duser.home=" + System.getProperty("user.home") + " -cp " + System.getProperty("java.class.path")
                        + " com.teldemex.sironkyc.stubs.SearchProgram {0}");
        File dataDir = new File(System.getProperty("user.home"), "kycdata");
        new File(dataDir, "0001/online").mkdirs();
        Resources.instance().setPersistentString("client.datadir", dataDir.getAbsolutePath());
        Connection con = new DbUtils("demo", null).getConnection();
        try {
            // INSERT … SELECT … WHERE NOT EXISTS adds a list only when no row with that name
            // exists, so a second run adds nothing. The name also fills SL_PROVIDER, and
            // SL_INSTITUTSNR '-1' matches the instnr that Axis1ServicesTest sends in its
            // ListParam.
            for (String[] list : new String[][] { { "EU", "embargo" }, { "OFAC", "embargo" }, { "PEP", "pep" } }) {
                PreparedStatement ps = con.prepareStatement("INSERT INTO SL_LISTINFO (SL_INSTITUTSNR, SL_LISTNAME,"
                        + " SL_LISTTYPE, SL_PROVIDER) SELECT '-1', ?, ?, ? WHERE NOT EXISTS (SELECT 1 FROM SL_LISTINFO"
                        + " WHERE SL_LISTNAME = ?)");
                ps.setString(1, list[0]);
                ps.setString(2, list[1]);
                ps.setString(3, list[0]);
                ps.setString(4, list[0]);
                ps.executeUpdate();
                ps.close();
            }
        } finally {
            // Closed in finally so a failed insert does not leave the connection open.
            con.close();
        }
    }
}
