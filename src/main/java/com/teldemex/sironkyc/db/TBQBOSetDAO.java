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
	 * Reads the selected BO fields for the given client, user and form.
	 * 
	 * @param clientId
	 * @param userId
	 * @param formId
	 * @return
	 */
	public List<TBQBOSET> getSelectedBoFieldForCustomer( String clientId,
			int userId, int formId );

	/**
	 * Inserts a selected BO field.
	 * 
	 * @param insertValue
	 */
	public void insertSelectedFieldFromCustomer( TBQBOSET insertValue );

	/**
	 * Deletes the selected BO fields.
	 * 
	 * @param clientId
	 * @param formId
	 * @param currentUser
	 */
	public void deleteSelectedBoFieldsForUser( String clientId, int formId, int currentUser );
}
