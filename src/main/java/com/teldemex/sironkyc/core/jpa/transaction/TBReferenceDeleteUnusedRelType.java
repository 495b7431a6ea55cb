/*
 * Deletes the TBReference row for one relation type, but only when the count query
 * "count.delete.reltype" returns zero for that relation type and KYCConstants.HISTBIS. The delete
 * is keyed by the shared source and target constants.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class TBReferenceDeleteUnusedRelType extends TBReferenceTransaction {

	public TBReferenceDeleteUnusedRelType(String relType) {
		super();
		// relType is trimmed without a null check, so a null argument throws NullPointerException
		// here, unlike the insert subclass.
		this.relType = relType.trim();
	}

	@Override
	public Void perform(EntityManager em) throws BusinessException {

		Query sqlQuery = em.createNamedQuery("count.delete.reltype");
		sqlQuery.setParameter("relType", this.relType);
		sqlQuery.setParameter("histBis", KYCConstants.HISTBIS);

		Long count = (Long)sqlQuery.getSingleResult();

		if (count == 0) {

			sqlQuery = em.createNamedQuery("delete.nonused.reltype");
			sqlQuery.setParameter("sourceType", TBReferenceTransaction.SOURCE_TYPE);
			sqlQuery.setParameter("sourceId", TBReferenceTransaction.SOURCE_ID);
			sqlQuery.setParameter("targetType", TBReferenceTransaction.TARGET_TYPE);
			// With client id "7" and relType "X", the pattern "/%s/%s/" yields the target id
			// "/7/X/".
			sqlQuery.setParameter("targetId", String.format(this.targetId,
			        Kyc.instance().getClientId(),
			        this.relType));

			sqlQuery.executeUpdate();
		}

		return null;

	}
}
