/*
 * Deletes a form under the 4AP handling, with the path chosen by whether the opened version was
 * checked. If it was not, the stored unchecked row is replaced by a clone carrying the deleter,
 * and the checked row's VierapKz is cleared. If it was, the checked row's VierapKz becomes
 * VIERAPKZ_DELETE and an unchecked row marked with the unchecked-delete codes is created or
 * rewritten. Both paths find the unchecked row through Utils.getUncheckedFormVersion by
 * institution number and form id.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;

import java.util.Date;

import javax.persistence.EntityManager;

public class DeleteFormTransaction4AP implements Transaction<FormRow>{

	private FormRow form;
	/**
	 * Optional checked version of the same form; when null, every VierapKz update on it is
	 * skipped.
	 */
	private final FormRow oldCheckedVersion;
	private final boolean isOpenedVersionChecked;
	
	public DeleteFormTransaction4AP(FormRow form, FormRow oldCheckedVersion, boolean oldVersionChecked) {
		this.form = form;
		this.oldCheckedVersion = oldCheckedVersion;
		this.isOpenedVersionChecked = oldVersionChecked;
	}
	
	@Override
	public FormRow perform(EntityManager em) throws BusinessException {
		if(isOpenedVersionChecked) {
			return performDeleteOldVersionChecked(em);
		}
		return performDeleteOldVersionUnChecked(em); //the opened version is not the checked and will not be changed
	}

	private FormRow performDeleteOldVersionUnChecked(EntityManager em) {
		FormRow uncheckedRow = Utils.getUncheckedFormVersion(em, form.getId().getInstitutsnr(), form.getId().getFormid());
		boolean exists = false;
		// When no unchecked row exists this path returns null and changes nothing, so
		// oldCheckedVersion keeps its VierapKz.
		if(uncheckedRow != null) {
			exists = true;
		}
		if(exists) {
			String sironTimestamp = new SironTimestampFormatter().getString(new Date());
			FormRow clonedUncheckedRow = uncheckedRow.clone(sironTimestamp);

			clonedUncheckedRow.setLoescher(Kyc.instance().getBenutzer().getBenutzerName());
			clonedUncheckedRow.setPruefer(null);
			clonedUncheckedRow.setPrfDatTime(null);
			clonedUncheckedRow.setErfDatTime(sironTimestamp);
			// The clone is persisted before its source is removed; it has no checker or checking
			// time and takes the current timestamp as entry time.
			em.persist(clonedUncheckedRow);
			em.remove(uncheckedRow);
			if(oldCheckedVersion != null) {
				oldCheckedVersion.setVierapKz(null);
				em.merge(oldCheckedVersion);
			}
			return clonedUncheckedRow;
		}else {
			return null;
		}
	}

	private FormRow performDeleteOldVersionChecked(EntityManager em) {
		FormRow uncheckedRow = Utils.getUncheckedFormVersion(em, form.getId().getInstitutsnr(), form.getId().getFormid());
		// The checked row is flagged before the unchecked row is examined, so this merge has
		// already been issued when the duplicate-delete check below throws.
		if(oldCheckedVersion != null) {
			oldCheckedVersion.setVierapKz(KYCConstants.VIERAPKZ_DELETE);
			em.merge(oldCheckedVersion);
		}
		boolean exists = false;
		if(uncheckedRow != null) {
			exists = true;
		}
		String sironTimestamp = new SironTimestampFormatter().getString(new Date());
		
		if(!exists) {
			FormRow newRow = createNewUncheckedVersion(sironTimestamp);
			em.persist(newRow);
			return newRow;
		}else {
			//update now
			if(KYCConstants.VIERAPKZ_UNGEPR_DELETE.equals(uncheckedRow.getVierapKz()==null?null:uncheckedRow.getVierapKz().trim())) {
				// Reached when the stored VierapKz, trimmed, equals VIERAPKZ_UNGEPR_DELETE; a null
				// code never matches, so only a second pending delete is refused.
				throw new IllegalStateException("You may not delete a unchecked version if there is already a unchecked deletion saved.");
			}
			// A copy of the current unchecked row is persisted as a separate record, then the
			// original row itself is rewritten as the pending delete and merged.
			FormRow clonedUncheckedRow = uncheckedRow.clone(sironTimestamp);
			em.persist(clonedUncheckedRow);
			
			uncheckedRow.setHistKz(KYCConstants.HISTKZ_4AP_UNGEPR_DELETE);
			uncheckedRow.setVierapKz(KYCConstants.VIERAPKZ_UNGEPR_DELETE);
			uncheckedRow.setPruefer(null);
			uncheckedRow.setPrfDatTime(null);
			uncheckedRow.setHistvon(sironTimestamp);
			uncheckedRow.setErfDatTime(sironTimestamp);
			uncheckedRow.setErfasser(Kyc.instance().getBenutzer().getLoginName());
			em.merge(uncheckedRow);
			return uncheckedRow;
		}
	}

	/**
	 * Builds the pending-delete row from the opened form with its own histbis and 'N'; the entry
	 * author is the login name, while deleter fields elsewhere take the user name.
	 */
	private FormRow createNewUncheckedVersion(String sironTimestamp) {
		FormRow newRow = form.clone(form.getId().getHistbis(), 'N');
		newRow.setGeprueftJn('N');
		newRow.setHistKz(KYCConstants.HISTKZ_4AP_UNGEPR_DELETE);
		newRow.setVierapKz(KYCConstants.VIERAPKZ_UNGEPR_DELETE);
		newRow.setPruefer(null);
		newRow.setPrfDatTime(null);
		newRow.setHistvon(sironTimestamp);
		newRow.setErfDatTime(sironTimestamp);
		newRow.setErfasser(Kyc.instance().getBenutzer().getLoginName());
		return newRow;
	}

}
