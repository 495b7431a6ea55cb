package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.db.DesignerDAO;
import com.teldemex.sironkyc.db.FormsDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.dynamic.Dynamic;
import com.teldemex.sironkyc.dynamic.DynamicUtils;
import com.teldemex.sironkyc.renderer.FormRenderer;
import com.teldemex.sironkyc.util.DesignerUtils;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Builds a preview form from the request parameters, stores it temporarily
 * and renders it.
 * 
 * If there is no form in the database yet, it is inserted, otherwise the
 * existing one is updated. For rendering, the form id of a temporary form is
 * made positive and afterwards turned back to its negative value.
 */
public class PreviewForm
{
	public static final int CALLERSITE = 4;
	protected final static Logger logger = Logger.getLogger(PreviewForm.class);
	private Map<String, String[]> rPL = null;
	private String formDescription = "";
	private int activeForm = 0;
	private String viewModus = "";
	private String requiredColor = "";
	private String formId = "";
	private Kyc kycObj = null;
	private String client = "";
	private boolean initalFailed = false;
	
	/**
	 * Initializes object with the parameters
	 * @param requestParameters parameter from the request 
	 */
	public PreviewForm(Map<String, String[]> requestParameters)
	{
		super();
		rPL = requestParameters;
		kycObj = Kyc.instance();
		inital();
	}
	
	/**
	 * Initialize and check parameter
	 */
	private void inital()
	{
		// A null or empty map sets initalFailed and leaves all defaults. Otherwise formTitle,
		// formHide, formReqColor and formActualId must be present, or indexing them throws. A
		// missing formActive counts as "1". A blank value leaves activeForm at 0, and a
		// non-numeric value throws NumberFormatException.
		this.initalFailed = rPL == null || rPL.isEmpty();
		if (initalFailed)
		{
			logger.error("Error! No parameter are available");
		}
		else
		{
			this.formDescription = rPL.get("formTitle")[0];
			String[] formActive = rPL.get("formActive");
			String tmpActive = "1";
			if (formActive != null)
			{
				tmpActive = formActive[0];
			}
			if (tmpActive != null && tmpActive.trim().length() > 0)
			{
				this.activeForm = Integer.valueOf(tmpActive);
			}
			this.viewModus = rPL.get("formHide")[0];
			this.requiredColor = rPL.get("formReqColor")[0];
			this.formId = rPL.get("formActualId")[0];
			this.client = kycObj.getClientId();
		}
	}
	
	/**
	 * Detect the form id. If form id is negative there are no form at database
	 * @return the correct form id. If the form is negativ there are not available in database
	 */
	public int detectFormId()
	{
		// A non-numeric id means the form is not stored yet. It then gets the negated next form
		// id, e.g. next id 42 gives -42.
		int tempFormId = 0;
		try
		{
			tempFormId = Integer.valueOf(formId);
		}
		catch (NumberFormatException e)
		{
			tempFormId = (kycObj.getDaoFactory().getFormsDAO().getNextFormId() * -1);
		}
		
		return tempFormId;
	}
	
	/**
	 * Creating the preview form
	 * @param currentFormId the current id of the form to create
	 * @return the fully created form
	 */
	public FormRow generateForm(int currentFormId)
	{
		FormRow newForm = new FormRow(this.client, currentFormId, KYCConstants.HISTBIS, this.formDescription, this.activeForm, 'J');
		newForm.setCustNr(KYCConstants.PREVIEWCUSTOMER);
		newForm.setHideorgray(this.viewModus);
		newForm.setDescription(this.formDescription);
		if (requiredColor != null)
		{
			newForm.setReqColor(requiredColor);
		}
		// Preview forms always carry the fixed customer number "CUSTOMER" with the field disabled.
		newForm.setCustNrDisable(true);
		newForm.setErfasser(kycObj.getBenutzer().getLoginName());
		List<FormQuestion> questions = null;
		
		try
		{
			questions = DesignerUtils.getQuestions(this.client, currentFormId, rPL, 'J', this.activeForm);
			if (questions == null || questions.isEmpty())
			{
				logger.info("No question available");
			}
			newForm.setFormQuestions(questions);
		}
		catch (BusinessException e)
		{
			// On failure the form is still returned, without questions set.
			logger.error("Can't get question", e);
		}
		
		return newForm;
	}
	
	/**
	 * Save the form in the temporary mode for preview
	 * @param form the created form
	 * @return true: save is successfull 
	 */
	public boolean saveTemporaryForm(FormRow form)
	{
		boolean formFailed = form == null;
		if (formFailed)
		{
			logger.error("Can't not save form");
			return false;
		}
		
		DesignerDAO designerDao = kycObj.getDaoFactory().getDesignerDAO();
		try
		{
			// Inserts on the first save and updates afterwards. Any BusinessException returns
			// false.
			boolean formExists = this.existsFormInDB(this.client, form.getId().getFormid());
			if (formExists == false)
			{
				designerDao.saveForm(form);
			}
			else
			{
				designerDao.editForm(form);
			}
			
			return true;
		}
		catch (BusinessException e)
		{
			logger.error("Can't not save form", e);
		}
		
		return false;
	}
	
	/**
	 * Render the saved form
	 * @param formToRender the current form to render
	 * @param isTempForm true is temporary form and need to change the ID
	 * @return a fully html render form with logic
	 */
	public String renderPreview(FormRow formToRender, boolean isTempForm)
	{
		FormRow currentForm = null;
		if (isTempForm)
		{
			// negateFormId changes the passed object and returns that same object. That is why the
			// return value at the restoring call can be ignored.
			formToRender = negateFormId(formToRender, true);
		}
		
		currentForm = DynamicUtils.reorganizeReferences(formToRender);
		Dynamic dyn = new Dynamic(currentForm, kycObj.getTemplate());
		String renderedForm = dyn.renderDynamic();
		renderedForm += (new FormRenderer(true, false)).render(currentForm, true, CALLERSITE);
		
		if (isTempForm)
		{
			// Restores the negative id, so the stored temporary form stays marked as temporary.
			negateFormId(formToRender, false);
		}
		return renderedForm;
	}
	
	/**
	 * Negate the id of the form<br/>
	 * If <code>negateToPositive</code> = true and form id < 0 ---> change to positiv value<br/>
	 * If = false and form is > 0 ---> change to negativ value 
	 */
	private static FormRow negateFormId(FormRow formToRender, boolean negateToPositive)
	{
		// An id of 0 is never changed. A value already of the requested sign is left as is.
		int negFormId = formToRender.getId().getFormid();
		if (negateToPositive)
		{
			if (negFormId < 0)
			{
				negFormId *= -1;
			}
		}
		else
		{
			if (negFormId > 0)
			{
				negFormId *= -1;
			}
		}
		
		/* Negiere die Formular-ID */
		formToRender.getId().setFormid(negFormId);
		return formToRender;
	}
	
	/**
	 * Delete temporary preview forms
	 * @param client the client id
	 * @param formId the formular id
	 * @return true: delete is successfull done
	 */
	public static boolean deleteTemporaryForm(String client, int formId)
	{
		// A null or blank client returns false without touching the database.
		boolean clientFailed = client == null || client.trim().length() <= 0; 
		if (clientFailed)
		{
			logger.info("Wrong client " + client);
			return false;
		}
		
		KycDAOFactory daoFactory = Kyc.instance().getDaoFactory();
		FormsDAO fDao = daoFactory.getFormsDAO();
		List<FormRow> allFormsToDelete = null;
		
		/* Check and negate the formid */
		if (formId > 0)
		{
			// Temporary forms are stored under negative ids, e.g. 42 becomes -42.
			formId *= -1;
		}
		
		try
		{
			allFormsToDelete = fDao.getAllForms(client, formId);
			for (FormRow formRow : allFormsToDelete)
			{
				DesignerDAO designerDao = daoFactory.getDesignerDAO();
				designerDao.deletePreviewForm(formRow);
			}
		}
		catch (BusinessException e)
		{
			logger.error("Could not delete temp forms", e);
			return false;
		}
		
		return true;
	}
	
	public boolean existsFormInDB(String client, int formId) throws BusinessException
	{
		FormsDAO dao = kycObj.getDaoFactory().getFormsDAO();
		// Existence is taken from getForm returning null.
		return dao.getForm(client, formId) != null;
	}

	public String getFormTitle()
	{
		return formDescription;
	}

	public void setFormTitle(String title)
	{
		this.formDescription = title;
	}

	public int getActiveForm()
	{
		return activeForm;
	}

	public void setActiveForm(int activeForm)
	{
		this.activeForm = activeForm;
	}

	public String getViewModus()
	{
		return viewModus;
	}

	public void setViewModus(String viewModus)
	{
		this.viewModus = viewModus;
	}

	public String getRequiredColor()
	{
		return requiredColor;
	}

	public void setRequiredColor(String requiredColor)
	{
		this.requiredColor = requiredColor;
	}

	public String getFormId()
	{
		return formId;
	}

	public void setFormId(String formId)
	{
		this.formId = formId;
	}

	public boolean isInitalFailed()
	{
		return initalFailed;
	}

	public String getClient() {
		return client;
	}

}
