package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.KBRFA;

import java.util.List;

/**
 * DAO for reading the fatca types from the database.
 *
 */
public interface FatcaDAO
{
	/**
	 * Reads all possible fatca types from the database.
	 *
	 * @return a list of all possible fatca types
	 */
	List<KBRFA> getFatcaInstructions(String custNo) throws BusinessException;

}
