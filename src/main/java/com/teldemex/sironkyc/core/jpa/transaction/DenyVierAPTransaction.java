/*
 * Rejects a pending 4AP change: the pending row is merged and removed, the checked row's VierapKz
 * is cleared when one is given, and a clone of the pending row, built with the current timestamp
 * and 'N' and carrying the deleting user, is persisted as the record of the denial.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;

import java.util.Date;

import javax.persistence.EntityManager;

public class DenyVierAPTransaction<T> implements Transaction<FormRow> {
	private FormRow oldVersion;
	private FormRow newVersion;

	public DenyVierAPTransaction(FormRow oldVersion, FormRow newVersion) {
		this.oldVersion = oldVersion;
		this.newVersion = newVersion;
	}

	@Override
	public FormRow perform(EntityManager em) throws BusinessException {
		newVersion = em.merge(newVersion);
		em.remove(newVersion);
		if (oldVersion != null) {
			oldVersion.setVierapKz(null);
			em.merge(oldVersion);
		}
		FormRow checkedNewVersion = newVersion.clone(new SironTimestampFormatter().getString(new Date()), 'N');
		// Maps the pending row's HistKz to its deny code by exact match, e.g.
		// HISTKZ_4AP_UNGEPR_UPDATE becomes HISTKZ_4AP_UPDATE_DENY; any other code stays as clone
		// produced it.
		if (KYCConstants.HISTKZ_4AP_NEW.equals(newVersion.getHistKz())) {
			checkedNewVersion.setHistKz(KYCConstants.HISTKZ_4AP_NEW_DENY);
		} else if (KYCConstants.HISTKZ_4AP_UNGEPR_UPDATE.equals(newVersion.getHistKz())) {
			checkedNewVersion.setHistKz(KYCConstants.HISTKZ_4AP_UPDATE_DENY);
		} else if (KYCConstants.HISTKZ_4AP_UNGEPR_DELETE.equals(newVersion.getHistKz())) {
			checkedNewVersion.setHistKz(KYCConstants.HISTKZ_4AP_DELETE_DENY);
		}
		checkedNewVersion.setLoescher(Kyc.instance().getBenutzer().getBenutzerName());
		em.persist(checkedNewVersion);
		return checkedNewVersion;
	}


}
