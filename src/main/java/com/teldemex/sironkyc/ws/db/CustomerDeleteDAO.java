/*
 * Deletes one customer's data for the client held by the injected DbUtils, inside a transaction
 * the caller opened on the connection. The public deleteCustomer checks that auto-commit is off
 * and takes one timestamp. If the customer has a PRESULT entry, it runs
 * deleteCheckedCustomerTables, which may also touch further tables depending on the FATCA flag and
 * the AML setup. It then clears workflow, answer and TBQBO rows and writes a protocol entry. Each
 * helper loads its SQL by resource key with the schema-qualified table name, binds client ID and
 * customer ID, and closes its statement in finally; commit and rollback stay with the caller.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.siron.SironDateTime;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class CustomerDeleteDAO {
    /**
     * Class-scoped resource bundle holding the SQL texts; each key is formatted with the qualified
     * table name before preparing.
     */
    private Resources resources = Resources.instance(CustomerDeleteDAO.class);
    private static final Logger logger = Logger.getLogger(CustomerDeleteDAO.class);
    /**
     * Shared by every helper for the client ID, user name, schema-qualified table names and the
     * PRESULT entry check.
     */
    private DbUtils dbAccess;

    public CustomerDeleteDAO(DbUtils dbAccess) {
        super();
        this.dbAccess = dbAccess;
    }

    /**
     * Returns true only when every step finished without SQLException or ClassNotFoundException;
     * those are logged and give false. IllegalStateException and a failure of getAutoCommit itself
     * are not caught and reach the caller.
     */
    public boolean deleteCustomer(final Connection con, final String custId,
            final String comment, final boolean hasFatcaLicences) throws SQLException {

        // The steps run as many separate statements; with auto-commit each would commit on its
        // own, so a failure halfway would leave a partly deleted customer that the caller could no
        // longer roll back.
        if (con.getAutoCommit()) {
            logger.error("Connection needs to be in transaction mode");
            throw new IllegalStateException("Connection needs to be in transaction mode");
        }

        try {
            // Taken once so every table touched in this call receives the same timestamp value.
            String timeStamp = SironDateTime.getSironTimestamp();

            // Without a PRESULT entry the checked-result tables are skipped, and only the workflow
            // and questionnaire tables below are processed.
            if (dbAccess.hasCustomerPresultEntry(con, custId))
                deleteCheckedCustomerTables(con, custId, timeStamp, hasFatcaLicences);

            deleteCustomer(con, custId, timeStamp);
            // Runs last, so a protocol entry is written only when every deletion before it
            // succeeded.
            writeDeleteProtocol(con, custId);
            return true;
        } catch (SQLException e) {
            logger.error("Exception when deleting customer (Field KUNDNR) with ID '" + custId + "'. Changes rolled back!", e);
        } catch (ClassNotFoundException e) {
            logger.error("ClassNotFoundException when deleting customer (Field KUNDNR) with ID '" + custId + "'. Changes rolled back!", e);
        }
        return false;
    }

    /**
     * Creates an EprPeDAO on each call and passes client ID and user name from dbAccess along with
     * the customer ID.
     */
    private void writeDeleteProtocol(Connection con, String custId) throws SQLException {
        EprPeDAO eprPeDao = new EprPeDAO(dbAccess);
        eprPeDao.writeDeleteProtocolEntry(con, dbAccess.getClientId(), custId,
                dbAccess.getUserName());
    }

    /**
     * Order: open workflow steps get the timestamp; TBQANSW and TBQBO take no timestamp parameter.
     */
    private void deleteCustomer(final Connection con, final String custId,
            String timeStamp) throws SQLException, ClassNotFoundException {
        
        deleteCustomerInTableWithoutLoescher(con, DbUtils.TBQWKFLOPENSTEPS, custId, timeStamp);
        deleteCustomerInTBQAnsw(con, DbUtils.TBQANSW, custId);
        deleteCustomerInTBQBO(con, DbUtils.TBQBO, custId);
    }

    /**
     * Binds client ID, customer ID and KYCConstants.HISTBIS as the third parameter; a count of
     * zero is returned as is and is not treated as an error.
     */
    private int deleteCustomerInTBQBO(final Connection con, final String tableName,
            final String custId) throws SQLException {
        PreparedStatement stmt = null;
        int changedRows = 0;
        try {
            String sql = resources.getString("sql.delete.entry.tbqbo", dbAccess
                    .qualify(tableName));
            stmt = con.prepareStatement(sql);

            stmt.setString(1, dbAccess.getClientId());
            stmt.setString(2, custId);
            stmt.setString(3, KYCConstants.HISTBIS);
            
            changedRows = stmt.executeUpdate();
            logger.info("Changed " + changedRows + " rows in table '" + tableName + "' from '"
                    + custId + "' to delete");
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return changedRows;
    }

    /**
     * PRESULT goes first and must change at least one row; otherwise an SQLException is thrown
     * before any other table is touched, which deleteCustomer turns into false.
     */
    private void deleteCheckedCustomerTables(final Connection con, final String custId,
            String timeStamp, final boolean hasFatcaLicences) throws SQLException,
            ClassNotFoundException {

        logger.info("Delete customer ID (Field KUNDNR) from '" + custId + "'");
        int changedRows = deleteCustomerInTable(con, DbUtils.PRESULT, custId, timeStamp);
        if (changedRows < 1) {
            String msg = "Could not delete customer ID (Field KUNDNR) from '" + custId + "'";
            logger.error(msg);
            throw new SQLException(msg);
        }
        // Each of these five tables may change zero rows without failing; only the PRESULT count
        // is checked.
        deleteCustomerInTableWithoutLoescher(con, DbUtils.PSLW, custId, timeStamp);
        deleteCustomerInTableWithoutLoescher(con, DbUtils.PHIT, custId, timeStamp);
        deleteCustomerInTableWithoutLoescher(con, DbUtils.EBRPE, custId, timeStamp);
        deleteCustomerInTableWithoutLoescher(con, DbUtils.PDOC, custId, timeStamp);
        deleteCustomerInTableWithoutLoescher(con, DbUtils.KRESULT, custId, timeStamp);

        // GWGKUNDE and the TBBO history are handled only when the customer has no FATCA licences.
        if (!hasFatcaLicences) {
            deleteCustomerInTableWithoutLoescher(con, DbUtils.GWGKUNDE, custId, timeStamp);
            keepHistoryTBBO(con, custId, timeStamp);
        }
        // GWGIKUND rows are deleted only when AML is integrated and the customer appears in none
        // of GWAKUNDE, GWGKONTO or GWGKTBEZ.
        if ( isAMLIntegrated(con)) {
            if ( !customerFromAML(con, custId)) {
                deleteFromGwgikund(con, custId);                    
            }
        } 
    }

    /**
     * Binds only client ID and customer ID, unlike the timestamped helpers.
     */
    private int deleteCustomerInTBQAnsw(final Connection con, final String tableName, final String custId)
            throws SQLException {
        PreparedStatement stmt = null;
        int changedRows = 0;
        try {
            String sql = resources.getString("sql.delete.entry.tbqansw", dbAccess
                    .qualify(tableName));
            stmt = con.prepareStatement(sql);

            stmt.setString(1, dbAccess.getClientId());
            stmt.setString(2, custId);

            changedRows = stmt.executeUpdate();
            logger.info("Changed " + changedRows + " rows in table '" + tableName + "' from '"
                    + custId + "' to delete");
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return changedRows;
    }


    
    /* 
     * AML counts as integrated if the GWGSETUP table contains at least one row
     */
    private boolean isAMLIntegrated(Connection con) throws SQLException {
        PreparedStatement stmt = null;
        int changedRows = 0;
        try {
            String qualifiedTableName = dbAccess.qualify(DbUtils.GWGSETUP);
            String sql = resources.getString("sql.select.gwgsetup.count", qualifiedTableName);
            stmt = con.prepareStatement(sql);
            // The count is read from the first column of the first row; an empty result leaves
            // zero and gives false. Query errors propagate, while a failure on close is only
            // logged.
            stmt.execute();
            ResultSet rs = stmt.getResultSet();
            if (rs.next()) {
                changedRows = rs.getInt(1);
            }
            logger.info("Found " + changedRows + " rows in table '" + DbUtils.GWGSETUP + "'");
        } finally {
            if (stmt != null) {
                try{
                    stmt.close();
                } catch (SQLException e) {
                    logger.error("Exception when checking for table '" + DbUtils.GWGSETUP
                            + "'", e);
                }
            }
        }
        return changedRows > 0;       
    }

    /**
     * Checks the three tables in order and stops at the first count above zero. checkCountInTable
     * returns zero when its query fails, so such a table counts as not holding the customer.
     */
    private boolean customerFromAML(Connection con, String custId) {
        boolean ret = false;
        
        int countInTable = checkCountInTable(con, custId, DbUtils.GWAKUNDE);
        if ( countInTable > 0) {
            return true; 
        }
        
        countInTable = checkCountInTable(con, custId, DbUtils.GWGKONTO);
        if ( countInTable > 0) {
            return true; 
        }
        
        countInTable = checkCountInTable(con, custId, DbUtils.GWGKTBEZ);
        if ( countInTable > 0) {
            return true; 
        }
        
        return ret;
    }

    /**
     * The resource key is built from the table name, e.g. GWGKONTO gives
     * "sql.select.count.GWGKONTO". SQL errors are logged at debug level and the method returns
     * zero.
     */
    private int checkCountInTable(Connection con, String custId, String table) {
        PreparedStatement stmt = null;
        int changedRows = 0;
        try {
            String qualifiedTableName = dbAccess.qualify(table);
            String sql = resources.getString("sql.select.count." + table, qualifiedTableName);
            stmt = con.prepareStatement(sql);

            String clientId = dbAccess.getClientId();

            stmt.setString(1, clientId);
            stmt.setString(2, custId);
            stmt.execute();
            ResultSet rs = stmt.getResultSet();
            if (rs.next()) {
                changedRows = rs.getInt(1);
            }
            logger.info("Found " + changedRows + " rows in table '" + table + "' for '"
                    + custId + "'");
        } catch (SQLException e) {
            logger.debug("Exception while checking "+table+" for '" + custId + "'", e);
        } finally {
            if (stmt != null) {
                try{
                    stmt.close();
                } catch (SQLException e) {
                    logger.error("Exception when checking customer with ID '" + custId
                            + "' in table '" + table + "'", e);
                }
            }
        }
 
        return changedRows;
    }
    
    /**
     * Parameters are timestamp, user name, client ID and customer ID, so this variant also records
     * the acting user; deleteCheckedCustomerTables relies on the returned count.
     */
    private int deleteCustomerInTable(Connection con, String tableName, String custId, String histBis) throws SQLException, ClassNotFoundException {
        PreparedStatement stmt = null;
        int changedRows = 0;
        try {
            String qualifiedTableName = dbAccess.qualify(tableName);
            String sql = resources.getString("sql.delete.entry.loescher", qualifiedTableName);
            stmt = con.prepareStatement(sql);

            String clientId = dbAccess.getClientId();

            stmt.setString(1, histBis);
            stmt.setString(2, dbAccess.getUserName());
            stmt.setString(3, clientId);
            stmt.setString(4, custId);

            changedRows = stmt.executeUpdate();
            logger.info("Changed " + changedRows + " rows in table '" + tableName + "' from '" + custId + "' to delete");
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return changedRows;
    }
    
    /**
     * Binds client ID and customer number; the log line includes the full SQL text.
     */
    private int deleteFromGwgikund(Connection con, String custNo) throws SQLException, ClassNotFoundException {
    	PreparedStatement stmt = null;
    	int changedRows = 0;
    	try {
    		String sql = resources.getString("sql.delete.entry.gwgikund", dbAccess
    				.qualify(DbUtils.GWGIKUND));
    		stmt = con.prepareStatement(sql);

    		String clientId = dbAccess.getClientId();

    		stmt.setString(1, clientId);
    		stmt.setString(2, custNo);

    		changedRows = stmt.executeUpdate();
    		logger.info(changedRows + " rows have been deleted for " + custNo + " with query '"
    				+ sql + "'");

    	} finally {
    		if (stmt != null) {
    			stmt.close();
    		}
    	}
    	return changedRows;

    }
    
    /**
     * Historize TBBO Table entries of the customer.
     * 
     * @param con Database connection
     * @param custNo Customer code
     * @param histbis Timestamp
     * @return Number of manipulated rows
     * @throws SQLException
     */
    protected int keepHistoryTBBO(Connection con, String custNo, String histbis) throws SQLException {
        // The customer number is bound twice, as parameters 3 and 4, so the statement can match it
        // in two places.
        PreparedStatement stmt = null;
        int changedRows = 0;
        try {
            String sql = resources.getString("sql.delete.entry.tbbo", dbAccess
                    .qualify(DbUtils.TBBO));
            stmt = con.prepareStatement(sql);

            String clientId = dbAccess.getClientId();

            stmt.setString(1, histbis);
            stmt.setString(2, clientId);
            stmt.setString(3, custNo);
            stmt.setString(4, custNo);

            changedRows = stmt.executeUpdate();
            logger.info(changedRows + " rows have been historized for " + custNo + " with query '"
                    + sql + "'");

        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return changedRows;
    }

    /**
     * Same pattern as deleteCustomerInTable but without the user name: timestamp, client ID,
     * customer ID.
     */
    private int deleteCustomerInTableWithoutLoescher(Connection con, String tableName,
            String custId, String histBis) throws SQLException, ClassNotFoundException {
        PreparedStatement stmt = null;
        int changedRows = 0;
        try {
            String qualifiedTableName = dbAccess.qualify(tableName);
            String sql = resources.getString("sql.delete.entry", qualifiedTableName);
            stmt = con.prepareStatement(sql);

            String clientId = dbAccess.getClientId();

            stmt.setString(1, histBis);
            stmt.setString(2, clientId);
            stmt.setString(3, custId);

            changedRows = stmt.executeUpdate();
            logger.info("Changed " + changedRows + " rows in table '" + tableName + "' from '"
                    + custId + "' to delete");
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return changedRows;
    }

    

}
