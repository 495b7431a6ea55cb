package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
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
		// Merge first so that remove acts on a managed instance.
		newVersion = em.merge(newVersion);
		em.remove(newVersion);
		if (oldVersion != null) {
			oldVersion.setVierapKz(null);
			em.merge(oldVersion);
		}
		// The clone gets the current timestamp and 'N'. histKz NU, UU and DU map to NV, UV and DV.
		// Any other value keeps what the clone carries.
		FormRow checkedNewVersion = newVersion.clone(new SironTimestampFormatter().getString(new Date()), 'N');
		if ("NU".equals(newVersion.getHistKz())) {
			checkedNewVersion.setHistKz("NV");
		} else if ("UU".equals(newVersion.getHistKz())) {
			checkedNewVersion.setHistKz("UV");
		} else if ("DU".equals(newVersion.getHistKz())) {
			checkedNewVersion.setHistKz("DV");
		}
		checkedNewVersion.setLoescher(Kyc.instance().getBenutzer().getBenutzerName());
		em.persist(checkedNewVersion);
		return checkedNewVersion;
	}


}
