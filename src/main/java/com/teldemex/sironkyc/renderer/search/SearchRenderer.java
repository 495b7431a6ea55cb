package com.teldemex.sironkyc.renderer.search;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.CheckBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.manager.CustomerEntry;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.country.CountryConverter;
import com.teldemex.tbutils.res.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.antlr.stringtemplate.StringTemplate;

/**
 * Class is responsible for building dialog to filter
 * all customer on allowed requests,
 * the customer itself,
 * and on a certain combobox option or checkbox value of filter compobj
 */
public class SearchRenderer {

	private CustomerEntry customerEntry;
	private boolean hasNeededRights;
	/**
	 * One template instance per renderer. StringTemplate's setAttribute adds to an existing value
	 * instead of replacing it, so render() is meant to run once per instance.
	 */
	private StringTemplate editTemplate = null;
	private Kyc kyc;
	private CustomerParams.CompObjFieldType compObjFieldType;
	private String page;
	private String header;

	/**
	 * Constructor
	 * @param custEntry - the customerEntry
	 * @param fieldType
	 * @param hasNeededRights
	 * @param page - page for which the search dialog is used
	 * @param header - headline of the search dialog
	 */
	public SearchRenderer(CustomerEntry custEntry, CustomerParams.CompObjFieldType fieldType, 
			boolean hasNeededRights, String page, String header) {
	    this.customerEntry = custEntry;
	    this.hasNeededRights = hasNeededRights;
	    this.compObjFieldType = fieldType;
	    this.page = page;
	    this.header = header;

		kyc = Kyc.instance();

		// The template is fetched once here and filled by render(). The shared listener turns any
		// template error into TemplateFieldNotFoundException.
		editTemplate = kyc.getTemplate().getEditGroup().getInstanceOf("getSearchForm");
		editTemplate.setErrorListener(TemplateErrorListener.getInstance());
		// reset() runs before any attribute is set, so filling starts from an empty instance.
		editTemplate.reset();
		}

	/**
	 * Renders the search request page.
	 * @return the rendered page
	 */
	public String render() {
		StringBuilder searchFrame = new StringBuilder();
		// The auto-complete markup comes before the search form. Without the needed rights it is
		// an empty string.
		searchFrame.append(getAutoComplete());
		searchFrame.append(setParamsForSearchTemplate());
		return searchFrame.toString();
	}

	/**
	 * Method to genereate the auto complete string
	 * @return the frame
	 */
	private String getAutoComplete() {
		StringBuilder searchFrame = new StringBuilder();
		if (hasNeededRights) {
			// A fresh instance on each call, so no attributes carry over.
			StringTemplate autoCompleteTemplate = kyc.getTemplate().getEditGroup().getInstanceOf("getAutoComplete");
			autoCompleteTemplate.setErrorListener(TemplateErrorListener.getInstance());
			autoCompleteTemplate.setAttribute("isReminder", false);
			searchFrame.append(autoCompleteTemplate.toString());
		}
		return searchFrame.toString();
	}

	/**
	 * Method to set all neccessary args to the StringTemplate
	 * @return the template as a String
	 */
	private String setParamsForSearchTemplate() {
		// All attributes must be set before toString() below renders the template.
		renderHeader();
		rendererFiltersForCustomer();
		renderFilterCompObj();

		return editTemplate.toString();
	}

	/**
	 * Render the header
	 */
	private void renderHeader() {
		editTemplate.setAttribute("strings", kyc.getStrings());
		editTemplate.setAttribute("page", page);

		// setting date format for the user
   		String dateFormat = Resources.instance().getOptionalString("kyc.date.format", "dd.MM.yyyy");
   		// Lowercased before it reaches the template: the default dd.MM.yyyy becomes dd.mm.yyyy.
   		dateFormat = dateFormat.toLowerCase();
   		editTemplate.setAttribute("dateFormat", dateFormat);

   		editTemplate.setAttribute("headline", header);
	}

	/**
	 * Renders the filters of customer
	 */
	private void rendererFiltersForCustomer() {
		// Customer number, last name and allCustomer are set only with the needed rights.
		// hasUrlRights is set either way, so the template always receives it.
		if (hasNeededRights) {
			if (!EmptyChecker.isEmpty(customerEntry)) {
				String custNo = customerEntry.getCustomerNumber();
				if (!EmptyChecker.isEmpty(custNo)) {
					editTemplate.setAttribute("custnr", custNo);
				}
				String lastName = customerEntry.getLastName();
				if (!EmptyChecker.isEmpty(lastName)) {
					editTemplate.setAttribute("lastname", lastName);
				}
			}
			boolean allCustomer = kyc.getAccess().hasShowAllRights();
			editTemplate.setAttribute("allCustomer", allCustomer);
		}
		editTemplate.setAttribute("hasUrlRights", hasNeededRights);

		// All forms are passed regardless of rights. The list is empty if loading them failed.
		editTemplate.setAttribute("allForms", FilterCompObjHelper.getAllForms());
		if (!EmptyChecker.isEmpty(customerEntry)) {
			if (!EmptyChecker.isEmpty(customerEntry.getFormularId())) {
				editTemplate.setAttribute("formularId", customerEntry.getFormularId());
			}

			editTemplate.setAttribute("checkedPerson", customerEntry.getSearchCust());
		}
	}

	/**
	 * Helper to render filter compobj
	 */
	private void renderFilterCompObj() {
		List<CompObj> compObjs = FilterCompObjHelper.getAllCompObjs();
		editTemplate.setAttribute("customCompObjList", compObjs);

		String customCompObj = getCustomCompObj();
		String customCompObjValue = getCustomCompObjValue();

		// determineCompObjFieldType resolves customCompObj the same way, so compObj and
		// hasCheckBoxValues refer to the same compobj as long as the compobj list does not change
		// between the calls.
		CompObj compObj = FilterCompObjHelper.getDefaultCompObj(customCompObj, compObjs);
		editTemplate.setAttribute("customCompObjDefault", compObj);
		editTemplate.setAttribute("compObjValue", customCompObjValue);

		String checkBoxValueYes = CheckBoxFormQuestion.getCheckedDbValue();
		String checkBoxValueNo = CheckBoxFormQuestion.getUncheckedDbValue();

		// customCompObjValue falls back to an empty string, never null. Any value other than the
		// checked db value counts as unchecked.
		boolean isCheckBoxChecked = checkBoxValueYes.equals(customCompObjValue);
		boolean hasRefList = compObj.getRefList() != null;
		boolean hasCheckBoxValues = FilterCompObjHelper.determineCompObjFieldType(customCompObj) == CustomerParams.CompObjFieldType.CHECKBOX;
		boolean isCountryCompObj =  FilterCompObjHelper.isCountryCompObj(customCompObj, getFormularId());
		// True when the compobj has a ref list, matches a checkbox question, or is used by a
		// country question on another form.
		boolean switchCompObjOutputField = hasRefList || hasCheckBoxValues || isCountryCompObj;

		// Which options are built depends on the constructor's field type, not on the resolved
		// compobj.
		List<ComboBoxOption> options = getComboBoxOptions(compObj, isCountryCompObj);

		editTemplate.setAttribute("switchCompObjOutputField", switchCompObjOutputField);
		editTemplate.setAttribute("compObjOptions", options);
		// isCheckBox follows the field type passed to the constructor, while hasCheckBoxValues
		// follows the resolved compobj, so the two can differ.
		editTemplate.setAttribute("isCheckBox", compObjFieldType == CustomerParams.CompObjFieldType.CHECKBOX);
		editTemplate.setAttribute("hasCheckBoxValues", hasCheckBoxValues);
		editTemplate.setAttribute("isCheckBoxChecked", isCheckBoxChecked);
		editTemplate.setAttribute("checkBoxValueYes", checkBoxValueYes);
		editTemplate.setAttribute("checkBoxValueNo", checkBoxValueNo);
	}

	/**
	 * Helper method to get cusomer filter compobj
	 * @return current customerEntry filter compobj or null if customerEntry empty
	 */
	private String getCustomCompObj() {
		String result = null;
		if (!EmptyChecker.isEmpty(customerEntry)) {
			result = customerEntry.getCustomCompObj();
		}
		return result;
	}
	
	/**
	 * Helper method to get customer filter formular id
	 * @return current customerEntry filter id or null if customerEntry is empty
	 */
	private Integer getFormularId() {
		Integer result = null;
		if (!EmptyChecker.isEmpty(customerEntry)) {
			result = customerEntry.getFormularId();
		}
		return result;
	}

	/**
	 * Helper method to get customer filter compobj value
	 * @return current customerEntry value of filter compobj or an empty string if customerEntry empty
	 */
	private String getCustomCompObjValue() {
		String result = "";
		if(!EmptyChecker.isEmpty(customerEntry)) {
			if(!EmptyChecker.isEmpty(customerEntry.getCustomCompObjValue())) {
				result = customerEntry.getCustomCompObjValue();
			}
		}
		return result;
	}

	/**
	 * Helper Method to get combo box options for this compobj
	 * @param compObj - the compoby to get the options
	 * @param isCountryCompObj
	 * @return a filled list with the compobj or an empty list if the fieldtype or refCompObj is input or checkbox
	 */
	private List<ComboBoxOption> getComboBoxOptions(CompObj compObj, boolean isCountryCompObj) {
		List<ComboBoxOption> options = new ArrayList<ComboBoxOption>();

		// INPUT and CHECKBOX get an immutable empty list. Only other field types build options.
		switch(compObjFieldType) {
			case INPUT:
			case CHECKBOX: {
				return Collections.emptyList();
				}
			default:
				RefList compObjRefList = compObj.getRefList();

				List<FormOption> formOptions = null;
				// A ref list takes precedence: countries are offered only when the ref list is
				// missing or has no options.
				if(compObjRefList != null) {
					formOptions = compObjRefList.getOptions();
					}

				if(!EmptyChecker.isEmpty(formOptions)) {
					for(FormOption formOption : formOptions) {
						// The hidden value is the running number as text, e.g. lfdNr 3 becomes
						// "3". The label is the option's bez.
						options.add(new ComboBoxOption(String.valueOf(formOption.getLfdNr()), 
								formOption.getBez()));
						}
					} else {
						if (isCountryCompObj) {
							// combobox for countries
							CountryConverter countryConverter = new CountryConverter();
							for (Gwgland gwgland : countryConverter.getCountries()) {
								// The hidden value is the country number as text. The label is
								// chosen for the user's language from the name and the English
								// name.
								options.add(new ComboBoxOption(String.valueOf(gwgland.getNumber()), 
										countryConverter.getUserLanguageDependentCountryName(gwgland.getName(), gwgland.getEnglishName())));
							}
						}
					}

				// With no ref options and no country compobj, the list stays empty.
				break;
			}
		return options;
		}

}
