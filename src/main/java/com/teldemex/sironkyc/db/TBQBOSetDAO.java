package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;

import java.util.List;

/**
 * DAO for the BO fields selected for a customer.
 *
 */
public interface TBQBOSetDAO
{
	/**
	 * Reads the selected BO fields for the given customer.
	 * 
	 * @param custRegNr
	 * @param formId
	 * @param answerParam
	 * @return
	 */
	public List<TBQBOSET> getSelectedBoFieldForCustomer( String custRegNr,
			int formId, int answerParam );

	/**
	 * Inserts a selected BO field.
	 * 
	 * @param record
	 */
	public void insertSelectedFieldFromCustomer( TBQBOSET record );

	/**
	 * Deletes the selected BO fields.
	 * 
	 * @param custRegNr
	 * @param formId
	 * @param userId
	 */
	public void deleteSelectedBoFieldsForUser( String custRegNr, int formId, int userId );
}
