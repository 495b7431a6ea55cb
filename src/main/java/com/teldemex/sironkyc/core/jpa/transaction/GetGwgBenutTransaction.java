/*
 * Looks up a user row by user id at the current history end. The id is upper-cased before binding.
 * A duplicate match is logged and resolved by taking the first row of a second run of the query.
 * No match is logged and returned as null.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.GwgBenut;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Looks up a sironkyc user in gwgbenut using given userid.
 */
public class GetGwgBenutTransaction <T> extends PersistentObject implements Transaction <GwgBenut> {

	private static final Logger logger = Logger.getLogger(GetGwgBenutTransaction.class);
	private String userId;
	
	/**
	 * Constructor
	 */
	public GetGwgBenutTransaction (String userId) {
		this.userId = userId;
	}
	
	@Override
	public GwgBenut perform(EntityManager em) throws BusinessException {

		Query createNamedQuery = null;
		createNamedQuery = em.createNamedQuery("gwgbenut.select.benutzer");
		// A null id is bound as null without upper-casing. Upper-casing overwrites the field, so
		// later calls and the log messages use the upper-case form; for example "abc" becomes
		// "ABC".
		if (userId != null) {
			// the userid is looked up in upper case
	    	userId = userId.toUpperCase();			
		}
		createNamedQuery.setParameter("userId", userId);
		createNamedQuery.setParameter("histBis", KYCConstants.HISTBIS);
		try {
			return (GwgBenut) createNamedQuery.getSingleResult();
		} catch (NonUniqueResultException e) {
			logger.error("more than one user exists for " + userId + ", using the first one");
			// getResultList runs the query again, and the first row in the order the query returns
			// is chosen among the duplicates.
			return (GwgBenut) createNamedQuery.getResultList().get(0);
		} catch (NoResultException e) {
			logger.error("No user found: " + userId);
			return null;
		}
	}
	

}
