package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormRow;

/**
 * Interface to save and load data to the database
 *
 */
public interface DesignerDAO {

	/**
	 * Saves changes to the database. It is not updated only new
	 * questions and options are created.
	 * If save is not possible a BusinessException is thrown with an 
	 * explaination to the problem.
	 * 
	 * @param form all changes
	 * @throws BusinessException when there is any error
	 */
	void saveForm( FormRow form ) throws BusinessException;
	
	/**
	 * Edits changes to the database.
	 * If edit is not possible a BusinessException is thrown with an 
	 * explaination to the problem.
	 * 
	 * @param form all changes
	 * @throws BusinessException when there is any error
	 */
	void editForm( FormRow form ) throws BusinessException;
	
	/**
	 * Deletes a form from the database. 
	 * If delete is not possible a BusinessException is thrown with an 
	 * explaination to the problem.
	 * 
	 * @param form to delete
	 * @throws BusinessException when there is any error
	 */
	void deleteForm( FormRow form ) throws BusinessException;

	/**
	 * Simulates the approval flow. Updates the form release and leave a copy to
	 * roll back.
	 *
	 * @param oldVersion to publish
	 * @param newVersion form to publish as copied prior
	 * @return flag to indicate the run status
	 */
	boolean allowVierAP(FormRow oldVersion, FormRow newVersion);

	/**
	 * Rolls back the approval flow
	 *
	 * @param oldVersion to publish
	 * @param newVersion the copy
	 * @return flag to indicate the run status
	 */
	boolean denyVierAP(FormRow oldVersion, FormRow newVersion);

	/**
	 * Deletes the given form from the active_form table.
	 * 
	 * @param form
	 * @return true / false
	 */
	boolean deletePreviewForm(FormRow form);
}
