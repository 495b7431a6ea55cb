/*
 * Command-line tool that moves the BINDOP value of TBQREF rows from REFBINDING=1 rows onto their
 * matching REFBINDING=2 rows. main prints usage, requires five arguments (schema, JDBC URL, user,
 * password, driver), asks for a typed confirmation through readInput, then opens one connection
 * and one statement. It first reads every REFBINDING=1 row whose BINDOP is not 'NON' into
 * FormReference objects. For each of them it builds a WHERE clause from FormReference and issues
 * two updates: one copies the BINDOP to the REFBINDING=2 row, and one, run only if the copy
 * matched something, sets the REFBINDING=1 row back to 'NON'.
 */
package com.teldemex.sironkyc.progs;

import com.teldemex.tbutils.sqlconnect.SqlConnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.sql.DataSource;

public class FixBindingOperation {

    @SuppressWarnings("boxing")
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "SQL_NONCONSTANT_STRING_PASSED_TO_EXECUTE", justification = "Strings are well known that are passed to the SQL")
    public static void main(final String[] args) throws SQLException, ClassNotFoundException {
        System.out.println("This tool fixes a problem with the dependencies in the table TBQREF");
        System.out.println("Expected parameters:");
        System.out.println("1		schema for TBQREF");
        System.out.println("2		JDBC-URL for database");
        System.out.println("3		JDBC-user for database");
        System.out.println("4		JDBC-pass for database");
        System.out.println("5		JDBC-driver for database");
        System.out.println("=================================");
        System.out.println("WARNING:");
        System.out.println("This tool will only work for SironKYC 101202!");
        System.out.println("It will NOT work correctly, if you have a REFBINDING that is bigger than 2 in your table.");
        System.out.println("=================================");
        System.out.println("");
        System.out.println("");

        // Fewer than five arguments end the process with status 1 before any prompt or connection.
        if (args == null || args.length < 5) {
            System.out.println("Missing parameters!");
            System.exit(1);
        }

        // get properties from CLI
        final Properties props = new Properties();
        props.put("db.schema", args[0]);
        props.put("db.url", args[1]);
        props.put("db.user", args[2]);
        props.put("db.pass", args[3]);
        props.put("db.driver", args[4]);

        System.out.println("Do you really want to change the table " + props.get("db.schema") + ".TBQREF in the database " + props.get("db.url")
                + "? Answer with '" + YES + "'");
        final String answer = readInput();

        // The comparison ignores case, so 'yes' or 'YES' also proceed; a null answer from a closed
        // input stream fails the check and exits with status 1.
        if (!YES.equalsIgnoreCase(answer)) {
            System.out.println("Exited on user-request!");
            System.exit(1);
        }

        System.out.println("Now fixing the dependencies-table...");
        final DataSource ds = SqlConnect.getDataSource(null, props.getProperty("db.driver"), props.getProperty("db.url"), props.getProperty("db.user"), props.getProperty("db.pass"));
        Connection con = null;
        Statement stmt = null;
        try {
            con = ds.getConnection();
            stmt = con.createStatement();
            final String schema = props.getProperty("db.schema");
            // Rows already reset to 'NON' by an earlier successful pass are excluded, so only rows
            // whose operation still has to move are selected.
            ResultSet rs = stmt.executeQuery("SELECT * FROM " + schema + ".TBQREF WHERE REFBINDING=1 AND BINDOP!='NON'");

            // The TreeMap keyed by getKey keeps one row per identical key, a later row replacing
            // an earlier one, and makes the updates run in sorted key order.
            final Map<String, FormReference> toFix = new TreeMap<String, FormReference>();
            // fetch all wrong entries
            while (rs.next()) {
                final FormReference ref = new FormReference(rs);
                toFix.put(ref.getKey(), ref);
            }
            // fix the wrong entries
            final Collection<FormReference> values = toFix.values();
            for (FormReference ref : values) {
                // The REFBINDING=2 row is matched on the source row's fields except SOURCE_ID, so
                // a counterpart with a different SOURCE_ID still receives the BINDOP; every
                // matching row is updated.
                final String sql = "UPDATE " + schema + ".TBQREF SET BINDOP='" + ref.getBindOp() + "' WHERE REFBINDING=2 AND "
                        + ref.generateWhereForUpdateWithoutSourceId();
                int count = stmt.executeUpdate(sql);
                // Zero updated rows means no counterpart was found; the source row is then left
                // unchanged so its BINDOP is kept.
                if (count <= 0) {
                    System.err.println("Error fixing reference " + ref);
                } else {
                    // reset the binding operation of the wrong entry
                    count = stmt.executeUpdate("UPDATE " + schema + ".TBQREF SET BINDOP='NON' WHERE REFBINDING=1 AND "
                            + ref.generateWhereForUpdateWithoutSourceId());
                    // Printed once the copy matched at least one row, whatever count the reset
                    // returned.
                    System.out.println("Fixed " + ref);
                }
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Reads from System.in for input from the user. Blocks until one line has been read.
     * 
     * @return the line read
     */
    private static String readInput() {
        final BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        String input = null;
        try {
            // Returns the line without its terminator, or null if input has ended; an IOException
            // ends the process with status 1 instead of returning.
            input = br.readLine();
        } catch (IOException ioe) {
            System.out.println("IO error trying to read your input!");
            System.exit(1);
        }
        return input;
    }

    private static class FormReference {
        protected String institutsnr;
        protected String histbis;
        protected int sourceId;
        protected int formId;
        protected int targetId;
        protected String geprueftJn;
        protected int active;
        protected int binding;
        protected String globalOp;
        protected String operation;
        protected String optionVal;
        private String bindOp;

        /**
         * Reads columns by name from the current row, so the caller must have advanced the
         * ResultSet with next(); SQL NULL numbers become 0 through getInt.
         */
        public FormReference(final ResultSet rs) throws SQLException {
            this.institutsnr = rs.getString("INSTITUTSNR");
            this.histbis = rs.getString("HISTBIS");
            this.sourceId = rs.getInt("SOURCE_ID");
            this.formId = rs.getInt("FK_FORMID");
            this.targetId = rs.getInt("TARGET_ID");
            this.geprueftJn = rs.getString("GEPRUEFT_JN");
            this.active = rs.getInt("ACTIVE");
            this.binding = rs.getInt("REFBINDING");
            this.globalOp = rs.getString("GLOBAL_OP");
            this.operation = rs.getString("OPERATION");
            this.optionVal = rs.getString("OPTION_VAL");
            this.bindOp = rs.getString("BINDOP");
        }

        /**
         * Builds the match condition shared by both updates from six fields, leaving REFBINDING
         * for the caller to add; numbers are also written as quoted literals, e.g. formId 12 gives
         * FK_FORMID='12'.
         */
        public String generateWhereForUpdateWithoutSourceId() {
            final StringBuffer buf = new StringBuffer();
            buf.append("INSTITUTSNR=");
            buf.append("'" + this.institutsnr + "'");
            buf.append(" AND ");
            buf.append("HISTBIS=");
            buf.append("'" + this.histbis + "'");
            buf.append(" AND ");
            buf.append("FK_FORMID=");
            buf.append("'" + this.formId + "'");
            buf.append(" AND ");
            buf.append("TARGET_ID=");
            buf.append("'" + this.targetId + "'");
            buf.append(" AND ");
            buf.append("GEPRUEFT_JN=");
            buf.append("'" + this.geprueftJn + "'");
            buf.append(" AND ");
            buf.append("ACTIVE=");
            buf.append("'" + this.active + "'");
            return buf.toString();
        }

        /**
         * Joins eleven fields, without BINDOP, using the separator "_ "; institutsnr 'A', histbis
         * 'B' and sourceId 3 start the key as "A_ B_ 3_ ", and null fields appear as the text
         * null.
         */
        public String getKey() {
            return this.institutsnr + "_ " + this.histbis + "_ " + this.sourceId + "_ " + this.formId + "_ " + this.targetId + "_ " + this.geprueftJn + "_ " + this.active
                    + "_ " + this.binding + "_ " + this.globalOp + "_ " + this.operation + "_ " + this.optionVal;
        }

        public String getBindOp() {
            return this.bindOp;
        }

        @Override
        public String toString() {
            return "FormReference [institutsnr=" + this.institutsnr + ", histbis=" + this.histbis + ", sourceId=" + this.sourceId + ", formId=" + this.formId + ", targetId="
                    + this.targetId + ", geprueftJn=" + this.geprueftJn + ", active=" + this.active + ", binding=" + this.binding + ", globalOp=" + this.globalOp
                    + ", operation=" + this.operation + ", optionVal=" + this.optionVal + ", bindOp=" + this.bindOp + "]";
        }

    }

    /**
     * Confirmation word shown in the prompt and compared case-insensitively with the user's
     * answer.
     */
    private static final String YES = "Yes";
}
