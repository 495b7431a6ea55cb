/*
 * Looks up a single parameter value by key for the client id held by DbUtils, opening its own
 * connection on each call.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.tbutils.res.Resources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads values from the TBPARA table.
 */
public class TBParaDAO 
{
	private Resources resources = Resources.instance(TBParaDAO.class);
	private DbUtils dbAccess;

	public TBParaDAO(DbUtils dbAccess)
	{
		this.dbAccess = dbAccess;
	}
	
	public String getValue(String key) throws SQLException, ClassNotFoundException
	{
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// Stays the empty string when no row matches; when several rows match, the WERT of the
		// last one read is returned.
		String tbparaValue = "";
		try {
			con = dbAccess.getConnection();
			String qualifiedTableName = dbAccess.qualify(DbUtils.TBPARA);
			String sql = resources.getString("sql.tbpara.get.value", qualifiedTableName);
			stmt = con.prepareStatement(sql);
			// The key binds first and the client id second, matching the placeholders of
			// sql.tbpara.get.value.
			stmt.setString(1, key);
			stmt.setString(2, dbAccess.getClientId());
			ResultSet rS = stmt.executeQuery();
			if(rS != null)
			{
				while(rS.next()) {
					tbparaValue = rS.getString("WERT");
				}
			}
		} finally {
			if(rs != null) { rs.close(); }
			if(stmt != null) { stmt.close(); }
			if(con != null) { con.close(); }
		}
		
		return tbparaValue;
	}
}
