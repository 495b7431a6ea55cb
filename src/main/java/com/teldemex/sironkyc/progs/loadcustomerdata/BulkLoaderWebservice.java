/*
 * Decides how bulk-loaded forms are stored and whether they are sent for checking. With customer
 * checking on, forms are saved as COMMITANDSAVE and an offline webservice connection is built from
 * the Kyc access control; with it off, they are saved as SAVEONLY and no connection exists.
 */
package com.teldemex.sironkyc.progs.loadcustomerdata;

import com.teldemex.sironkyc.OfflineWebserviceConnection;
import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.taglib.logic.CustomerActionHandler;

import java.util.List;

import org.apache.log4j.Logger;

public class BulkLoaderWebservice {

	private static final Logger logger = Logger.getLogger(BulkLoaderWebservice.class);

	/**
	 * Stays null unless checking is on, which makes checkCustomerAnswers do nothing.
	 */
	private OfflineWebserviceConnection serverCall = null;
	private AnswerStatus answStat = null;


	/**
	 * Konstruktor fuer BulkLoaderConfiguration
	 *
	 * @param config
	 */
	@Deprecated
	public BulkLoaderWebservice(BulkLoaderConfiguration config){

		boolean checkCustomer = config.isCheckCustomer();

		this.answStat = checkCustomer ? AnswerStatus.COMMITANDSAVE : AnswerStatus.SAVEONLY;

		if ( checkCustomer )
			initWebservice();
	}

	/**
	 * Konstruktor fuer AnswerImporterContext
	 *
	 * @param context
	 */
	public BulkLoaderWebservice(AnswerImporterContext context){

		// This reads the same flag as the configuration constructor, taken from the context's
		// input config.
		boolean checkCustomer = context.getInputConfig().isCheckCustomer();

		this.answStat = checkCustomer ? AnswerStatus.COMMITANDSAVE : AnswerStatus.SAVEONLY;

		if ( checkCustomer )
			initWebservice();
	}

	private void initWebservice(){
		// Kyc.instance() must be ready when the constructor runs with checking on.
		KYCAccessControl kycAccessControl = Kyc.instance().getAccess();
		serverCall = new OfflineWebserviceConnection(kycAccessControl);
		logger.info("Initialize offline webservice");
	}


	/**
	 * Sends the formulars to the offline webservice, if it is initialized.
	 *
	 * @param formulars
	 */
	public void checkCustomerAnswers(List<FormRow> formulars) {
		if (serverCall != null)
			serverCall.sendData(formulars);
	}

	/**
	 * Save customerAnswers in the Database.
	 *
	 * @param formulars
	 */
	public void saveCustomerAnswers(List<FormRow> formulars) {

		// One handler saves every form in list order with the status fixed at construction; an
		// empty list saves nothing.
		CustomerActionHandler custHandler = new CustomerActionHandler();

		for( FormRow forumlar : formulars) {
			custHandler.save(answStat, forumlar);
		}
	}
}
