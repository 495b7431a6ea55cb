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
	 * @param kNr
	 * @return
	 */
	FormBeneficOwner getBoData( String kNr ) throws BusinessException;

	/**
	 * kNr is a String here and in the other methods of this interface.
	 */
	boolean checkBOExists( String kNr ) throws BusinessException;
 
	/**
	 * This overload limits the result to one form.
	 */
	List<FormBeneficOwner> getFormBoFromCustomer( String kNr, int formId ) throws BusinessException;

	/**
	 * This overload returns the BO entries of all forms.
	 */
	List<FormBeneficOwner> getFormBoFromCustomer(String kNr) throws BusinessException;
}
