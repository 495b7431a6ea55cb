/*
 * Loads a form row for a client and form id, falling back from the plain key to active 0 and, when
 * 4AP is active in the settings and the caller asked for it, to the unchecked ('N') version with
 * and then without active 0. The first hit wins, and the result, possibly null, passes through
 * Utils.initOldSortorder before it is returned.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.util.Utils;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class FindFormTransaction<T> implements Transaction<FormRow>{

    private static final Logger logger = Logger.getLogger(FindFormTransaction.class);
    
	private final int formID;
	private final String client;
	private final boolean findUnchecked;
	
	public FindFormTransaction(int formID, String client) {
		this(formID, client, false);
	}
	
	public FindFormTransaction(int formID, String client, boolean findUnchecked) {
		this.formID = formID;
		this.client = client;
		this.findUnchecked = findUnchecked;
	}
	
	@Override
	public FormRow perform(EntityManager em) throws BusinessException {
		String clientId = client;
		Kyc kyc = Kyc.instance();
		// A null client means the client id of the current Kyc instance.
		if(clientId == null) {
			clientId = kyc.getClientId();
		}
		FormRow find = null;
		String histbis = KYCConstants.HISTBIS;
		FormRow.ID id = new FormRow.ID(clientId, histbis, formID);
		//standard
		find = em.find(FormRow.class, id);
		if (find ==null){
			//search with active 0
		    logger.info("We did not find a active form for "+clientId+", "+formID);
			// A separate key is built here, so the first key keeps its constructed active value
			// for the unchecked lookup below.
			FormRow.ID id2 = new FormRow.ID(clientId, histbis, formID);
			id2.setActive(0);
			find = em.find(FormRow.class, id2);
		}
		
		//load unchecked version if required
		if(find == null && kyc.getSettings().isVierApActive() && findUnchecked) {
		    logger.info("We did not find a checked form for "+clientId+", "+formID);
			id.setGeprueftJn('N');
			find = em.find(FormRow.class, id);
			if (find ==null){
			    logger.info("We did not find a active, unchecked form for "+clientId+", "+formID);
				id.setActive(0);
				find = em.find(FormRow.class, id);
			}
		}
		Utils.initOldSortorder(find);
		return find;
	}

}
