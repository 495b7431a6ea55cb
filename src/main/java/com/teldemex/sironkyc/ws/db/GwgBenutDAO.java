package com.teldemex.sironkyc.ws.db;

import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class GwgBenutDAO 
{
	public static final String GWGBENUT = "GWGBENUT";
	public static final String GWGINST = "GWGINST";
	
	private static Logger logger = Logger.getLogger(GwgFeldDAO.class);
    private DbUtils dbUtils;

    public GwgBenutDAO(DbUtils dbUtils)
    {
    	this.dbUtils = dbUtils;
    }
	
	/**
	 * Fetches ClientInfos for the given userId.
	 * 
	 * @param dbConn the database connection which will be used to run the commands
	 * @param userId the user to look up
	 * @return the ClientInfos of the user or null if none was found
	 * @throws SQLException
	 */
	public ClientInfos getClientInfos(Connection dbConn, String userId) throws SQLException {
		// The caller owns dbConn; only the statement and result set are closed here.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		ClientInfos clientInfos = null;
		
		try {
			// get the GWGBENUT table
			String gwgbenutTableName = dbUtils.qualify(GWGBENUT);
			String gwginstTableName = dbUtils.qualify(GWGINST);
			// search the benutzer table for a first entry containing the user
			String upper = dbUtils.getRes().getOptionalString("DbUpper", "UPPER");
			String sql = dbUtils.getRes().getString("gwgbenut.select.benutzer", new Object[] { gwgbenutTableName, gwginstTableName, upper });
			stmt = dbConn.prepareStatement(sql);
			// The user id is bound upper-cased, but the stored user name keeps the caller's
			// spelling.
			stmt.setString(1, userId.toUpperCase());
			rs = stmt.executeQuery();

			if (rs.next()) {
				clientInfos = new ClientInfos();
				clientInfos.setUserName(userId);
				clientInfos.setClientId(rs.getString("INSTITUTSNR"));
				clientInfos.setLfdNr(rs.getString("LFD_NR"));
				clientInfos.setClientSchema(rs.getString("SCHEMANAME"));
				clientInfos.setUserId(rs.getString("BENUTZERNR"));
			}
			// Only the first matching row is used; a second one is logged as an error and
			// otherwise ignored.
			if (rs.next()) {
				logger.error("More than one GWGBENUT database entry for user '" + userId + "'");
			}
		} finally {
			SqlUtils.close(rs, stmt);
		}
		
		return clientInfos;
	}

}
