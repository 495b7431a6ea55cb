/*
 * Runs the queries of the reminder-date update on a connection owned by the caller, which also
 * does the commits. The constructor qualifies PRESULT, GWGKURSK and TBRIKLAS for the client and
 * database id. Each method fills those names into SQL read from resource keys and binds the client
 * and KYCConstants.HISTBIS. Each method first throws if the connection is null, and any
 * SQLException is printed and replaced by a new SQLException without message or cause.
 */
package com.teldemex.sironkyc.wvl.update;

import com.teldemex.sironkyc.db.impl.DbAccess;
import com.teldemex.tbutils.res.Resources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import com.teldemex.sironkyc.util.KYCConstants;

public class CustomerUpdateDBConnection {

    /**
     * Shared by the query methods and reassigned on each call.
     */
    private ResultSet rs = null;

    private String client = "";

    private String schemaPRESULT = "";

    private String schemaGWGKURSK = "";

    private String schemaTBRIKLAS = "";

    private final String PRESULT = "PRESULT";

    private final String GWGKURSK = "GWGKURSK";

    private final String TBRIKLAS = "TBRIKLAS";

    Resources res = Resources.instance(CustomerUpdateDBConnection.class);

    public CustomerUpdateDBConnection(String multiDataBaseId, String client) {
        this.client = client;
        schemaPRESULT = DbAccess.qualify(multiDataBaseId, client, PRESULT);
        schemaGWGKURSK = DbAccess.qualify(multiDataBaseId, client, GWGKURSK);
        schemaTBRIKLAS = DbAccess.qualify(multiDataBaseId, client, TBRIKLAS);

    }

    /**
     * Returns one GwgKunde per row with the customer number, risk class, histvon and reminder date
     * set, or an empty list when nothing matches.
     */
    public List<GwgKunde> getCustomerToUpdate(Connection con) throws SQLException {

        try {
            if (con == null) {
                throw new SQLException("Database connection not found ....");
            }

            List<GwgKunde> customerList = new ArrayList<GwgKunde>();

            String sql = res.getString("updateCustomer.selectCustomerToUpdate", schemaPRESULT, schemaGWGKURSK);
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, client);
            stmt.setString(2, KYCConstants.HISTBIS);

            rs = stmt.executeQuery();

            while (rs.next()) {
                GwgKunde customer = new GwgKunde();
                customer.setKundnr(rs.getString(1));//KUNDNR
                customer.setRisikoklasse(rs.getString(2));//RISIKOKLASSE
                customer.setHistvon(rs.getString(3));//HISTVON
                customer.setManRemindDate(rs.getString(4));//REMINDDATE
                customerList.add(customer);
            }

            return customerList;
        }

        catch (SQLException e) {
            e.printStackTrace();
            // The caller sees only an empty SQLException; the original detail appears only in the
            // printed stack trace.
            throw new SQLException();

        }
    }

    /**
     * Get the reminder period for the custRisk, -1 if none is found
     */
    public int getWVLPeriodFromCustRisk(String custRisk, Connection dbCon) throws SQLException {
        //Get the TBRIKLAS configuration
        PreparedStatement stmt = null;

        try {
            // Stays -1 when the query returns no row, which CustomUpdater treats as an unknown
            // risk class.
            int periodOfWVL = -1;
            if (dbCon == null) {
                throw new SQLException("Database connection not found ....");
            }

            String sql = res.getString("updateCustomer.selectRiskFromCust", schemaTBRIKLAS);
            stmt = dbCon.prepareStatement(sql);
            stmt.setString(1, client);
            stmt.setString(2, custRisk);
            stmt.setString(3, KYCConstants.HISTBIS);
            // The fourth parameter is the single character J sent as a string.
            stmt.setString(4, String.valueOf('J'));

            rs = stmt.executeQuery();

            // With several rows, the period from the last row read is returned.
            while (rs.next()) {
                periodOfWVL = rs.getInt(1);//WIEDERVOR
            }

            return periodOfWVL;
        }

        catch (SQLException e) {
            e.printStackTrace();
            throw new SQLException();

        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * update the customer reminddate
     */
    public void updateCustNewWVLDate(String histVon, String custNr, String wvlDate, String currentDate, String custRisk, Connection dbCon) throws SQLException {
        PreparedStatement stmt = null;
        try {
            if (dbCon == null) {
                throw new SQLException("Database connection not found ....");
            }

            String sql = res.getString("updateCustomer.UpdateWVLDate", schemaPRESULT);

            stmt = dbCon.prepareStatement(sql);
            // histVon is the full current timestamp, while the third parameter joins its first 8
            // characters with the risk class; for example, risk "3" gives those 8 characters
            // followed by 3.
            stmt.setString(1, histVon);
            stmt.setString(2, wvlDate);
            stmt.setString(3, (currentDate + custRisk));
            stmt.setString(4, client);
            stmt.setString(5, KYCConstants.HISTBIS);
            stmt.setString(6, custNr);

            // Nothing is committed here; CustomUpdater commits after this returns.
            stmt.executeUpdate();

        } catch (SQLException e) {
            e.printStackTrace();
            throw new SQLException();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }

    }
}
