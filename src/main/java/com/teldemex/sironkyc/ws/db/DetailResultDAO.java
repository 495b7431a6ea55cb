/*
 * Builds a detail report for each requested customer by querying three tables over one shared
 * connection. getDetailResult loops over the customer ids and, for each one, gathers business-rule
 * hits from EBRPE through readBRMatches and list matches from PHIT through readListMatches.
 * readHitWords then fills each list match with its hit words from PSLW, running while the PHIT
 * result set is still open. Every query binds the client id, the customer id and the application
 * code in that order, and takes its SQL text from resources by key with the qualified table name
 * passed in.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.sironkyc.ws.data.BusinessRuleResult;
import com.teldemex.sironkyc.ws.data.DetailListMatch;
import com.teldemex.sironkyc.ws.data.DetailResultData01;
import com.teldemex.sironkyc.ws.data.HitWord;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class DetailResultDAO {
	private Resources resources = Resources.instance(DetailResultDAO.class);

	/**
	 * Table names are qualified through DbUtils before they are handed to the resource SQL lookup.
	 */
	private static final String EBRPE = "EBRPE";
	private static final String PHIT = "PHIT";
	private static final String PSLW = "PSLW";

	private DbUtils dbAccess;

	public DetailResultDAO(DbUtils dbAccess) {
		this.dbAccess = dbAccess;
	}

	/**
	 * Returns one entry per input id in the same order, so the result at index i belongs to
	 * custIds[i]. A customer with no rows still gets an entry holding empty arrays. Any
	 * SQLException aborts the whole batch without returning a partial array, and the single
	 * connection is closed in every case.
	 */
	public DetailResultData01[] getDetailResult(String[] custIds) throws SQLException, ClassNotFoundException {
		Connection con = null;
		DetailResultData01[] returnArray = new DetailResultData01[custIds.length];
		try {
			con = dbAccess.getConnection();
			for (int i = 0; i < custIds.length; i++) {
				DetailResultData01 singleResult = new DetailResultData01();
				singleResult.setCustId(custIds[i]);
				// Fetched for each customer although it does not depend on the loop index; it
				// supplies the first bind parameter of all three queries.
				String institutsNr = dbAccess.getClientId();
				singleResult.setBrMatches(readBRMatches(con, institutsNr, custIds[i]));
				singleResult.setListMatches(readListMatches(con, institutsNr, custIds[i]));
				returnArray[i] = singleResult;
			}
		} finally {
			SqlUtils.close(con);
		}
		return returnArray;
	}

	private DetailListMatch[] readListMatches(Connection con, String institutsNr, String custId) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<DetailListMatch> matches = new ArrayList<DetailListMatch>();

		String qualifiedTableName = dbAccess.qualify(PHIT);
		String sql = resources.getString("sql.phit.read", qualifiedTableName);
		try {
			stmt = con.prepareStatement(sql);
			stmt.setString(1, institutsNr);
			stmt.setString(2, custId);
			stmt.setString(3, dbAccess.getAppCode());
			rs = stmt.executeQuery();
			while (rs.next()) {
				DetailListMatch match = new DetailListMatch();
				match.setScore(rs.getDouble("TREFFERPROZ"));
				match.setSlListName(rs.getString("SL_LISTNAME"));
				match.setSlId(rs.getString("SL_ID"));
				// The institute id comes from the argument, not from a column.
				match.setSlInstitutsId(institutsNr);
				// Runs a nested query for each match on the same connection, keyed by the list
				// name and entry id just read, so the hit words belong to this match only.
				match.setHits(readHitWords(con, institutsNr, custId, match.getSlListName(), match.getSlId()));
				matches.add(match);
			}

		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		// Zero rows give an empty array, never null.
		return matches.toArray(new DetailListMatch[matches.size()]);
	}

	/**
	 * Binds five parameters: the three shared ones, then the list name and entry id of the parent
	 * match.
	 */
	private HitWord[] readHitWords(Connection con, String institutsNr, String custId, String slListName, String slId)
			throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<HitWord> matches = new ArrayList<HitWord>();

		String qualifiedTableName = dbAccess.qualify(PSLW);
		String sql = resources.getString("sql.pslw.read", qualifiedTableName);
		try {
			stmt = con.prepareStatement(sql);
			stmt.setString(1, institutsNr);
			stmt.setString(2, custId);
			stmt.setString(3, dbAccess.getAppCode());
			stmt.setString(4, slListName);
			stmt.setString(5, slId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				HitWord match = new HitWord();
				match.setScore(rs.getDouble("SCORE"));
				match.setFieldId(rs.getString("FIELD"));
				match.setSearchedWord(rs.getString("SEARCHWORD"));
				match.setMatchedWord(rs.getString("MATCHWORD"));
				matches.add(match);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return matches.toArray(new HitWord[matches.size()]);
	}

	/**
	 * INDIZID is read with getInt, so a NULL column yields 0 instead of failing.
	 */
	private BusinessRuleResult[] readBRMatches(Connection con, String institutsNr, String custId) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<BusinessRuleResult> matches = new ArrayList<BusinessRuleResult>();

		String qualifiedTableName = dbAccess.qualify(EBRPE);
		String sql = resources.getString("sql.br.read", qualifiedTableName);
		try {
			stmt = con.prepareStatement(sql);
			stmt.setString(1, institutsNr);
			stmt.setString(2, custId);
			stmt.setString(3, dbAccess.getAppCode());
			rs = stmt.executeQuery();
			while (rs.next()) {
				BusinessRuleResult match = new BusinessRuleResult();
				match.setBrId(rs.getInt("INDIZID"));
				match.setBrDescription(rs.getString("BEZ"));
				match.setBrPrePost(rs.getString("PREPOST"));
				match.setBrAction(rs.getString("AKTION"));
				matches.add(match);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return matches.toArray(new BusinessRuleResult[matches.size()]);
	}
}
