package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;

import java.util.List;

/**
 * DAO for getting gwg orga related informations.
 */
public interface GwgOrgaDAO
{
	/**
	 * Returns all OEs as Strings and declares BusinessException.
	 */
	public List<String> getAllOes() throws BusinessException;
}
