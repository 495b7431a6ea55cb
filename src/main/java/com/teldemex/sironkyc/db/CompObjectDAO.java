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
	 * @param arrangeReferencePrior Flag included that reference lists can be read
	 * from database directly due to reindexing previously.
	 * 
	 * @return List of all compObject Elementes in database
	 */
	public List<CompObj> getComparisonObjects(boolean arrangeReferencePrior) throws BusinessException;

	/** Reads only deleted and not deleted compObjects.
	 * 
	 * @param compObjId
	 * @return
	 */
	public CompObj getComparisonObject(int compObjId) throws BusinessException;
	
	/**
	 * Reads only deleted and not deleted compObjects.
	 * 
	 * @param compObjId
	 * @param withFields
	 * @param withOptions
	 * @return
	 */
	CompObj getComparisonObject(int compObjId, boolean withFields, boolean withOptions) throws BusinessException;

	/**
	 * Returns compObjects like getComparisonObjects, but takes no arrangeReferencePrior flag, so
	 * callers cannot ask for the reference lists to be read directly here. Like the other readers,
	 * it reports failures as a BusinessException.
	 */
	public List<CompObj> getExtendedCompObjects() throws BusinessException;

}
