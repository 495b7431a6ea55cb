/*
 * Checks a customer's form answers against the KYC web service and saves them, spreading shared
 * answers to the customer's other forms when the workflow is enabled. checkAndSave runs checkOnly
 * and then always calls save, with COMMITANDSAVE on a clean check and SAVEONLY when the check
 * threw. checkOnly stores a WebserviceResult on the form and, with the workflow on, may fill
 * result questions from the returned risk level. save commits through the DAO and, on success with
 * the workflow on, reloads each stored form of the same customer, refills it with old answers,
 * overlays this form's answers and commits it again.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.WebServiceConstants;
import com.teldemex.sironkyc.WebServiceErrorHandler;
import com.teldemex.sironkyc.WebserviceConnection;
import com.teldemex.sironkyc.WebserviceResult;
import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.OffLineKycImpl;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormResultFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.db.FormAnswersDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.taglib.session.BoSessionHandler;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.FormCommitStatus;
import com.teldemex.sironkyc.util.FormQuestionUtils;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.WorkflowUtils;
import com.teldemex.sironkyc.workflow.WorkFlowStep;
import com.teldemex.wcf.controller.EmptyThreadLocalStackException;
import com.teldemex.wcf.controller.RequestContext;

import java.util.List;

import org.apache.log4j.Logger;

public class CustomerActionHandler {

	private static final Logger	logger				= Logger.getLogger(CustomerActionHandler.class);

	/**
	 * Read once from WorkflowUtils at construction, so a later change to the setting is not seen
	 * by this instance.
	 */
	private boolean				isWorkflowActive	= false;
	/**
	 * Taken from Kyc.instance() when the handler is created and used for the DAOs, user number,
	 * branch and localized strings.
	 */
	private Kyc					kycInstance			= Kyc.instance();
	/**
	 * Stays null with the no-argument constructor until save(AnswerStatus, FormRow) supplies a
	 * form, and every other method reads it.
	 */
	private FormRow				form				= null;

	public CustomerActionHandler() {
		initEnvironment();
	}

	public CustomerActionHandler(FormRow form) {
		if (form == null)
			throw new KYCException("Form is null");

		this.form = form;

		initEnvironment();
	}

	private void initEnvironment() {
		isWorkflowActive = WorkflowUtils.isWorkflowEnabled();
	}

	/**
	 * @return true if everything was succussfull otherwise return false
	 */
	public boolean checkAndSave() {
		// save in the finally block runs on every path, and if it throws, the finally's return
		// false replaces the result, so true means both the check and the save succeeded. An
		// exception other than KYCException from the check skips the catch and is saved with
		// status INITIAL.
		AnswerStatus status = AnswerStatus.INITIAL;
		try {
			checkOnly();
			status = AnswerStatus.COMMITANDSAVE;
			return true;
		} catch (KYCException kycEx) {
			status = AnswerStatus.SAVEONLY;
			logger.error("", kycEx);

			return false;
		} finally {
			try {
				save(status);
			} catch (KYCException saveEx) {
				logger.error("", saveEx);

				return false;
			}
		}

	}

	public void checkOnly() throws KYCException {
		logger.info("Start 'checkOnly()'");

		WebserviceConnection wsCon = WebserviceConnection.getInstance();

		logger.info("Send data to webservice from 'check()'");
		wsCon.sendData(form);

		// The license flags are recorded even when the call fails, so an error result still tells
		// which services were licensed.
		WebserviceResult webResult = new WebserviceResult();
		webResult.setKycLicense(wsCon.hasKycLicense());
		webResult.setTaxActLicense(wsCon.hasFatcaLicense());

		// We have a 'false' result
		WebServiceErrorHandler errHandler = wsCon.getErrHandler();
		if (errHandler.isError()) {
			// With this error code the method neither throws nor attaches the result to the form,
			// so callers treat it as a passed check.
			if (wsCon.getErrorCode() == WebServiceConstants.DUPLICATEKEYERROR) {
				//No Connection
			} else {
				List<String> errList = errHandler.getErrorList();
				String errMsg = errHandler.getMessages();

				// The timeout flag, error text and error list are put on the form before throwing,
				// so they are still there after checkAndSave saves it with SAVEONLY.
				form.setTimeOut(wsCon.isTimeOut());

				// we got a fatal error and so set it into the status.
				form.setCommitStatus(new FormCommitStatus(errMsg, null));

				webResult.setWebErrorList(errList);
				form.setWebServiceResult(webResult);

				throw new KYCException("Could not 'check()': " + errMsg);
			}
		} else {
			webResult.setWebKycInstruction(wsCon.getKycInstructionMessage());
			webResult.setWebKycRisk(wsCon.getKycRiskMessage());
			webResult.setTaxActScoringStatus(wsCon.getTaxActScoringStatus());
			webResult.setTaxActCaseStatus(wsCon.getTaxActCaseStatus());
			webResult.setTaxActCustomerUrl(wsCon.getTaxActCaseUrl());
			webResult.setTaxActPrintUrl(wsCon.getTaxActPrintUrl());
			webResult.setTaxActInstructionList(wsCon.getTaxActInstructionList());
			webResult.setTcrOnlineCheckResult(wsCon.getTcrOnlineCheckResult());
			form.setWebServiceResult(webResult);

			// Risk answers are written into the form's result questions only while the workflow is
			// on.
			if (isWorkflowActive)
				setResultInResultElement(wsCon.getKycRiskLevel());

			logger.info("End 'check()' without error");
		}
	}

	/**
	 * Every FormResultFormQuestion whose default value enables automatic risk fill gets the first
	 * entry of the list, so the list must then hold at least one entry or get(0) throws.
	 */
	private void setResultInResultElement(List<String> kycRiskMessage) {
		List<FormQuestion> formQuestions = form.getFormQuestions();
		for (FormQuestion question : formQuestions) {
			if (question instanceof FormResultFormQuestion) {
				String defaultValue = ((FormResultFormQuestion) question).getDefaultValue();
				boolean isAutomaticFill = Utils.isAutomaticRiskFillActive(defaultValue);
				if (isAutomaticFill)
					question.setValue(kycRiskMessage.get(0));
			}
		}
	}

	/**
	 * @param form
	 * @throws KYCException
	 *             call this method if something happen with the form status and this must be saved also.
	 */
	public void save(AnswerStatus status, FormRow form) throws KYCException {
		if (form == null)
			throw new KYCException("Form is null");

		this.form = form;

		save(status);

	}

	public void save(AnswerStatus status) throws KYCException {
		KycDAOFactory daoFactory = kycInstance.getDaoFactory();
		FormAnswersDAO fromAnswerDao = daoFactory.getFormAnswersDAO();

		String custNr = form.getCustNr();
		// A null or empty customer number skips the commit and only leaves a commit status holding
		// the localized 'edit_nocustnr' text.
		if (custNr != null && custNr.length() > 0) {
			form.setStatus(status);

			// The status is set on the form first so that the commit stores it.
			boolean commit = fromAnswerDao.commit(form, kycInstance.getBenutzerNr(), kycInstance.getBenutzer().getBranchId());

			if (commit && isWorkflowActive) {
				updateWorkflowCustomerInformations(daoFactory, custNr, commit);

				Utils.closeFinishedWkfSteps(new WorkFlowStep(form));
			} else if (!commit && kycInstance instanceof OffLineKycImpl) {
				throw new KYCException("Error commiting answer, see logfile");
			}
		} else {
			form.setCommitStatus(new FormCommitStatus(kycInstance.getStrings().getProperty("edit_nocustnr"), null));

			logger.warn("FormRow without a customer number is not valid");
		}
	}

	/**
	 * Each form id stored for the customer is loaded, merged with this form's answers and
	 * committed again, and a BusinessException on one form is logged while the loop goes on. The
	 * returned flag is the last commit result, or the passed-in value when the customer has no
	 * stored forms.
	 */
	private boolean updateWorkflowCustomerInformations(KycDAOFactory daoFactory, String custNr, boolean commit) {
		List<Integer> customerFormIds = daoFactory.getFormAnswersDAO().getCustomerFormIds(custNr);
		for (Integer formId : customerFormIds) {
			try {
				FormRow form = daoFactory.getFormsDAO().getForm(kycInstance.getClientId(), formId);

				FormRow updateForm = findUpdatedFields(form);
				if (updateForm != null) // The form must be modified, bacause there was
				// an update of a common informations
					commit = daoFactory.getFormAnswersDAO().commit(updateForm, kycInstance.getBenutzerNr(), kycInstance.getBenutzer().getBranchId());
			} catch (BusinessException e) {
				logger.error("", e);
			}
		}
		return commit;
	}

	/**
	 * Loads the customer's previous answers into the given form and then overlays matching answers
	 * from this.form; the form is changed in place and returned.
	 */
	private FormRow findUpdatedFields(FormRow form) throws BusinessException {
		String custNr = this.form.getCustNr();

		Utils.fillFormWithOldAnswer(form, custNr);
		mergeNewAnswers(custNr, form.getFormQuestions());

		form.setCustNr(custNr);

		return form;
	}

	/**
	 * Compares every question of this.form with every question of the target form. When both have
	 * a CompObj they match on equal CompObj values; otherwise FormQuestionUtils.isSameQuestion
	 * decides. A match copies the main question's value into the target, and for a
	 * CountryFormQuestion that value is first set as its selected value.
	 */
	private void mergeNewAnswers(String custNr, List<FormQuestion> updateFromQuestion) throws BusinessException {
		List<FormQuestion> selectedFormQuestions = form.getFormQuestions();
		for (FormQuestion mainQuestion : selectedFormQuestions) {
			for (FormQuestion updateQuestion : updateFromQuestion) {
				// Runs for each pair involving a BOFormQuestion, so owners are reloaded once per
				// pair, before the values are compared.
				if ((mainQuestion instanceof BOFormQuestion) || (updateQuestion instanceof BOFormQuestion))
					setBosInForm(mainQuestion, updateQuestion, custNr);

				CompObj mainCompObj = mainQuestion.getCompObj();
				CompObj updateCompObj = updateQuestion.getCompObj();

				if (mainCompObj != null && updateCompObj != null) {
					//The elements hast a CompObject so check for the common element
					if (mainCompObj.equals(updateCompObj)) {
						String value = "";
						if (mainQuestion instanceof CountryFormQuestion) {
							CountryFormQuestion countryFormQuestion = (CountryFormQuestion) mainQuestion;
							value = countryFormQuestion.getValue();
							countryFormQuestion.setSelectedValue(value);
						}
						else {
							value = mainQuestion.getValue();
						}
						updateQuestion.setValue(value);
					}
				} else {
					if (FormQuestionUtils.isSameQuestion(updateQuestion, mainQuestion)) {
						updateQuestion.setValue(mainQuestion.getValue());
					}
				}
			}
		}
	}

	private void setBosInForm(FormQuestion mainQuestion, FormQuestion updateQuestion, String custNr) throws BusinessException {
		// When both questions are BOFormQuestion, only the main one is filled in this call.
		if (mainQuestion instanceof BOFormQuestion)
			setBoInQuestion(mainQuestion, custNr);
		else if (updateQuestion instanceof BOFormQuestion)
			setBoInQuestion(updateQuestion, custNr);
	}

	private void setBoInQuestion(FormQuestion question, String custNr) throws BusinessException {
		// Owners are read for the customer and the question's own form id.
		List<FormBeneficOwner> bos = kycInstance.getDaoFactory().getFormBODAO().getFormBoFromCustomer(custNr, question.getId().getFormid());
		List<BeneficOwner> parsedBOList = Utils.parseFormBeneficOwnerToBeneficOwner(bos, null);
		BOFormQuestion boFormQuestion = (BOFormQuestion) question;
		RequestContext instance;
		// Outside a request, RequestContext.instance() throws EmptyThreadLocalStackException and
		// the disabled-field marking is skipped, yet the finally still sets the parsed list on the
		// question in every case.
		try {
			instance = RequestContext.instance();
			BoSessionHandler sessionHandler = new BoSessionHandler(instance.getSession());
			sessionHandler.readDisabledFieldsToList(parsedBOList);
		} catch (EmptyThreadLocalStackException ex) {
			return;
		} finally {
			boFormQuestion.setBeneficOwner(parsedBOList);
		}
	}

}
