package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.DocumentTypeResult01;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.personsearcher.DocumentHandler;

import java.util.concurrent.Callable;

/**
 * Task for getting the document types.
 *
 */
public class GetDocumentTypesTask extends AbstractTask implements Callable<DocumentTypeResult01> {

	public GetDocumentTypesTask(LoginData loginData) {
		super(loginData, new DocumentTypeResult01());
	}

	@Override
	public DocumentTypeResult01 call() throws Exception {
		try {
			/*-------------------------------------------------------------------
			 * This will open a JDBC connection. Important checks such as validation 
			 * of the login data, or existence of valid licences will happen here too.
			 *-------------------------------------------------------------------*/
			connect();
			checkKycLicence();
			checkFatcaLicence();

			/*-------------------------------------------------------------------
			 * Here, the main functionallity takes place!
			 *-------------------------------------------------------------------*/
			DocumentHandler docHandler = new DocumentHandler(dbAccess);
			// Only the result data is set here; the return code and error text are not touched.
			getRes().setResultData(docHandler.getDocumentTypes());
			return getRes();
		} finally {
			/*-------------------------------------------------------------------
			 * This step closes the JDBC connection
			 *-------------------------------------------------------------------*/
			disconnect();
		}
	}

	/**
	 * The cast holds because the constructor stores a DocumentTypeResult01 and this class never
	 * replaces it.
	 */
	private DocumentTypeResult01 getRes() {
		return (DocumentTypeResult01) super.getRequestErrorData();
	}

}
