package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.transaction.MergeCustomerNumberTransaction;

import org.apache.log4j.Logger;

/**
 * Wrapper class for executing the MergeCustomerNumberTransaction.
 */
public class CustomerNumberMerger {
	/**
	 * Only the failure is logged, without the exception; the original BusinessException is
	 * rethrown unchanged to the caller.
	 */
	private static final Logger logger = Logger
			.getLogger(CustomerNumberMerger.class);
	private String oldCustNumber = null;
	private String newCustNumber = null;

	/**
	 * Constructor to initiate the merge with the given customer numbers.
	 * @param oldCustNumber old customer number
	 * @param newCustNumber new customer number
	 */
	public CustomerNumberMerger(String oldCustNumber, String newCustNumber) {
		this.oldCustNumber = oldCustNumber;
		this.newCustNumber = newCustNumber;
	}

	/**
	 * Merges two customer number in the database.
	 * 
	 * @throws BusinessException thrown in case a problem occures in the backend.
	 */
	public void merge() throws BusinessException {
		// The transaction manager is looked up on each call for the client currently set in Kyc,
		// not when the merger is constructed.
		MergeCustomerNumberTransaction mergeTransaction = new MergeCustomerNumberTransaction(oldCustNumber, newCustNumber);
		TransactionManager transactionManager = TransactionManager
				.getInstance(Kyc.instance().getClientId());
		try {
			mergeTransaction.executeTransactions(transactionManager);
		} catch (BusinessException e) {
			// Logs only the failure, not the exception, and rethrows the same exception so the
			// caller still receives the original BusinessException.
			logger.error("Error while merging customer number");
			throw e;
		}
	}

}
