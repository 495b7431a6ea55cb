/*
 * Renames a customer number across a client's check-result tables, questionnaire tables and,
 * optionally, FATCA tables in one database transaction, and checks whether a number is already in
 * use. The public changeCustId turns auto-commit off and then runs the steps in order: the core
 * rename, which touches the check-result tables only when PRESULT has an entry for the old number,
 * then the questionnaire tables, then a change-protocol entry. After that come the optional FATCA
 * tables with a timeline activity entry, and finally the last-editor stamp before the commit. Any
 * exception rolls the work back and is rethrown. Most per-table updates go through
 * changeCustIdInTable, which binds the new number, the client id and the old number, in that
 * order, into SQL text looked up from resources. existCustomer is independent: it probes a fixed
 * list of tables and stops at the first one whose row count is above zero.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.siron.SironDateTime;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Kundennummer ändern
 * 
 */
public class ChangeCustIdDAO {
    /**
     * SQL statement texts are looked up here by key, with the schema-qualified table name (and,
     * for the generic update, the customer-number column) filled in as arguments.
     */
    private Resources resources = Resources.instance(ChangeCustIdDAO.class);

    private static final Logger logger = Logger.getLogger(ChangeCustIdDAO.class);

    /**
     * Message key bound as parameter 5 of the activity-entry insert; its arguments, joined as
     * old|new|user, are bound as parameter 6.
     */
    private static final String ACTIVITYENTRY_CUSTOMER_NR_CHANGE = "case.details.activity.message.customerNumberChanged";
    
    /**
     * Shared helper that supplies connections and schema qualification of table names. It also
     * supplies the client id, user id and user name, and the client id is bound as a parameter
     * into each statement this class prepares.
     */
    private DbUtils dbAccess;

    public ChangeCustIdDAO(DbUtils dbAccess) {
        this.dbAccess = dbAccess;
    }

    /**
     * Aktualisiert die Faelle für den Kunden
     * 
     * @param con
     * @param oldCheckId
     * @param newCheckId
     * @throws Exception 
     */
    private void changeCustId(Connection con, String oldCheckId, String newCheckId) throws Exception {

        // Check-result tables are only rewritten when PRESULT holds a row for the old number.
        // Without this guard, changeCustIdInCheckedTables would find zero PRESULT rows and throw,
        // aborting the whole rename for a customer that only has questionnaire data.
        if (dbAccess.hasCustomerPresultEntry(con, oldCheckId)) {
            changeCustIdInCheckedTables(con, oldCheckId, newCheckId);
        }
        // write to questionnaire tables 
        changeCustIdInQuestionaireTables(con, oldCheckId, newCheckId);
        
        // write the ChangeProtocol
        writeChangeProtocol(con, oldCheckId, newCheckId);
    }
    
    /**
     * write the lastEditor into the questionnaire Table
     * @param con
     * @param custNo
     * @throws SQLException
     */
    private void changeLastEditor(Connection con, String custNo) throws SQLException {
        PreparedStatement stmt = null;
        try {
            // Binds user id, client id and customer number, in that order. The caller passes the
            // new number because the TBQANSW rows have already been moved to it by then, so the
            // old number would match nothing.
            String qualifiedTableName = dbAccess.qualify(DbUtils.TBQANSW);
            String sql = resources.getString("sql.change.lasteditor.tbqansw", qualifiedTableName);
            stmt = con.prepareStatement(sql);
           
            stmt.setString(1, dbAccess.getUserId());
            stmt.setString(2, dbAccess.getClientId());
            stmt.setString(3, custNo);

            // The update count is ignored, so a customer without answer rows is not an error here.
            stmt.executeUpdate();
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }
    
    /**
     * Schreibt einen Eintrag in das Änderungsprotokoll
     * 
     * @param con
     * @param oldCheckId
     * @param newCheckId
     * @throws Exception
     */
    private void writeChangeProtocol(Connection con, String oldCheckId, String newCheckId)
            throws Exception {
        // A new EprPeDAO on the same DbUtils is handed the caller's connection together with the
        // current client id and user name.
        EprPeDAO eprPeDao = new EprPeDAO(dbAccess);

        // Write the change protocol
        eprPeDao.writeChangeProtocolEntry(con, dbAccess.getClientId(), oldCheckId, newCheckId, dbAccess.getUserName());
    }

    /**
     * Aktualisiert die Tabellen für Questionaire
     * 
     * @param con
     * @param oldCheckId
     * @param newCheckId
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    private void changeCustIdInQuestionaireTables(Connection con, String oldCheckId, String newCheckId)
            throws SQLException, ClassNotFoundException {

        // workflow table 
        changeCustIdInTable(con, DbUtils.TableInfo.TBQWKFLOPENSTEPS, oldCheckId, newCheckId);
        logger.info("Change customer ID (Field KUNDENNR) from '" + oldCheckId + "' to '" + newCheckId + "'");
        
        // answer tables 
        changeCustIdInTbqAnswTable(con, DbUtils.TBQANSW, oldCheckId, newCheckId);
        // Update counts of the questionnaire tables are not checked, so zero rows here is
        // accepted, unlike for PRESULT.
        changeCustIdInTbqBoTable(con, DbUtils.TBQBO, oldCheckId, newCheckId);
    }

    /**
     * Aktualisiert die Tabellen mit den Prüfergebnissen. Es werden alle Einträge mit alter Kundennr auf die neue
     * umgesetzt.
     * 
     * @param con
     * @param oldCheckId
     * @param newCheckId
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    private void changeCustIdInCheckedTables(Connection con, String oldCheckId, String newCheckId)
            throws SQLException, ClassNotFoundException {

        logger.info("Change customer ID (Field KUNDNR) from '" + oldCheckId + "' to '" + newCheckId + "'");

        // PRESULT is updated first and its count checked. The caller has already confirmed that an
        // entry exists, so zero rows means the update did not take effect, and the SQLException
        // makes the public method roll back everything done so far.
        int changedRows = changeCustIdInTable(con, DbUtils.TableInfo.PRESULT, oldCheckId, newCheckId);
       
        // no rows where changed -> throw exception
        if (changedRows < 1) {
            String msg = "Could not change customer ID (Field KUNDNR) from '" + oldCheckId + "' to '" + newCheckId
                    + "'";
            logger.error(msg);
            throw new SQLException(msg);
        }

        // The remaining check-result tables may hold no rows for the customer, so their counts are
        // ignored.
        changeCustIdInTable(con, DbUtils.TableInfo.PSLW, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.PHIT, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.EBRPE, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.PDOC, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.GWGKUNDE, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.GWGIKUND, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.KRESULT, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.TBBO, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.TBBO_RELATION, oldCheckId, newCheckId);
    }

    /**
     * Ändert bei allen Einträgen der Tabelle TBQANSW
     * 
     * @param con
     * @param tableName
     * @param oldCustId
     * @param newCustId
     * @throws SQLException
     */
    private int changeCustIdInTbqAnswTable(Connection con, String tableName, String oldCustId, String newCustId)
            throws SQLException {
        PreparedStatement stmt = null;
        int changedRows = 0;
        try {
            // TBQANSW has its own SQL key rather than the generic one, but binds the same three
            // parameters: new number, client id, old number.
            String qualifiedTableName = dbAccess.qualify(tableName);
            String sql = resources.getString("sql.change.kundnr.tbqansw", qualifiedTableName);

            stmt = con.prepareStatement(sql);

            stmt.setString(1, newCustId);
            String clientId = dbAccess.getClientId();

            stmt.setString(2, clientId);
            stmt.setString(3, oldCustId);

            // The count is only logged and returned; changeCustIdInQuestionaireTables discards it.
            changedRows = stmt.executeUpdate();
            logger.info("Changed " + changedRows + " rows in table '" + tableName + "' from '" + oldCustId + "' to '"
                    + newCustId + "'");
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return changedRows;
    }

    /**
     * Ändert bei allen Einträgen der Tabelle TBQBO
     * 
     * @param con
     * @param tableName
     * @param oldCustId
     * @param newCustId
     * @throws SQLException
     */

    private int changeCustIdInTbqBoTable(Connection con, String tableName, String oldCustId, String newCustId)
            throws SQLException {
        PreparedStatement stmt = null;
        int changedRows = 0;
        try {
            String qualifiedTableName = dbAccess.qualify(tableName);
            // Same pattern as for TBQANSW, with a separate SQL key for TBQBO.
            String sql = resources.getString("sql.change.kundnr.tbqbo", qualifiedTableName);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, newCustId);
            String clientId = dbAccess.getClientId();

            stmt.setString(2, clientId);
            stmt.setString(3, oldCustId);

            changedRows = stmt.executeUpdate();
            logger.info("Changed "+changedRows+" rows in table '" + tableName + "' from '" + oldCustId + "' to '" + newCustId + "'");


        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return changedRows;
    }

    /**
     * Aktualisiert die FATCA SCM Tabellen, wenn die Lizenz vorhanden ist
     * 
     * @param con
     * @param oldCheckId
     * @param newCheckId
     * @throws Exception 
     */

    private void changeFatcaCustId(Connection con, String oldCheckId, String newCheckId)
            throws Exception {

        logger.info("Change customer ID in FATCA TABLES (Field KUNDNR) from '" + oldCheckId + "' to '" + newCheckId
                + "'");

        // Eleven tables are moved without checking counts. ACTIVITYENTRY is moved before the new
        // timeline entry is written, so that entry, which is created under the new number, is not
        // touched by the update.
        changeCustIdInTable(con, DbUtils.TableInfo.KYCCUST, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.KBRFA, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.KCOCFA, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.KSTATFA, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.TAXACTCASE, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.NOINDICIACUSTOMER, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.ATTACHMENT, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.CASEASSIGN, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.CASEFLAGASSIGNMENT, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.ACTIVITYENTRY, oldCheckId, newCheckId);
        changeCustIdInTable(con, DbUtils.TableInfo.CASECOMMENT, oldCheckId, newCheckId);
        // The timeline entry is written last and carries the new number as its customer (parameter
        // 2).
        writeChangeActivityEntry(con, oldCheckId, newCheckId);
    }
    
    /**
     * write information to reflect the change of the customer data into the Timeline
     * @param con
     * @param oldCheckId
     * @param newCheckId
     * @throws Exception 
     */
    private void writeChangeActivityEntry(Connection con, String oldCheckId, String newCheckId) 
            throws Exception {
        PreparedStatement stmt = null;
        // The auto-commit state is saved and restored in finally, so the method leaves the
        // connection's setting as it found it. Under the public caller it is already false and
        // stays false.
        boolean orgAutoCommit = con.getAutoCommit();
        try {
            con.setAutoCommit(false);
            
            // get a new key for the timeline entry
            GenKeyDAO genKeyDao = new GenKeyDAO(dbAccess);            
            // Exactly one new key is drawn for ACTIVITYENTRY and used as the entry number
            // (parameter 3).
            int newAttachmentNr = genKeyDao.getGenkeys(1, DbUtils.ACTIVITYENTRY).get(0);
        
            String sql = resources.getString("sql.write.changeCustomerNr.activityEntry", dbAccess.qualify(DbUtils.ACTIVITYENTRY));
            stmt = con.prepareStatement(sql);
            stmt.setString(1, dbAccess.getClientId());
            stmt.setString(2, newCheckId);
            stmt.setInt(3, newAttachmentNr);
            stmt.setString(4, dbAccess.getUserName());
            stmt.setString(5, ACTIVITYENTRY_CUSTOMER_NR_CHANGE);
            // Parameter 6 joins the message arguments with pipes; for example, old "100", new
            // "200" and user "admin" give "100|200|admin".
            stmt.setString(6, String.format("%s|%s|%s", oldCheckId, newCheckId, dbAccess.getUserName()));
            // Creation timestamp in the format produced by SironDateTime, followed by the
            // KYCConstants.HISTBIS value as parameter 8.
            stmt.setString(7, SironDateTime.getSironTimestamp());
            stmt.setString(8, KYCConstants.HISTBIS);
            
            stmt.execute();            
            
            con.commit();
        } catch(Exception e) {
            logger.error(String.format("Can't write change customer number Activity Entry for customer: %s", oldCheckId), e);
            // Logged with the old number and rethrown unchanged to the caller.
            throw e;
        } finally {            
            con.setAutoCommit(orgAutoCommit);
        }
    }

    /**
     * Ändert die Kundennummer
     * 
     * @param oldCustId
     * @param newCustId
     * @param hasFatcaLicences
     * @throws Exception
     */
    public void changeCustId(String oldCustId, String newCustId, boolean hasFatcaLicences) throws Exception {
        Connection con = null;
        try {
            con = dbAccess.getConnection();
            // Auto-commit is turned off so that all following steps share one transaction, which
            // is committed only after the last-editor stamp.
            con.setAutoCommit(false);
            
            changeCustId(con, oldCustId, newCustId);

            // The FATCA tables are touched only when the caller reports a FATCA licence.
            if (hasFatcaLicences) {
                changeFatcaCustId(con, oldCustId, newCustId);
            }
            
            // write last editor
            changeLastEditor(con, newCustId);
            
            con.commit();
        }
        catch (Exception e) {
            logger.error("Exception when changing customer ID (Field KUNDNR) from '" + oldCustId + "' to '" + newCustId
                    + "'. Changes rolled back!", e);
            // con is still null only when getConnection itself failed, and then there is nothing
            // to roll back.
            if (con != null) {
                con.rollback();
            }
            // Rethrown after rollback so that the caller sees the failure.
            throw e;
        }
        finally {
            // The connection is closed on both the success and the failure path.
            SqlUtils.close(con);
        }
    }

    /**
     * Ändert bei allen Einträgen einer Tabelle die Kundennummer
     * 
     * @param con
     * @param tableInfo
     * @param oldCustId
     * @param newCustId
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    private int changeCustIdInTable(Connection con, DbUtils.TableInfo tableInfo, String oldCustId, String newCustId)
            throws SQLException, ClassNotFoundException {
        PreparedStatement stmt = null;
        int changedRows = 0;
        try {
            // Both the table name and the customer-number column come from TableInfo, because the
            // column is given per table rather than fixed in the SQL.
            String qualifiedTableName = dbAccess.qualify(tableInfo.getTableName());
            String sql = resources.getString("sql.change.kundnr", qualifiedTableName, tableInfo.getColumnKundNr());

            stmt = con.prepareStatement(sql);

            // The bind order is new number, client id, old number; every caller relies on this
            // matching the SQL text under "sql.change.kundnr".
            stmt.setString(1, newCustId);

            String clientId = dbAccess.getClientId();

            stmt.setString(2, clientId);

            stmt.setString(3, oldCustId);
            // The number of updated rows is returned, but only changeCustIdInCheckedTables checks
            // it, and only for PRESULT.
            changedRows = stmt.executeUpdate();
            logger.info("Changed "+changedRows+" rows in table '" + tableInfo.getTableName() + "' from '" + oldCustId + "' to '" + newCustId + "'");

        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return changedRows;
    }

    /**
     * Prüft alle relevanten Tabellen für den Mandanten auf evtl. existierende Kunden-Id
     * @param newCustId
     * @return
     */
    public boolean existCustomer(String newCustId) {
        
        Connection con = null;
        try {
        
            con = dbAccess.getConnection();
            
            logger.info("Exist Customer with Id: '" + newCustId + "'");

            // Tables are probed in a fixed order and the first hit returns true, so later tables
            // are queried only when the earlier ones report nothing. This list includes TAXACTCASE
            // but not KRESULT or the TBBO tables that the rename touches.
            if(existCustIdInTable(con, DbUtils.PRESULT, newCustId)) {
                return true;
            }
            if(existCustIdInTable(con, DbUtils.PSLW, newCustId)) {
                return true;
            }
            if(existCustIdInTable(con, DbUtils.PHIT, newCustId)) {
                return true;
            }
            if(existCustIdInTable(con, DbUtils.EBRPE, newCustId)) {
                return true;
            }
            if(existCustIdInTable(con, DbUtils.PDOC, newCustId)) {
                return true;
            }
            if(existCustIdInTable(con, DbUtils.GWGKUNDE, newCustId)) {
                return true;
            }
            if(existCustIdInTable(con, DbUtils.GWGIKUND, newCustId)) {
                return true;
            }
            if(existCustIdInTable(con, DbUtils.TAXACTCASE, newCustId)) {
                return true;
            }
            
            return false;
        }
        catch (Exception e) {
            // Any exception is logged, and the method falls through to return false.
            logger.error("Error in 'existCustomer()'", e);
        }
        finally {
            if(con != null) {
                SqlUtils.close(con);
            }
        }
        return false;
    }
    
    
    /**
     * prüft ob die Kundennummer bereits existiert.
     * @param con
     * @param tableName
     * @param newCustId
     * @return
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    private boolean existCustIdInTable(Connection con, String tableName, String newCustId)
            throws SQLException, ClassNotFoundException {
        
        PreparedStatement stmt = null;
        try {
            String qualifiedTableName = dbAccess.qualify(tableName);
            
            String sql = " ";
            
            // GWGIKUND is the only table with its own existence query; all the others share
            // "sql.all.custid.exist".
            if(!DbUtils.GWGIKUND.equals(tableName)) {               
                sql = resources.getString("sql.all.custid.exist", qualifiedTableName);
            }else {
                sql = resources.getString("sql.gwgikund.custid.exist", qualifiedTableName);
            }
                        
            stmt = con.prepareStatement(sql);
            // Client id is parameter 1 and the candidate number is parameter 2 in both queries.
            stmt.setString(1, dbAccess.getClientId());
            stmt.setString(2, newCustId);
            ResultSet rS = stmt.executeQuery();
            
            if(rS == null) {
                return false;
            }
            // The loop keeps the first column of the last row read. A count query returning a
            // single row with 3 gives true, while no rows leaves 0 and gives false.
            int count = 0;        
            while(rS.next()) {
                count = rS.getInt(1);
            }
            if( count > 0) {
                return true;
            }           
            return false;       
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }
}
