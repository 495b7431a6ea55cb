/*
 * Answers yes/no feature questions for a client. Each one reads a single parameter row for a fixed
 * key through a TbParaLicenseCheck transaction and compares the row's value, ignoring case, with
 * an expected string. Any BusinessException is logged and counts as false.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.TBPARA;
import com.teldemex.sironkyc.core.jpa.transaction.TbParaLicenseCheck;
import com.teldemex.sironkyc.db.TBParaDAO;

public class TBParaDAOImpl extends KYCDAOBaseImpl implements TBParaDAO {

	public TBParaDAOImpl(TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public boolean hasKycFullLicense(final String clientId) {
		
		return getTBParaValue(clientId, "KYCFULL_LICENCE                 ", "hacaJ3mjGuE=");
		
	}
	
	@Override
	public boolean hasFatcaLicense(final String clientId) {
		
		return getTBParaValue(clientId, "FATCA_LICENCE                   ", "4CEJwUqFSfg=");
		
	}

	@Override
	public boolean isTBAuditActive(final String clientId) {
		return getTBParaValue(clientId, "LOG_PERSON_CUSTOMER             ", "Y");
	}
	
	/**
	 * KEY is passed on unchanged, trailing blanks included. LIC is the value that getWert() must
	 * equal, ignoring case, for the result to be true.
	 */
	private boolean getTBParaValue(final String clientId, final String KEY, final String LIC) {
		try {
			TBPARA tbpara = mgr.execute(new TbParaLicenseCheck(clientId, KEY));
			return LIC.equalsIgnoreCase(tbpara.getWert());
		} catch (BusinessException e) {
			logger.error("", e);
			return false;
		}
	}
}
