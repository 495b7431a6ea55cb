package com.teldemex.sironkyc.renderer.search;

import com.teldemex.sironkyc.comparators.CompObjByExternalNameComparator;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.CheckBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.db.FormsDAO;
import com.teldemex.sironkyc.manager.CompObjHandler;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;
import com.teldemex.sironkyc.util.EmptyChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Class to help search dialog to filter the customers with certain combobox option values or checkbox value
 */
public class FilterCompObjHelper {
	/**
	 * One handler is shared by all static methods of this class.
	 */
	private static CompObjHandler handler = new CompObjHandler();
	private static Logger logger = Logger.getLogger(FilterCompObjHelper.class);

	/**
	 * Helper method to find out what field-type the customer filter compobj is
	 * @param compObjName - the name to find the compobj to check in
	 * @return SELECT as a default, or the type of the filter compobj field
	 */
	public static CustomerParams.CompObjFieldType determineCompObjFieldType(String compObjName) {
		// Every call fetches all compobjs and scans the questions of every form. A null or empty
		// name resolves as in getDefaultCompObj.
		List<CompObj> compObjs = getAllCompObjs();
		CompObj compObj = getDefaultCompObj(compObjName, compObjs);

		FormQuestion question = getCheckBoxCompObj(compObj);
		// Only CHECKBOX or SELECT can be returned from here; INPUT never is.
		if(!EmptyChecker.isEmpty(question)) {
			return CustomerParams.CompObjFieldType.CHECKBOX;
			}

		// default fields are selectable by  a combobox.
		return CustomerParams.CompObjFieldType.SELECT;
		}

	/**
	 * Method to get the filter compobj value from checkBox
	 * @param compObjValue
	 * @return the checked db value if compObjValue equals it, otherwise the unchecked db value
	 */
	public static String getCheckBoxValue(String compObjValue) {
		String checked = CheckBoxFormQuestion.getCheckedDbValue();
		String unchecked = CheckBoxFormQuestion.getUncheckedDbValue();

		// Null, empty, or any value other than the exact checked value maps to unchecked, so the
		// result is always one of the two db values.
		if (EmptyChecker.isEmpty(compObjValue)) {
			return unchecked;
		} else if (compObjValue.equals(checked)) {
			return checked;
		} else {
			return unchecked;
		}
	}

	/**
	 * Getting all forms
	 * @return a list of all forms
	 */
	public static Collection<FormRow> getAllForms() {
		List<FormRow> allForms = new ArrayList<FormRow>();
		Map<Integer, FormRow> formMap = new HashMap<Integer, FormRow>();
		try {
			FormsDAO dao = Kyc.instance().getDaoFactory().getFormsDAO();
			// Only the map values are kept; the integer keys are dropped.
			formMap = dao.getForms(false, false);
			allForms.addAll(formMap.values());
		} catch (BusinessException e) {
			// A failure is logged and yields an empty list, so callers see no forms instead of an
			// exception.
			logger.warn("Error getting all forms for seearching for formulars.", e);
		}
		return allForms;
	}

	/**
	 * Getting a list of filter compobj sorted by name
	 * @return all filter compobj
	 */
	public static List<CompObj> getAllCompObjs() {
		List<CompObj> compObjs = handler.getAllCompObjs();
		// Sorts the list returned by the handler in place, by external name.
		Collections.sort(compObjs, new CompObjByExternalNameComparator());
		return compObjs;
	}

	/**
	 * Helper method to determine the default compobj
	 * @param customCompObj - filter compobj string might be null or internal name of custom filter compobj to convert to CompObj
	 * @param compObjs - all filter compobj to fall back to the first one in the case of null
	 * @return the current filter compobj as a  CompObj either the parameter, the default filter compobj or the first of all filter compobj
	 */
	public static CompObj getDefaultCompObj(String customCompObj,
			List<CompObj> compObjs) {
		// Order of resolution: start with the handler default; a non-empty name replaces it with
		// that compobj; if the result is empty, take the first list entry. An unknown name
		// therefore skips the handler default and goes straight to the first entry.
		CompObj compObj = handler.getDefaultCompObj();

		if (!EmptyChecker.isEmpty(customCompObj)) {
			compObj = handler.getCompObjFromIntName(customCompObj);
		}
		if (EmptyChecker.isEmpty(compObj)) {
			// compObjs must not be empty when nothing else resolves, because get(0) would then
			// throw IndexOutOfBoundsException.
			compObj = compObjs.get(0);
		}
		return compObj;
	}

	/**
	 * Method to get the checkbox compobj
	 * @param compObj to get the compobj field name
	 * @return a checkbox question with the compobj's internal name or null if not found
	 */
	private static FormQuestion getCheckBoxCompObj(CompObj compObj) {
		// compObj must be non-null. The first checkbox question with a matching internal name
		// wins.
		String internalName = compObj.getFeldnameint();
		for (FormQuestion question : getAllCheckBoxQuestions()) {
			if (internalName.equals(question.getIntname())) {
				return question;
			}
		}
		return null;
	}

	/**
	 * Helper to get all checkbox questions for all forms
	 * @return list of checkbox questions
	 */
	private static List<FormQuestion> getAllCheckBoxQuestions() {
		List<FormQuestion> checkBoxQuestions = new ArrayList<FormQuestion>();
		// Questions are collected across all forms, so the same internal name can occur more than
		// once.
		for (FormRow formRow : getAllForms()) {
			for (FormQuestion question : formRow.getFormQuestions()) {
				if (question instanceof CheckBoxFormQuestion) {
					checkBoxQuestions.add(question);
				}
			}
		}
		return checkBoxQuestions;
	}

	/**
	 * Method to check if a compobj is like a country or nationality
	 * @param selectedCountry - the string name of compobj to check
	 * @param filterFormularId - the id of a form whose questions are skipped, may be null
	 * @return true if a country question of another form uses this compobj
	 */
	public static boolean isCountryCompObj(String selectedCountry, Integer filterFormularId) {
		if (EmptyChecker.isEmpty(selectedCountry)){
			return false;
		}

		// An unknown name returns false, the same as an empty one.
		CompObj selectedCompObj = handler.getCompObjFromIntName(selectedCountry);
		if (EmptyChecker.isEmpty(selectedCompObj)){
			return false;
		}

		// A null filterFormularId checks every form. Otherwise the country questions of that one
		// form are skipped.
		for (FormRow form : getAllForms()) {
			// if filterFormularId is given, ignore the counties from this form
			if (EmptyChecker.isEmpty(filterFormularId) || form.getId().getFormid() != filterFormularId) {
				for (FormQuestion question : form.getFormQuestions()) {
					if (question instanceof CountryFormQuestion) {
						CountryFormQuestion countryQuestion = (CountryFormQuestion) question;
						CompObj countryCompObj = countryQuestion.getCompObj();
						if (!EmptyChecker.isEmpty(countryCompObj)) {
							// Matched on internal field name, not on object identity.
							if (selectedCompObj.getFeldnameint().equals(countryCompObj.getFeldnameint())) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
}
