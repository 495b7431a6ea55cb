package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.DocumentData;
import com.teldemex.sironkyc.ws.data.DocumentResult01;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.personsearcher.DocumentHandler;

import java.util.concurrent.Callable;

/**
 * Task for adding a document.
 *
 */
public class AddFATCADocumentTask extends AbstractTask implements Callable<DocumentResult01> {

	private DocumentData document;

	/**
	 * @param loginData The login data
	 * @param document The document to add 
	 */
	public AddFATCADocumentTask(LoginData loginData, DocumentData document) {
		// The result object created here is replaced by the handler's result in call().
		super(loginData, new DocumentResult01());
		this.loginData = loginData;
		this.document = document;
	}

	@Override
	public DocumentResult01 call() throws Exception {
		// The finally block closes the connection on every exit path, including a failed login or
		// licence check.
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
			// The handler's result replaces the stored result object, and the cast on the next
			// line requires it to be a DocumentResult01.
			super.setRequestErrorData(docHandler.addAttachment(document));
			return (DocumentResult01) super.getRequestErrorData();
		} finally {
			/*-------------------------------------------------------------------
			 * This step closes the JDBC connection
			 *-------------------------------------------------------------------*/
			disconnect();
		}
	}

}
