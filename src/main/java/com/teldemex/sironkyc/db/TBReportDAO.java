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
	 * @param formId
	 * @param languageKey
	 * @param localeKey
	 * @param customerNr
	 * @param branchId
	 * @throws Exception 
	 */
	public TBReport findReport(String formId, String languageKey, String localeKey, String customerNr, String branchId) throws Exception;

	/**
	 * Writes the report (created in the olap package) into the database
	 * 
	 * @param con the database connection
	 * @param tb with the report (create by the olap classes) and other needed elements
	 * @throws SQLException 
	 * @throws FileNotFoundException 
	 */
	void write( Connection con, Tbreport tb, String fileName ) throws SQLException, FileNotFoundException;
}
