package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.TBQWorkflowTree;

import java.util.List;

/**
 * DAO for TBQWORKFLOWTREE. insertTreeElement does not validate the dependencies, so the rows
 * returned by getStructure may contain circles.
 */
public interface TBQWorkflowTreeDAO {

	/**
	 * Inserts new fields in TBQWORKFLOWTREE. It is not checked if the dependency structure
	 * is valid (circles are possible).
	 * 
	 * @param form with the new elements
	 */
	void insertTreeElement( FormRow form );

	/**
	 * Deletes a row in TBQWORKFLOWTREE. This should only be possible for new elements
	 * or for elements at the end of the dependency structure.
	 * 
	 * @param form without children
	 */
	void deleteTreeElement( FormRow form );
	
	/**
	 * Updates the tree element. It is primary necessary to remove and reinsert
	 * the parent column.
	 * 
	 * @param form
	 */
	void mergeTreeElement( FormRow form );
	
	/**
	 * Reads the complete form structure
	 * 
	 * @return the entries in TBQWORKFLOWTREE
	 */
	List<TBQWorkflowTree> getStructure();
	
	/**
	 * Checks by form id only and declares no checked exception.
	 */
	boolean isInWorkflow( int currentFormId );
}
