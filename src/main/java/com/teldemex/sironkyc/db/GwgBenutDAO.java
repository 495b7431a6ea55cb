package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.KycBenut;
import com.teldemex.sironkyc.core.error.BusinessException;

import java.util.List;

/**
 * The class obtain the KYC specific informations for the applications user.
 */
public interface GwgBenutDAO
{

	/**
	 * Reads the users informations from GWGBENUT
	 * 
	 * @param loginName who has logged on
	 * @throws BusinessException when there is any error
	 */
	KycBenut findKycBenut( String loginName ) throws BusinessException;
	
	/**
	 * Returns the user name for the given username id.
	 * @param userId
	 * @return
	 */
	String getUserName( int userId ) throws BusinessException;
		
	/**
	 * Returns user names as plain Strings, not KycBenut objects. Failures are raised as a
	 * BusinessException.
	 */
	public List<String> getAllUsers() throws BusinessException;
}
