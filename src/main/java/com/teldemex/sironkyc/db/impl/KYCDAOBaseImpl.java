package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.db.KYCDAOBase;

import org.apache.log4j.Logger;

/**
 * Base Class for all Data Accessing Object Implementation classes
 * 
 * 
 */
public class KYCDAOBaseImpl implements KYCDAOBase {

	/**
	 * The logger is named after this base class, so all subclass DAOs log under one category.
	 */
	protected static final Logger logger = Logger.getLogger(KYCDAOBaseImpl.class);
	
	/**
	 * Shared by all subclasses, and fixed at construction.
	 */
	protected TransactionManager mgr;

	public KYCDAOBaseImpl(TransactionManager mgr) {
		this.mgr = mgr;
	}
	
	
	/**
	 * Makes same sql syntax for null String or value
	 * @param required 
	 * @return "NULL" for a null or blank value, otherwise the value in single quotes
	 */
	public String nullIfBlank(String required) {
		if (required == null)
			return "NULL";
		// Whitespace-only counts as blank. Other values keep their spaces inside the quotes, for
		// example " a " becomes "' a '".
		if (required.trim().length() == 0)
			return "NULL";
		return "'" + required + "'";
	}

}
