package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.db.FormAnswersDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FormAnswerUtils {

	/**
	 * Returns the formAnswer from the given form for the given customer
	 * (from all of the customer's forms when the workflow is enabled).
	 * @param formId form id
	 * @param customerNr
	 *            customer number
	 * @return List of FormAnswer
	 * @throws BusinessException
	 */
	public static List<FormAnswer> getCustomerAnswers(String customerNr, int formId) throws BusinessException {
		// Without workflow only the answers of the given form are returned. With workflow, formId
		// is ignored and answers from every form of the customer are collected.
		if (!WorkflowUtils.isWorkflowEnabled()) {
			return getCustomerAnswersWithoutWorkflow(formId, customerNr);
		}
		return getCustomerAnswersForWorkflow(customerNr);
	}

	private static List<FormAnswer> getCustomerAnswersWithoutWorkflow(int formId, String customerNr)
			throws BusinessException {
		FormAnswersDAO formAnswersDAO = Kyc.instance().getDaoFactory().getFormAnswersDAO();
		return formAnswersDAO.getCustomerAnswer(formId, customerNr);
	}

	private static List<FormAnswer> getCustomerAnswersForWorkflow(String customerNr) throws BusinessException {
		FormAnswersDAO formAnswersDAO = Kyc.instance().getDaoFactory().getFormAnswersDAO();
		List<Integer> customerFormIds = formAnswersDAO.getCustomerFormIds(customerNr);
		// A null id list gives an immutable empty list, so callers must not add to the result.
		if (customerFormIds == null) {
			return Collections.emptyList();
		}
		List<FormAnswer> customerAnswer = new ArrayList<FormAnswer>();
		// Answers are appended form by form, in the order the DAO returns the form ids.
		for (Integer formId : customerFormIds) {
			customerAnswer.addAll(formAnswersDAO.getCustomerAnswer(formId.intValue(), customerNr));
		}
		return customerAnswer;
	}
}
