package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.jpa.model.PResult;
import com.teldemex.sironkyc.db.impl.SearchReminderFilterCriteria;

import java.util.List;

/**
 * DAO for reading from the PRESULT table.
 */
public interface PResultDAO
{

	/**
	 * userId is a String here. The list depends on the access control and the reminder filter
	 * criteria.
	 */
	public List<PResult> getReminderCustList(int formId, int questId, String userId, int maxListLength,
		String languageKey, KYCAccessControl accessControl, SearchReminderFilterCriteria criteria);

}
