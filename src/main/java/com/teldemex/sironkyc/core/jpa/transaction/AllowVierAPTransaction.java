package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;

import java.util.Date;

import javax.persistence.EntityManager;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Applies an approval to a pending change. newVersion's hist code selects the action: NU insert,
 * UU update, DU delete.
 */
public class AllowVierAPTransaction<T> implements Transaction<FormRow> {

	private final String user;
	private FormRow newVersion;
	private FormRow oldVersion;

	
	public AllowVierAPTransaction(FormRow oldVersion, FormRow newVersion, String user) {
		this.oldVersion = oldVersion;
		this.newVersion = newVersion;
		this.user = user;
	}
	
	
	@Override
	public FormRow perform(EntityManager em) throws BusinessException {
		// One time stamp is used for every row written in this call, so the archived rows and the
		// new current row share it.
		String actSironTimeStamp = new SironTimestampFormatter().getString(new Date());
		if (newVersion == null)
			throw new BusinessException("the newVersion was null. Cannot perform transaction for user " + user + ".");
		// The old row is replaced by a copy stamped with the time stamp. merge comes first because
		// remove requires a managed instance.
		if(oldVersion != null){
			final FormRow deletedOldVersion = oldVersion.clone(actSironTimeStamp);
			// On a delete approval, the archived old row records the approving user as loescher.
			if(KYCConstants.HISTKZ_4AP_UNGEPR_DELETE.equals(newVersion.getHistKz())) {
				deletedOldVersion.setLoescher(user);
			}
			oldVersion = em.merge(oldVersion);
			em.remove(oldVersion);
			em.persist(deletedOldVersion);
		}
		// Writes the old-row removal and its archive copy before the action steps add their rows.
		em.flush();
		// insert action
		if(KYCConstants.HISTKZ_4AP_NEW.equals(newVersion.getHistKz())) {	// insert new row
			this.allowInsert(em, actSironTimeStamp);
		}
		// update action
		else if(KYCConstants.HISTKZ_4AP_UNGEPR_UPDATE.equals(newVersion.getHistKz())) {	// update row
			this.allowUpdate(em, actSironTimeStamp);
		}
		else if(KYCConstants.HISTKZ_4AP_UNGEPR_DELETE.equals(newVersion.getHistKz())) {	// delete row
			this.allowDelete(em, actSironTimeStamp);
		}
		return null;
	}
	
	
	/**
	 * Approves a pending insert: archives the unchecked version under the time stamp
	 * and persists a checked copy as the current row.
	 * @param em
	 * @param actSironTimeStamp
	 */
	private void allowInsert(final EntityManager em, String actSironTimeStamp){
		// The archive copy is cloned from the caller's instance before merge. The checked copy
		// comes from the merged instance, with histvon set to the time stamp, hist code N and
		// vierapKz cleared.
		final FormRow uncheckedNewVersion = newVersion.clone(actSironTimeStamp);
		newVersion = em.merge(newVersion);
		em.remove(newVersion);
		uncheckedNewVersion.setHistKz(KYCConstants.HISTKZ_4AP_NEW_ALLOW);
		uncheckedNewVersion.setLoescher(user);
		em.persist(uncheckedNewVersion);
		final FormRow checkedNewVersion = newVersion.clone(KYCConstants.HISTBIS, 'J');
		checkedNewVersion.setGeprueftJn('J');
		checkedNewVersion.setPrfDatTime(actSironTimeStamp);
		checkedNewVersion.setHistvon(actSironTimeStamp);
		checkedNewVersion.setPruefer(user);
		checkedNewVersion.setVierapKz(null);
		checkedNewVersion.setHistKz(KYCConstants.HISTKZ_NEW);
		em.persist(checkedNewVersion);
	}
	
	
	/**
	 * Approves a pending update: archives the unchecked version under the time stamp
	 * and persists a checked copy as the current row.
	 * @param em
	 * @param actSironTimeStamp
	 */
	private void allowUpdate(final EntityManager em, String actSironTimeStamp){
		// Same order as allowInsert, but the archive copy gets hist code UP and the checked row
		// gets U.
		final FormRow uncheckedNewVersion = newVersion.clone(actSironTimeStamp);
		newVersion = em.merge(newVersion);
		em.remove(newVersion);
		uncheckedNewVersion.setHistKz(KYCConstants.HISTKZ_4AP_UPDATE_ALLOW);
		uncheckedNewVersion.setLoescher(user);
		em.persist(uncheckedNewVersion);
		final FormRow checkedNewVersion = newVersion.clone(KYCConstants.HISTBIS, 'J');
		checkedNewVersion.setGeprueftJn('J');
		checkedNewVersion.setPrfDatTime(actSironTimeStamp);
		checkedNewVersion.setPruefer(user);
		checkedNewVersion.setVierapKz(null);
		checkedNewVersion.setHistvon(actSironTimeStamp);
		checkedNewVersion.setHistKz(KYCConstants.HISTKZ_UPDATE);
		em.persist(checkedNewVersion);
	}
	
	
	/**
	 * Approves a pending delete: removes the current row and keeps only
	 * an archived copy under the time stamp.
	 * @param em
	 * @param actSironTimeStamp
	 */
	private void allowDelete(final EntityManager em, String actSironTimeStamp){
		// Unlike insert and update, the row is removed and flushed first. The only row written
		// afterwards is an archive copy with hist code DP; no current row remains.
		newVersion = em.merge(newVersion);
		em.remove(newVersion);
		em.flush();
		final FormRow uncheckedNewVersion = newVersion.clone(actSironTimeStamp);
		uncheckedNewVersion.setHistKz(KYCConstants.HISTKZ_4AP_DELETE_ALLOW);
		uncheckedNewVersion.setLoescher(user);
		em.persist(uncheckedNewVersion);
		
	}
	
}
