/*
 * Reads user records for the KYC login. findKycBenut copies a stored GwgBenut into a KycBenut and
 * attaches the user's institution, getUserName resolves a user id to one string, and getAllUsers
 * delegates to a prepared transaction. The institution is read through a TransactionManager
 * obtained for the user's own institutsnr rather than the inherited one.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.KycBenut;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.GwgBenut;
import com.teldemex.sironkyc.core.jpa.model.GwgInst;
import com.teldemex.sironkyc.core.jpa.transaction.AllUserNamesTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetGwgBenutTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetInstTransaction;
import com.teldemex.sironkyc.db.GwgBenutDAO;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class GwgBenutDAOImpl extends KYCDAOBaseImpl implements GwgBenutDAO {

	public GwgBenutDAOImpl(TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public KycBenut findKycBenut(String loginName) throws BusinessException {
		GwgBenut benut = this.mgr.execute(new GetGwgBenutTransaction<>(loginName));
		KycBenut kycBenut = new KycBenut();
		// An unknown login, returned as null by the transaction, ends in IllegalStateException
		// rather than BusinessException.
		if (benut == null) {
			throw new IllegalStateException("Error: No user found");
		}
		kycBenut.setInstitutsNr(benut.getId().getInstitutsnr());
		kycBenut.setBetrNr(benut.getFkBetrnr());
		kycBenut.setOrgEinheit(benut.getOrgeinheit());
		kycBenut.setBenutzerName(benut.getBenutzername());
		kycBenut.setLoginName(benut.getLoginname());
		kycBenut.setBenutzerVorname(benut.getBenutzervorname());
		kycBenut.setBenutzerTyp(benut.getBenutzertyp());
		kycBenut.setBenutzerNr(benut.getId().getBenutzernr());
		kycBenut.setKennwort(benut.getKennwortLang());
		kycBenut.setBranchId(benut.getBranchId());
		kycBenut.setBranchClientId(benut.getBranchClientId());
		
		// This local mgr hides the inherited field, so GetInstTransaction runs against the manager
		// for the user's institution number.
		TransactionManager mgr = TransactionManager.getInstance(benut.getId().getInstitutsnr());
		
		GwgInst inst = null;
		GwgBenut.ID id = benut.getId();
		if (id != null) {
			// A failed institution lookup is swallowed and leaves gwgInst null, and the user
			// object is still returned.
			try {
				inst = mgr.execute(new GetInstTransaction<GwgInst>(id));
			} catch (BusinessException e) {
			}
		}
		kycBenut.setGwgInst(inst);
		return kycBenut;
	}

	/**
	 * Returns the single string from gwgbenut.get.loginname for the user id at HISTBIS. When no
	 * row matches, it logs the id and returns null.
	 */
	@Override
	public String getUserName(final int userId) throws BusinessException {
		return mgr.execute(new Transaction<String>() {
			@SuppressWarnings("unused")
			@Override
			public String perform(EntityManager entityManager)
					throws BusinessException {
				Query createNamedQuery = entityManager.createNamedQuery("gwgbenut.get.loginname");
				createNamedQuery.setParameter("userId", userId);
				createNamedQuery.setParameter("histBis", KYCConstants.HISTBIS);
				try{
					return (String) createNamedQuery.getSingleResult();
				} catch (NoResultException nre) {
					logger.error("No user found: " + userId);
				}
				return null;
			}
		});
	}

	@Override
	public List<String> getAllUsers() throws BusinessException {
		return mgr.execute(new AllUserNamesTransaction());
	}
}
