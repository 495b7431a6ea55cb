/*
 * Adds the TBReference row that links the fixed source constants to one relation type's target id,
 * unless a row already exists. The query "get.old.reltype" counts matching rows. On zero, a new
 * TBReference with a composite ID built from the same four key values is persisted, labelled with
 * SOURCE_UI_LABEL.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.TBReference;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class TBReferenceInsertUsedRelTypeTransaction extends TBReferenceTransaction {

	public TBReferenceInsertUsedRelTypeTransaction(String relType) {
		super();
		// A null relType stays null, and String.format then writes it as "null", giving a target
		// id such as "/7/null/".
		if(relType != null){
			this.relType = relType.trim();
		}
	}

	@Override
	public Void perform(EntityManager em) throws BusinessException {

		Query sqlQuery = em.createNamedQuery("get.old.reltype");
		sqlQuery.setParameter("sourceType", TBReferenceTransaction.SOURCE_TYPE);
		sqlQuery.setParameter("sourceId", TBReferenceTransaction.SOURCE_ID);
		sqlQuery.setParameter("targetType", TBReferenceTransaction.TARGET_TYPE);
		sqlQuery.setParameter("targetId", String.format(this.targetId,
		        Kyc.instance().getClientId(),
		        this.relType));

		Long count = (Long)sqlQuery.getSingleResult();

		if (count == 0) {
			TBReference tbReference = new TBReference();
			tbReference.setSourceUiLable(TBReferenceTransaction.SOURCE_UI_LABEL);

			TBReference.ID id = new TBReference.ID();
			id.setSourceId(TBReferenceTransaction.SOURCE_ID);
			id.setSourceType(TBReferenceTransaction.SOURCE_TYPE);
			// This must format exactly like the count query's targetId, or the existence check and
			// the inserted key would diverge.
			id.setTargetId(String.format(this.targetId, Kyc.instance().getClientId(), this.relType));
			id.setTargetType(TBReferenceTransaction.TARGET_TYPE);

			tbReference.setId(id);

			em.persist(tbReference);
		}
		return null;
	}
}
