/*
 * Removes a form row outright after merging it into the persistence context, writes no history
 * record, and reports true once both calls return.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;

import javax.persistence.EntityManager;

public class DeletePreviewFormTransaction implements Transaction<Boolean>{

	private FormRow form;
	
	public DeletePreviewFormTransaction(FormRow form) {
		this.form = form;
	}
	
	@Override
	public Boolean perform(EntityManager em) throws BusinessException {
		form = em.merge(form);
		em.remove(form);
		return true;
	}

}
