package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.TBQBStruct;

import java.util.List;

/**
 * DAO for reading from the TBQBSTRUCT table
 * 
 */
public interface TBQBStructDAO
{	
	public List<TBQBStruct> getBvdFields(String language) throws BusinessException;
	
	/**
	 * Reports its outcome as a boolean, whereas the read methods here throw BusinessException.
	 */
	public boolean updateTBQBStruct( List<TBQBStruct> fields );
	
	String getBvdExtName( String fieldName, String languageKey ) throws BusinessException;
}
