/*
 * Reads reminder rows from the PRESULT table, and agent name, e-mail and language from PRESULT
 * joined with GWGBENUT, for the WVL e-mails. A constructor qualifies the table names through
 * DbAccess.qualify and opens one pooled connection. Each query method reuses that connection,
 * opening it only if the field is null, and closes it in its finally block. SQL text comes from
 * Resources keys, with the qualified table names filled in. A SQLException inside a query is
 * logged and yields null instead of a list.
 */
package com.teldemex.sironkyc.wvl;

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
import com.teldemex.sironkyc.util.KYCConstants;

public class WVLDBConnection
{
	/**
	 * Shared by both query methods; each closes it in its finally block but leaves the field set.
	 */
	private Connection con = null;
	private String schemaPRESULT = "";
	/**
	 * Stays empty with the three-argument constructor, so only getAllFromPresult gets fully
	 * qualified SQL from that instance.
	 */
	private String schemaGWGBENUT = "";
	/**
	 * Held as a field; each query overwrites it with its own result set.
	 */
	private ResultSet rs = null;
	private Resources res = null;
	protected static final Logger logger = Logger.getLogger(WVLDBConnection.class);


	public WVLDBConnection(String multiDataBaseId, String client, String tableNamePRESULT, String tableNameGWGBENUT)
	{
		res = Resources.instance(WVLDBConnection.class);
		schemaPRESULT = DbAccess.qualify(multiDataBaseId, client, tableNamePRESULT);
		schemaGWGBENUT = DbAccess.qualify(multiDataBaseId, client, tableNameGWGBENUT);
		openConnection();
	}

	public WVLDBConnection(String multiDataBaseId, String client, String tableNamePRESULT)
	{
		res = Resources.instance(WVLDBConnection.class);
		schemaPRESULT = DbAccess.qualify(multiDataBaseId, client, tableNamePRESULT);
		openConnection();
	}

	public void openConnection()
	{
		try
		{
			// A new connection is taken from the data source only while the field is null.
			if (con == null)
			{
				con = SqlConnect.getDataSource().getConnection();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			logger.error("Could not get connection...SQLException...." + e);
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			logger.error("ClassNotFoundException..." + e);
		}
	}

	public void closeConnection()
	{
		try
		{
			if (con != null)
				con.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			logger.error("SQLException..." + e);
		}
	}

	public List<PresultObjekt> getAllFromPresult(String client, String currentDate) throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			if (con == null)
				openConnection();
			List<PresultObjekt> presultObjekt = new ArrayList<PresultObjekt>();
			// The "presult.selectAll" resource receives the qualified PRESULT name; its four
			// parameters are client, the date twice, then HISTBIS.
			String sql = res.getString("presult.selectAll", schemaPRESULT);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, client);
			stmt.setString(2, currentDate);
			stmt.setString(3, currentDate);
			stmt.setString(4, KYCConstants.HISTBIS);
			rs = stmt.executeQuery();
			// Columns are read by position 1 to 9, so the select list in the resource must keep
			// this order.
			while (rs.next())
			{
				PresultObjekt pres = new PresultObjekt();
				pres.setKundenNr(rs.getString(1));
				pres.setErfasser(rs.getString(2));
				pres.setErfDatTime(rs.getString(3));
				pres.setUserID(rs.getString(4));
				pres.setRisiko(rs.getInt(5));
				pres.setRikKuerzel(rs.getString(6));
				pres.setRikBez(rs.getString(7));
				pres.setRemindDate(rs.getString(8));
				pres.setManRemindDate(rs.getString(9));
				presultObjekt.add(pres);
			}
			return presultObjekt;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			logger.error(e);
			// A SQL error returns null, not an empty list.
			return null;
		}
		finally
		{
			// The statement is closed before the connection; a SQLException from this close
			// propagates to the caller.
			if (stmt != null)
				stmt.close();
			if (con != null)
				closeConnection();
		}
	}

	/**
	 * Reads name, e-mail address and language of the customer agents.
	 * 
	 * @param client ESV-Mandant
	 * @param currentDateWvl the reminder date
	 */
	public List<PresultObjekt> getCustomerAgentInfo(String client, String currentDateWvl) throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			if (con == null)
				openConnection();

			List<PresultObjekt> customerAgentInfoList = new ArrayList<PresultObjekt>();
			// The resource text takes two table names, PRESULT first and GWGBENUT second.
			String sql = res.getString("select.erfasserInformation", schemaPRESULT, schemaGWGBENUT);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, client);
			stmt.setString(2, KYCConstants.HISTBIS);
			stmt.setString(3, currentDateWvl);
			stmt.setString(4, currentDateWvl);
			stmt.setString(5, "P");
			stmt.setString(6, String.valueOf('J'));
			rs = stmt.executeQuery();

			// Each row fills only the agent name, e-mail address and language (columns 1 to 3);
			// other fields keep their defaults.
			while (rs.next())
			{
				PresultObjekt pres = new PresultObjekt();
				pres.setErfasser(rs.getString(1));
				pres.setEmailAddress(rs.getString(2));
				pres.setLanguage(rs.getString(3));
				customerAgentInfoList.add(pres);
			}

			return customerAgentInfoList;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			logger.error(e);
			return null;
		}
		finally
		{
			if (stmt != null)
				stmt.close();
			if (con != null)
				closeConnection();
		}
	}
}
