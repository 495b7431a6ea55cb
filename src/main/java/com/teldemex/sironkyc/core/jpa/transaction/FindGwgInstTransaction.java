/*
 * Loads the GwgInst row for one client by its composite key of client, the HISTBIS constant, 'J'
 * and "P"; em.find gives null when no such row exists.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.GwgInst;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class FindGwgInstTransaction<T> implements Transaction<GwgInst>{

    private static final Logger logger = Logger.getLogger(FindGwgInstTransaction.class);
    
	private final String client;
	
	public FindGwgInstTransaction(String client) {
		this.client = client;
	}
	
	@Override
	public GwgInst perform(EntityManager em) throws BusinessException {
		// Unlike the form lookups, a null client is not replaced by the current Kyc client but
		// goes into the key as is.
		String clientId = client;
		GwgInst find = null;
		String histbis = KYCConstants.HISTBIS;
		GwgInst.ID id = new GwgInst.ID(clientId, histbis,'J',"P");
		find = em.find(GwgInst.class, id);
		return find;
	}

}
