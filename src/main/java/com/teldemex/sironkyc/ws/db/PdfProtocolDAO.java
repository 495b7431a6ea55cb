package com.teldemex.sironkyc.ws.db;

import com.teldemex.tbutils.res.Resources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Reads report metadata and PDF bytes; every method uses the caller's connection and leaves it
 * open.
 */
public class PdfProtocolDAO 
{
	private static String PDF_SUFFIX = ".pdf";
	private Resources resources = Resources.instance(PdfProtocolDAO.class);

	private static final Logger logger = Logger.getLogger(PdfProtocolDAO.class);
	
    private DbUtils dbAccess;

	public PdfProtocolDAO(DbUtils dbAccess)
	{
		this.dbAccess = dbAccess;
	}
	
	
	/**
	 * Gets report names from PDOC table.
	 * @param con				Database connection
	 * @param clientId			Client ID
	 * @param custId			Customer ID
	 * @param histVon			histVon value
	 * @return					Report names or empty String-Array
	 * @throws SQLException
	 */
	public String[] getReportNamesList(Connection con, String clientId, String custId, String histVon) throws SQLException
	{
		// Never null: returns an empty array when no report qualifies.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		ArrayList<String> reportNameList = new ArrayList<String>();
		
		try {
			String qualifiedTableName = dbAccess.qualify(DbUtils.PDOC);
			String sql = resources.getString("sql.pdoc.custid.read", qualifiedTableName);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, clientId);
			stmt.setString(2, custId);
			stmt.setString(3, histVon);
			rs = stmt.executeQuery();
			while(rs.next())
			{
				String bez = rs.getString("BEZ");
				String fileName = rs.getString("DATEINAME");
				// Keeps only rows whose BEZ begins with the customer id plus "@" and whose file
				// name ends in ".pdf"; for custId "4711", BEZ "4711@a" matches but "47110@a" does
				// not, and "x.PDF" is dropped because the check is case-sensitive.
				if(bez.startsWith(custId + "@") && fileName.endsWith(PDF_SUFFIX)) {
					reportNameList.add(fileName);
				}
			}
		} 
		finally {
			// Result set is closed before the statement; the connection stays with the caller.
			if(rs != null) { rs.close(); }
			if(stmt != null) { stmt.close(); }
		}
		
		return reportNameList.toArray(new String[reportNameList.size()]);
	}
	
	/**
	 * Non-static inner class, so instances need an enclosing PdfProtocolDAO.
	 */
	public class PResultData {
		public String status;
		public String histVon;
	}
	
	/**
	 * Gets 'Status' column from PResult table.
	 * @param con				Database connection
	 * @param clientId
	 * @param custId
	 * @return					Result holding data or null
	 * @throws SQLException
	 */
	public PResultData getStatus(Connection con, String clientId, String custId) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		PResultData data = null;
		
		try {
			String qualifiedTableName = dbAccess.qualify(DbUtils.PRESULT);
			String sql = resources.getString("sql.presult.status.read", qualifiedTableName);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, clientId);
			stmt.setString(2, custId);
			rs = stmt.executeQuery();
			// Only the first row is used; null is returned when none exists.
			if(rs.next())
			{
				data = new PResultData();
				data.status = rs.getString("STATUS");
				data.histVon = rs.getString("HISTVON");
			}
		} 
		finally {
			if(rs != null) { rs.close(); }
			if(stmt != null) { stmt.close(); }
		}
		
		return data;
	}
	
	public String getWorkPath(Connection con, String clientId) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String workPath = null;
		
		try {
			String qualifiedTableName = dbAccess.qualify(DbUtils.GWGINST);
			String sql = resources.getString("sql.gwginst.workpath.read", qualifiedTableName);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, clientId);
			rs = stmt.executeQuery();
			// Null when the client has no GWGINST row or WORKPATH is NULL.
			if(rs.next())
			{
				workPath = rs.getString("WORKPATH");
			}
		} 
		finally {
			if(rs != null) { rs.close(); }
			if(stmt != null) { stmt.close(); }
		}
		
		return workPath;
	}
	
	/**
	 * Gets the raw data of a PDF report from database using TBREPORT table.
	 * @param con				Database connection
	 * @param clientId			Client ID
	 * @param reportName		Report name
	 * @return					Report data (or null if not found)
	 * @throws SQLException
	 */
	public byte[] readPdfDataFromTBReport(Connection con, String clientId, String reportName) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		byte rawData[] = null;
		
		try {
			String qualifiedTableName = dbAccess.qualify(DbUtils.TBREPORT);
			String sql = resources.getString("sql.tbreport.read", qualifiedTableName);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, clientId);
			stmt.setString(2, reportName);
			rs = stmt.executeQuery();
			// A missing report logs a warning and returns null instead of throwing.
			if(!rs.next()) {
				logger.warn("PDF report with name '" + reportName + "' not found in TBREPORT.");
			} else {
				rawData = rs.getBytes("REPORTDATEN");
			}
		} 
		finally {
			if(rs != null) { rs.close(); }
			if(stmt != null) { stmt.close(); }
		}
		
		return rawData;
	}
}
