package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.RequestResultTaxAct01;
import com.teldemex.sironkyc.ws.data.ResultDataTaxAct01;
import com.teldemex.sironkyc.ws.personsearcher.SearchRequestHandler;
import com.teldemex.sironkyc.ws.server.impl.ErrorInfo;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * Task for getting the FATCA status of a customer.
 *
 */
public class GetFatcaStatusTask extends AbstractTask implements Callable<RequestResultTaxAct01> {

	private String customerId;
	private static final Logger logger = Logger.getLogger(GetFatcaStatusTask.class);

	public GetFatcaStatusTask(LoginData loginData, String customerId) {
		super(loginData, new RequestResultTaxAct01());
		this.customerId = customerId;
	}

	@Override
	public RequestResultTaxAct01 call() throws Exception {
		try {
			/*-------------------------------------------------------------------
			 * This will open a JDBC connection. Important checks such as validation 
			 * of the login data, or existence of valid licences will happen here too.
			 *-------------------------------------------------------------------*/
			connect();
			// Both licences are checked before the customer is queried.
			checkKycLicence();
			checkFatcaLicence();

			/*-------------------------------------------------------------------
			 * Here, the main functionallity takes place!
			 *-------------------------------------------------------------------*/
			SearchRequestHandler handler = new SearchRequestHandler(dbAccess);

			// Queries a single customer. A null result sets ERROR_NO_TAXACT_DATA (-151) and
			// returns normally, so the caller sees the error in the return code, not as an
			// exception. An empty array is not treated as missing data.
			ResultDataTaxAct01[] resultData = handler.getTaxActResults(new String[] {customerId});
			if (resultData == null) {
				logger.info("No data available for customer " + customerId);
				ErrorInfo.setResultData(ErrorInfo.ERROR_NO_TAXACT_DATA, getRes());
				return getRes();
			}
			getRes().setResultData(resultData);

			return getRes();
		} finally {
			/*-------------------------------------------------------------------
			 * This step closes the JDBC connection
			 *-------------------------------------------------------------------*/
			disconnect();
		}
	}

	/**
	 * The cast holds because the constructor stores a RequestResultTaxAct01 and this class never
	 * replaces it.
	 */
	private RequestResultTaxAct01 getRes() {
		return (RequestResultTaxAct01) super.getRequestErrorData();
	}

}
