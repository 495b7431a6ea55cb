/*
 * Tells whether a client's customer has an open step by reading the first matching row of the
 * open-steps table and checking its HISTBIS value. A fresh connection is opened and closed on each
 * call.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TBQWkfOpenStepsDAO 
{
    private DbUtils dbAccess;
	private Resources resources = Resources.instance(PResultDAO.class);

	public TBQWkfOpenStepsDAO(DbUtils dbAccess)
	{
		this.dbAccess = dbAccess;
	}
	
	
	/*
	 * True if the given customer has open steps
	 */
	public boolean openStepsExists(String institutsNr, String kundNr) throws SQLException, ClassNotFoundException
	{
		Connection con = null;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			con = dbAccess.getConnection();
			String qualifiedTableName = dbAccess.qualify(DbUtils.TBQWKFLOPENSTEPS);
			String sql = resources.getString("sql.read.tbqwkfopensteps", qualifiedTableName);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, institutsNr);
			stmt.setString(2, kundNr);
			rs = stmt.executeQuery();
			// Only the first row is checked; further rows don't change the answer, and no row at
			// all means false.
			if (rs.next()) {
				String histBis = rs.getString("HISTBIS");
				return isEntryActive(histBis);
			}
		}
		finally {
			SqlUtils.close(con, rs, stmt);
		}
		
		// no open step
		return false;
	}
	
	private boolean isEntryActive(String histBis) {
		// Surrounding blanks are ignored, so "9999  " counts as active, while any other value,
		// such as "1234", does not.
		return "9999".equalsIgnoreCase(histBis.trim());
	}
}
