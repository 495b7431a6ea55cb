/*
 * Loads only the unchecked ('N') version of a form for a client, trying the key with its
 * constructed active value first and active 0 second, and passes the result, possibly null,
 * through Utils.initOldSortorder.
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

public class FindUncheckedFormTransaction<T> implements Transaction<FormRow>{

    private static final Logger logger = Logger.getLogger(FindUncheckedFormTransaction.class);
    
	private final int formID;
	private final String client;
	
	public FindUncheckedFormTransaction(int formID, String client) {
		this.formID = formID;
		this.client = client;
	}
	
	@Override
	public FormRow perform(EntityManager em) throws BusinessException {
		String clientId = client;
		Kyc kyc = Kyc.instance();
		// A null client falls back to the client id of the current Kyc instance.
		if(clientId == null) {
			clientId = kyc.getClientId();
		}

		String histbis = KYCConstants.HISTBIS;
		FormRow.ID id = new FormRow.ID(clientId, histbis, formID);
		id.setGeprueftJn('N');
		FormRow find = null;
		find = em.find(FormRow.class, id);
		if (find ==null){
			//search with active 0
		    logger.info("We did not find a active, unchecked form for "+clientId+", "+formID);
			// The same key object is reused, so this second lookup differs from the first only in
			// active being 0.
			id.setActive(0);
			find = em.find(FormRow.class, id);
		}
		Utils.initOldSortorder(find);
		return find;
	}

}
