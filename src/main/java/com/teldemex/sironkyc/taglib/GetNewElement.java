/*
 * Renders the admin designer's HTML editor for one form question by filling the "getNewElement"
 * StringTemplate from the admin element group. The public getElement overloads either build a new
 * question from a type string or take an existing one, add the BvD and BO checkbox flags, and all
 * lead into the private setParametersInTemplate. That method copies lengths, sort orders,
 * defaults, comparison object, reference lists, dependencies and type-specific settings into
 * template attributes and returns the rendered string. The public two-argument
 * setParametersInTemplate derives the default, reference list name, comparison object name and
 * date format from the question itself before delegating. Text and numeric questions are adjusted
 * in place, so callers see the changed lengths on the object afterwards.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CheckBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.ComboBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.DateFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormLinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormReference;
import com.teldemex.sironkyc.core.jpa.model.FormResultFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.LinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.NumericFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RadioBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.core.jpa.model.SeparatorFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;
import com.teldemex.sironkyc.core.jpa.model.TextFormQuestion;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.db.TBQBStructDAO;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.StringTemplateGroupWrapperForErrorListener;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.util.DesignerUtils;
import com.teldemex.sironkyc.util.ElementBuilder;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.workflow.WorkFlowForm;

import java.util.ArrayList;
import java.util.List;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class GetNewElement {
	private static final Logger logger = Logger
			.getLogger(GetNewElement.class);

	/**
	 * Returns a new HTML element,
	 */
	public static String getElement(int formId, String instNr,
			String questionId, String elemType) {
		// Builds a blank question of the requested type for the given form and instance;
		// questionId must be a decimal integer string, otherwise Integer.valueOf throws
		// NumberFormatException.
		FormQuestion quest = ElementBuilder.createElement(elemType, instNr,
				formId, Integer.valueOf(questionId).intValue(), 'J', 1);
		// Setting "yes" makes the later required check write the required attribute, since only
		// "true" or "yes" in any case pass that test.
		quest.setRequired("yes");
		// A new element has no default, reference list, comparison object, date format or BO
		// relationship fields yet, so zeros and nulls are passed.
		return getElement(quest, 0, null, null, null, 0, null, null);
	}

	/**
	 * Keeps the max-length input enabled by passing false for disableMaxLength.
	 */
	public static String getElement(FormQuestion elem, int defaultValueInt,
			String defaultValue, String refListInt, String refList,
			int compObjInt, String compObj, String dateFormat) {
		return getElement(elem, defaultValueInt, defaultValue, refListInt,
				refList, compObjInt, compObj, dateFormat, false);
	}

	/**
	 * Returns a new HTML element,
	 */
	public static String getElement(FormQuestion elem, int defaultValueInt,
			String defaultValue, String refListInt, String refList,
			int compObjInt, String compObj, String dateFormat,
			boolean disableMaxLength) {
		// Passes null for the selected BO relationship fields, which is handed unchanged to
		// Utils.convertTBQBOSETListToString.
		return getElement(elem, defaultValueInt, defaultValue, refListInt,
				refList, compObjInt, compObj, dateFormat, disableMaxLength,
				null);
	}

	/**
	 * Returns a new HTML element,
	 */
	public static String getElement(FormQuestion elem, int defaultValueInt,
			String defaultValue, String refListInt, String refList,
			int compObjInt, String compObj, String dateFormat,
			boolean disableMaxLength, List<TBQBOSET> selecetedBoField) {
		logger.info("Creating new Element: " + elem.getDatatype());
		// Creating Attributes
		StringTemplateGroup templateGroup = Kyc.instance().getTemplate()
				.getAdminElementGroup();
		StringTemplate template = null;

		// getInstanceOf gives a fresh template instance on each call, so attributes set here
		// belong to this rendering only.
		template = templateGroup.getInstanceOf("getNewElement");

		// Template errors are reported through the shared TemplateErrorListener rather than the
		// group's default listener.
		template.setErrorListener(TemplateErrorListener.getInstance());
		template.setAttribute("reqColor", Utils.getRequiredColor());
		template.setAttribute("disableMaxLength", disableMaxLength);

		// BvD controls are offered only when BvD login data exist and the question is text,
		// numeric or BO; any other type gets false even when login data exist.
		boolean bvdAccess = BvDUtils.existBvdLoginData()
				&& (elem instanceof TextFormQuestion
						|| elem instanceof NumericFormQuestion || elem instanceof BOFormQuestion);

		template.setAttribute("hasBvdRights", bvdAccess);

		boolean bvdBoChecked = false;
		boolean boFieldsChecked = false;

		// For a BO question the BvD internal name field acts as a flag: the BvD box is checked
		// only when it holds "true" in any case and BvD access is available.
		if (elem instanceof BOFormQuestion) {
			if (bvdAccess) {
				bvdBoChecked = "true".equalsIgnoreCase(elem.getBvdIntname());
			}

			// BO fields count as editable only when the flag is "J", compared ignoring case.
			boFieldsChecked = "J".equalsIgnoreCase(elem.getBoFieldEditable());
		}

		template.setAttribute("bvdBoChecked", bvdBoChecked);
		template.setAttribute("boFieldEditableChecked", boFieldsChecked);
		// The selected BO relationship fields reach the template as a single string built by
		// Utils.
		template.setAttribute("hasBoRelationshipFields",
				Utils.convertTBQBOSETListToString(selecetedBoField));

		// All remaining attributes are added by the private setParametersInTemplate, which also
		// renders the template and returns the markup.
		return setParametersInTemplate(elem, defaultValueInt, defaultValue,
				refListInt, refList, compObjInt, compObj, dateFormat,
				template);
	}

	/**
	 * Sets the parameters required into the template StringTemplate.
	 */
	public static String setParametersInTemplate(FormQuestion elem,
			StringTemplate template) {

		String defaultValue = null;
		// A failing default-value lookup is logged and leaves the default null, so the element
		// still renders, just without a default.
		try {
			defaultValue = getDefValue(elem);
		} catch (BusinessException e) {
			logger.error(null, e);
		}

		// Reference list and comparison object are passed only by their display names; the numeric
		// variants are 0 and refListInt is null, so Utils.isLastNameElem receives 0.
		String refList = getRefListExt(elem);
		String compObj = getCompObjExt(elem);
		String dateFormat = initDateFormat(elem);

		return setParametersInTemplate(elem, 0, defaultValue, null, refList, 0,
				compObj, dateFormat, template);
	}

	/**
	 * Only date questions carry a format; every other type yields an empty string, which the
	 * renderer later treats as no date format.
	 */
	private static String initDateFormat(FormQuestion elem) {
		String dateFormat = "";
		if (elem instanceof DateFormQuestion) {
			dateFormat = ((DateFormQuestion) elem).getDateFormat();
		}
		return dateFormat;
	}

	/**
	 * Returns the comparison object's external field name, or an empty string when no comparison
	 * object is attached.
	 */
	private static String getCompObjExt(FormQuestion elem) {
		if (elem.getCompObj() == null) {
			return "";
		}
		CompObj obj = elem.getCompObj();
		return obj.getFeldnameext();
	}

	/**
	 * Yields the reference list name for combo and radio boxes whose type string Utils classes as
	 * an options element; any other case yields an empty string.
	 */
	private static String getRefListExt(FormQuestion elem) {
		if (!Utils.isOptionsElement(elem.getDatatype())) {
			return "";
		}
		if (elem instanceof ComboBoxFormQuestion) {
			return ((ComboBoxFormQuestion) elem).getRefList().getBez();
		}
		if (elem instanceof RadioBoxFormQuestion) {
			return ((RadioBoxFormQuestion) elem).getRefList().getBez();
		}
		return "";

	}

	/**
	 * Resolves the default shown in the editor. For combo and radio boxes the stored default is an
	 * option id looked up through the form options DAO, so a default of 12 becomes the text
	 * getOption(12) returns; a null or 0 default means none and yields null. The other listed
	 * types return their stored string unchanged, and unlisted types return null.
	 */
	private static String getDefValue(FormQuestion value)
			throws BusinessException {
		String defValueString = null;
		int defValue = 0;
		if (value instanceof ComboBoxFormQuestion) {
			ComboBoxFormQuestion optEle = (ComboBoxFormQuestion) value;
			RefList rl = optEle.getRefList();
			// Both a reference list and a non-zero default are needed before any lookup is made;
			// otherwise the result stays null.
			if (rl != null && optEle.getDefaultvalue() != null
					&& optEle.getDefaultvalue().intValue() != 0) {
				defValueString = String.valueOf(optEle.getDefaultvalue());
				if (defValueString != null && defValueString.trim().length() > 0) {
					try {
						defValue = Integer.valueOf(optEle.getDefaultvalue()
								.intValue());
						// Replaces the numeric string with the option text returned by the DAO.
						defValueString = Kyc.instance().getDaoFactory()
								.getFormOptionsDAO().getOption(defValue);
					} catch (NumberFormatException num) {
						// Nacichts
					}
				}
			}
		} else if (value instanceof RadioBoxFormQuestion) {
			// Same lookup as the combo box branch, applied to radio boxes.
			RadioBoxFormQuestion optEle = (RadioBoxFormQuestion) value;
			RefList rl = optEle.getRefList();
			if (rl != null && optEle.getDefaultvalue() != null
					&& optEle.getDefaultvalue().intValue() != 0) {
				defValueString = String.valueOf(optEle.getDefaultvalue());
				if (defValueString != null && defValueString.trim().length() > 0) {
					try {
						defValue = Integer.valueOf(optEle.getDefaultvalue()
								.intValue());
						defValueString = Kyc.instance().getDaoFactory()
								.getFormOptionsDAO().getOption(defValue);
					} catch (NumberFormatException num) {
						// Nacichts
					}
				}
			}
		} else if (value instanceof TextFormQuestion) {
			defValueString = ((TextFormQuestion) value).getDefaultvalue();
		} else if (value instanceof NumericFormQuestion) {
			defValueString = ((NumericFormQuestion) value).getDefaultvalue();
		} else if (value instanceof CheckBoxFormQuestion) {
			// Check box defaults are returned as stored; the renderer later uses the default only
			// when the stored value equals "J".
			defValueString = ((CheckBoxFormQuestion) value).getDefaultvalue();
		} else if (value instanceof CountryFormQuestion) {
			defValueString = ((CountryFormQuestion) value).getDefaultvalue();
		} else if (value instanceof DateFormQuestion) {
			DateFormQuestion date = (DateFormQuestion) value;
			defValueString = date.getDefaultvalue();
		} else if (value instanceof LinkFormQuestion) {
			defValueString = ((LinkFormQuestion) value).getDefaultvalue();
		}

		return defValueString;
	}

	private static String setParametersInTemplate(FormQuestion elem,
			int defaultValueInt, String defaultValue, String refListInt,
			String refList, int compObjInt, String compObj, String dateFormat,
			StringTemplate template) {
		// min and max start as the question's own lengths and may be replaced below by the
		// type-specific rules before they are written to the template.
		String elemType = elem.getDatatype();
		int min = elem.getMinlength();
		int max = elem.getMaxlength();

		// A null template yields an empty string and an error log instead of an exception.
		if (template != null) {
			UIStrings strings = Kyc.instance().getStrings();
			template.setAttribute("strings", strings);
			// The question id set here is also the fallback for both sort orders further down.
			template.setAttribute("id", elem.getId().getQuestionid());
			// Options
			template.setAttribute("showMinMaxLength",
					Boolean.valueOf(Utils.hasMinMaxLength(elemType)));
			template.setAttribute("isOption",
					Boolean.valueOf(Utils.isOptionsElement(elemType)));
			template.setAttribute("needDefaultSection",
					Boolean.valueOf(Utils.needDefaultSection(elemType)));
			template.setAttribute("isLastName",
					Boolean.valueOf(Utils.isLastNameElem(compObjInt)));
			template.setAttribute("isCountry",
					Boolean.valueOf(Utils.isCountryElement(elemType)));
			template.setAttribute("isDate",
					Boolean.valueOf(Utils.isDateElement(elemType)));
			template.setAttribute("isNumeric",
					Boolean.valueOf(Utils.isNumeric(elemType)));
			template.setAttribute("isSeparator",
					Boolean.valueOf(Utils.isSeparator(elemType)));
			template.setAttribute("isFileOrSeparator",
					Boolean.valueOf(Utils.isFileOrSeparator(elemType)));
			template.setAttribute("isOptionOrCountry",
					Boolean.valueOf(Utils.isOptionsOrCountryElement(elemType)));
			template.setAttribute("isCheckBox",
					Boolean.valueOf(elem instanceof CheckBoxFormQuestion));
			// sampleInput is itself a rendered fragment, the localised toolbox label chosen by the
			// type name.
			template.setAttribute("sampleInput", getSampleInputText(elemType));
			template.setAttribute("type", elemType);
			template.setAttribute("isBo",
					Boolean.valueOf(Utils.isBo(elemType)));
			template.setAttribute("isLinkType",
					Boolean.valueOf(Utils.isLinkType(elemType)));

			// Comparison object controls show when a comparison object is set or when there is no
			// reference list, and never for form link questions; a combo box with a list and no
			// comparison object hides them.
			boolean showVgl = elem.getCompObj() != null
					|| (elem.getCompObj() == null && !hasReflist(elem));
			template.setAttribute("showVglObj", Boolean.valueOf(showVgl
					&& !(elem instanceof FormLinkFormQuestion)));
			template.setAttribute("isFormLinkType", Boolean.valueOf(false));

			// Question Comment
			if (elem.getKommentar() != null
					&& elem.getKommentar().length() > 0) {
				// The comment is converted with DesignerUtils.hTMLStringToString before display;
				// null or empty comments are left out.
				template.setAttribute("comment",
						DesignerUtils.hTMLStringToString(elem.getKommentar(),
								true));
			}

			// BvD name
			String bvdIntname = elem.getBvdIntname();
			KycDAOFactory daoFactory = Kyc.instance().getDaoFactory();

			// Runs only for a non-blank BvD internal name. The internal name is always written; if
			// looking up the external name in the main BvD list throws BusinessException, the
			// failure is logged at info level and bvdExtName stays unset.
			if (bvdIntname != null && bvdIntname.trim().length() > 0) {
				TBQBStructDAO tbqbStructDAO = daoFactory.getTBQBStructDAO();

				template.setAttribute("bvdIntName",
						DesignerUtils.hTMLStringToString(bvdIntname, true));

				try {
					template.setAttribute("bvdExtName",
							tbqbStructDAO.getBvdExtName(bvdIntname,
									BvDUtils.MAINLISTNAME));
				} catch (BusinessException e) {
					// Problem Getting BvD namex
					logger.info("BvD Intname was not found...");
				}
			}

			// A max length of 0 or above MAX_TEXT_LENGTH becomes MAX_TEXT_LENGTH, and when
			// isRequired() is true a min length of 0 or less becomes 1. For example, required with
			// min 0 and max 0 renders as min 1 and max MAX_TEXT_LENGTH, and the question object
			// itself is changed too.
			if (elem instanceof TextFormQuestion) {
				template.setAttribute("isMultiLine", Boolean.valueOf(false));
				TextFormQuestion txt = (TextFormQuestion) elem;
				if (txt.getMaxlength() == 0 || txt.getMaxlength() > KYCConstants.MAX_TEXT_LENGTH) {
					max = KYCConstants.MAX_TEXT_LENGTH;
					txt.setMaxlength(KYCConstants.MAX_TEXT_LENGTH);
				}
				if (txt.isRequired() && txt.getMinlength() <= 0) {
					txt.setMinlength(1);
					min = 1;
				}
			} else if (elem instanceof NumericFormQuestion) {
				// max is always replaced by the decimal part, reset to DEFAULT_FLOAT_LENGTH when
				// it is 0 or above MAX_FLOAT_PART. min is replaced by DEFAULT_INT_LENGTH only when
				// the integer part is 0 or above MAX_INT_PART; otherwise min keeps the question's
				// min length.
				NumericFormQuestion num = (NumericFormQuestion) elem;
				if (num.getIntPart() == 0 || num.getIntPart() > KYCConstants.MAX_INT_PART) {
					min = KYCConstants.DEFAULT_INT_LENGTH;
					num.setIntPart(KYCConstants.DEFAULT_INT_LENGTH);
				}
				max = num.getFloatPart();
				if (num.getFloatPart() == 0 || num.getFloatPart() > KYCConstants.MAX_FLOAT_PART) {
					max = KYCConstants.DEFAULT_FLOAT_LENGTH;
					num.setFloatPart(KYCConstants.DEFAULT_FLOAT_LENGTH);
				}
				template.setAttribute("numberFormat", num.getNumberFormat());
			}

			// IntName (optional)
			if (elem.getIntname() != null
					&& elem.getIntname().trim().length() > 0) {
				template.setAttribute("intName", elem.getIntname());
			}

			// SortOrder (optional)
			if (elem.getSortorder() != 0) {
				template.setAttribute("sortOrder", elem.getSortorder());
			} else {
				// Default value equals id
				template.setAttribute("sortOrder", elem.getId()
						.getQuestionid());
			}

			// OldSortOrder (optional)
			if (elem.getOldsortorder() != 0) {
				template.setAttribute("oldSortOrder", elem.getOldsortorder());
			} else if (elem.getSortorder() != 0) {
				template.setAttribute("oldSortOrder", elem.getSortorder());
			} else {
				// Default value equals id
				template.setAttribute("oldSortOrder", elem.getId()
						.getQuestionid());
			}

			// Question
			if (elem.getQuestion() != null
					&& elem.getQuestion().trim().length() > 0
					&& !(elem instanceof BOFormQuestion)) {
				template.setAttribute("question", DesignerUtils
						.hTMLStringToString(elem.getQuestion(), true));
			}

			// Required
			if ("true".equalsIgnoreCase(elem.getRequired())
					|| "yes".equalsIgnoreCase(elem.getRequired())) {
				template.setAttribute("required", elem.getRequired());
			}

			template.setAttribute("min", min);
			template.setAttribute("max", max);
			// Default Value (optional)
			if (defaultValueInt > 0) {
				template.setAttribute("defaultValueInt", defaultValueInt);
			}
			// For check boxes the passed defaultValue is written only when the question's stored
			// default is "J". For every other type, any non-blank default is written.
			if (elem instanceof CheckBoxFormQuestion) {
				if ("J".equals(((CheckBoxFormQuestion) elem).getDefaultvalue())) {
					template.setAttribute("defaultValue", defaultValue);
				}
			} else {
				if (defaultValue != null && defaultValue.trim().length() > 0) {
					template.setAttribute("defaultValue", defaultValue);
				}
			}

			// Date Format (optional)
			if (dateFormat != null && dateFormat.trim().length() > 0) {
				template.setAttribute("dateFormat", dateFormat);
			}

			// Only radio and combo boxes can report a comparison object with its own reference
			// list, detected by a non-null getRlkurzel(); every other type gets false.
			if (elem instanceof RadioBoxFormQuestion
					|| elem instanceof ComboBoxFormQuestion) {
				if (elem.getCompObj() != null
						&& elem.getCompObj().getRlkurzel() != null) {
					template.setAttribute("vglObjHasRefList", Boolean.valueOf(true));
				} else {
					template.setAttribute("vglObjHasRefList", Boolean.valueOf(false));
				}
			} else {
				template.setAttribute("vglObjHasRefList", Boolean.valueOf(false));
			}
			if (refList != null && refList.trim().length() > 0) {
				template.setAttribute("refList", refList);
			}
			if (refListInt != null && refListInt.trim().length() > 0) {
				template.setAttribute("refListInt", refListInt);
			}

			// Vergleichsobjekt (optional)
			if (compObjInt > 0) {
				template.setAttribute("compObjInt", compObjInt);
			}
			if (compObj != null && compObj.trim().length() > 0) {
				template.setAttribute("compObj", compObj);
			}

			// When source references exist, the template receives them together with the bindings
			// Utils extracts from them, and Utils may also fill in missing values on the
			// references.
			List<FormReference> references = elem.getSourcesReferences();
			List<Binding> bindings = new ArrayList<Binding>();
			if (references.size() > 0) {
				template.setAttribute("hasDependencies", Boolean.valueOf(true));

				// Search the relation in a hierarchical way...
				// missing values will be fixed if needed
				Utils.extractBindingsAndFixQuestion(references, bindings);

				template.setAttribute("dependencies", references);
				template.setAttribute("bindings", bindings);
			}

			// Separators

			if (elem instanceof SeparatorFormQuestion) {
				// Separator settings are packed into the default value. parseValueToFields unpacks
				// them together with the question text, and each non-empty setting is then
				// written; a separator with a null default gets none of these attributes.
				SeparatorFormQuestion sepa = (SeparatorFormQuestion) elem;
				if (sepa.getDefaultvalue() != null) {
					sepa.parseValueToFields(sepa.getDefaultvalue(), sepa.getQuestion());
					if (sepa.getAlign() != null
							&& sepa.getAlign().length() > 0) {
						template.setAttribute("sepaAlign", sepa.getAlign());
						// Alignment is sent both raw and as its localised label from Utils.
						template.setAttribute("locsepaAlign", Utils
								.getSepaAlignLoc(sepa.getAlign()));
					}
					if (sepa.getColor() != null
							&& sepa.getColor().length() > 0) {
						template.setAttribute("sepaColor", sepa.getColor());
					}
					if (sepa.getHeadline() != null
							&& sepa.getHeadline().length() > 0) {
						template.setAttribute("sepaHeadLine", sepa
								.getHeadline());
					}
					if (sepa.getSize() != null
							&& sepa.getSize().length() > 0) {
						template.setAttribute("sepaSize", sepa.getSize());
					}
					if (sepa.getWidth() != null
							&& sepa.getWidth().length() > 0) {
						// The width goes through Utils.getSepaWidth before reaching the template.
						template.setAttribute("sepaWidth", Utils
								.getSepaWidth(sepa.getWidth()));
					}
				}
			}

			// BO

			if (elem instanceof BOFormQuestion) {
				// The BO block writes the three flag names and the date format. Buttons are shown
				// disabled only when the default is "disableButtons" in any case.
				BOFormQuestion q = (BOFormQuestion) elem;

				template.setAttribute("boFlag1", q.getNameFlag1());
				template.setAttribute("boFlag2", q.getNameFlag2());
				template.setAttribute("boFlag3", q.getNameFlag3());
				template.setAttribute("dateFormat", q.getDateFormat());
				template.setAttribute("boDisableButton", Boolean.valueOf("disableButtons"
						.equalsIgnoreCase(q.getDefaultvalue())));

				// add it from strings
				if (elem.getQuestion() != null
						&& elem.getQuestion().trim().length() != 0) {
					template.setAttribute("question", elem.getQuestion());
				} else {
					// A blank BO question falls back to the localised admin_isBo text.
					template.setAttribute("question",
							strings.getProperty("admin_isBo"));
				}
			}

			// LinkQuestion
			if (elem instanceof FormLinkFormQuestion) {
				template.setAttribute("isFormLinkType", Boolean.valueOf(true));
				// Form link questions list the workflow forms from the forms DAO; a non-empty
				// default names a linked form, and Utils extracts its id to mark that form as
				// selected.
				List<WorkFlowForm> workflowForms = daoFactory
						.getFormsDAO().getWorkflowForms();

				// setting the initial element selected
				String val = ((FormLinkFormQuestion) elem).getDefaultValue();

				if (val != null && !val.isEmpty()) {
					workflowForms = Utils.setSelectedWorkFlowForm(
							workflowForms, Utils.getWorkflowLinkedFormId(val));
				}

				template.setAttribute("workFlowElements", workflowForms);
			}

			// FormResult Type
			if (elem instanceof FormResultFormQuestion) {
				// Utils.isAutomaticRiskFillActive reads the form result question's default to
				// decide whether the automatic risk box starts checked.
				template.setAttribute("isFormResultType",  Boolean.valueOf(true));
				
				// check if the automatic risk filling is active
				template.setAttribute("isCheckAutomatic", 
						Boolean.valueOf(Utils.isAutomaticRiskFillActive(((FormResultFormQuestion)elem).getDefaultValue()))
							);
			}

			return template.toString();
		}
		logger.error("Error creating element");
		return "";
	}

	/**
	 * True only for radio or combo boxes that have a reference list; all other types return false.
	 */
	private static boolean hasReflist(FormQuestion elem) {
		if (elem instanceof RadioBoxFormQuestion) {
			RadioBoxFormQuestion rb = (RadioBoxFormQuestion) elem;
			if (rb.getRefList() != null) {
				return true;
			}
		}
		if (elem instanceof ComboBoxFormQuestion) {
			ComboBoxFormQuestion rb = (ComboBoxFormQuestion) elem;
			if (rb.getRefList() != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Renders the localised toolbox label for a type name, matched case-sensitively, so "BO" must
	 * be upper case and "text" lower case. Names not listed, such as "signature", leave the text
	 * attribute unset.
	 */
	private static String getSampleInputText(String elemType) {
		Kyc instance = Kyc.instance();
		StringTemplate template;
		// The wrapper around the admin group is created on each call; if getSampleText yields no
		// template, the method returns an empty string.
		StringTemplateGroupWrapperForErrorListener templateGroup = new StringTemplateGroupWrapperForErrorListener(
				instance.getTemplate().getAdminElementGroup());
		template = templateGroup.getInstanceOf("getSampleText");
		if (template != null) {
			UIStrings strings = instance.getStrings();
			template.setAttribute("strings", strings);
			if ("text".equals(elemType)) {
				template.setAttribute("text", strings
						.getProperty("admin_toolbox_text"));
			} else if ("numeric".equals(elemType)) {
				template.setAttribute("text", strings
						.getProperty("admin_toolbox_numeric"));
			} else if ("combobox".equals(elemType)) {
				template.setAttribute("text", strings
						.getProperty("admin_toolbox_combobox"));
			} else if ("radiobox".equals(elemType)) {
				template.setAttribute("text", strings
						.getProperty("admin_toolbox_radiobox"));
			} else if ("checkbox".equals(elemType)) {
				template.setAttribute("text", strings
						.getProperty("admin_toolbox_checkbox"));
			} else if ("date".equals(elemType)) {
				template.setAttribute("text", strings
						.getProperty("admin_toolbox_date"));
			} else if ("country".equals(elemType)) {
				template.setAttribute("text", strings
						.getProperty("admin_toolbox_country"));
			} else if ("file".equals(elemType)) {
				template.setAttribute("text", strings
						.getProperty("admin_toolbox_file"));
			} else if ("separator".equals(elemType)) {
				template.setAttribute("text", strings
						.getProperty("admin_toolbox_separator"));
			} else if ("BO".equals(elemType)) {
				template.setAttribute("text", strings.getProperty("admin_bo"));
			} else if ("linkQuestion".equals(elemType)) {
				template.setAttribute("text", strings
						.getProperty("admin_toolbox_link"));
			}
			return template.toString();
		}
		return "";
	}

	@SuppressWarnings("unused")
	private static String getSampleInput(String elemType) {
		Kyc kyc = Kyc.instance();
		StringTemplate template;
		StringTemplateGroupWrapperForErrorListener templateGroup = new StringTemplateGroupWrapperForErrorListener(
				Kyc.instance().getTemplate().getAdminElementGroup());
		template = null;
		if ("text".equals(elemType)) {
			template = templateGroup.getInstanceOf("getTextElementSample");
		} else if ("numeric".equals(elemType)) {
			template = templateGroup.getInstanceOf("getNumericElementSample");
		} else if ("combobox".equals(elemType)) {
			template = templateGroup.getInstanceOf("getComboBoxSample");
		} else if ("radiobox".equals(elemType)) {
			template = templateGroup.getInstanceOf("getRadioBoxSample");
		} else if ("checkbox".equals(elemType)) {
			template = templateGroup.getInstanceOf("getCheckBoxSample");
		} else if ("date".equals(elemType)) {
			template = templateGroup.getInstanceOf("getDateSample");
		} else if ("country".equals(elemType)) {
			template = templateGroup.getInstanceOf("getCountrySample");
		} else if ("file".equals(elemType)) {
			template = templateGroup.getInstanceOf("getFileSample");
		} else if ("linkQuestion".equals(elemType)) {
			template = templateGroup.getInstanceOf("getLinkElementSample");
		} else if ("signature".equals(elemType)) {
			template = templateGroup
					.getInstanceOf("getDigitalSignatureElement");
		} else {
			template = templateGroup.getInstanceOf("getTextSample");
		}
		if (template != null) {
			UIStrings strings = kyc.getStrings();
			template.setAttribute("strings", strings);
			return template.toString();
		}
		return "";
	}
}
