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
	 * Reads TBQBREQ entries for a form, sub index and answer field.
	 */
	public List<TBQBReq> getBvdReportEntries( int formId, int subIndex, int answerField );
}
