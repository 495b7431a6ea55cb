/*
 * Finds who last changed a customer's answers to a form. The answers are read through
 * FormAnswersDAO, the user number of the first answer in the returned list is taken, and
 * GwgBenutDAO turns it into a name. The name is returned alone or inside a lastModification div
 * with a localised label.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.db.FormAnswersDAO;
import com.teldemex.sironkyc.db.GwgBenutDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;

import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

public class LastModificationHandler {
	private static final Logger logger = Logger.getLogger(LastModificationHandler.class);
	private int formId = -1;
	private String customerNumber = "";
	/**
	 * The first %s takes the label from the Kyc strings key "lastModificationUser", the second the
	 * user name, giving e.g. "<div class="lastModification"> label: name </div>".
	 */
	private final String OUTHMTL = "<div class=\"lastModification\"> %s: %s </div>";
	private KycDAOFactory daoFactory = null;
	/**
	 * The Kyc instance is taken once at construction; the constructor gets the DAO factory from
	 * it.
	 */
	private Kyc instance = Kyc.instance();

	public LastModificationHandler(int formId, String customerNumber) {
		this.formId = formId;
		this.customerNumber = customerNumber;
		daoFactory = instance.getDaoFactory();
	}

	public String getLastModificationUser() throws JspException {
		return getLastModificationUser(false);
	}

	public String getLastModificationUser(boolean returnUserOnly) throws JspException {
		String lastModificationUser = "";
		try {
			List<FormAnswer> answer = getQuestionAnswer();
			// With no answers, or a null list, the result is "" and only a debug line is logged.
			if (answer != null && !answer.isEmpty()) {

				int userId = getUserId(answer);
				if (returnUserOnly)
					lastModificationUser = getUserName(userId);
				else
					lastModificationUser = String.format(OUTHMTL, instance.getStrings().get("lastModificationUser"), getUserName(userId));

			}
			else
				logOnDebug("No user is detected because no answer is available");
			return lastModificationUser;
		}
		catch (BusinessException e) {
			// Data-layer errors reach the tag as JspException.
			throw new JspException(e);
		}
	}

	private String getUserName(int userId) throws BusinessException {
		GwgBenutDAO gwgBenutDao = daoFactory.getGwgBenutDAO();
		return gwgBenutDao.getUserName(userId);
	}

	/**
	 * Only the first answer in the order the DAO returns decides the user.
	 */
	private int getUserId(List<FormAnswer> answers) {
		Iterator iterator = answers.iterator();
		if (iterator.hasNext()) {
			FormAnswer answer = (FormAnswer) iterator.next();
			return answer.getBenutzernr();
		}
		return -1;
	}

	private List<FormAnswer> getQuestionAnswer() throws BusinessException {
		FormAnswersDAO formAnswersDAO = daoFactory.getFormAnswersDAO();
		return formAnswersDAO.getCustomerAnswer(formId, customerNumber);
	}

	private void logOnDebug(String message) {
		if (logger.isDebugEnabled())
			logger.debug(message);
	}
}
