/*
 * Replaces a form row with a new current version and keeps the replaced state as history. The old
 * row is merged and removed. The new form is then cloned with KYCConstants.HISTBIS, marked
 * HISTKZ_UPDATE, cleared of reviewer data and persisted. Finally the old state is persisted again
 * as a clone stamped with the current time.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;

import java.util.Date;

import javax.persistence.EntityManager;
import com.teldemex.sironkyc.util.KYCConstants;

public class UpdateFormTransaction implements Transaction<FormRow> {
	
	private FormRow form;	
	private FormRow oldVersion;
	
	public UpdateFormTransaction(FormRow oldVersion, FormRow form) {
		this.oldVersion=oldVersion;
		this.form = form;
	}

	@Override
	public FormRow perform(EntityManager em) throws BusinessException {

		// set new histVon
		String oldSiron=new SironTimestampFormatter().getString(new Date());
		
		// remove old, this is later reinserted as an history entry
		oldVersion = em.merge(oldVersion);
		em.remove(oldVersion);
		// The removal is flushed before the new row is persisted, so the database sees the delete
		// first.
		em.flush();
		
		// clone new form
		FormRow newRow = form.clone(KYCConstants.HISTBIS);
		newRow.setHistKz(KYCConstants.HISTKZ_UPDATE);
		// oldSiron becomes the new row's histvon and also the history clone's timestamp, so both
		// rows carry the same time value.
		newRow.setHistvon(oldSiron);
		// some properties
		newRow.setPruefer(null);
		newRow.setPrfDatTime(null);
		em.persist(newRow);
		em.flush();
		
		// clone the old form
		FormRow oldRow = oldVersion.clone(oldSiron);
		// oldVersion was removed, but its field values can still be read by clone to build the
		// history row.
		em.persist(oldRow);
		return newRow;
	}

}
