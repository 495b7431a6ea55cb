package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.CompObj;

import java.util.List;

/**
 * DAO to export and import compObjects to and from merlin
 *
 */
public interface CompObjectDAO
{

	/**
	 * Return all compObjects from the database.
	 * 
	 * @return List of all compObject Elementes in database
	 */
	public List<CompObj> getComparisonObjects() throws BusinessException;

	/**
	 * Return all compObjects from the database.
	 * 
	 * @param active true reads only the active compObjects, false reads
	 * all compObjects.
	 * 
	 * @return List of all compObject Elementes in database
	 */
	public List<CompObj> getComparisonObjects(boolean active) throws BusinessException;

	/** Reads only deleted and not deleted compObjects.
	 * 
	 * @param lfdNr
	 * @return
	 */
	public CompObj getComparisonObject(int lfdNr) throws BusinessException;
	
	/**
	 * Reads only deleted and not deleted compObjects.
	 * 
	 * @param compObj
	 * @param active
	 * @param dataFromCache
	 * @return
	 */
	CompObj getComparisonObject(int compObj, boolean active, boolean dataFromCache) throws BusinessException;

	/**
	 * Returns compObjects like getComparisonObjects, but takes no active flag, so callers cannot
	 * choose between active and all compObjects here. Like the other readers, it reports failures
	 * as a BusinessException.
	 */
	public List<CompObj> getExtendedCompObjects() throws BusinessException;

}
