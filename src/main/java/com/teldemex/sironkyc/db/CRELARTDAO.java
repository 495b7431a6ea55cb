package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.CRELART;

import java.util.List;

/**
 * DAO for reading the relationship types from the database.
 *
 */
public interface CRELARTDAO
{
	/**
	 * Reads all possible relationship types from the database.
	 *
	 * @return a list of all possible relationship types
	 */
	List<CRELART> getRelTypes(String clientId) throws BusinessException;

}
