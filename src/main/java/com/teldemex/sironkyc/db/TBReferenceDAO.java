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
	 * Inserts the given relType into the database, if there is an entry in
	 * the GBQLISTE with the name <code>"CRELART_" + relType</code>;
	 * 
	 * @param relType
	 *            a relationType, e.g. FOR/ MEM/ SUB/ RAF/ COL/ MOT/
	 */
	public Void insertUsedRelType(String relType);
	
	/**
	 * Deletes all references that use the given relType
	 * 
	 * @param relType
	 */
	public Void deleteUnusedRelType(String relType);

	
	/**
	 * Provides a map of all references of a form with the references list as
	 * <code>Integer -> FormReference</code> at the moment only the parts as
	 * Integer -> FormFieldsRef are existing in TBQREF
	 * 
	 * @param formid
	 *            of the current form
	 * @param unchecked
	 *            to influence whether unchecked or checked references are read
	 *            unchecked = true: only unchecked references retrieved
	 *            unchecked = false: only checked references retrieved
	 * @return
	 */
	public Map<Integer, List<FormReference>> getReferencesForForm( int formid, boolean unchecked );

}
