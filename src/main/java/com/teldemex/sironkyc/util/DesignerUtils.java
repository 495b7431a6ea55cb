/*
 * Turns the flat request parameters of a form designer page into form question objects and their
 * references, and offers lookup, date, country and sorting helpers used around them. getQuestions
 * scans keys of the form "questionN_name", builds one element per id N through ElementBuilder, and
 * fills it from sibling keys "questionN_..." via getValueFromMap and getIntValueFromMap.
 * Dependency strings are parsed by addReferences into FormReference objects, loaded from the
 * database when present and created otherwise. Once all questions are collected, fixReferencesIDs
 * rewrites each reference's source from an old sort order to a question id, so it needs the
 * complete set. Lookups go through TransactionManager for the client id of Kyc.instance().
 */
package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CheckBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.ComboBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.DateFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FileFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormLinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormReference;
import com.teldemex.sironkyc.core.jpa.model.FormResultFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;
import com.teldemex.sironkyc.core.jpa.model.GwglandDefault;
import com.teldemex.sironkyc.core.jpa.model.LinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.NumericFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RadioBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.core.jpa.model.SeparatorFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.TextFormQuestion;
import com.teldemex.sironkyc.core.jpa.transaction.FindDefCountryTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetCompObjTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetCountriesTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetRefListTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetSingleReferenceTransaction;
import com.teldemex.sironkyc.db.FormQuestionsDAO;
import com.teldemex.sironkyc.taglib.RefListObj;
import com.teldemex.sironkyc.util.time.QuestionDateFormat;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;

public class DesignerUtils {

    /**
     * Shared by every static helper here; log levels range from debug for raw dependency values to
     * error for unparsable references.
     */
    private static final Logger logger = Logger.getLogger(DesignerUtils.class);

    /**
     * Common prefix of every request key read here; each template below puts the question id after
     * it.
     */
    private static final String QUESTION = "question";
    /**
     * Group 1 captures the digits of the question id, e.g. "question12_name" gives "12".
     */
    public static final String QUESTION_NAME_PATTERN = QUESTION + "(\\d+)_name";
    private static final String QUESTION_DELETED_PATTERN = QUESTION + "(\\d+)_deleted";

    /**
     * MessageFormat templates: {0} is replaced by the question id string, e.g. QUESTION_TYPE with
     * "12" becomes "question12_type".
     */
    public static final String QUESTION_NAME = QUESTION + "{0}_name";
    public static final String QUESTION_REQUIRED = QUESTION + "{0}_required";
    public static final String QUESTION_SORTORDER = QUESTION + "{0}_sortOrder";
    public static final String QUESTION_OLDSORTORDER = QUESTION + "{0}_oldSortOrder";
    public static final String QUESTION_TYPE = QUESTION + "{0}_type";
    public static final String QUESTION_MINLENGTH = QUESTION + "{0}_min";
    public static final String QUESTION_MAXLENGTH = QUESTION + "{0}_max";
    private static final String QUESTION_DEFAULT = QUESTION + "{0}_default";
    public static final String QUESTION_DEFAULT_INT = QUESTION + "{0}_defaultButtonValInt";
    public static final String QUESTION_REFLIST = QUESTION + "{0}_refList";
    public static final String QUESTION_COMPOBJ_INT = QUESTION + "{0}_vglObjValInt";
    public static final String QUESTION_BVDFIELDINT = QUESTION + "{0}_bvdCheckedFieldInt";
    public static final String QUESTION_BOFIELDEDITABLE = QUESTION + "{0}_boFieldEditable";
    public static final String QUESTION_BVDBOFIELD = QUESTION + "{0}_bvdBoFields";
    public static final String QUESTION_DATEFORMAT = QUESTION + "{0}_dateFormat";
    public static final String QUESTION_NUMBERFORMAT = QUESTION + "{0}_numberFormat";
    private static final String QUESTION_DEPENDENCIES = QUESTION + "{0}_dependencies";
    private static final String QUESTION_BINDINGS = QUESTION + "{0}_bindings";

    public static final String QUESTION_SEPAALIGN = QUESTION + "{0}_sepaAlign";
    public static final String QUESTION_SEPASIZE = QUESTION + "{0}_sepaSize";
    public static final String QUESTION_SEPAWIDTH = QUESTION + "{0}_sepaWidth";
    public static final String QUESTION_SEPACOLOR = QUESTION + "{0}_sepaColor";

    public static final String QUESTION_FORMLINK = QUESTION + "{0}_formLink";

    public static final String QUESTION_FORMRESULTRISK = QUESTION + "{0}_formResultRisk";
    /**
     * Has no {0}; getQuestions joins it directly as QUESTION + id + this suffix.
     */
    private static final String QUESTION_FORMRESULTRISK_AUTOMATIC = "_formResultRiskAutomatic";

    private static final String QUESTION_COMMENT = QUESTION + "{0}_comment";

    private static final String QUESTION_NAMEFLAG1 = QUESTION + "{0}_nameflag1";
    private static final String QUESTION_NAMEFLAG2 = QUESTION + "{0}_nameflag2";
    private static final String QUESTION_NAMEFLAG3 = QUESTION + "{0}_nameflag3";

    /**
     * Same as the PageContext overload, passing null for the context.
     */
    public static List<FormQuestion> getQuestions(final String instNr, final int formId, Map<String, String[]> map, char formGeprueft, int active) throws BusinessException {
	return getQuestions(null, instNr, formId, map, formGeprueft, active);
    }

    @SuppressWarnings("rawtypes") // transaction-objects
    public static List<FormQuestion> getQuestions(final PageContext context, final String instNr, int formId, Map<String, String[]> map, char formGeprueft, int formActive) throws BusinessException {
	// Keyed by sort order, so the returned list comes out ascending by sort order; a later
	// question with the same sort order replaces an earlier one.
	Map<Integer, FormQuestion> elements = new TreeMap<Integer, FormQuestion>();

	// A TreeMap copy gives a sorted key walk; keys compare as strings, so "question10_name" is met
	// before "question2_name".
	TreeMap<String, String[]> sortedMap = new TreeMap<String, String[]>();
	sortedMap.putAll(map);

	// Negative form ids are made positive, e.g. -15 becomes 15, before being stored in elements
	// and intnames.
	if (formId < 0) {
	    formId = formId * -1;
	}

	Iterator<String> it = sortedMap.keySet().iterator();

	Pattern question = Pattern.compile(QUESTION_NAME_PATTERN);
	int addedRefs = 0;

	while (it.hasNext()) {

	    String next = it.next();

	    Matcher matcher = question.matcher(next);
	    // Only name keys start a question; other keys of the same id are read on demand, so a
	    // question without a name key is never built.
	    if (matcher.matches()) {
		String questionId = matcher.group(1);
		int clientQuestID = Integer.valueOf(questionId);

		logger.info("found question id " + questionId);

		String questionType = getValueFromMap(sortedMap, QUESTION_TYPE, questionId);

		FormQuestion elem = ElementBuilder.createElement(questionType, instNr, formId, clientQuestID, formGeprueft, formActive);

		// A comparison object id of 0 or more takes the intname from that object's internal field
		// name; otherwise, or when none is found, the intname is formId_questionId, e.g. form 15
		// and question 3 give "15_3".
		if (getIntValueFromMap(sortedMap, QUESTION_COMPOBJ_INT, questionId) >= 0) {
		    CompObj findCompObj = findCompObj(getIntValueFromMap(sortedMap, QUESTION_COMPOBJ_INT, questionId));
		    if (findCompObj != null) {
			elem.setIntname(findCompObj.getFeldnameint());
		    }
		    else {
			elem.setIntname(formId + "_" + questionId);
		    }
		}
		else {
		    elem.setIntname(formId + "_" + questionId);
		}

		String bvdIntName = getValueFromMap(sortedMap, QUESTION_BVDFIELDINT, questionId);
		// A non-blank bvd field takes precedence; only when it is absent does a BO question read
		// its bvd BO field and editable flag.
		if (bvdIntName != null && bvdIntName.trim().length() > 0) {
		    elem.setBvdIntname(bvdIntName);
		}
		else
		    if(elem instanceof BOFormQuestion){

			String boChecked = getValueFromMap(sortedMap, QUESTION_BVDBOFIELD, questionId);
			if (boChecked != null && boChecked.trim().length() > 0) {
			    elem.setBvdIntname(boChecked);
			}

			String boFieldEditable = getValueFromMap(sortedMap, QUESTION_BOFIELDEDITABLE, questionId);
			if (boFieldEditable != null && boFieldEditable.trim().length() > 0) {
			    // "true" in any case stores "J", any other non-blank text stores "N", and a blank
			    // value leaves the flag untouched.
			    if("true".equalsIgnoreCase(boFieldEditable)) {
				elem.setBoFieldEditable("J");
			    }
			    else {
				elem.setBoFieldEditable("N");
			    }
			}
		    }

		Kyc kyc = Kyc.instance();
		String questionValue = getValueFromMap(sortedMap, QUESTION_NAME, questionId);

		if (elem instanceof BOFormQuestion) {
		    // A BO question with a blank name falls back to the "admin_isBo" text from the Kyc
		    // string properties.
		    elem.setQuestion((questionValue == null || questionValue.trim().length() == 0) ? (kyc.getStrings().getProperty("admin_isBo")) : questionValue);
		}
		else {
		    elem.setQuestion(questionValue);
		}

		int sortOrder = getIntValueFromMap(sortedMap, QUESTION_SORTORDER, questionId);
		elem.setSortorder(sortOrder);

		int oldsortOrder = getIntValueFromMap(sortedMap, QUESTION_OLDSORTORDER, questionId);
		// A missing or non-positive old sort order falls back to the current one, so
		// fixReferencesIDs can still find a new question by its present position.
		if(oldsortOrder > 0){
		    elem.setOldsortorder(oldsortOrder);
		}
		else{
		    elem.setOldsortorder(sortOrder);
		}

		// Only the exact, case-sensitive value "true" makes the question required.
		elem.setRequired("true".equals(getValueFromMap(sortedMap, QUESTION_REQUIRED, questionId)) ? "yes" : "no");
		elem.setCompObj(findCompObj(getIntValueFromMap(sortedMap, QUESTION_COMPOBJ_INT, questionId)));

		String comment = getValueFromMap(sortedMap, QUESTION_COMMENT, questionId);
		if (comment != null && comment.length() > 0) {
		    elem.setKommentar(comment);
		}

		if (elem instanceof ComboBoxFormQuestion) {
		    ComboBoxFormQuestion optsEle = (ComboBoxFormQuestion) elem;
		    optsEle.setRefList(findRefList(getValueFromMap(sortedMap, QUESTION_REFLIST, questionId)));
		    optsEle.setDefaultvalue(getIntValueFromMap(sortedMap, QUESTION_DEFAULT_INT, questionId));
		}

		if (elem instanceof RadioBoxFormQuestion) {
		    RadioBoxFormQuestion optsEle = (RadioBoxFormQuestion) elem;
		    optsEle.setRefList(findRefList(getValueFromMap(sortedMap, QUESTION_REFLIST, questionId)));
		    optsEle.setDefaultvalue(getIntValueFromMap(sortedMap, QUESTION_DEFAULT_INT, questionId));
		}

		String dateFormat = getValueFromMap(sortedMap, QUESTION_DATEFORMAT, questionId);

		if (elem instanceof DateFormQuestion) {
		    DateFormQuestion de = (DateFormQuestion) elem;


		    // The designer's date default is reparsed into yyyyMMdd; an unknown format or
		    // unparsable text yields an empty string.
		    String defaultvalue = convertToDBDateFormat(getValueFromMap(sortedMap, QUESTION_DEFAULT, questionId), dateFormat);
		    de.setDefaultvalue(defaultvalue);
		    de.setDateFormat(dateFormat);
		}
		if(elem instanceof BOFormQuestion){
		    ((BOFormQuestion) elem).setDefaultvalue("on".equalsIgnoreCase(getValueFromMap(sortedMap, QUESTION_DEFAULT, questionId)) ? "disableButtons" : "enableButtons");
		    ((BOFormQuestion) elem).setDateFormat(dateFormat);
		    ((BOFormQuestion) elem).setNameFlag1(getValueFromMap(sortedMap, QUESTION_NAMEFLAG1, questionId));
		    ((BOFormQuestion) elem).setNameFlag2(getValueFromMap(sortedMap, QUESTION_NAMEFLAG2, questionId));
		    ((BOFormQuestion) elem).setNameFlag3(getValueFromMap(sortedMap, QUESTION_NAMEFLAG3, questionId));
		}

		if (elem instanceof CountryFormQuestion) {
		    CountryFormQuestion optsEle = (CountryFormQuestion) elem;

		    // The country list is loaded once per country question, in German or not as Kyc
		    // reports.
		    List countries = TransactionManager.getInstance(kyc.getClientId()).execute(
			    new GetCountriesTransaction<Gwgland>(kyc.isGerman()));

		    optsEle.setCountries(countries);

		    int defVal = getIntValueFromMap(sortedMap, QUESTION_DEFAULT_INT, questionId);
		    if (defVal >= 0) {
			GwglandDefault country = findCountry(countries, defVal);
			optsEle.setDefaultvalue(country);
		    }
		    else {
			optsEle.setDefaultvalue(null);
		    }

		    GwglandDefault country = findCountry(countries, getIntValueFromMap(sortedMap, QUESTION_DEFAULT_INT, questionId));
		    optsEle.setDefaultvalue(country);

		}

		if (elem instanceof NumericFormQuestion) {

		    NumericFormQuestion num = (NumericFormQuestion) elem;
		    num.setNumberFormat(getValueFromMap(sortedMap, QUESTION_NUMBERFORMAT, questionId));

		}

		if (elem instanceof SeparatorFormQuestion) {

		    // The name is only set again when it is non-blank; a blank name keeps the value set
		    // above.
		    String headLine = questionValue;

		    if (headLine != null && headLine.trim().length() > 0) {

			elem.setQuestion(headLine);
		    }

		    // Alignment, color, width and size are combined into one default value by
		    // SeparatorFormQuestion.
		    String defVal = SeparatorFormQuestion.createDefaultValue(getValueFromMap(sortedMap, QUESTION_SEPAALIGN, questionId), getValueFromMap(sortedMap,
			QUESTION_SEPACOLOR, questionId), getValueFromMap(sortedMap, QUESTION_SEPAWIDTH, questionId), getValueFromMap(sortedMap, QUESTION_SEPASIZE,
			questionId));
		    ((SeparatorFormQuestion) elem).setDefaultvalue(defVal);

		}

		if (elem instanceof FormLinkFormQuestion) {
		    FormLinkFormQuestion formLinkElem = (FormLinkFormQuestion) elem;
		    formLinkElem.setDefaultValue(getValueFromMap(sortedMap, QUESTION_FORMLINK, questionId));
		}

		if (elem instanceof FormResultFormQuestion) {
		    FormResultFormQuestion formResultRiskElem = (FormResultFormQuestion) elem;
		    String[] values = sortedMap.get(QUESTION + questionId + QUESTION_FORMRESULTRISK_AUTOMATIC);
		    // Only the first posted value counts; without the key the default is "N".
		    String value = (values != null) ? values[0] : "N" ;
		    formResultRiskElem.setDefaultValue(value);
		}

		int minLength = getIntValueFromMap(sortedMap, QUESTION_MINLENGTH, questionId);
		// A required question with a missing or non-positive minimum gets minimum 1, which
		// setMinlength then stores again below.
		if (elem.isRequired() && minLength <= 0) {
		    elem.setMinlength(1);
		    minLength = 1;
		}

		elem.setMinlength(minLength);
		elem.setMaxlength(getIntValueFromMap(sortedMap, QUESTION_MAXLENGTH, questionId));

		// Covers text, numeric, checkbox, file and link questions, which take the raw default
		// string unchanged.
		setDefaultValue(sortedMap, questionId, elem);

		// References are built from the element's id as it stands here, before a new id may be
		// assigned below.
		addedRefs = addReferences(sortedMap, questionId, sortOrder, elem, addedRefs);

		FormQuestionsDAO dao = kyc.getDaoFactory().getFormQuestionsDAO();

		boolean exists = dao.questionExists(formId, clientQuestID);

		// Only a question not yet stored for this form gets a fresh ID built from the institution,
		// form, client id and HISTBIS.
		if (!exists) {
		    elem.setId(new FormQuestion.ID(instNr, formId, clientQuestID, KYCConstants.HISTBIS, formGeprueft, formActive));
		}

		elements.put(sortOrder, elem);
	    }
	}

	// References are fixed in a second pass because a source sort order may point at a question
	// built later in the key walk.
	Collection<FormQuestion> values = elements.values();
	List<FormQuestion> ret = new ArrayList<FormQuestion>();
	for (FormQuestion formQuestion : values) {
	    fixReferencesIDs(formQuestion, values);
	    ret.add(formQuestion);
	}

	return ret;

    }

    /**
     * Rewrites each reference of ele so that its source is a question id found via old sort order
     * and its target is ele's own question id.
     */
    public static void fixReferencesIDs(FormQuestion ele, Collection<FormQuestion> map) {

	if (ele.getSourcesReferences() == null || ele.getSourcesReferences().size() == 0) {
	    return;
	}

	List<FormReference> refs = ele.getSourcesReferences();
	for (FormReference ref : refs) {
	    int sourceId = ref.getId().getSourceId();
	    int targetId = ref.getTargetId();

	    // target == ele and no question with the old sort order
	    if (targetId == ele.getId().getQuestionid() && (findQuestionWithSortOrder(sourceId, map) == 0)) {
		continue;
	    }

	    // try to find the new id of the reference
	    int newSourceId = findQuestionWithSortOrder(sourceId, map);
	    if (newSourceId != 0) { // set the new id/position in list if found
		ref.getId().setSourceId(newSourceId);
	    }

	    // Applied to every reference that is not skipped, whether or not a new source id was
	    // found.
	    ref.setTargetId(ele.getId().getQuestionid()); // set the right target
	}

    }

    /**
     * The raw default text is stored for the five listed types; any other type is left unchanged
     * here.
     */
    public static void setDefaultValue(TreeMap<String, String[]> sortedMap, String questionId, FormQuestion elem) {
	String valueFromMap = getValueFromMap(sortedMap, QUESTION_DEFAULT, questionId);

	if (elem instanceof TextFormQuestion) {
	    ((TextFormQuestion) elem).setDefaultvalue(valueFromMap);
	}
	else
	    if (elem instanceof NumericFormQuestion) {
		((NumericFormQuestion) elem).setDefaultvalue(valueFromMap);
	    }
	    else
		if (elem instanceof CheckBoxFormQuestion) {
		    ((CheckBoxFormQuestion) elem).setDefaultvalue(valueFromMap);
		}
		else
		    if (elem instanceof FileFormQuestion) {
			((FileFormQuestion) elem).setDefaultvalue(valueFromMap);
		    }
		    else
			if (elem instanceof LinkFormQuestion) {
			    ((LinkFormQuestion) elem).setDefaultvalue(valueFromMap);
			}
    }

    /**
     * Returns -1 when the key is missing, holds more than one value, or is not an integer, since
     * Integer.valueOf throws NumberFormatException for null too.
     */
    public static int getIntValueFromMap(TreeMap<String, String[]> sortedMap, String message, String questionId) {
	int ret = -1;
	try {
	    ret = Integer.valueOf(getValueFromMap(sortedMap, message, questionId));
	}
	catch (NumberFormatException e) {

	}
	return ret;
    }

    /**
     * With single set, a key holding more than one value counts as absent and returns null;
     * otherwise all values are returned as posted.
     */
    private static String[] getValueFromMap(TreeMap<String, String[]> sortedMap, String message, String questionId, boolean single) {

	String reqName = MessageFormat.format(message, questionId);

	Object value = sortedMap.get(reqName);

	if (value != null) {
	    boolean isArray = value instanceof String[];
	    if (isArray) {
		String[] strArr = (String[]) value;
		if (single && strArr.length > 1) {
		    return null;
		}
		return strArr;
	    }
	}

	return null;

    }

    /**
     * Yields the first value of a single-valued key, or null for a missing, empty or multi-valued
     * one.
     */
    public static String getValueFromMap(TreeMap<String, String[]> sortedMap, String message, String questionId) {
	String[] strings = getValueFromMap(sortedMap, message, questionId, true);
	if (strings != null && strings.length > 0) {
	    return strings[0];
	}
	return null;
    }

    /**
     * Collects N from every "questionN_deleted" key, in string order of the keys, e.g. 10 before
     * 2; formId plays no part in the result.
     */
    public static List<Integer> getDeletedQuestions(int formId, Map<String, String[]> map) {

	List<Integer> list = new ArrayList<Integer>();

	TreeMap<String, String[]> sortedMap = new TreeMap<String, String[]>();
	sortedMap.putAll(map);

	Iterator<String> it = sortedMap.keySet().iterator();

	Pattern question = Pattern.compile(QUESTION_DELETED_PATTERN);

	while (it.hasNext()) {

	    String next = it.next();

	    Matcher matcher = question.matcher(next);
	    if (matcher.matches()) {
		String questionId = matcher.group(1);
		list.add(Integer.valueOf(questionId));
	    }
	}

	return list;
    }

    /**
     * Returns the id of the first question whose old sort order equals sourceId; 0 means no match,
     * so callers cannot tell it from a question id of 0.
     */
    public static int findQuestionWithSortOrder(int sourceId, Collection<FormQuestion> map) {

	for (FormQuestion q : map) {
	    if (q.getOldsortorder() == sourceId) {
		return q.getId().getQuestionid();
	    }
	}

	return 0;
    }

    /**
     * Reads every posted dependency string for the question, since multiple values are kept here,
     * and turns each into a FormReference added to elem.
     */
    public static int addReferences(TreeMap<String, String[]> sortedMap, String questionId, int sortOrder, FormQuestion elem, int addedRefs) {
	String[] dependencies = getValueFromMap(sortedMap, QUESTION_DEPENDENCIES, questionId, false);

	int countNewReferences = addedRefs;

	if (elem == null) {
	    logger.error("error adding references for questionId " + questionId + " - elem was null");
	    return countNewReferences;
	}
	if (dependencies != null) {
	    String[] bindings = getValueFromMap(sortedMap, QUESTION_BINDINGS, questionId, false);

	    // Bindings are optional; without them references are still added, only without a binding
	    // operation.
	    if (bindings == null) {
		logger.info("Bindings not found in map for questionId" + questionId);
	    }
	    else {
		logger.debug("Bindings found for questionId " + questionId + ":" + bindings.length);
		for (int b = 0; b < bindings.length; b++) {
		    logger.debug("Binding " + b + ": " + bindings[b]);
		}
	    }

	    for (int i = 0; i < dependencies.length; i++) {
		logger.debug("Ref " + i + ": " + dependencies[i]);

		String value = dependencies[i];
		// Seven slots: source sort order, binding number, two ID fields, reference type, option
		// value and reference list.
		String[] strings = new String[7];
		String[] split = value.split(",");
		int j = 0;
		for (; j < split.length; j++) {
		    strings[j] = split[j];
		    // The option value may itself contain commas, posted as "_-#"; e.g. "4,2,p,q,t,v_-#w"
		    // gives sourceId 4, binding 2 and option value "v,w".
		    if (j == 5) {
			/* Das komplette Feld XXXX,XXXXX_XXXXXX__XXXX_-# ist der Wert. Daher wieder eine Zeile mit 2 Elementen */
			strings[j] = strings[j].replaceAll("_-#", ",");
		    }
		}

		// Missing fields up to the option value become empty strings; the reference list slot
		// stays null when fewer than seven parts are posted.
		for (; j < 6; j++) {
		    logger.warn("Filling up dependencies string.");
		    strings[j] = "";
		}

		FormReference ref = null;

		Integer sourceId = null;
		try {
		    // A non-numeric source sort order is logged and replaced by 0; a non-numeric binding
		    // becomes 0 silently.
		    sourceId = Integer.valueOf(strings[I_FIRST]);
		}
		catch (NumberFormatException e) {
		    logger.error("error parsing value from map ", e);
		    sourceId = 0;
		}

		FormQuestion.ID elemId = elem.getId();

		Integer binding = null;
		try {
		    binding = Integer.valueOf(strings[I_SECOND]);
		}
		catch (NumberFormatException e) {
		    binding = 0;
		}

		// The fourth field is passed before the third here, so the order of the constructor's
		// arguments must be kept when changing either.
		FormReference.ID id = new FormReference.ID(elemId.getInstitutsnr(), elemId.getFormid(), sourceId, KYCConstants.HISTBIS, binding, strings[I_FORTH], strings[I_THIRD], strings[I_SIXTH], elemId.getGeprueftJn(), elemId.getActive());

		// A stored reference with this ID is reused; otherwise a new one is created from the type,
		// option value and reference list.
		ref = getFormReference(id, strings[I_FIFTH], strings[I_SIXTH], strings[I_SEVENTH]);

		if (ref != null) {
		    ref.setSourceQuestionSortOrder(sourceId);
		    ref.setTargetQuestionSortOrder(sortOrder);
		    ref.setTargetId(elemId.getQuestionid());

		    ref.setRefQuestion(elem);

		    Kyc kyc = Kyc.instance();

		    // A reference without an institution number gets the current client id.
		    if (ref.getId().getInstitutsnr() == null) {
			ref.getId().setInstitutsnr(kyc.getClientId());
		    }

		    // Update existing References

		    if (elem.getSourcesReferences().contains(ref)) {
			elem.getSourcesReferences().remove(ref);
		    }

		    if (bindings != null) {
			String bind = findBindingOp(binding, bindings);

			// A binding number with no matching entry stores a null binding operation after
			// logging.
			if (bind == null) {
			    logger.error("Error finding bindOp for binding " + binding + " and question " + questionId);
			}

			ref.setBindingOperation(bind);
		    }
		    else {
			logger.info("bindings was null for " + ref);
		    }

		    elem.getSourcesReferences().add(ref);

		    countNewReferences++;
		}
		else {
		    logger.error("error creating reference for " + value);
		}
	    }
	}
	else {
	    logger.info("No references found for " + elem);
	}

	// The count starts at addedRefs, gains one per reference added, and has addedRefs added again
	// here.
	countNewReferences += addedRefs;

	return countNewReferences;
    }

    /**
     * Each binding entry is "number,operation"; e.g. {"1,AND","2,OR"} with binding 2 returns "OR".
     * Entries without a comma are only logged.
     */
    private static String findBindingOp(int binding, String[] bindings) {

	for (int i = 0; i < bindings.length; i++) {
	    String[] bindSplit = bindings[i].split(",");
	    if (bindSplit != null && bindSplit.length > 1) {
		String bindOp = bindSplit[1];

		if (bindSplit[0] != null && bindSplit[0].equals(String.valueOf(binding))) {
		    return bindOp;
		}
	    }
	    else {

		StringBuffer buf = new StringBuffer();
		for (int j = 0; j < bindSplit.length; j++) {
		    buf.append(bindSplit[j]);
		}
		String s = buf.toString();
		logger.debug("Error getting bindSplit for binding " + binding + ": " + s);
	    }
	}

	return null;
    }

    /**
     * The database lookup comes first, so an already stored reference wins over the posted type
     * and option value.
     */
    private static FormReference getFormReference(FormReference.ID id, String type, String optVal, String refList) {
	FormReference reference = getReferenceFromDB(id);

	if (reference != null) {
	    return reference;
	}

	return createNewReference(type, id, optVal, refList);

    }

    @SuppressWarnings("rawtypes")
    private static FormReference getReferenceFromDB(FormReference.ID id) {
	FormReference reference = null;
	try {
	    reference = (FormReference) TransactionManager.getInstance(id.getInstitutsnr()).execute(new GetSingleReferenceTransaction(id));
	}
	catch (BusinessException e1) {
	}
	return reference;
    }

    /**
     * Returns null when FormReference.instance does so for the type; otherwise the option value is
     * reformatted by the reference itself against the reference list.
     */
    private static FormReference createNewReference(String type, FormReference.ID id, String optVal, String refList) {
	FormReference reference = FormReference.instance(type, id);

	if (reference == null) {
	    return null;
	}

	optVal = reference.formatOptValue(optVal, refList);

	reference.setOptionVal(optVal);
	return reference;

    }

    @SuppressWarnings("rawtypes")
    public static String convertCountryToLandInt(String optVal) {

	try {

	    Kyc instance = Kyc.instance();

	    List countries = TransactionManager.getInstance(instance.getClientId()).execute(
		    new GetCountriesTransaction<Gwgland>(instance.isGerman()));
	    Integer optValInt = Integer.valueOf(0);
	    try {
		optValInt = Integer.valueOf(optVal);
		GwglandDefault country = findCountry(countries, optValInt);
		if (country != null) {
		    optVal = String.valueOf(country.getNumber());
		}
	    }
	    catch (NumberFormatException e) {
		logger.warn("error getting option for reference", e);
	    }
	}
	catch (BusinessException e) {
	    logger.warn("Error finding formoption", e);
	}
	return optVal;
    }

    /**
     * Positions within a split dependency string, used by addReferences.
     */
    private static final int I_SEVENTH = 6;
    private static final int I_SIXTH = 5;
    private static final int I_FIFTH = 4;
    private static final int I_FORTH = 3;
    private static final int I_THIRD = 2;
    private static final int I_SECOND = 1;
    private static final int I_FIRST = 0;

    /**
     * Converts a user-entered date to yyyyMMdd, e.g. "dd.MM.yyyy" input is reordered to year,
     * month, day; an empty string is returned for a null or unknown format, blank input or a parse
     * error.
     */
    public static String convertToDBDateFormat(String optVal, String dateFormat) {
	String ret = "";
	DateFormat df = null;
	DateFormat dbdf = new SimpleDateFormat("yyyyMMdd");
	if (dateFormat != null) {

	    dateFormat = dateFormat.trim();

	    if (QuestionDateFormat.DATEFORMAT_1.equals(dateFormat)) {
		df = new SimpleDateFormat("dd.MM.yyyy");
	    }
	    else
		if (QuestionDateFormat.DATEFORMAT_2.equals(dateFormat)) {
		    df = new SimpleDateFormat("dd/MM/yyyy");
		}
		else
		    if (QuestionDateFormat.DATEFORMAT_3.equals(dateFormat)) {
			df = new SimpleDateFormat("MM/dd/yyyy");
		    }

	    if (df != null && optVal != null && optVal.trim().length() > 0) {
		Date parse;
		try {
		    parse = df.parse(optVal);
		    ret = dbdf.format(parse);
		}
		catch (ParseException e) {
		    logger.warn("error parsing value for date-reference", e);
		}

	    }

	}
	return ret;
    }

    /**
     * Scans for the country whose number equals the argument and returns the default-country
     * record loaded by its ISO code; returns null when none matches, e.g. for the -1 of a missing
     * default.
     */
    public static GwglandDefault findCountry(List<Gwgland> countries, int country) throws BusinessException {
	@SuppressWarnings("rawtypes") // transaction-objects
	Iterator iterator = countries.iterator();

	while (iterator.hasNext()) {
	    Gwgland gwgland = (Gwgland) iterator.next();
	    if (country == gwgland.getNumber()) {
		return (GwglandDefault) TransactionManager.getInstance(Kyc.instance().getClientId()).execute(
			new FindDefCountryTransaction(gwgland.getIsoCode()));
	    }
	}
	return null;
    }

    @SuppressWarnings("rawtypes") // transaction-objects
    public static CompObj findCompObj(int lfdNr) throws BusinessException {
	TransactionManager tm = TransactionManager.getInstance(Kyc.instance().getClientId());
	CompObj compObj = tm.execute(new GetCompObjTransaction<CompObj>(lfdNr));
	return compObj;
    }

    /**
     * Looks up the reference list by its name for the current client.
     */
    public static RefList findRefList(String refList) throws BusinessException {
	return TransactionManager.getInstance(Kyc.instance().getClientId()).execute(new GetRefListTransaction<RefList>(refList));
    }

    /**
     * With newLine set, escaped "&lt;br/&gt;" tags are removed, e.g. "a&lt;br/&gt;b" becomes "ab".
     * Otherwise they become a real "<br/>".
     */
    public static String hTMLStringToString(String string, boolean newLine) {

	// Null is passed through unchanged.
	if (string == null) {
	    return string;
	}

	if (newLine) {
	    return string.replaceAll("&lt;br\\/&gt;", "");
	}
	else {
	    return string.replaceAll("&lt;br\\/&gt;", "<br/>");
	}
    }

    /**
     * @param filteredList
     *            nicht nach Namen sortierte Liste für Vergleichsobjekte
     * @return nach Namen sortierte Liste für Vergleichsobjekte
     */
    public static List<CompObj> sortCompObjList(List<CompObj> filteredList) {

	// TreeMap um die Eintrage zu sortieren
	Map<String, CompObj> allCompObj = new TreeMap<String, CompObj>(new SortWithNumbers());
	// Names are lowercased before insertion, so entries whose lowercased names compare equal keep
	// only the later object.
	List<CompObj> returnList = new ArrayList<CompObj>();

	for (CompObj compObj : filteredList) {
	    String currentName = compObj.getFeldnameext().toLowerCase();
	    allCompObj.put(currentName, compObj);
	}

	for (String entry : allCompObj.keySet()) {
	    returnList.add(allCompObj.get(entry));
	}

	return returnList;
    }

    /**
     * Sorts reference lists by lowercased name and renumbers them from 0; with a positive
     * maxLength, a list is dropped when any option name is longer, e.g. maxLength 10 drops a list
     * holding an 11-character option.
     */
    public static Map<Integer, RefListObj> sortRefList(Map<Integer, RefListObj> lists, int maxLength) {
	Map<String, RefListObj> map = new TreeMap<String, RefListObj>();
	Map<Integer, RefListObj> sortedMap = new TreeMap<Integer, RefListObj>();
	List<String> sortedList = new ArrayList<String>();

	for (RefListObj refList : lists.values()) {
	    String val = refList.getBez().toLowerCase();
	    sortedList.add(val);
	    map.put(val, refList);
	}

	Collections.sort(sortedList);

	int i = 0;
	for (String entry : sortedList) {
	    RefListObj obj = map.get(entry);
	    List<FormOption> opts = obj.getOptions();
	    boolean skip = false;

	    if (opts != null) {
		for (FormOption o : opts) {
		    if (maxLength > 0 && o.getBez().length() > maxLength) {
			skip = true;
			break;
		    }
		}
	    }

	    if (skip) {
		continue;
	    }

	    // The index only advances for kept lists, so the keys stay contiguous.
	    sortedMap.put(i, obj);

	    i++;
	}

	return sortedMap;
    }

    /**
     * Marks as selected exactly the lists whose trimmed short code equals the trimmed current
     * value and clears all others; a null or empty map or value leaves every flag untouched.
     */
    public static void setRefListValueSelected(Map<Integer,RefListObj> refList, String currentValue){
        if(refList != null && !refList.isEmpty() && currentValue != null && currentValue.length() > 0){
            for(RefListObj currentRefList : refList.values()){
                if(currentRefList.getId().getKuerzel().trim().equals(currentValue.trim())){
                    currentRefList.setSelected(true);
                }
                else{
                    currentRefList.setSelected(false);
                }
            }
        }
    }
}
