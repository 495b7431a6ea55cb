package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.jpa.model.Tbreport;
import com.teldemex.sironkyc.olap.TBReport;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * A DAO to read/import the audit report.
 */
public interface TBReportDAO {

	/**
	 * Reads the report from the database.
	 * 
	 * @param reportName
	 * @param reportGruppe
	 * @param anwendKz
	 * @param clientId
	 * @param mdbId
	 * @throws Exception 
	 */
	public TBReport findReport(String reportName, String reportGruppe, String anwendKz, String clientId, String mdbId) throws Exception;

	/**
	 * Writes the report (created in the olap package) into the database
	 * 
	 * @param con the database connection
	 * @param repRow with the report (create by the olap classes) and other needed elements
	 * @throws SQLException 
	 * @throws FileNotFoundException 
	 */
	void write( Connection con, Tbreport repRow, String mdbId ) throws SQLException, FileNotFoundException;
}
