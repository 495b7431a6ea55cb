package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CheckBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.ComboBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.DateFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FileFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormLinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormResultFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.LinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.NumericFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RadioBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.core.jpa.model.SeparatorFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.SignatureFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.TextFormQuestion;
import com.teldemex.sironkyc.core.jpa.transaction.GetRefListTransaction;

import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

public class ElementBuilder {
	private static final Logger logger = Logger.getLogger(ElementBuilder.class);
	/**
	 * uses the default form element template group
	 * 
	 * @param dataType
	 * @param instNr
	 * @param formId
	 * @param questionId
	 * @param geprueftJn
	 * @param active
	 * @return
	 */
	public static FormQuestion createElement(String dataType, String instNr,
			int formId, int questionId, char geprueftJn, int active) {
		// Passes no reference list and uses the default form element group from the Kyc template.
		return createElement(dataType, instNr, formId, questionId, null, Kyc
				.instance().getTemplate().getFormElementGroup(), false,
				geprueftJn, active);
	}

	/**
	 * set literal translation (optional language specific group can be put into group)
	 * 
	 * @param dataType
	 * @param instNr
	 * @param formId
	 * @param questionId
	 * @param refList
	 * @param group
	 * @param geprueftJn
	 * @param active
	 * @return
	 */
	public static FormQuestion createElement(String dataType, String instNr,
			int formId, int questionId, String refList, StringTemplateGroup group, char geprueftJn, int active) {
		return createElement(dataType, instNr, formId, questionId, refList, group,
				false, geprueftJn, active);
	}

	/**
	 * creates a new FormQuestion Element depending on the dataType.
	 * @param dataType type of the FormQuestion
	 * @param instNr instance number
	 * @param formId form id
	 * @param questionId question id
	 * @param refList name of the reference list for combo/radio box
	 * @param group string template used
	 * @param test not used
	 * @return FormQuestion
	 */
	public static FormQuestion createElement(String dataType,
			String instNr, int formId, int questionId, String refList, StringTemplateGroup group,
			boolean test, char geprueftJn, int active) {

		FormQuestion elem = null;
		// Every new question gets HISTBIS as its hist_bis value, so it is created as the
		// open-ended history entry.
		FormQuestion.ID id = new FormQuestion.ID(instNr, formId, questionId, KYCConstants.HISTBIS, geprueftJn, active);
		// Types are matched case-insensitively against the KYCConstants data types. A null or
		// unknown dataType matches no branch and ends in the IllegalStateException below.
		if (KYCConstants.CHECKBOX.equalsIgnoreCase(dataType)) {
			elem = new CheckBoxFormQuestion(id);
		} else if (KYCConstants.RADIOBOX.equalsIgnoreCase(dataType)) {
			elem = new RadioBoxFormQuestion(id);
			try {
				// The reference list is read through the transaction manager of the question's own
				// instNr.
				RefList currentRefList = TransactionManager.getInstance(instNr).execute(new GetRefListTransaction<>(refList));
				((RadioBoxFormQuestion) elem).setRefList(currentRefList);
			} catch (BusinessException e) {
				// If loading the list fails, the error is logged and the radio box is still
				// returned, without a reference list set.
				logger.error("error initiating refList", e);
			}
		} else if (KYCConstants.COMBOBOX.equalsIgnoreCase(dataType)) {
			elem = new ComboBoxFormQuestion(id);
			try {
				((ComboBoxFormQuestion) elem).setRefList(TransactionManager.getInstance(instNr).execute(new GetRefListTransaction<>(refList)));
			} catch (BusinessException e) {
				// Same as for radio boxes: the combo box is returned even if its reference list
				// could not be loaded.
				logger.error("error initiating refList", e);
			}
		} else if (KYCConstants.COUNTRY.equalsIgnoreCase(dataType)) {
			elem = new CountryFormQuestion(id);
		} else if (KYCConstants.DATE.equalsIgnoreCase(dataType)) {
			elem = new DateFormQuestion(id);
		} else if (KYCConstants.FILE.equalsIgnoreCase(dataType)) {
			elem = new FileFormQuestion(id);
		} else if (KYCConstants.SEPARATOR.equalsIgnoreCase(dataType)) {
			elem = new SeparatorFormQuestion(id);
		} else if (KYCConstants.NUMERIC.equalsIgnoreCase(dataType)) {
			elem = new NumericFormQuestion(id);
		} else if (KYCConstants.BO.equalsIgnoreCase(dataType)) {
			elem = new BOFormQuestion(id);
			// Only BO questions get their question text preset, taken from the "admin_isBo" string
			// resource.
			elem.setQuestion(Kyc.instance().getStrings().getProperty("admin_isBo"));
		} else if (KYCConstants.TEXT.equalsIgnoreCase(dataType)) {
			elem = new TextFormQuestion(id);
		} else if (KYCConstants.LINKURL.equalsIgnoreCase(dataType)) {
			elem = new LinkFormQuestion(id);
		} else if (KYCConstants.DIGITALSIGNATURE.equalsIgnoreCase(dataType)) {
			elem = new SignatureFormQuestion(id);
		} else if (KYCConstants.FORMLINK.equalsIgnoreCase(dataType)) {
			elem = new FormLinkFormQuestion(id);
		} else if (KYCConstants.FORMRESULT.equalsIgnoreCase(dataType)) {
			elem = new FormResultFormQuestion(id);
		} else {
			// Thrown as an unchecked exception, so callers are not forced to handle an unsupported
			// type.
			throw new IllegalStateException("Datatype is not supported, datatype: " + dataType);
		}
		return elem;
	}
}
