/*
 * Wraps one JDBC connection and runs two statements against the table whose qualified name is
 * computed at construction: a delete of all rows and a parameterized insert of one row. Each time
 * a statement runs, its SQL text is looked up from resources by key, with the qualified name
 * passed in. Callers construct the object (which opens the connection), then delete or insert, and
 * finally call closeConnection.
 */
package com.teldemex.sironkyc.bvd.loader;

import com.teldemex.sironkyc.db.impl.DbAccess;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlConnect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class BvDListLoaderDBConnection {
	protected static final Logger logger = Logger
			.getLogger(BvDListLoaderDBConnection.class);
	private Connection con = null;
	/**
	 * Holds the result of DbAccess.qualify rather than a bare schema name; it is passed into each
	 * SQL lookup.
	 */
	private String schema = "";
	
	public BvDListLoaderDBConnection(String mdbId, String client, String tableName) throws SQLException, ClassNotFoundException {
		schema = DbAccess.qualify(mdbId, client, tableName);
		openConnection();		
	}

	public void openConnection() throws SQLException,
			ClassNotFoundException {
		// A connection is fetched from the data source only when none is held yet, so repeated
		// calls reuse it.
		if (con == null) {			
			con = SqlConnect.getDataSource().getConnection();
		}
	}

	public void closeConnection() throws SQLException {
		if (con != null) {
			con.close();
		}
	}

	/**
	 * Binds six values in the order tbqbstruct.insertData expects. Failures are logged and
	 * rethrown, so the load stops with an error instead of leaving the row out.
	 */
	public void insertData(String intName, String extName, String dataTyp,
			String histVon, String histBis, String listName)
			throws SQLException {
		// Each call prepares and closes its own statement; the finally block closes it whether the
		// update succeeds or throws.
		PreparedStatement stmt = null;
		try {
			Resources res = Resources
					.instance(BvDListLoaderDBConnection.class);

			String sql;
			sql = res.getString("tbqbstruct.insertData", schema);

			stmt = con.prepareStatement(sql);
			stmt.setString(1, intName);
			stmt.setString(2, extName);
			stmt.setString(3, dataTyp);
			stmt.setString(4, histVon);
			stmt.setString(5, histBis);
			stmt.setString(6, listName);
			stmt.executeUpdate();
		} catch (SQLException e) {
			logger.error(e);
			throw e;
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Failures are logged and rethrown, so no inserts follow a failed delete.
	 */
	public void deleteAllData() throws SQLException {
		PreparedStatement stmt = null;
		try {

			Resources res = Resources
					.instance(BvDListLoaderDBConnection.class);

			String sql;
			sql = res.getString("tbqbstruct.deleteData", schema);

			stmt = con.prepareStatement(sql);
			stmt.executeUpdate();
		} catch (SQLException e) {
			logger.error(e);
			throw e;
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
}
