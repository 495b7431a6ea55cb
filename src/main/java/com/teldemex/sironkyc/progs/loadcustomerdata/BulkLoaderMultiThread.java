/*
 * Scores one batch of person and beneficial-owner data on a new KYCService01 inside run, calling
 * the tax-act scoring first and the KYC scoring second, each only when its license flag is set;
 * with neither flag set, run only logs.
 */
package com.teldemex.sironkyc.progs.loadcustomerdata;

import com.teldemex.sironkyc.OfflineWebserviceConnection;
import com.teldemex.sironkyc.ws.data.BoData;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.PersonData;
import com.teldemex.sironkyc.ws.server.KYCService01;
import com.teldemex.tbutils.res.Resources;

import org.apache.log4j.Logger;

public class BulkLoaderMultiThread implements Runnable {

	/**
	 * These empty defaults are replaced by whatever the constructor receives, null included.
	 */
	private PersonData[] personArray = new PersonData[0];
	private BoData[] boArray = new BoData[0];
	private static final Logger logger = Logger.getLogger(BulkLoaderMultiThread.class);
	private boolean fatcaLicense = false;
	private boolean kycLicense = false;
	private LoginData loginData = null;

	/**
	*
	* @param loginData
	* @param persons
	* @param BO
	* @param fatcaLicense
	* @param kycLicense
	*/
	public BulkLoaderMultiThread(LoginData loginData, PersonData[] persons, BoData[] BO, boolean fatcaLicense, boolean kycLicense) {
		this.personArray = persons;
		this.boArray = BO;
		this.fatcaLicense = fatcaLicense;
		this.kycLicense = kycLicense;
		this.loginData = loginData;
	}

	@Override
	public void run() {

		if (logger.isInfoEnabled()) {
			// The timeout is only reported here; nothing in run passes it to the service.
			logger.info("Calling Webservice method kycScore() with timeout " + getTimeout());
		}

		KYCService01 offlineKycService = new KYCService01();

		if( fatcaLicense )
			offlineKycService.taxActScore(loginData, personArray, boArray);

		if( kycLicense )
			offlineKycService.kycScore(loginData, personArray, boArray);

		logger.info("Finished Webservice call");
	}

	private Integer getTimeout() {
		// Seconds from the config, default 30, converted to milliseconds: 30 becomes 30000.
		return Resources.instance(OfflineWebserviceConnection.class).getOptionalInteger("kyc.webservice.timeout", 30) * 1000;
	}

}
