/*
 * Stores the form's data as a new open version, and perform chooses one of two paths from the
 * constructor flag. Both paths look up the existing unchecked row for the form's institute number
 * and form id through Utils.getUncheckedFormVersion. When that row exists, it is cloned with the
 * current timestamp as a history row and removed with a flush, and the new row is persisted with
 * KYCConstants.HISTBIS and HISTKZ_4AP_UNGEPR_UPDATE. The checked path also merges the old checked
 * row with VIERAPKZ_UPDATE and writes the new row even when no unchecked row exists. The other
 * path returns null in that case.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;

import java.util.Date;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class UpdateFormTransaction4AP implements Transaction<FormRow> {
	private static final Logger logger = Logger.getLogger(UpdateFormTransaction4AP.class);

	private FormRow form;
	private final boolean isOpenVersionChecked;
	/**
	 * This may be null, and then no VierapKz change is merged.
	 */
	private final FormRow oldCheckedVersion;

	public UpdateFormTransaction4AP(FormRow form, FormRow oldCheckedVersion, boolean oldVersionChecked) {
		this.form = form;
		this.oldCheckedVersion = oldCheckedVersion;
		this.isOpenVersionChecked = oldVersionChecked;
	}

	@Override
	public FormRow perform(EntityManager em) throws BusinessException {
		if (isOpenVersionChecked) {
			return performChangeCheckedVersion(em);
		} else {
			return performChangeUnCheckedVersion(em);
		}
	}

	/**
	 * The open version is not checked yet.
	 * 
	 * Closing the open version and creating a new open version with the new data
	 */
	private FormRow performChangeUnCheckedVersion(EntityManager em) {

		// Without an existing unchecked row this path writes nothing and returns null, so the
		// form's data is not stored.
		FormRow uncheckedRow = Utils.getUncheckedFormVersion(em, this.form.getId().getInstitutsnr(),
		        this.form.getId().getFormid());
		boolean exists = false;
		if (uncheckedRow != null) {
			exists = true;
		}
		if (exists) {

			// One timestamp is used for the history clone and for the new row's histvon, so the
			// closed row and the new row carry the same time value.
			String sironTimestamp = new SironTimestampFormatter().getString(new Date());
			// close the open row as a history entry
			FormRow clonedUncheckedRow = uncheckedRow.clone(sironTimestamp);
			// Here the history clone is persisted before the open row is removed, whereas the
			// checked path removes first and persists afterwards.
			em.persist(clonedUncheckedRow);

			// ### first delete the existing open row
			em.remove(uncheckedRow);
			// The flush sends the history insert and the delete to the database before the new
			// open row is persisted.
			em.flush();

			// clone new form
			FormRow clone = this.form.clone(KYCConstants.HISTBIS, 'N');
			clone.setHistvon(sironTimestamp);
			clone.setHistKz(KYCConstants.HISTKZ_4AP_UNGEPR_UPDATE);
			// some properties
			clone.setPruefer(null);
			clone.setPrfDatTime(null);

			em.persist(clone);
			return clone;

		}

		return null;
	}

	/**
	 * Changing checked version
	 */
	private FormRow performChangeCheckedVersion(EntityManager em) {

		FormRow uncheckedRow = Utils.getUncheckedFormVersion(em, this.form.getId().getInstitutsnr(),
		        this.form.getId().getFormid());

		// ### first merge and invalidate the oldCheckedVersion
		if (this.oldCheckedVersion != null) {

			// The flag is set on the caller's object itself, and merge then copies that state into
			// the persistence context.
			this.oldCheckedVersion.setVierapKz(KYCConstants.VIERAPKZ_UPDATE);
			em.merge(this.oldCheckedVersion);
		}

		boolean exists = false;
		if (uncheckedRow != null) {
			exists = true;
		}

		String sironTimestamp = new SironTimestampFormatter().getString(new Date());
		// ##### new unchecked version
		if (!exists) {
			FormRow newRow = this.form.clone(KYCConstants.HISTBIS);
			newRow.setGeprueftJn('N');
			newRow.setHistKz(KYCConstants.HISTKZ_4AP_UNGEPR_UPDATE);
			newRow.setVierapKz(KYCConstants.VIERAPKZ_UNGEPR_UPDATE);
			newRow.setHistvon(sironTimestamp);

			// some properties
			newRow.setPruefer(null);
			newRow.setPrfDatTime(null);
			em.persist(newRow);
			return newRow;

		} else {

			// ##### Invalid oldunchecked and write the new
			FormRow oldUncheckedRow = uncheckedRow.clone(sironTimestamp);
			// remove needs a managed instance, or JPA throws IllegalArgumentException, so this
			// relies on the lookup returning a managed row.
			em.remove(uncheckedRow);
			em.flush();

			// The history row records the current Kyc user's name as loescher.
			oldUncheckedRow.setLoescher(Kyc.instance().getBenutzer().getBenutzerName());

			em.persist(oldUncheckedRow);

			FormRow newRow = this.form.clone(KYCConstants.HISTBIS);
			newRow.setGeprueftJn('N');
			newRow.setHistKz(KYCConstants.HISTKZ_4AP_UNGEPR_UPDATE);
			newRow.setVierapKz(KYCConstants.VIERAPKZ_UNGEPR_UPDATE);
			newRow.setHistvon(sironTimestamp);
			// some properties
			newRow.setPruefer(null);
			newRow.setPrfDatTime(null);
			newRow.setHistvon(sironTimestamp);
			em.persist(newRow);

			return newRow;
		}
	}
}
