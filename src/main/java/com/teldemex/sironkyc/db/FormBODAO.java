package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;

import java.util.List;

/**
 * DAO to import BO data from merlin
 *
 */
public interface FormBODAO
{

	/**
	 * Loads the information about the beneficiary owners from the database.
	 * This is the same way like loading the normal questions.
	 * 
	 * @param boCustNr
	 * @return
	 */
	FormBeneficOwner getBoData( String boCustNr ) throws BusinessException;

	/**
	 * custNr is a String here, as are the customer numbers in the other methods of this interface.
	 */
	boolean checkBOExists( String custNr ) throws BusinessException;
 
	/**
	 * This overload limits the result to one form.
	 */
	List<FormBeneficOwner> getFormBoFromCustomer( String custNr, int formId ) throws BusinessException;

	/**
	 * This overload returns the BO entries of all forms.
	 */
	List<FormBeneficOwner> getFormBoFromCustomer(String custNr) throws BusinessException;
}
