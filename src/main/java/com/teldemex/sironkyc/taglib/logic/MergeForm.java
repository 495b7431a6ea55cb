/*
 * Loads the target form for the client, fills it from the customer's earlier answers, then merges
 * data from one source chosen by fromFormId. That source is GWG customer data, a BvD web-service
 * request (which is also stored in the database), or the answers to another form. The merged form
 * is rendered as a dynamic part followed by the form HTML. The constructor only stores parameters.
 * getResponse does all the work and may overwrite customerId and selectedCustId during a BvD
 * merge, so setDisableCustNo must be called before it to take effect.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.bvd.BvDAnswerEntry;
import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.bvd.BvdDBHandler;
import com.teldemex.sironkyc.bvd.webservice.BvDHandler;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.model.TBQBAnsw;
import com.teldemex.sironkyc.core.jpa.model.TBQBReq;
import com.teldemex.sironkyc.db.FormAnswersDAO;
import com.teldemex.sironkyc.db.FormsDAO;
import com.teldemex.sironkyc.db.GenKeyDAO;
import com.teldemex.sironkyc.db.GwgKundeDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.db.TBQBStructDAO;
import com.teldemex.sironkyc.dynamic.Dynamic;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.FormRenderer;
import com.teldemex.sironkyc.util.FormCommitStatus;
import com.teldemex.sironkyc.util.MDBUtils;
import com.teldemex.sironkyc.util.MergeFormAction;
import com.teldemex.sironkyc.util.Utils;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Merges data from another source (GWG customer data, a BvD request or the
 * answers of another form) into a form and renders the result as HTML.
 */
public class MergeForm
{
	private int formId = 0;
	/**
	 * Either "GWG" or "BVD" (any case) or a numeric form id; when workflow is true it must be
	 * numeric, since it is parsed before the source is chosen.
	 */
	private String fromFormId = "";
	private String selectedCustId = "";
	private String customerNr = "";
	private String client = "";
	private boolean preview = false;
	private boolean editCustomer = false;
	private static final Logger logger = Logger.getLogger(MergeForm.class);
	public static final int CALLERSITE = 6;
	/**
	 * -1 means no customer reference yet; a BvD merge then allocates one from the key generator.
	 */
	private int customerId = -1;
	private boolean workflow = false;
	private boolean disableCustNo = false;
	private boolean isKYCCheckButtonHide = false;
	private boolean internalRequest = true;

	public MergeForm(String formId, String fromFormId, String selectedCustId, String customerNr, String client,
			boolean preview, boolean editCustomer, int customerId, boolean isWorkflow, boolean isKYCCheckButtonHide,
			boolean internalRequest)
	{
		// A non-numeric formId throws NumberFormatException here.
		this.formId = Integer.valueOf(formId);
		this.fromFormId = fromFormId;
		this.selectedCustId = selectedCustId;
		this.customerNr = customerNr;
		this.client = client;
		this.preview = preview;
		this.editCustomer = editCustomer;
		this.customerId = customerId;
		this.workflow = isWorkflow;
		this.isKYCCheckButtonHide = isKYCCheckButtonHide;
		this.internalRequest = internalRequest;
	}

	public String getResponse() throws NumberFormatException, BusinessException
	{
		logger.debug("start MergeForm");
		Kyc kycInstance = Kyc.instance();
		UIStrings localeMessages = kycInstance.getStrings();
		KycDAOFactory factories = kycInstance.getDaoFactory();
		StringBuilder response = new StringBuilder();

		FormsDAO formDao = factories.getFormsDAO();
		FormAnswersDAO oldAnswer = factories.getFormAnswersDAO();
		String bvdId = null;

		FormRow mainForm = formDao.getForm(client, formId);
		Utils.fillFormWithOldAnswer(mainForm, customerNr);

		// In workflow mode earlier answers are read from the source form, otherwise from the
		// target form itself.
		int tmpFormId = workflow == true ? Integer.valueOf(fromFormId) : formId;
		List<FormAnswer> oldAnswers = oldAnswer.getCustomerAnswer(tmpFormId, customerNr);

		if (logger.isDebugEnabled() && (oldAnswers == null || oldAnswers.isEmpty()))
		{
			logger.debug("Customer " + customerNr + " has no old answers for this form: " + formId);
		}

		if (oldAnswers != null && !oldAnswers.isEmpty())
		{
			List<FormQuestion> formQuestions = mainForm.getFormQuestions();
			for (FormAnswer answer : oldAnswers)
			{
				for (FormQuestion formQuestion : formQuestions)
				{
					CompObj formQuestCompObj = formQuestion.getCompObj();
					FormQuestion question = answer.getFormQuestion();
					CompObj answerCompObj = null;

					if (question != null)
					{
						answerCompObj = question.getCompObj();
					}

					// Matching is by the CompObj internal field name, not by question id, and
					// every answer is tested against every question, so a later answer for the
					// same field overwrites an earlier one.
					if (formQuestCompObj != null && answerCompObj != null
							&& formQuestCompObj.getFeldnameint().equals(answerCompObj.getFeldnameint()))
					{
						formQuestion.setValue(answer.getAnswer());
						logger.debug("same question id (" + answer.getId().getQuestionid()
								+ "), setting value for " + formQuestion + " to value " + answer.getAnswer());
					}
					else
					{
						logger.debug("not same question id, not merging: " + answer.getId().getQuestionid()
								+ " | " + formQuestion.getId().getQuestionid());
					}

				}
			}
		}

		FormRow mergedForm = null;
		
		// A null fromFormId reaches the last branch, where Integer.valueOf throws
		// NumberFormatException.
		if ("GWG".equalsIgnoreCase(fromFormId)) 
		{
			GwgKundeDAO gwgDao = factories.getGwgKundeDAO();
			GwgKunde gwgData = gwgDao.getCustomerData(client, selectedCustId);
			mergedForm = MergeFormAction.merge(mainForm, gwgData);

		}
		else if ("BVD".equalsIgnoreCase(fromFormId))
		{
			// Without login data bvdId stays null, so the error form is rendered with the standard
			// renderer rather than the BvD one.
			if (BvDUtils.existBvdLoginData())
			{
				mainForm.setCustNr(customerNr);
				// create bvd request
				bvdId = selectedCustId;
				TBQBStructDAO tbqStructDao = factories.getTBQBStructDAO();
				String user = BvDUtils.getUser();
				String password = BvDUtils.getPsw();
				String url = BvDUtils.getUrl();

				BvDHandler bvdCon = new BvDHandler(user, password, url);
				List<String> lineIds = BvDUtils.getLineIdsFormTBQBStruct(tbqStructDao
						.getBvdFields(BvDUtils.MAINLISTNAME));
				String mainRequestByBvdId = bvdCon.getMainRequestByBvdId(bvdId, lineIds);
				List<List<BvDAnswerEntry>> parseResponse = BvDHandler.parseResponse(mainRequestByBvdId);

				if (!parseResponse.isEmpty())
				{
					List<BvDAnswerEntry> bvdEntries = parseResponse.get(0); // !NOTE here only one to handle
					mergedForm = MergeFormAction.merge(mainForm, bvdEntries);
					// save in DB
					GenKeyDAO genKeyDao = Kyc.instance().getDaoFactory().getGenKeyDAO();
					// A fresh key is drawn for every request and identifies the answer and request
					// rows written by the handler.
					int genKey = genKeyDao.getNextGenKey(MDBUtils.getMdbId(), client, BvDUtils.BVD_GENKEY_NAME);

					if (customerId == -1) // !NOTE check if is the first bvd request (we have no customerId)
					{
						// create a customer reference id
						customerId = genKeyDao.getNextGenKey(MDBUtils.getMdbId(), client, BvDUtils.BVD_REPORT_GENKEY_NAME);
					}

					BvdDBHandler dbHandler = new BvdDBHandler(client, genKey);
					List<TBQBAnsw> bvdAnswer = dbHandler.createTBQBAnsw(bvdEntries);
					TBQBReq reqInfo = dbHandler.createTBQBReq(formId, bvdId, customerId);
					boolean saved = dbHandler.saveBvDRequest(bvdAnswer, reqInfo);

					// On a failed save the unmerged main form is returned with an error status;
					// bvdId is still set, so the BvD renderer is used.
					if (!saved)
					{
						mergedForm = mainForm;
						mergedForm.setCommitStatus(new FormCommitStatus(null, localeMessages
								.getProperty("bvd_err_2")));
						logger.error("The request could not saved " + dbHandler.getErrorMessage());
					}
					else
					{
						logger.info("bvd request is successfull saved");
						// The customer number from the merged form replaces the selected id, which
						// the renderers use when not in workflow mode.
						selectedCustId = mergedForm.getCustNr();
					}
				}
				else
				{
					logger.warn("Can't parse the response");
					mergedForm = mainForm;
					mergedForm.setCommitStatus(new FormCommitStatus(null, localeMessages.getProperty("bvd_err_4")));
				}
			}
			else
			{
				logger.warn("No bvd access available");
				mergedForm = mainForm;
				mergedForm.setCommitStatus(new FormCommitStatus(null, localeMessages.getProperty("bvd_err_3")));
			}

		}
		else
		{
			int tempFormId = Integer.valueOf(fromFormId);
			FormAnswersDAO answDao = factories.getFormAnswersDAO();
			// The answers belong to customerNr in workflow mode and to selectedCustId otherwise,
			// matching the id passed to the renderer.
			List<FormAnswer> answer = answDao.getCustomerAnswer(tempFormId, workflow == true ? customerNr : selectedCustId);
			FormRow sourceForm = formDao.getForm(client, tempFormId);
			mergedForm = MergeFormAction.merge(mainForm, sourceForm, answer, workflow, customerNr);
		}
		
		// render dynamic part
		String htmlDynamic = new Dynamic(mergedForm, kycInstance.getTemplate()).renderDynamic();

		// render form part
		String htmlForm = "";
		FormRenderer renderer = new FormRenderer(internalRequest, isKYCCheckButtonHide);
		// The renderer receives 1 for customer editing and 0 otherwise.
		int caller = editCustomer == true ? 1 : 0;
		
		// Stays false unless setDisableCustNo was called before getResponse.
		mergedForm.setCustNrDisable(isDisableCustNo());
		
		if (preview == false)
		{
			// bvdId is non-null only when the BvD branch had login data, and only then are the BvD
			// id and customer reference attached for the BvD renderer.
			if (bvdId == null)
				htmlForm = renderer.render(mergedForm, workflow == true ? customerNr : selectedCustId, caller);
			else
			{
				mergedForm.setBvdId(bvdId);
				mergedForm.setCustomerId(customerId);
				htmlForm = renderer.renderBvD(mergedForm, workflow == true ? customerNr : selectedCustId, caller);
			}
		}
		else
		{
			// Preview mode always uses the BvD preview renderer, whatever the data source.
			htmlForm = renderer.renderBvDPreview(mergedForm, workflow == true ? customerNr : selectedCustId,
					false, 4, true, false);
		}
		
		// The dynamic part is placed before the form HTML.
		response.append(htmlDynamic);
		response.append(htmlForm);

		return response.toString();
	}
	
	public boolean isDisableCustNo() {
		return disableCustNo;
	}
	
	public void setDisableCustNo(boolean disableCustNo) {
		this.disableCustNo = disableCustNo;
	}
}
