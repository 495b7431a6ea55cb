/*
 * Adds a batch of change-of-circumstances records for one login. call connects, requires both the
 * KYC and FATCA licences, then passes each record to ChangeOfCircumstancesHandler. It returns the
 * results in input order and always disconnects afterwards.
 */
package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.ChangeOfCircumstances;
import com.teldemex.sironkyc.ws.data.ChangeOfCircumstancesResult01;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.personsearcher.ChangeOfCircumstancesHandler;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Task for adding changes of circumstances.
 *
 */
public class AddChangeOfCircumstances extends AbstractTask implements Callable<ChangeOfCircumstancesResult01[]> {

	/**
	 * Must not be null, because call iterates it directly.
	 */
	private ChangeOfCircumstances[] changeOfCircumstancesList;

	public AddChangeOfCircumstances(LoginData loginData, ChangeOfCircumstances[] changeOfCircumstancesList) {
		super(loginData, new ChangeOfCircumstancesResult01());
		this.changeOfCircumstancesList = changeOfCircumstancesList;
	}

	@Override
	public ChangeOfCircumstancesResult01[] call() throws Exception {

		ArrayList<ChangeOfCircumstancesResult01> resList = new ArrayList<ChangeOfCircumstancesResult01>();

		try {
			/*-----------------------------------------------------------------
			 * This step opens the JDBC connection
			 *-------------------------------------------------------------------*/
			connect();
			// Both licences are required; if either is missing, the call throws before any record
			// is handled.
			checkKycLicence();
			checkFatcaLicence();

			/*-------------------------------------------------------------------
			 * Here, the main functionallity takes place!
			 *-------------------------------------------------------------------*/
			ChangeOfCircumstancesHandler cocHandler = new ChangeOfCircumstancesHandler(dbAccess);

			// One handler, sharing the task's DbUtils, serves every record. An exception on any
			// record ends the call, and no result array is returned.
			for (ChangeOfCircumstances coc : changeOfCircumstancesList) {
				ChangeOfCircumstancesResult01 res = cocHandler.addChangeOfCircumstances(coc);
				resList.add(res);
			}

			return resList.toArray(new ChangeOfCircumstancesResult01[resList.size()]);

		} finally {
			/*-------------------------------------------------------------------
			 * This step closes the JDBC connection
			 *-------------------------------------------------------------------*/
			disconnect();
		}
	}
}
