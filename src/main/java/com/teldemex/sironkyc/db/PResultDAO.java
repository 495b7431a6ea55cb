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
	 * clientId and loginName are Strings here. The list depends on the access control and the
	 * reminder filter criteria, and is paged by beginOffSet and maxResults.
	 */
	public List<PResult> getReminderCustList(int beginOffSet, int maxResults, String clientId, int branchId,
		String loginName, KYCAccessControl access, SearchReminderFilterCriteria filter);

}
