/*
 * Reads the KYC action rows stored in EBRPE for one client and customer and returns them as EbrPe
 * objects, opening and closing its own connection on each call.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class EbrPeDAO {
	private Resources resources = Resources.instance(EbrPeDAO.class);

	public static final String EBRPE = "EBRPE";

	private DbUtils dbAccess;

	public EbrPeDAO(DbUtils dbAccess) {
		this.dbAccess = dbAccess;
	}

	/**
	 * Columns are read by position, so the resource SQL must select short text, long text and rank
	 * in that order. Only two parameters are bound, client id and then customer number. No rows
	 * give an empty array.
	 */
	public EbrPe[] getKYCActions(String institutsNr, String kundNr) throws SQLException, ClassNotFoundException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<EbrPe> results = new ArrayList<EbrPe>();
		try {
			con = dbAccess.getConnection();
			String qualifiedTableName = dbAccess.qualify(EBRPE);
			String sql = resources.getString("sql.read.ebrpe.sanctions", qualifiedTableName);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, institutsNr);
			stmt.setString(2, kundNr);
			rs = stmt.executeQuery();
			while (rs.next()) {
				EbrPe result = new EbrPe();
				result.setInstitutsNr(institutsNr);
				result.setKundNr(kundNr);
				result.setShortText(rs.getString(1));
				result.setLongText(rs.getString(2));
				result.setRang(rs.getInt(3));
				results.add(result);
			}
		} finally {
			SqlUtils.close(con, rs, stmt);
		}
		EbrPe[] ret = results.toArray(new EbrPe[results.size()]);
		return ret;
	}
}
