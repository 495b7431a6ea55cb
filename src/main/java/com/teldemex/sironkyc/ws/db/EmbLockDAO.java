/*
 * Checks, writes and deletes customer locks in the EMBLOCK table. Each lock row is identified by a
 * lock name and a key made from the client id padded to 4 characters and the customer id padded to
 * 16, wrapped in slashes. caseIsLockedByUsers reports which users hold a blocking lock and deletes
 * expired locks left by the current user along the way. writeEMBLockEntryForCustomer and
 * cleanEMBLock add and remove the web-service lock, each in its own committed transaction on its
 * own connection.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.sironkyc.util.time.SironTimestampFormatter;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.siron.SironDateTime;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class EmbLockDAO {
	private static final Logger logger = Logger.getLogger(EmbLockDAO.class);

	private static final String LODNAME_KUNDE = "@Kunde";
	private static final String LODNAME_FATCA_CASE_MNG = "@CustomerNumberFATCACaseMgmt";
	private static final String LODNAME_KYC_CHANGE_CUSTID = "@CustomerNumberKYCWebService";
	private static final String SCORING_ = "SCORING_";
	private static final String _PROCESS = "_PROCESS";
	/**
	 * Yields "SCORING_%_PROCESS", bound as the second query parameter; the loop repeats the same
	 * prefix and suffix test with startsWith and endsWith.
	 */
	private static final String USERNAME_SCORING = SCORING_ + '%' + _PROCESS;

	private Resources resources = Resources.instance(EmbLockDAO.class);
	private DbUtils dbAccess = null;

	/**
	 * Template for the lock key: client "12" and customer "ABC" become "/12  /ABC" followed by 13
	 * blanks and "/". Values longer than the pad width are kept whole.
	 */
	private String keyValue = "/%s/%s/";

	public EmbLockDAO(DbUtils dbAccess) {
		this.dbAccess = dbAccess;
	}

	/**
	 * timeOut is a count of seconds parsed with Integer.valueOf. Any exception, including one
	 * thrown by the cleanup delete, is logged and turns the result into an empty list, so callers
	 * see no blockers on failure.
	 */
	public List<String> caseIsLockedByUsers(String oldCustId, String timeOut) {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<String> blockersList = new ArrayList<String>();

		String keyValue = String.format(this.keyValue, fillStringWithBlanks(dbAccess.getClientId(), 4),
				fillStringWithBlanks(oldCustId, 16));

		try {
			con = dbAccess.getConnection();
			String sql = resources.getString("sql.emblock.kundnr", dbAccess.qualify(DbUtils.EMBLOCK));
			stmt = con.prepareStatement(sql);
			stmt.setString(1, LODNAME_KUNDE);
			stmt.setString(2, USERNAME_SCORING);
			stmt.setString(3, LODNAME_FATCA_CASE_MNG);
			stmt.setString(4, LODNAME_KYC_CHANGE_CUSTID);
			stmt.setString(5, keyValue);

			rs = stmt.executeQuery();
			while (rs.next()) {
				String dbLodName = rs.getString("LODNAME");
				String timeStamp = rs.getString("CTIMESTAMP");
				String userName = rs.getString("USERNAME");

				// Compared case-sensitively, unlike the lock names below.
				boolean currentUserSetLock = userName.equals(dbAccess.getUserName());
				boolean isLockActive = isLockActive(timeStamp, timeOut);
				// Scoring locks block regardless of age; web-service and FATCA locks block only
				// while active.
				boolean isCustomerLockedThroughScoring = dbLodName.equalsIgnoreCase(LODNAME_KUNDE)
						&& userName.startsWith(SCORING_) && userName.endsWith(_PROCESS);
				boolean isCustomerLockedThroughWebService = isLockActive
						&& dbLodName.equalsIgnoreCase(LODNAME_KYC_CHANGE_CUSTID);
				boolean isCustomerLockedThroughFatcaCaseMgmt = isLockActive
						&& dbLodName.equalsIgnoreCase(LODNAME_FATCA_CASE_MNG);

				// An expired lock written by this same user is deleted and not reported, while
				// scoring locks are never deleted here. The delete runs on a second connection
				// while this result set is still open.
				if ((!isCustomerLockedThroughScoring)
						&& ((!isLockActive) && currentUserSetLock)) {
					cleanEMBLock(oldCustId, keyValue, dbLodName);
					continue;
				}

				// Each user is listed once even when they hold several locks.
				if ((isCustomerLockedThroughScoring || isCustomerLockedThroughWebService || isCustomerLockedThroughFatcaCaseMgmt)
						&& (!blockersList.contains(userName))) {
					blockersList.add(userName);
				}
			}
		} catch (Exception e) {
			logger.error("Error during checking if EMBLock got an entry....", e);
			blockersList = new ArrayList<String>();
		} finally {
			// Close failures are only logged, so they never replace the returned list.
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				logger.error(null, e);
			}
		}
		return blockersList;
	}

	/**
	 * Writes a web-service lock with the current timestamp and user, committing it explicitly. The
	 * connection's autocommit setting is restored before it is closed.
	 */
	public void writeEMBLockEntryForCustomer(String oldCustId) throws Exception {
		Connection con = null;
		PreparedStatement stmt = null;
		boolean orgAutoCommit = false;

		String keyValue = String.format(this.keyValue, fillStringWithBlanks(dbAccess.getClientId(), 4),
				fillStringWithBlanks(oldCustId, 16));
		String userName = dbAccess.getUserName();

		try {
			con = dbAccess.getConnection();
			orgAutoCommit = con.getAutoCommit();
			con.setAutoCommit(false);
			String sql = resources.getString("sql.write.emblock.kundnr", dbAccess.qualify(DbUtils.EMBLOCK));
			stmt = con.prepareStatement(sql);
			stmt.setString(1, LODNAME_KYC_CHANGE_CUSTID);
			stmt.setString(2, keyValue);
			stmt.setString(3, SironDateTime.getSironTimestamp());
			stmt.setString(4, userName);
			stmt.execute();
			con.commit();

		} catch (Exception e) {
			String message = String.format("Can't write EMBLock %s (%s) for %s", LODNAME_KYC_CHANGE_CUSTID, keyValue,
					userName);
			logger.error(message, e);
			// The exception is rethrown after logging, so the caller still sees the failure.
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (con != null) {
					con.setAutoCommit(orgAutoCommit);
					con.close();
				}
			} catch (SQLException e) {
				logger.error("Can't set Autocommit back", e);
			}
		}
	}

	/**
	 * Blank key and lock name make the overload below compute the key from the customer id and use
	 * the web-service lock name.
	 */
	public void cleanEMBLock(String oldCustId) throws Exception {
		cleanEMBLock(oldCustId, "", "");
	}

	/**
	 * Deletes the rows matching the lock name and key, then commits. A non-blank keyValue is used
	 * as given and oldCustId is then ignored. Errors are logged and rethrown.
	 */
	public void cleanEMBLock(String oldCustId, String keyValue, String lodName) throws Exception {
		Connection con = null;
		PreparedStatement stmt = null;
		boolean orgAutoCommit = false;

		if (keyValue == null || keyValue.trim().length() <= 0) {
			keyValue = String.format(this.keyValue, fillStringWithBlanks(dbAccess.getClientId(), 4),
					fillStringWithBlanks(oldCustId, 16));
		}

		if (lodName == null || lodName.trim().length() <= 0) {
			lodName = LODNAME_KYC_CHANGE_CUSTID;
		}

		try {
			con = dbAccess.getConnection();
			orgAutoCommit = con.getAutoCommit();
			con.setAutoCommit(false);
			String sql = "";
			sql = resources.getString("sql.delete.emblock.kundnr", dbAccess.qualify(DbUtils.EMBLOCK));
			stmt = con.prepareStatement(sql);
			stmt.setString(1, lodName);
			stmt.setString(2, keyValue);
			stmt.execute();
			con.commit();

		} catch (Exception e) {
			logger.error("Unable to delete emblock", e);
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (con != null) {
					con.setAutoCommit(orgAutoCommit);
					con.close();
				}
			} catch (SQLException e) {
				logger.error("Unable to delete emblock", e);
			}
		}
	}

	// HELPER METHODS
	private boolean isLockActive(String timeStamp, String timeOut) {
		// Only a 17-character timestamp is checked; null or any other length counts as active. A
		// lock stays active until its timestamp plus timeOut seconds: stamped at 10:00:00 with
		// timeOut "300", it expires at 10:05:00, so at 10:06:00 this returns false.
		if (timeStamp != null && timeStamp.length() == 17) {
			Date dbDate = convertStringToDate(timeStamp, timeOut);
			Date currentTimestamp = new Date();

			if (currentTimestamp.after(dbDate))
				return false;
			else
				return true;
		}
		return true;
	}

	/**
	 * Adds timeOut seconds to the parsed timestamp to get the expiry time.
	 */
	private Date convertStringToDate(String timeStamp, String timeOut) {
		try {
			Date date = new SironTimestampFormatter().getDate(timeStamp);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.SECOND, Integer.valueOf(timeOut));
			return cal.getTime();
		} catch (ParseException e) {
			logger.error("Date time of the database can not parse into a Date");
		}
		return null;
	}

	/**
	 * Appends blanks up to stringLength; longer values come back unchanged and are never
	 * truncated.
	 */
	private String fillStringWithBlanks(String value, int stringLength) {
		if (value.length() < stringLength) {
			for (int i = value.length(); i < stringLength; i++) {
				value += " ";
			}
		}
		return value;
	}
}
