/*
 * Reads the country row with a given number, restricted to the HISTBIS constant, through the named
 * query countries.get.single.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * finds a Country (exact match)<br/>
 *
 */
public class FindCountryTransaction<T> implements Transaction<Gwgland>{

	private final int countryNumber;
	
	
	public FindCountryTransaction(int number){
		this.countryNumber = number;
	}

	
	
	@Override
	public Gwgland perform(EntityManager em) throws BusinessException {
		Query q = em.createNamedQuery("countries.get.single");
		q.setParameter("number", countryNumber);
		q.setParameter("histBis", KYCConstants.HISTBIS);
		try {
			Gwgland c = (Gwgland) q.getSingleResult();
			return c;
		} catch (NoResultException e) {
			return null;
		}
		

	}

	
}
