package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.workflow.WorkFlowForm;

import java.util.List;
import java.util.Map;

/**
 * Interface to save and load the form data to the database
 *
 */
public interface FormsDAO
{

	/**
	 * Returns the next form id
	 */
	public int getNextFormId();
	
	/**
	 * Reads a map of all forms from the database but without their fields.
	 * 
	 * @return map of forms
	 */
	public Map<Integer, FormRow> getForms() throws BusinessException;

	/**
	 * Reads forms shortened.
	 * 
	 * showInactive false obtains only active forms. showUncheckedOnly true keeps only unchecked
	 * forms.
	 * 
	 * @param showInactive
	 * @param showUncheckedOnly
	 * @return
	 */
	public Map<Integer, FormRow> getForms(boolean showInactive, boolean showUncheckedOnly) throws BusinessException;
	
	/**
	 * Unlike getForms, this declares no BusinessException, so lookup failures cannot reach callers
	 * as a checked exception. The form id comes first and the client id second, the reverse of
	 * getUncheckedForm(clientId, formId). The name is read for the given form and client.
	 */
	public String getFormName( int formId, String clientId );
	/**
	 * Does insert the new record
	 * 
	 * @param form
	 */
	public void insertForm( FormRow form ) throws BusinessException;

	/**
	 * Inserts the new record for the approval flow due of
	 * activation.
	 *
	 * @param form new copy
	 */
	public void insertForm4AP( FormRow form ) throws BusinessException;

	/**
	 * Tries to delete the record. Change the form status
	 * what occurs that the customer answers will deleted
	 * as well by trigger.
	 * 
	 * @param form
	 */
	public void deleteForm( FormRow form ) throws BusinessException;
	
	/**
	 * Deletes the form data of the approval flow.
	 * 
	 * @param form
	 * @param oldVersionChecked
	 */
	public void deleteForm4AP( FormRow form, boolean oldVersionChecked ) throws BusinessException;
	
	/**
	 * Updates the given TBQFORMS.
	 * 
	 * @param form
	 */
	public void updateForm(FormRow form) throws BusinessException;

	/**
	 * Updates the active footprint by allowing changes
	 * to them by a user.
	 * 
	 * @param form
	 * @param oldVersionChecked
	 */
	public void updateForm4AP( FormRow form, boolean oldVersionChecked ) throws BusinessException;

	/**
	 * Returns the form status as an int for the given form and client. No checked exception is
	 * declared, so a caller cannot tell a failed read from a status value through the signature
	 * alone.
	 */
	int getStatus( int formId, String clientId );
	
	/**
	 * Reads all form rows of the given client and form id.
	 * 
	 * @param client
	 * @param formId
	 * @return
	 */
	List<FormRow> getAllForms(String client, int formId ) throws BusinessException;

	/**
	 * Reads only deleted and not deleted forms.
	 * 
	 * @param clientId
	 * @param formId
	 * @return
	 */
	public FormRow getUncheckedForm( String clientId, int formId ) throws BusinessException;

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
	 * @param toDeleteForm
	 * @return true / false
	 */
	boolean deletePreviewForm(FormRow toDeleteForm);

	/**
	 * Reads the form with the given form id for the given client.
	 *
	 * @param client
	 * @param formId
	 * @return
	 */
	FormRow getForm(String client, int formId) throws BusinessException;

	/**
	 * Reads the forms which are integrated in the workflow.
	 *
	 * @return a list with forms
	 */
	List<WorkFlowForm> getWorkflowForms();
}
