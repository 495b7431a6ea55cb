/*
 * Loads and stores report definitions in a TBREPORT table using plain JDBC rather than the
 * transaction manager. findReport builds its SELECT from a resource template with the qualified
 * table name and escaped values. It maps the first row into a TBReport and copies the report's
 * binary data into a temporary file. write inserts one Tbreport row through a prepared statement
 * on a connection the caller supplies and keeps open. Both resolve the table name through
 * DbAccess.qualify from the mdb id and institute number.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.jpa.model.Tbreport;
import com.teldemex.sironkyc.db.TBReportDAO;
import com.teldemex.sironkyc.olap.TBReport;
import com.teldemex.tbutils.file.FileUtils;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlConnect;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class TBReportDAOImpl implements TBReportDAO {

	protected static final Logger logger = Logger.getLogger(TBReportDAOImpl.class);

	private static final String TBREPORT = "TBREPORT";

	private Resources res = Resources.instance(TBReportDAOImpl.class);

	/* (non-Javadoc)
	 * @see com.teldemex.sironkyc.db.TBReportDAO#findReport(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public TBReport findReport(String reportName, String reportGruppe,
			String anwendKz, String clientId, String mdbId) throws Exception {

		String tbReportFullTable = DbAccess.qualify(mdbId, clientId, TBREPORT);

		// These values are placed into the SQL text rather than bound, so each string goes through
		// SqlUtils.escapeSql first; the array order must match the template's placeholders.
		Object[] args = { tbReportFullTable, SqlUtils.escapeSql(clientId),
				SqlUtils.escapeSql(reportName), SqlUtils.escapeSql(reportGruppe),
				SqlUtils.escapeSql(anwendKz) };
		String sql = res.getString("sql.tbreport.select", args);

		DataSource ds = null;
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			ds = SqlConnect.getDataSource();
			con = ds.getConnection();

			stmt = con.createStatement();

			rs = stmt.executeQuery(sql);

			// No matching row raises FileNotFoundException. It is an IOException and is not caught
			// below, so it reaches the caller carrying only the report name. When several rows
			// match, only the first is used.
			if (!rs.next()) {
				throw new FileNotFoundException(reportName);
			}

			return reportFromResult(rs);

		} catch (SQLException e) {
			logger.error("could not load report", e);
			throw new IOException(reportName + " not found in " + TBREPORT);
		} catch (ClassNotFoundException e) {
			logger.error("could not load report", e);
			throw new IOException("could not load ClassNotFoundException when loading report");
		} finally {
			// Runs whichever way the method exits. The blob has already been copied to the temp
			// file by then, as its stream comes from this result set.
			SqlUtils.close(con, rs, stmt);
		}
	}

	private TBReport reportFromResult(ResultSet rs) throws SQLException, IOException {
        String reportName = rs.getString("REPORTNAME");
        TBReport r = new TBReport(reportName);

        r.setReportGroup(rs.getString("REPORTGRUPPE"));
        r.setAnwendKz(rs.getString("ANWEND_KZ"));
        r.setDataType(rs.getString("DATENTYP"));
        r.setViewType(rs.getString("ANZEIGETYP"));
        r.setConvStyle(rs.getString("CONVSTYLE"));

        // write blob to temp file
        String ext = computeExtension(r);
        // The blob stream is read fully here while the result set is still open; the temp file is
        // left on disk for the TBReport to use.
        r.setReportData(createTempFile(rs.getBinaryStream("REPORTDATEN"), ext));
        return r;
    }

	private File createTempFile(InputStream is, String extension) throws IOException {
		OutputStream os = null;
		try {
			// A null extension makes File.createTempFile use ".tmp" as the suffix.
			File f = File.createTempFile("tbreport", extension);
			logger.info("Reportfile:"+f.getAbsolutePath());
			os = new FileOutputStream(f);
			byte[] buf = new byte[1024];
			// Copies in 1024-byte chunks. The loop ends when read returns -1 at end of stream, or
			// 0.
			for (int len = is.read(buf); len > 0; len = is.read(buf))
				os.write(buf, 0, len);
			return f;
		} finally {
			// Both streams are closed even if copying throws, and the input stream is closed on
			// behalf of the caller.
			FileUtils.close(os);
			FileUtils.close(is);
		}
	}

	/**
	 * Determines the extension used for the given report's tempfile.
	 * The data type is used if present, otherwise the extension
	 * of the report name.
	 * @return extension including leading dot or null if not from TBReport data.
	 */
	String computeExtension(TBReport r) {

		/* use data type if present */
		if (r.getDataType() != null)
			return "." + r.getDataType().toLowerCase();

		/* use report name extension */
		String name = r.getReportName();
		// For example, data type "PDF" gives ".pdf". With no data type, the name "summary.Rpt"
		// gives ".rpt", and a name without a dot gives null.
		if (name != null) {
			int pos = name.lastIndexOf('.');
			if (pos >= 0)
				return name.substring(pos).toLowerCase();
		}

		return null;
	}

	/* (non-Javadoc)
	 * @see com.teldemex.sironkyc.db.TBReportDAO#write(java.sql.Connection, com.teldemex.sironkyc.core.jpa.model.Tbreport, java.lang.String)
	 */
	@Override
	public void write(Connection con, Tbreport repRow, String mdbId) throws SQLException, FileNotFoundException {
		String tbReportFullTable = DbAccess.qualify(mdbId, repRow.getId().getInstitutsnr(), TBREPORT);

		PreparedStatement stmt = null;

		try {
			// The template receives only the table name. The eight values are bound below, and
			// their order must match the placeholders of sql.tbreport.insert.
			String sql = res.getString("sql.tbreport.insert", tbReportFullTable);
			stmt = con.prepareStatement(sql);

			stmt.setString(1, repRow.getId().getInstitutsnr());
			stmt.setString(2, repRow.getId().getAnwendKz());
			stmt.setString(3, repRow.getId().getReportname());
			stmt.setString(4, repRow.getId().getReportgruppe());
			stmt.setString(5, repRow.getDatentyp());
			stmt.setString(6, repRow.getAnzeigetyp());
			stmt.setString(7, repRow.getConvstyle());
			byte[] buf = repRow.getReportdaten();
			ByteArrayInputStream fin = new ByteArrayInputStream (buf);
			// The report bytes are streamed with their exact length as the eighth parameter.
			stmt.setBinaryStream(8,fin,buf.length);
			// Exactly one inserted row counts as success; any other count raises SQLException with
			// the SQL text.
			if (stmt.executeUpdate() != 1)
				throw new SQLException("failed to execute: " + sql);

		} finally {
			// Only the statement is closed here, because the connection belongs to the caller.
			SqlUtils.close(stmt);
		}
	}
}
