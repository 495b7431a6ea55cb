package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.jpa.model.FormReference;

import java.util.List;
import java.util.Map;

/**
 * Provides methods to load and save TBQREF records
 *
 *
 */
public interface TBReferenceDAO {

	/**
	 * Inserts the given relationType into the database, if there is an entry in
	 * the GBQLISTE with the name <code>"CRELART_" + relationType</code>;
	 * 
	 * @param relationType
	 *            a relationType, e.g. FOR/ MEM/ SUB/ RAF/ COL/ MOT/
	 */
	public Void insertUsedRelType(String relationType);
	
	/**
	 * Deletes all references that use the given relType
	 * 
	 * @param relationType
	 */
	public Void deleteUnusedRelType(String relationType);

	
	/**
	 * Provides a map of all references of a form with the references list as
	 * <code>Integer -> FormReference</code> at the moment only the parts as
	 * Integer -> FormFieldsRef are existing in TBQREF
	 * 
	 * @param formId
	 *            of the current form
	 * @param executeStatus
	 *            to influence if only actual (!) references should be read
	 *            executeStatus = true: only actual references retrieved
	 *            executeStatus = false: all references retrieved
	 * @return
	 */
	public Map<Integer, List<FormReference>> getReferencesForForm( int formId, boolean executeStatus );

}
