/*
 * Deletes a form row and keeps a record of it: the row is merged and removed, then a clone
 * carrying the current timestamp and the current user as deleter is persisted and returned.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;

import java.util.Date;

import javax.persistence.EntityManager;

public class DeleteFormTransaction implements Transaction<FormRow>{

	private FormRow form;
	
	public DeleteFormTransaction(FormRow form) {
		this.form = form;
	}
	
	@Override
	public FormRow perform(EntityManager em) throws BusinessException {
		// remove only accepts a managed entity, so the possibly detached row is merged first and
		// the field now holds the managed copy.
		form = em.merge(form);
		em.remove(form);
		FormRow newRow = form.clone(new SironTimestampFormatter().getString(new Date()));
		newRow.setLoescher(Kyc.instance().getBenutzer().getBenutzerName());
		em.persist(newRow);
		return newRow;
	}

}
