/*
 * Runs a named query, chosen by the caller, that must return exactly one row for a given lfdNr,
 * and hands that row back unchecked as the type argument. The histbis, anwendKz ("P") and
 * variableJN ("N") values are fixed in the constructor, so the named query has to declare all four
 * parameters or setParameter fails.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class CompObjTransaction<CompObj> extends PersistentObject implements Transaction<CompObj> {
	private String singleSelect = null;
	
	private int lfdNr=0;
	private String histbis = null;
	private String anwendKz = null;
	private String variableJN = null;
	
	boolean getDataFromCache = false;
	
		
	public CompObjTransaction(String singleSelect, int lfdNr, boolean getDataFromCache){
		this.lfdNr = lfdNr;
		this.singleSelect = singleSelect;
		anwendKz = "P";
		this.getDataFromCache = getDataFromCache;
		histbis = KYCConstants.HISTBIS;
		this.variableJN = "N";
	}
	
	
	@Override
	public CompObj perform(EntityManager em) throws BusinessException 
	{	
		Query q = null;
		
		q = em.createNamedQuery(singleSelect);
		
		q.setParameter("lfdNr", lfdNr);
		
		q.setParameter("histbis", histbis);
		
		q.setParameter("anwendKz", anwendKz);
	
		q.setParameter("variableJN", variableJN);
		
		// With caching off, these EclipseLink hints bypass the shared cache and reload the result
		// from the database.
		if(!getDataFromCache) {
			q.setHint("eclipselink.cache-usage", "DoNotCheckCache");
			q.setHint("eclipselink.refresh", "True");
		}
		
		// getSingleResult throws NoResultException or NonUniqueResultException unless exactly one
		// row matches, and neither is caught here.
		Object object = q.getSingleResult();
		return ((CompObj) object);
	}
}
