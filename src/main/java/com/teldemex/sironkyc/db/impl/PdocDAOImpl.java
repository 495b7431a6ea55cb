/*
 * Inserts one PDOC row through plain JDBC on a connection supplied by the caller. The SQL text
 * comes from a resource entry that is filled in with the qualified table name. The running number
 * bound first is drawn from the GWGGENKEY table, keyed by the table name padded to 32 characters.
 * Any failure reaches the caller as an SQLException carrying only the message; the statement is
 * closed, but the connection is left open for the caller.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.jpa.model.Pdoc;
import com.teldemex.sironkyc.db.PdocDAO;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.GenkeyDAO;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class PdocDAOImpl implements PdocDAO {

    protected final static Logger logger = Logger.getLogger(PdocDAOImpl.class);
    private static final String PDOC = "PDOC";
    /**
     * Looks up resource strings for this class; the insert statement is read under the key
     * "sql.pdoc.write".
     */
    private Resources res = Resources.instance(PdocDAOImpl.class);

    @Override
    public void write(final Connection con, final Pdoc doc, final String mdbId) throws SQLException, FileNotFoundException {
        // Qualification uses mdbId and the institute number; the same pair later selects the key
        // table in getNewLfdnr.
        final String pDocQualName = DbAccess.qualify(mdbId, doc.getId().getInstitutsnr(), PDOC);
        PreparedStatement stmt = null;
        try {
            final String sql = res.getString("sql.pdoc.write", pDocQualName);
            stmt = con.prepareStatement(sql);
            // The new running number is fetched before the insert runs, so a failed insert still
            // leaves the key request made.
            stmt.setInt(1, getNewLfdnr(mdbId, doc.getId().getInstitutsnr(), con, pDocQualName));
            stmt.setString(2, doc.getId().getInstitutsnr());
            stmt.setString(3, doc.getId().getKundnr());
            stmt.setString(4, doc.getId().getAnwendKz());
            stmt.setString(5, doc.getBez());
            stmt.setString(6, doc.getDateiname());
            stmt.setString(7, doc.getHistvon());
            stmt.setString(8, doc.getId().getHistbis());
            final int i = stmt.executeUpdate();
            // An insert that reports zero rows is treated as a failure, just like a thrown error.
            if (i < 1)
                throw new SQLException("Error! Insert returns a row count of " + i);
        } catch (final Exception e) {
            logger.error("error getting new lfdNr for table pdoc", e);
            // Every exception, including a FileNotFoundException, is rethrown as an SQLException
            // with only its message. The original stack trace is kept only in the log.
            throw new SQLException(e.getLocalizedMessage());
        } finally{
            // Only the statement is closed; the connection belongs to the caller.
            SqlUtils.close(stmt);
        }
    }
    
    /**
     * Requests one key from the generated-key table for this table name. Whatever happens during
     * the key call, the connection's autocommit flag is set back to the value read at entry, so
     * the caller's transaction mode is preserved.
     */
    private int getNewLfdnr(final String mdbId, final String clientId, final Connection dbConn,final String tableName) throws Exception {
        final boolean autoCommit = dbConn.getAutoCommit();
        Integer i;
        try {
            final List<Integer> genKeys = GenkeyDAO
                    .nextGenKeyTransactional(dbConn, DbAccess.qualify(mdbId, clientId, "GWGGENKEY"), getLongerString(tableName), 1);
            // One key was requested, so the first element is the new running number.
            i = genKeys.get(0);
        } finally {
            dbConn.setAutoCommit(autoCommit);
        }
        return i;

    }
    
    // Pads the name with blanks to at least 32 characters.
    private static String getLongerString(final String s) {
        // Null is returned unchanged.
        if (s == null)
            return s;

        final int maxl = 32;
        final StringBuffer ret = new StringBuffer(s);
        // For example, "PDOC" has 4 characters and gets 28 blanks appended, giving 32. A name of
        // 32 or more characters is returned as is and never truncated.
        for (int l = ret.length(); l < maxl; l = ret.length())
            ret.append(" ");

        return ret.toString();
    }
    
}
