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
	 * @param custRegNr
	 * @param userPseudoId
	 */
	public boolean customerExists( String custRegNr, String userPseudoId ) throws BusinessException;
	
	/**
	 * Returns the customer numbers matching the given search values.
	 * 
	 * @param patternParam
	 * @param maxRows
	 * @param custStartValue
	 * @param lastName
	 * @param firstName
	 * 
	 * @return the found customer numbers
	 */
	public List<String> getCustomerSelection(String patternParam,
			int maxRows, int custStartValue, String lastName, String firstName)
			throws BusinessException;

	/**
	 * Available Selection are counted to the same rules as the select query
	 * 
	 * @return
	 */
	public long countGWGCustomerSelection( String patternParam, String lastName, String firstName );

	/**
	 * Reads the customer data for the given customer number.
	 * 
	 * @return the found object
	 */
	public GwgKunde getCustomerData( String custRegNr, String userPseudoId ) throws BusinessException;
}
