/*
 * Wraps one JDBC connection for the reminder-date migration. The connection is opened in the
 * constructor from the SqlConnect data source and released by closeConnection. The constructor
 * turns the client and database id into qualified names for PRESULT, TBRIKLAS and TBBO, which are
 * filled into SQL texts read from resource keys. getCustomerWithOutDate loads the candidate rows,
 * isCustomerBenificalOwner checks one customer against TBBO, and updateCustomerWVLDate writes a
 * date and commits when told to. Each of these needs an open connection and binds the client and
 * the HISTBIS value, and they share the rs field, so only one result can be read at a time.
 */
package com.teldemex.sironkyc.wvl.migration;

import com.teldemex.sironkyc.db.impl.DbAccess;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlConnect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MigrationDBConnection {

    /**
     * Null until openConnection succeeds; while it is null each query method throws "Database
     * connection not found".
     */
    private Connection con = null;

    private String client = "";

    private String schemaPRESULT = "";

    private String schemaTBRIKLAS = "";

    private String schemaTBBO = "";

    /**
     * Reassigned by each query method, so a result must be read fully before the next call.
     */
    private ResultSet rs = null;

    /**
     * Bound as the HISTBIS parameter of every statement in this class; the trailing spaces are
     * part of the value sent.
     */
    private final String HISTBIS = "9999             ";

    private final String PRESULT = "PRESULT";

    private final String TBRIKLAS = "TBRIKLAS";

    private final String TBBO = "TBBO";

    Resources res = Resources.instance(MigrationDBConnection.class);

    protected static final Logger logger = Logger.getLogger(MigrationDBConnection.class);

    public MigrationDBConnection(String multiDataBaseId, String client) throws Exception {
        this.client = client;
        // The three qualified names are later substituted into the resource SQL in the order each
        // key expects.
        schemaPRESULT = DbAccess.qualify(multiDataBaseId, client, PRESULT);
        schemaTBRIKLAS = DbAccess.qualify(multiDataBaseId, client, TBRIKLAS);
        schemaTBBO = DbAccess.qualify(multiDataBaseId, client, TBBO);
        openConnection();
    }

    public void openConnection() throws Exception {
        try {
            // The null check makes repeated calls reuse the already open connection.
            if (con == null) {
                con = SqlConnect.getDataSource().getConnection();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // An SQLException is only logged, so con stays null and the first query method throws
            // instead.
            logger.error("Could not get connection...SQLException...." + e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            logger.error("ClassNotFoundException..." + e);
            // A missing driver class becomes a plain Exception with no message, which the
            // constructor passes on.
            throw new Exception();
        }
    }

    public void closeConnection() throws Exception {
        try {
            if (con != null) {
                con.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error("SQLException..." + e);
            throw new Exception();
        }
    }

    /**
     * Returns one PresultObjektMigration per row, or an empty list when nothing matches; on an
     * SQLException it logs and returns null instead of rethrowing.
     */
    public List<PresultObjektMigration> getCustomerWithOutDate() throws SQLException {
        PreparedStatement stmt = null;

        try {
            if (con == null) {
                throw new SQLException("Database connection not found ....");
            }

            // The first format argument is the PRESULT name and the second the TBRIKLAS name.
            String sql = res.getString("presult.selectCustomerWithOutRemindDate", schemaPRESULT, schemaTBRIKLAS);

            List<PresultObjektMigration> customerList = new ArrayList<PresultObjektMigration>();
            stmt = con.prepareStatement(sql);
            stmt.setString(1, client); //CLIENT
            stmt.setString(2, HISTBIS);//HISTBIS
            // The third parameter is the single character J sent as a string.
            stmt.setString(3, String.valueOf('J'));//GROUPRISK

            rs = stmt.executeQuery();

            while (rs.next()) {
                PresultObjektMigration pres = new PresultObjektMigration();
                pres.setCustomerNr(rs.getString(1));//KUNDNR
                pres.setHistVon(rs.getString(2));//HISTVON
                pres.setRisiko(rs.getInt(3));//RISIKOSTUFE
                pres.setPeriodOfTime(rs.getInt(4));//WIEDERVOR
                pres.setManRemindDate(rs.getString(5));//WIEDERLETZT
                customerList.add(pres);
            }

            return customerList;
        }

        catch (SQLException e) {
            e.printStackTrace();
            logger.error(e);
        } finally {
            //Closing the statement also closes its ResultSet
            if (stmt != null) {
                stmt.close();
            }
        }

        // Reached only after a caught SQLException.
        return null;

    }
    /**
     * Writes wvlDate as the reminder date for customerNr and commits only when isCommit or
     * isLastCommit is set, so the caller decides the size of each transaction.
     */
    public void updateCustomerWVLDate(String customerNr, String wvlDate, boolean isCommit, boolean isLastCommit) throws Exception {
        PreparedStatement stmt = null;
        try {

            if (con == null) {
                throw new SQLException("Database connection not found ....");
            }
            // Read on every call; from the second call on, the connection is already in manual
            // mode, so the value read then is false.
            boolean initialAutoCommit = con.getAutoCommit();
            con.setAutoCommit(false);
            String sql = res.getString("presult.updateCustomerReminddate", schemaPRESULT,schemaTBRIKLAS);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, wvlDate); //REMINDDATE
            stmt.setString(2, client);// CLIENT
            stmt.setString(3, HISTBIS);//HISTBIS
            stmt.setString(4, customerNr); //KUNDNR
            stmt.executeUpdate();

            // With neither flag set, the update stays pending in the open transaction until a
            // later call commits.
            if (isCommit || isLastCommit) {
                con.commit();
                if (isLastCommit) {
                    con.setAutoCommit(initialAutoCommit);
                }
            }
        } catch (SQLException e) {

            // On an SQL failure all uncommitted updates since the last commit are rolled back and
            // the error is rethrown wrapped in Exception; if the rollback fails, that error is
            // thrown instead.
            try {
                con.rollback();
                logger.error("An error occured during the update, database has been rolled back");
                throw new Exception(e);
            } catch (SQLException e1) {
                logger.error("An error occurred during the rollback on the Database");
                throw new Exception(e1);

            }

        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }

    }

    /**
     * True only when the count query returns more than zero. An SQLException is printed and
     * rethrown to the caller.
     */
    public boolean isCustomerBenificalOwner(String customerNr) throws SQLException {
        PreparedStatement stmt = null;
        try {
            if (con == null) {
                throw new SQLException("Database connection not found ....");
            }

            String sql = res.getString("tbbo.count.boCustomer", schemaTBBO);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, client);//CLIENT
            stmt.setString(2, HISTBIS);//HISTBIS
            stmt.setString(3, customerNr);//KUNDNR
            rs = stmt.executeQuery();

            if(rs.next()){
                return rs.getInt(1) > 0;
            }

            return false;
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            //Closing the statement also closes its ResultSet
            if (stmt != null) {
                stmt.close();
            }
        }

    }
}
