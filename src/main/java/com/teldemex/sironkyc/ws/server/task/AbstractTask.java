/*
 * Base for web service tasks that share one database session. A subclass's call runs connect
 * first, which opens the connection and verifies the user's access. It then runs the licence
 * checks it needs, does its work and calls disconnect in a finally block. The result object passed
 * at construction can be replaced by subclasses and is read back through getRequestErrorData.
 */
package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.ws.data.BoData;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.RequestErrorData;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.personsearcher.SearchProcessException;
import com.teldemex.sironkyc.ws.server.impl.WsHelper;
import com.teldemex.sironkyc.ws.server.task.exceptions.AccessException;
import com.teldemex.sironkyc.ws.server.task.exceptions.ConnectException;
import com.teldemex.sironkyc.ws.server.task.exceptions.LoginException;
import com.teldemex.sironkyc.ws.server.task.exceptions.MissingFatcaLicenseException;
import com.teldemex.sironkyc.ws.server.task.exceptions.MissingKycLicenseException;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public abstract class AbstractTask {

	private static final Logger logger = Logger.getLogger(AbstractTask.class);

	protected LoginData loginData;
	protected Connection connection;
	protected DbUtils dbAccess;

	private RequestErrorData res;

	public AbstractTask(LoginData loginData, RequestErrorData res) {
		this.loginData = loginData;
		this.res = res;
	}

	public abstract Object call() throws Exception;

	/**
	 * Failures while building DbUtils or getting the connection are wrapped: a
	 * SearchProcessException becomes LoginException, and anything else becomes ConnectException.
	 * The access check runs only after both succeed, because it reads the client ID and app code
	 * from DbUtils.
	 */
	public void connect() throws ConnectException, LoginException, SQLException, AccessException {
		try {
			dbAccess = new DbUtils(loginData.getUserName(), loginData.getType());
			connection = dbAccess.getConnection();
		} catch (SearchProcessException e) {
			throw new LoginException(e);
		} catch (Exception e) {
			throw new ConnectException(e);
		}
		checkUserAccess();
	}

	/**
	 * Clears the field after closing, so a second call does nothing.
	 */
	public void disconnect() throws SQLException {
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}

	/**
	 * Throws AccessException when WsHelper refuses the login; an SQLException from that check is
	 * passed on.
	 */
	private void checkUserAccess() throws SQLException, AccessException {
		boolean hasAccess = WsHelper.hasUserAccess(loginData, dbAccess.getClientId(), dbAccess.getAppCode());
		if (!hasAccess) {
			throw new AccessException("Login check failed for user: " + loginData.getUserName());
		}
	}

	/**
	 * Checks the licence for for KYC module
	 * @throws SQLException
	 * @throws MissingKycLicenseException
	 */
	protected void checkKycLicence() throws SQLException, MissingKycLicenseException {
		if (!WsHelper.hasKYCLicence(dbAccess)) {
			logger.error("You don't have a valid licence for kyc");
			throw new MissingKycLicenseException();
		}
	}

	/**
	 * Checks the licence for for FATCA module
	 * @throws SQLException
	 * @throws MissingFatcaLicenseException 
	 */
	protected void checkFatcaLicence() throws SQLException, MissingFatcaLicenseException {
		if (!WsHelper.hasTaxActLicence(dbAccess)) {
			logger.error("You don't have a valid licence for fatca");
			throw new MissingFatcaLicenseException();
		}
	}
	
	/**
	 * Null or empty arrays pass; otherwise the first entry with an empty customer number throws.
	 */
	protected void assertInvalidBoData(BoData[] beneficialOwnerData) throws SearchProcessException {
		if(beneficialOwnerData == null || beneficialOwnerData.length <= 0) return;
		for (BoData data : beneficialOwnerData) {
			String kundnr = data.getKundnr();
			if (EmptyChecker.isEmpty(kundnr)) {				
				throw new SearchProcessException("BoData has an invalid customer number: " + kundnr);
			}
		}
	}
	
	public DbUtils getDbAccess() {
		return dbAccess;
	}
	
	public RequestErrorData getRequestErrorData() {
		return res;
	}
	
	protected void setRequestErrorData(RequestErrorData res) {
		this.res = res;
	}

}
