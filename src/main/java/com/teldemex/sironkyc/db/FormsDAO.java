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
	 * Execute status false obtain only active references.
	 * 
	 * @param executeStatus
	 * @param onlyActives
	 * @return
	 */
	public Map<Integer, FormRow> getForms(boolean executeStatus, boolean onlyActives) throws BusinessException;
	
	/**
	 * Unlike getForms, this declares no BusinessException, so lookup failures cannot reach callers
	 * as a checked exception. The form id is an int here, while getUncheckedForm takes it as a
	 * String, so callers switching between the two must convert. The language selects which name
	 * text is returned.
	 */
	public String getFormName( int formId, String language );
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
	 * @param activeForm new copy
	 */
	public void insertForm4AP( FormRow activeForm ) throws BusinessException;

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
	 * @param allowAP
	 */
	public void deleteForm4AP( FormRow form, boolean allowAP ) throws BusinessException;
	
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
	 * @param writePermission
	 */
	public void updateForm4AP( FormRow form, boolean writePermission ) throws BusinessException;

	/**
	 * Returns the form status as an int, and permissions are passed as a single String rather than
	 * as a KYCAccessControl like the answer DAO uses. No checked exception is declared, so a
	 * caller cannot tell a failed read from a status value through the signature alone.
	 */
	int getStatus( int formId, String permissions );
	
	/**
	 * Prepares the given select all forms for all available configured
	 * branches/oes.
	 * 
	 * @param selAllForms
	 * @param defaultOE
	 * @return
	 */
	List<FormRow> getAllForms(String selAllForms, int defaultOE ) throws BusinessException;

	/**
	 * Reads only deleted and not deleted forms.
	 * 
	 * @param formId
	 * @param dateId
	 * @return
	 */
	public FormRow getUncheckedForm( String formId, int dateId ) throws BusinessException;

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

	/**
	 * Reads the form for the given customer.
	 *
	 * @param kNr
	 * @param formId
	 * @return
	 */
	FormRow getForm(String kNr, int formId) throws BusinessException;

	/**
	 * Reads the forms which are integrated in the workflow.
	 *
	 * @return a list with forms
	 */
	List<WorkFlowForm> getWorkflowForms();
}
