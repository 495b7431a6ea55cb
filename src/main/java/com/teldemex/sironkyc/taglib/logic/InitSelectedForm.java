/*
 * Loads one form definition and fills each of its questions with a value taken from the current
 * HTTP request, so the form can be shown with submitted, URL-supplied or default values.
 * initValuesForElements drives the work: it chooses the checked or unchecked form, then reads the
 * request parameters named after the form and question ids for each question. For option and
 * country questions it turns names or numbers into stored numbers through mapValueToLfdNr, and
 * isValueValidForQuestion decides whether to keep the result. Values supplied from outside disable
 * the question and are marked in the HTTP session; an internal request clears that mark again.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.KYCException;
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
import com.teldemex.sironkyc.core.jpa.model.FormResultFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;
import com.teldemex.sironkyc.core.jpa.model.GwglandDefault;
import com.teldemex.sironkyc.core.jpa.model.LinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.NumericFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RadioBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.core.jpa.model.SeparatorFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.SignatureFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.TextFormQuestion;
import com.teldemex.sironkyc.core.jpa.transaction.FindDefCountryTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.FindFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.FindUncheckedFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetOptionByNameTransaction;
import com.teldemex.sironkyc.db.GwgLandDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.wcf.controller.RequestContext;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;
import org.apache.log4j.Logger;

public class InitSelectedForm {
	/**
	 * Request parameter that must be true for a POST to count as external; a GET counts as
	 * external without it.
	 */
	private static final String EXTERNAL_POST = "externalPost";
	private static final String TRUE = "true";
	private static final String POST = "POST";
	private static final String GET = "GET";
	private static final Logger logger = Logger.getLogger(InitSelectedForm.class);

	/**
	 * Initialisiert die Werte der QuestionElemente abhaengig von der Request-Methode
	 * (GET bzw. POST) und den Parametern im Request. Sonderbehandlung fuer
	 * FileElement und BOElement.
	 */
	public static FormRow initValuesForElements(int formId, String custnr, String client, boolean unchecked, List<BeneficOwner> beneficOwner) {
		FormRow form = null;
		Kyc kyc = Kyc.instance();
		// Without a client the Kyc default client is used, both for the TransactionManager and for
		// the find transactions.
		if (client == null)
			client = kyc.getClientId();

		TransactionManager mgr = TransactionManager.getInstance(client);
		try {
			// Finde Formular abhaengig davon, ob nichtgeprueftes Formular angereiget wird
			if (unchecked) {
				form = mgr.execute(new FindUncheckedFormTransaction<FormRow>(formId, client));
			}
			else {
				form = mgr.execute(new FindFormTransaction<FormRow>(formId, client, true));
			}

			// A missing form is an error here rather than a null result for the caller.
			if (form == null)
				throw new KYCException("error finding form for client " + client + " with formID " + formId);
			// Kundennummer nur setzen, falls vorhanden
			if (custnr != null)
				form.setCustNr(custnr);
			List<FormQuestion> qs = form.getFormQuestions();
			// Request und Session holen
			RequestContext reqContext = RequestContext.instance();
			String getOrPostMethod = reqContext.getRequest().getMethod();
			HttpSession session = reqContext.getSession();

			// Method names are compared case-insensitively, and internalRequest is read
			// independently, so it can be true for a GET as well as a POST.
			boolean isExternalPOST = POST.equalsIgnoreCase(getOrPostMethod) && TRUE.equalsIgnoreCase(reqContext.getParameter(EXTERNAL_POST));
			boolean isGETaktiv = GET.equalsIgnoreCase(getOrPostMethod);
			boolean internalRequest = TRUE.equalsIgnoreCase(reqContext.getParameter(KYCConstants.INTERNALREQUEST));
			// Anfrage wurde von aussen durch GET bzw. POST Methode abgesetzt
			boolean isGetOrPostMethod = isGETaktiv || isExternalPOST;
			if (qs != null) {
				Iterator<FormQuestion> it = qs.iterator();
				while (it.hasNext()) {
					FormQuestion elem = it.next();
					// For formId 5 and question id 12 this gives "form5_question12"; the active
					// flag is read from "form5_question12a" and the hidden value from
					// "form5_question12hidden".
					String qID = "form" + formId + "_" + "question" + elem.getId().getQuestionid();
					String questionValueFromForm = reqContext.getParameter(qID);

					String active = reqContext.getParameter(qID + "a");
					String hidden = null;
					// For combo, radio and country questions a hidden field, when present,
					// replaces the visible value.
					if (elem instanceof ComboBoxFormQuestion || elem instanceof RadioBoxFormQuestion || elem instanceof CountryFormQuestion)
						hidden = reqContext.getParameter(qID + "hidden");
					if (hidden != null)
						questionValueFromForm = hidden;
					// Only the exact value "no" clears valueSubmitted; when the question gets no
					// value below, "no" also resets it to its default.
					if (active != null) {
						if ("no".equals(active))
							elem.setValueSubmitted(false);
					}
					// file upload
					if (elem instanceof FileFormQuestion) {
						// Only the first FileItem registered under the question id is looked at.
						Map params = reqContext.getFileParameters();
						FileItem[] fileValues = null;
						if (params != null)
							fileValues = (FileItem[]) params.get(qID);
						String fileNameValue = null;
						if ((fileValues != null) && (fileValues[0] != null))
							fileNameValue = fileValues[0].getName();
						if (active != null) {
							if ("yes".equals(active)) {
								// A non-blank uploaded file name takes the new file; otherwise the
								// name posted in "_fileName" is kept as the value.
								if ((fileValues != null) && (fileNameValue != null) && (fileNameValue.trim().length() > 0)) {
									addFileQuestionInformation((FileFormQuestion) elem, fileValues);
								}
								else {
									String fileName = reqContext.getParameter(qID + "_fileName");
									elem.setValue(fileName);
								}
							}
						}
						// A "J" in "_fileExists" or "_fileDelete" marks a stored file as present
						// or to be removed, whatever the active flag says.
						if ("J".equals(reqContext.getParameter(qID + "_fileExists"))) {
							((FileFormQuestion) elem).setHasPresetValue(true);
						}
						if ("J".equals(reqContext.getParameter(qID + "_fileDelete"))) {
							((FileFormQuestion) elem).setRemoveValue(true);
						}
					}
					else if (elem instanceof BOFormQuestion) {
						// Fehlendes Geburtsdatum aus dem unformatierten Wert ergaenzen
						BOFormQuestion bo = (BOFormQuestion) elem;
						// beneficOwner must not be null when the form holds a BOFormQuestion;
						// owners without a birth date get one converted from the unformatted value
						// using the question's date format.
						for (BeneficOwner fbo : beneficOwner) {
							if (fbo.getBirthDate() == null) {
								String value = Utils.convertToCorrectDateFormat(fbo.getUnformattedBirthDate(), bo.getDateFormat());
								fbo.setBirthDate(value);
							}
						}
						bo.setBeneficOwner(beneficOwner);
						bo.setBoAvailable(Utils.boExists(bo));
					}
					// Signaturen werden bei Aufrufen von aussen nicht aus dem Request uebernommen
					else if (!(elem instanceof SignatureFormQuestion) || !isGetOrPostMethod) {
						// parameter wird nur aktiv wenn compobj
						// existiert
						// und der parameter gesetzt ist im aufruf
						// http=feldname=wert
						String parameter = null;
						// A URL parameter can only apply when the question's CompObj names an
						// internal field.
						if (elem.getCompObj() != null && elem.getCompObj().getFeldnameint() != null) {
							parameter = Utils.getParameterValue(reqContext.getParameters(), elem.getCompObj()); // Pruefe
							// ob
							// Parameter
							// im Aufruf des Forms uebergeben wurden.
						}
						if (parameter != null || questionValueFromForm != null) {
							String newValue = null;
							// The URL parameter wins over the form value; option and country
							// values of either source go through mapValueToLfdNr.
							if (parameter == null) { // Wert der QuestionFormulars
								if (Utils.isOptionsOrCountryElement(elem.getDatatype())) {
									// Wenn keine valide Werte, dann wird
									// der Wert zum lfdnr
									// transformiert.
									newValue = mapValueToLfdNr(kyc, elem, questionValueFromForm);
								}
								else
									newValue = questionValueFromForm;
							}
							else { // Wert der per URL uebergeben wurde
								if (Utils.isOptionsOrCountryElement(elem.getDatatype())) {
									newValue = mapValueToLfdNr(kyc, elem, parameter);
								}
								else
									newValue = parameter;
							}
							// A null, blank or invalid value is dropped and the question keeps
							// whatever value it already had.
							if (isValueValidForQuestion(elem, newValue))
								elem.setValue(newValue);

							// Only values that came as URL parameters on an external, non-internal
							// call lock the question; the session attribute named after the
							// question id records this.
							if (isGetOrPostMethod && parameter != null && !internalRequest) {
								// Disable Element
								elem.setDisable(true);

								// Element in der Session als extern gesetzt markieren
								session.setAttribute(qID, "external");
							}
						}
						else {
							// Without any value, "no" restores the default, or "" when getDefVal
							// returns null, and re-enables the question.
							if (active != null && "no".equals(active)) {
								// Inaktives Element auf Defaultwert zuruecksetzen
								String defVal = getDefVal(elem);
								elem.setDisable(false);
								if (defVal != null)
									elem.setValue(defVal);
								else
									elem.setValue("");
							}
							else if (active != null) {
								if (elem instanceof CheckBoxFormQuestion)
									elem.setValue("N");
								else
									elem.setValue("");
							}
						}
						// A true "<custnr>_wkfFields" session flag keeps the external marks even
						// on internal requests.
						Object attribute = session.getAttribute(custnr + "_wkfFields");
						boolean isDisabledFieldWkf = (attribute == null) ? false : (Boolean) attribute;

						if (internalRequest && !isDisabledFieldWkf) {
							// Markierung als extern gesetzt entfernen
							session.removeAttribute(qID);
						}
					}
					// For every question type, double quotes, literal or as &#34;, become single
					// quotes.
					String value = elem.getValue();
					if (value != null && (value.contains("\"") || value.contains("&#34;"))) {
						value = value.replace("&#34;", "'");
						value = value.replace("\"", "'");
						elem.setValue(value);
					}
				}
			}
		}
		catch (NumberFormatException e) {
			logger.error("error initiating form", e);

		}
		catch (BusinessException e) {
			logger.error("error initiating form", e);
			throw new KYCException("error initiating form", e);
		}
		return form;
	}

	/**
	 * Null or blank values are rejected first; text, signature, result, link, form-link and date
	 * questions then accept anything, while number, option, checkbox and country questions are
	 * checked against their own rules.
	 */
	private static boolean isValueValidForQuestion(FormQuestion elem, String newValue) {
		if (newValue == null)
			return false;
		if (newValue.trim().length() == 0)
			return false;
		if (elem instanceof TextFormQuestion || elem instanceof SignatureFormQuestion || elem instanceof FormResultFormQuestion)
			return true;
		if (elem instanceof LinkFormQuestion || elem instanceof FormLinkFormQuestion)
			return true;
		if (elem instanceof NumericFormQuestion)
			return Utils.isValidNumber(newValue);
		if (elem instanceof ComboBoxFormQuestion) {
			ComboBoxFormQuestion cb = (ComboBoxFormQuestion) elem;
			return optionsContainLfdNr(cb.getRefList(), newValue);
		}
		if (elem instanceof RadioBoxFormQuestion) {
			RadioBoxFormQuestion rb = (RadioBoxFormQuestion) elem;
			return optionsContainLfdNr(rb.getRefList(), newValue);
		}
		if (elem instanceof CheckBoxFormQuestion) {
			String yes = CheckBoxFormQuestion.getCheckedDbValue();
			String no = CheckBoxFormQuestion.getUncheckedDbValue();
			return newValue.equals(yes) || newValue.equals(no);
		}
		if (elem instanceof DateFormQuestion)
			return true;
		// A country value is valid when it parses to a number with a matching Gwgland entry; parse
		// or lookup errors give false.
		if (elem instanceof CountryFormQuestion) {
			try {
				Kyc kyc = Kyc.instance();
				KycDAOFactory df = kyc.getDaoFactory();
				GwgLandDAO dao = df.getGwgLandDAO();
				try {
					Gwgland land = dao.getCountry(Integer.valueOf(newValue));
					if (land != null)
						return true;
					return false;
				}
				catch (NumberFormatException e) {
					return false;
				}
			}
			catch (BusinessException e) {
				logger.error("error finding country with LANDEXT = " + newValue, e);
				return false;
			}
		}
		// File, BO and separator questions, and any other type, never accept a value here.
		return false;
	}

	/**
	 * Valid when the value, read as an int, equals the lfdNr of some option in the list; a null
	 * list gives false.
	 */
	private static boolean optionsContainLfdNr(RefList rl, String newValue) {
		if (rl == null)
			return false;
		else {
			List<FormOption> options = rl.getOptions();
			// A non-numeric value throws NumberFormatException to the caller.
			int intVal = Integer.valueOf(newValue);
			for (FormOption fo : options)
				if (intVal == fo.getLfdNr())
					return true;
		}
		return false;
	}

	/**
	 * Mappt den String Wert <code>value</code> einer {@link FormQuestion} zur
	 * lfdNr der {@link FormOption} bzw. zur Nummer des {@link Gwgland}. Falls
	 * nichts gefunden wird, mappt es zu null.
	 * 
	 * @param kyc ,
	 *            die Instance von Kyc, bei null wird sie geholt
	 * @param elem ,
	 *            die {@link FormQuestion}
	 * @param value
	 *            der zu mappende Wert
	 */
	public static String mapValueToLfdNr(Kyc kyc, FormQuestion elem, String value) {
		try {
			if (kyc == null)
				kyc = Kyc.instance();
			KycDAOFactory df = kyc.getDaoFactory();
			// Normalises numeric input, e.g. "007" becomes 7 and then "7"; non-numeric input jumps
			// to the catch with value still holding the original text.
			Integer lfdNr = Integer.valueOf(value);
			value = String.valueOf(lfdNr);
			// A numeric country value is looked up as a Gwgland and answered with that entry's
			// number.
			if (elem instanceof CountryFormQuestion) { // Find Gwgland lfdNr
				GwgLandDAO dao = df.getGwgLandDAO();
				try {
					Gwgland country = dao.getCountry(lfdNr);
					if (country == null) {
						logger.error("Invalid country-value (" + value + ") given through manual parameters for " + elem);
						return null;
					}
					return String.valueOf(country.getNumber());
				}
				catch (BusinessException e) {
					logger.error("Error finding country", e);
					return null;
				}
			}
			else { // Find Formoption lfdNr
				try {
					// The option returned is not checked; the normalised number is returned unless
					// the lookup throws BusinessException.
					df.getFormOptionsDAO().getOption(lfdNr);
					return value;
				}
				catch (BusinessException e) {
					logger.error("Error finding option", e);
					return null;
				}
			}
		}
		catch (NumberFormatException e) {
			// kyc is already set here, since the null check runs before the number is parsed.
			TransactionManager mgr = TransactionManager.getInstance(kyc.getClientId());
			if (elem instanceof CountryFormQuestion) {
				try {
					// Non-numeric country text is resolved through the default-country table and
					// answered with its number, or null when absent.
					GwglandDefault land = mgr.execute(new FindDefCountryTransaction<GwglandDefault>(value));
					if (land == null)
						return null;
					else
						return String.valueOf(land.getNumber());
				}
				catch (BusinessException e1) {
					logger.error("Error finding country with landExt=" + value, e1);
					return null;
				}
			}
			else {
				try {
					if (!isRefListAvailable(elem))
						return null;
					else {
						// Non-numeric option text is looked up by name within the reference list
						// given by the question's CompObj, and answered with the option's lfdNr.
						FormOption option = mgr.execute(new GetOptionByNameTransaction<FormOption>(value, elem.getCompObj().getRefList().getKuerzel()));
						if (option == null)
							return null;
						else
							return String.valueOf(option.getLfdNr());
					}
				}
				catch (BusinessException e1) {
					logger.error("Error finding formOption with bez=" + value, e1);
					return null;
				}
			}
		}
	}

	public static boolean isRefListAvailable(FormQuestion elem) {
		// Prueft, ob CompObj und zugehoerige RefList vorhanden sind
		CompObj compObj = elem.getCompObj();
		if (compObj == null)
			return false;
		else {
			RefList refList = compObj.getRefList();
			if (refList == null)
				return false;
			else
				return true;
		}
	}

	/**
	 * Only the first item is used; the caller has already checked that it is not null. The file
	 * bytes, the file name as value and the preset flag are set together.
	 */
	private static void addFileQuestionInformation(FileFormQuestion elem, FileItem[] fileItem) {
		// You could get multiple files for the same parameter name.
		if (fileItem != null) {
			FileItem val = fileItem[0];
			byte fileBytes[] = val.get();
			elem.setFileData(fileBytes);
			elem.setValue(val.getName());
			elem.setHasPresetValue(true);
		}
	}

	/**
	 * Get default value of form question
	 * 
	 * @param elem {@link FormQuestion}
	 * @return <code>defVal</code> as String
	 */
	private static String getDefVal(FormQuestion elem) {
		// Types not listed keep "", while null default getters give null; the caller then
		// substitutes "".
		String defVal = "";
		if (elem instanceof TextFormQuestion)
			defVal = ((TextFormQuestion) elem).getDefaultvalue();
		else if (elem instanceof SeparatorFormQuestion)
			defVal = ((SeparatorFormQuestion) elem).getDefaultvalue();
		else if (elem instanceof CheckBoxFormQuestion)
			defVal = ((CheckBoxFormQuestion) elem).getDefaultvalue();
		else if (elem instanceof DateFormQuestion)
			defVal = ((DateFormQuestion) elem).getDefaultvalue();
		else if (elem instanceof ComboBoxFormQuestion) {
			// Combo and radio defaults are numbers, turned into strings only when present.
			defVal = ((ComboBoxFormQuestion) elem).getDefaultvalue() != null ? String.valueOf(((ComboBoxFormQuestion) elem).getDefaultvalue()) : null;
		}
		else if (elem instanceof RadioBoxFormQuestion) {
			defVal = ((RadioBoxFormQuestion) elem).getDefaultvalue() != null ? String.valueOf(((RadioBoxFormQuestion) elem).getDefaultvalue()) : null;
		}
		else if (elem instanceof CountryFormQuestion) {
			// A country without a default country keeps "".
			GwglandDefault landInt = ((CountryFormQuestion) elem).getDefaultCountry();
			if (landInt != null)
				defVal = String.valueOf(landInt.getNumber());
		}
		else if (elem instanceof LinkFormQuestion) {
			defVal = ((LinkFormQuestion) elem).getDefaultvalue();
		}
		return defVal;
	}
}
