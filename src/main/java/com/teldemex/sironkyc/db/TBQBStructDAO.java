/*
 * Declares lookups of BvD field definitions by list name, the external name of one internal name
 * within a list, and a batch update of fields.
 */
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
	public List<TBQBStruct> getBvdFields(String bvdListName) throws BusinessException;
	
	/**
	 * Reports the update's outcome only through its boolean result, since it declares no checked
	 * exception, unlike both readers.
	 */
	public boolean updateTBQBStruct( List<TBQBStruct> bvdFields );
	
	String getBvdExtName( String bvdIntName, String bvdListName ) throws BusinessException;
}
