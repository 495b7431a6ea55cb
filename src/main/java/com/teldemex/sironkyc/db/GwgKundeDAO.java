package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;

import java.util.List;

/**
 * Interface to proof the availability for the given customer number.
 *
 */
public interface GwgKundeDAO
{

	/**
	 * Checks whether the given customer exists.
	 *
	 * @param clientId
	 * @param custNr
	 */
	public boolean customerExists( String clientId, String custNr ) throws BusinessException;
	
	/**
	 * Returns the customer numbers matching the given search values.
	 * 
	 * @param client
	 * @param beginOffset
	 * @param endOffset
	 * @param custNr
	 * @param lastName
	 * 
	 * @return the found customer numbers
	 */
	public List<String> getCustomerSelection(String client,
			int beginOffset, int endOffset, String custNr, String lastName)
			throws BusinessException;

	/**
	 * Available Selection are counted to the same rules as the select query
	 * 
	 * @return
	 */
	public long countGWGCustomerSelection( String clientId, String custNr, String lastName );

	/**
	 * Reads the customer data for the given customer number.
	 * 
	 * @return the found object
	 */
	public GwgKunde getCustomerData( String clientId, String custNr ) throws BusinessException;
}
