/*
 * Looks up the one TBPARA row for a field name and client that carries KYCConstants.HISTBIS, using
 * the typed named query "license.check". If nothing matches it returns a new empty TBPARA, not
 * null. If more than one row matches it throws BusinessException naming the field.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;
import com.teldemex.sironkyc.core.jpa.model.TBPARA;
import com.teldemex.sironkyc.util.EmptyChecker;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import com.teldemex.sironkyc.util.KYCConstants;

public class TbParaLicenseCheck extends PersistentObject implements Transaction<TBPARA> {

	private String feldName;
	private String clientId;

	public TbParaLicenseCheck(String clientId, String feldName) {
		super();
		this.clientId = clientId;
		this.feldName = feldName;
	}

	@Override
	public TBPARA perform(EntityManager entityManager) throws BusinessException {

		TypedQuery<TBPARA> q = entityManager.createNamedQuery("license.check",
		        TBPARA.class);
		q.setParameter("feldName", this.feldName);
		q.setParameter("histBis", KYCConstants.HISTBIS);
		q.setParameter("clientId", this.clientId);

		List<TBPARA> results = q.getResultList();

		if (EmptyChecker.isEmpty(results)) {
			// Callers cannot detect a missing row with a null check; they must inspect the
			// returned entity's contents.
			return new TBPARA();
		}
		if (results.size() > 1) {
			String msg = String.format("TBPARA key [%s] has multiple entries", this.feldName);
			throw new BusinessException(msg);
		}

		// Exactly one row is left at this point.
		return results.get(0);
	}
}
