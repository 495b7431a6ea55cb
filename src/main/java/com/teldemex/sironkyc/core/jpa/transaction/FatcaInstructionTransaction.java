/*
 * Loads the KBRFA instruction rows for one customer of the current client through the named query
 * fatca.kbrfa.instructions, limited to rows with the HISTBIS constant.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.KBRFA;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.ws.db.DbUtils;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class FatcaInstructionTransaction implements Transaction<List<KBRFA>>{

	
	private String kundennr;
	private String institutsnr;
    private static Logger logger = Logger.getLogger(FatcaInstructionTransaction.class);
	
	
	public FatcaInstructionTransaction(String kundennr) {
		this.kundennr = kundennr;
		// The client id is read from Kyc once, at construction, so a later change of client does
		// not affect this instance.
		this.institutsnr = Kyc.instance().getClientId();
	}
	
	@Override
	public List<KBRFA> perform(EntityManager em) throws BusinessException {
		Query sql = em.createNamedQuery("fatca.kbrfa.instructions");
		sql.setParameter("institutsnr", institutsnr);
		// The customer number is bound after passing through Utils.fillBlanksForCustNo, while the
		// log line below shows it as given; getResultList yields an empty list when nothing
		// matches.
		sql.setParameter("kundennr", Utils.fillBlanksForCustNo(kundennr));
		sql.setParameter("histbis", KYCConstants.HISTBIS);
		logger.info("Get fatca instructions with ID " + kundennr + " from " + DbUtils.KBRFA);
		return sql.getResultList();
	}

}
