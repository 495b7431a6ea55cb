/*
 * Reads rows of the GWGFELD table using SQL texts looked up by key in the resources held by the
 * shared DbUtils, with the table name qualified by that same DbUtils. The first method runs on a
 * connection the caller supplies and leaves it open, closing only its statement and result set.
 * The second opens its own connection and closes it together with the rest. Neither method shapes
 * the rows beyond what the resource SQL and the column reads do.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class GwgFeldDAO 
{
	public static final String GWGFELD = "GWGFELD";
	
	private static Logger logger = Logger.getLogger(GwgFeldDAO.class);
    /**
     * Supplies connections, table-name qualification, the resource bundle of SQL texts and the
     * current client id.
     */
    private DbUtils dbAccess;

	public GwgFeldDAO(DbUtils dbAccess)
	{
		this.dbAccess = dbAccess;
	}

	
	/*
	 * Reads the additional GWGFELD entries for the given kind, mapping LFD_NR to FELDNAMEINT.
	 */
	public Map<String, String> findAdditionalGWNKUNDEEntries(Connection dbConn, String gwgfeldKz) throws SQLException, ClassNotFoundException
	{
		// An empty map is returned when no row matches; a repeated LFD_NR keeps the FELDNAMEINT of
		// the row read last.
		Map<String, String> map = new HashMap<String, String>();
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			String qualifiedTableName = dbAccess.qualify(GWGFELD);
			String sql = dbAccess.getRes().getString("sql.read.gwgfeld.zusatz", qualifiedTableName);
			stmt = dbConn.prepareStatement(sql);
			// Parameter order must match the placeholders in the resource SQL: client id first,
			// then the kind.
			stmt.setString(1, dbAccess.getClientId());
			stmt.setString(2, gwgfeldKz);
			rs = stmt.executeQuery();
			while (rs.next()) {
				map.put(rs.getString("LFD_NR"), rs.getString("FELDNAMEINT"));
			}
		} finally {
			SqlUtils.close(rs, stmt);
		}
		
		return map;
	}
	
	/**
	 * Unlike the method above, this one opens its own connection and builds one CompObj per row,
	 * in the order the query returns them. No parameters are bound, so the resource SQL must
	 * contain no placeholders.
	 */
	@Deprecated
	public List<CompObj> findAllCompObj() throws SQLException, ClassNotFoundException {
		List<CompObj> compObjs = new ArrayList<CompObj>();
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection con = null;
		
		try {
			con = dbAccess.getConnection();
			
			String qualifiedTableName = dbAccess.qualify(GWGFELD);
			String sql = dbAccess.getRes().getString("compobject.get.all", qualifiedTableName);
			stmt = con.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				CompObj compObj = new CompObj();
				compObjs.add(compObj);
				
				// LFD_NR is parsed as an int, so a null or non-numeric value throws
				// NumberFormatException and aborts the whole read.
				compObj.setId(new CompObj.ID(Integer.parseInt(rs.getString("LFD_NR"))));
				compObj.setFeldnameint(rs.getString("FELDNAMEINT"));
				compObj.setFeldnameext(rs.getString("FELDNAMEEXT"));
				compObj.setFeldprs(rs.getString("FELDPRS"));
				compObj.setLaenge(rs.getString("LAENGE"));
				
				compObj.setAktivJn(rs.getString("AKTIV_JN"));
				compObj.setAnwendKz(rs.getString("ANWEND_KZ"));
				compObj.setAttribut(rs.getString("ATTRIBUT"));
				compObj.setAusblendJn(rs.getString("AUSBLEND_JN"));
				compObj.setBasis(rs.getString("BASIS"));
				compObj.setDatentyp(rs.getString("DATENTYP"));
				compObj.setErfasser(rs.getString("ERFASSER"));
				compObj.setErfdattime(rs.getString("ERFDATTIME"));
				compObj.setGeprueftJn(rs.getString("GEPRUEFT_JN"));
				compObj.setHistKz(rs.getString("HIST_KZ"));
				compObj.setHistvon(rs.getString("HISTVON"));
				compObj.setInstitutsnr(rs.getString("INSTITUTSNR"));
				compObj.setKommentar(rs.getString("KOMMENTAR"));
				compObj.setLoescher(rs.getString("LOESCHER"));
				// getInt yields 0 for SQL NULL, so a missing MIN_HST, ORGEINHEIT or SORTORDER
				// cannot be told apart from a stored 0.
				compObj.setMinHst(rs.getInt("MIN_HST"));
				compObj.setOrgeinheit(rs.getInt("ORGEINHEIT"));
				compObj.setPrfdattime(rs.getString("PRFDATTIME"));
				compObj.setPruefer(rs.getString("PRUEFER"));
				compObj.setRlkurzel(rs.getString("RL_KUERZEL"));
				compObj.setSironsyntax(rs.getString("SIRONSYNTAX"));
				compObj.setSironsyntaxJn(rs.getString("SIRONSYNTAX_JN"));
				compObj.setSortorder(rs.getInt("SORTORDER"));
				compObj.setTabelle(rs.getString("TABELLE"));
				compObj.setVariableJn(rs.getString("VARIABLE_JN"));
				compObj.setVierapKz(rs.getString("VIERAP_KZ"));
			}
		} finally {
			// Closes the connection too, since this method opened it.
			SqlUtils.close(con, rs, stmt);
		}
		
		return compObjs;
	}
}
