/*
 * Reads the risk rows of one customer from the PRESULT table and returns them as PResult beans,
 * opening and closing its own connection on each call.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class PResultDAO 
{
	private Resources resources = Resources.instance(PResultDAO.class);
	public static final String PRESULT = "PRESULT";
	
    private DbUtils dbAccess;

	public PResultDAO(DbUtils dbAccess)
	{
		this.dbAccess = dbAccess;
	}
	
	
	/*
	 * Risiko, Kuerzel, Bez
	 */
	public PResult[] getRiskResults(String institutsNr, String kundNr) throws SQLException, ClassNotFoundException
	{
		Connection con = null;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<PResult> results = new ArrayList<PResult>();
		try {
			con = dbAccess.getConnection();
			String qualifiedTableName = dbAccess.qualify(PRESULT);
			// The SQL comes from this class's resource bundle. Its select list must return risk,
			// short code and description in that order, because the columns are read below by
			// position 1 to 3.
			String sql = resources.getString("sql.read.presult.risk", qualifiedTableName);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, institutsNr);
			stmt.setString(2, kundNr);
			rs = stmt.executeQuery();
			while(rs.next()) {
				PResult result = new PResult();
				result.setInstitutsNr(institutsNr);
				result.setKundNr(kundNr);
				result.setRisiko(rs.getInt(1));
				result.setKuerzel(rs.getString(2));
				result.setBez(rs.getString(3));
				results.add(result);
			}
		}
		finally {
			SqlUtils.close(con, rs, stmt);
		}
		
		// No matching rows yields an empty array, not null.
		return results.toArray(new PResult[results.size()]);
	}
}
