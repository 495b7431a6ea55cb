/*
 * Opens or closes workflow steps from the current form to one or more target forms for a customer.
 * The request carries custNr, sourceFormId and targetFormIds, in the form "id=yes|id=no".
 * parseTargetFormIds splits that into a sorted map, and getNextStep builds the step record used by
 * both insert and delete. For a target marked anything other than "yes", the step is deleted along
 * with the customer's answers on that form. After that, deleteFormResultQuestion clears the linked
 * result question's answers on every form the customer has answered.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormResultFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.db.FormAnswersDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.db.TBQWorkFlowOpenStepsDAO;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.workflow.WorkFlowStep;
import com.teldemex.tbutils.siron.SironDateTime;
import com.teldemex.wcf.controller.RequestContext;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * @web.tag name = "handleWorkflowSteps" 
 *          display-name = "handleWorkflowSteps" 
 *          description = "Handles the workflow steps" 
 *          body-content = "empty"
 * 
 */
public class HandleWorkflowStepsTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are set when the tag instance is created, so they hold whatever Kyc.instance()
	 * returned at that moment, not at each doStartTag call.
	 */
	Kyc kyc = Kyc.instance();
	KycDAOFactory daoFactory = kyc.getDaoFactory();

	@Override
	public int doStartTag() throws JspException {
		
		RequestContext ctx = RequestContext.instance();
		String custNr = ctx.getParameter("custNr");
		String targetFormIds = ctx.getParameter("targetFormIds");
		Map<Integer, String> openSteps = parseTargetFormIds(targetFormIds);
		// sourceFormId must be present and numeric; Integer.valueOf throws NumberFormatException
		// otherwise.
		int sourceFormId = Integer.valueOf(ctx.getParameter("sourceFormId"));

		TBQWorkFlowOpenStepsDAO wkfStepDAO = daoFactory.getTBQWorkflowOpenStepsDAO();
		FormAnswersDAO formAnswersDAO = daoFactory.getFormAnswersDAO();

		try {
			// Targets are handled in ascending form id order. Only "yes", in any case, opens a
			// step; every other value closes it.
			for (Integer targetFormId : openSteps.keySet()) {
				WorkFlowStep nextStep = getNextStep(custNr, targetFormId, sourceFormId);
				if("yes".equalsIgnoreCase(openSteps.get(targetFormId))){
					wkfStepDAO.insertOpenStep(nextStep);
				} else{
					wkfStepDAO.deleteOpenStep(nextStep);
					
					// Answers are fetched for the target form first, then deleted as a batch. Only
					// after that is the result question cleaned up.
					List<FormAnswer> answers = Kyc.instance().getDaoFactory().getFormAnswersDAO().getCustomerAnswer(targetFormId, custNr);
					formAnswersDAO.deleteCustomerAnswer(answers);
			     	deleteFormResultQuestion(custNr, targetFormId);
				}
			}
					
		} catch (BusinessException e) {
			// A BusinessException stops the loop, and targets already handled before it are not
			// reverted by this method.
			throw new JspException(e);
		}

		return super.doStartTag();
	}

	/**
	 * Deletes the "ResultFormQuestion" from the targetForm, no longer open.
	 * 
	 * @param custNr 
	 * @param targetFormId
	 * @throws BusinessException
	 */
	private void deleteFormResultQuestion(String custNr, int targetFormId) throws BusinessException {
		// With a null CompObj, the lookup finds the target form's result question whose default
		// value enables automatic risk filling. Its CompObj is then used to find the matching
		// result question in each form the customer has answers in. The customer's answer to each
		// of those questions is deleted. If the target form has no such question, nothing is
		// removed.
		FormQuestion question = getFormResultQuestion(targetFormId, null);
		if(question != null) {
			CompObj compObj = question.getCompObj();
			FormAnswersDAO formAnswersDAO = daoFactory.getFormAnswersDAO();
			List<Integer> customerFormIds = formAnswersDAO.getCustomerFormIds(custNr);
			for(Integer formId : customerFormIds) {
				FormQuestion formResultQuestion = getFormResultQuestion(formId, compObj);
				if(formResultQuestion != null) {
					formAnswersDAO.deleteQuestion(custNr, formId, formResultQuestion.getId().getQuestionid());
				}
			}
		}
	}
	
	/**
	 * Finds the "ResultFormQuestion" in the question´s form data. If the CompObj is null, then it matches
	 * the questions with the autofill Risklevel config active option, else the searched question
	 * must have same componentobject.
	 * 
	 * @param targetFormId the form id
	 * @param compObj "A reference to the component object".
	 * @return FormQuestion the searched question form
	 * @throws BusinessException if data access goes wrong
	 */
	private FormQuestion getFormResultQuestion(Integer targetFormId, CompObj compObj) throws BusinessException {
		// The form is always loaded for the current client id, whichever customer is being
		// processed.
		FormRow form = daoFactory.getFormsDAO().getForm(kyc.getClientId(), targetFormId);
		List<FormQuestion> formQuestions = form.getFormQuestions();

		for(FormQuestion question : formQuestions) {
			// Only FormResultFormQuestion entries with a CompObj qualify. The first one matching
			// the mode is returned, in the form's question order.
			if(question != null && question.getCompObj() != null && question instanceof FormResultFormQuestion) {
				if(compObj == null) {
					String defaultValue = ((FormResultFormQuestion) question).getDefaultValue();
					boolean riskFillActive = Utils.isAutomaticRiskFillActive(defaultValue);				
					if(riskFillActive == true) {
						return question;
					}
				
				} else {
					if(question.getCompObj().equals(compObj)) {
						return question;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Parses targetFormIds.<br>
	 * formid1=yes|formid2=no|formid3=yes
	 * 
	 * @param targetFormIds
	 * @return Map with formIds and status. key = formId value=yes|no
	 */
	@SuppressWarnings("unchecked")
	private Map<Integer, String> parseTargetFormIds(String targetFormIds) {
		// A null or blank input gives an immutable empty map, so doStartTag then does nothing.
		// Each row must be "id=value" with a numeric id. Example: "12=yes|15=no" gives {12=yes,
		// 15=no}, and a repeated id keeps its last value.
		Map<Integer, String> values = Collections.emptyMap();
		if(targetFormIds != null && !targetFormIds.trim().isEmpty()) {
			values = new TreeMap<Integer, String>();
			String[] rows = targetFormIds.split("\\|");
			for(String row : rows) {
				String[] colums = row.split("=");
				values.put(Integer.valueOf(colums[0]), colums[1]);
			}
		}	
		return values;
	}

	/**
	 * The step carries the customer, both form ids, the current time as the Siron start timestamp
	 * and the constant HISTBIS end. The same shape is handed to insertOpenStep and deleteOpenStep.
	 */
	private WorkFlowStep getNextStep(String custNr, int targetFormId, int sourceFormId) {
		WorkFlowStep nextStep = new WorkFlowStep();
		nextStep.setKundenNr(custNr);
		nextStep.setHistBis(KYCConstants.HISTBIS);
		nextStep.setHistVon(SironDateTime.getSironTimestamp(new Date()));
		nextStep.setTargetFormId(targetFormId);
		nextStep.setSourceFormId(sourceFormId);
		return nextStep;
	}

}
