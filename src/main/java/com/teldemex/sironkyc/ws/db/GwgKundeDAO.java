/*
 * Loads one customer record from the GWGKUNDE table for the client id held by DbUtils and copies
 * its columns into a CustomerData01. The query text comes from this class's own resource bundle. A
 * fresh connection is opened for each call and closed in the finally block along with the
 * statement.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.sironkyc.ws.data.CustomerData01;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class GwgKundeDAO 
{
	/**
	 * SQL texts are read from this bundle rather than from the DbUtils resources, so the key
	 * gwgkunde.get.customer must exist here.
	 */
	private Resources resources = Resources.instance(GwgKundeDAO.class);
	public static final String GWGKUNDE = "GWGKUNDE";
	
	private static Logger logger = Logger.getLogger(GwgFeldDAO.class);
    private DbUtils dbAccess;

	public GwgKundeDAO(DbUtils dbAccess)
	{
		this.dbAccess = dbAccess;
	}


	public CustomerData01 getGWGCustomer(String custId) throws SQLException, ClassNotFoundException
	{
		logger.info("Get customer with ID " + custId + " from " + GWGKUNDE);
		
		PreparedStatement stmt = null;
		Connection con = null;
		
		try {
			CustomerData01 customer = null;
			// build query to get the customer
			con = dbAccess.getConnection();
			String qualifiedTableName = dbAccess.qualify(GWGKUNDE);
			String sql = resources.getString("gwgkunde.get.customer", qualifiedTableName);
			stmt = con.prepareStatement(sql);
			// The client id binds first and the customer id second, matching the placeholder order
			// of the resource SQL.
			stmt.setString(1, dbAccess.getClientId());
			stmt.setString(2, custId);
			ResultSet rS = stmt.executeQuery();
			// now parse the result set
			if(rS != null)
			{
				// Each matching row replaces the previous object, so when several rows match, the
				// last one read is returned; with no rows the result stays null.
				while (rS.next()) {
					customer = new CustomerData01();
					customer.setCustNo(rS.getString("KUNDNR"));
					customer.setLastName(rS.getString("NACHNAME"));
					customer.setFirstName(rS.getString("VORNAME"));
					customer.setStreet(rS.getString("STRASSE"));
					customer.setZipCode(rS.getString("PLZ"));
					customer.setCity(rS.getString("WOHNORT"));
					customer.sethCountry(rS.getString("H_LAND"));
					customer.setRiskClass(rS.getString("RISIKOKLASSE"));
					customer.setNatCountry(rS.getString("NAT_LAND"));
					customer.setBranch(rS.getString("BRANCHE"));
					customer.setCusy(rS.getString("KUSY"));
					customer.setCsMNo(rS.getString("FK_BETRNR"));
					customer.setBirthDate(rS.getString("GEBDAT"));
					customer.setPassNo(rS.getString("PASSNR"));
					customer.setBirthCountry(rS.getString("GEB_LAND"));
					customer.setBirthCity(rS.getString("GEB_ORT"));
					customer.setGender(rS.getString("GESCHLECHT"));
				}
			}
			else
			{
				logger.info("No customer with ID " + custId + " in " + GWGKUNDE);
			}
			return customer;
		} finally {
			if (stmt != null) { stmt.close(); }
			if (con != null) { SqlUtils.close(con); }
		}
	}
}
