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
	 * @param activeForm to publish
	 * @param production form to publish as copied prior
	 * @return flag to indicate the run status
	 */
	boolean allowVierAP(FormRow activeForm, FormRow production);

	/**
	 * Rolls back the approval flow
	 *
	 * @param activeForm to publish
	 * @param production the copy
	 * @return flag to indicate the run status
	 */
	boolean denyVierAP(FormRow activeForm, FormRow production);

	/**
	 * Deletes a form from active_form table due of the
	 * given active form.
	 * 
	 * @param activeForm
	 * @return true / false
	 */
	boolean deletePreviewForm(FormRow activeForm);
}
