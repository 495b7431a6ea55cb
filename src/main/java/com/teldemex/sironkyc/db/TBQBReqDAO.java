package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.jpa.model.TBQBReq;

import java.util.List;

/**
 * The implementation only obtains the values from table TBQBREQ. 
 * 
 */
public interface TBQBReqDAO
{
	/**
	 * Reads TBQBREQ entries for a customer id, paged by beginOffSet and maxResults.
	 */
	public List<TBQBReq> getBvdReportEntries( int beginOffSet, int maxResults, int customerId );
}
