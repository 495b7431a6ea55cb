package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.MimeTypesResult01;

import java.util.concurrent.Callable;

/**
 * Task for getting the allowed document mime types.
 *
 */
public class GetAllowedDocumentMimeTypesTask extends AbstractTask implements Callable<MimeTypesResult01> {

	public GetAllowedDocumentMimeTypesTask(LoginData loginData) {
		super(loginData, new MimeTypesResult01());
	}

	@Override
	public MimeTypesResult01 call() throws Exception {
		try {
			/*-------------------------------------------------------------------
			 * This will open a JDBC connection. Important checks such as validation 
			 * of the login data, or existence of valid licences will happen here too.
			 *-------------------------------------------------------------------*/
			connect();
			checkKycLicence();
			checkFatcaLicence();

			// The result is the object created in the constructor. Reaching this line means the
			// login and both licence checks passed.
			return (MimeTypesResult01) super.getRequestErrorData();
		} finally {
			/*-------------------------------------------------------------------
			 * This step closes the JDBC connection
			 *-------------------------------------------------------------------*/
			disconnect();
		}
	}
}
