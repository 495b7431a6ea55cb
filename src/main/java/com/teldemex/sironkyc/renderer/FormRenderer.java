package com.teldemex.sironkyc.renderer;

import com.teldemex.sironkyc.WebserviceResult;
import com.teldemex.sironkyc.bvd.BvDIsoCountries;
import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormReference;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.SeparatorFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.dynamic.Dynamic;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.taglib.logic.LastModification;
import com.teldemex.sironkyc.template.Template;
import com.teldemex.sironkyc.thirdpartyreport.ThirdPartyReportsRenderer;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.FormCommitStatus;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.WorkflowUtils;
import com.teldemex.sironkyc.workflow.WorkFlowNodeBsh;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Diese Klasse wird benötigt um die Fragebogendaten in dem Dialog darzustellen.
 * Sie verwendet hierzu abgesehen von der Formularklasse FormRow und der Klasse
 * RendererOptions nur Stringtemplates.
 */
public class FormRenderer {

	private static final Logger logger = Logger.getLogger(FormRenderer.class);

	/**
	 * The entry methods store their flags in these fields before calling render(RendererOptions),
	 * which reads them. kycCheck, kycError and bvdPreview are only ever set to true, so they stay
	 * on for later calls on the same instance. The same applies to edit once a locked caller site
	 * has set it to false.
	 */
	private StringTemplateGroupWrapperForErrorListener formElementGroup;
	private String bvdId = null;
	private int customerId = -1;
	private FormCommitStatus commitStatus = null;
	private boolean edit = true;
	private boolean preview = false;
	private boolean kycError = false;
	private boolean bvdPreview = false;
	private boolean kycCheck = false;
	private boolean isChangeCustNrAction = false;
	private boolean internalRequest = true;
	private boolean isKYCCheckButtonHide = false;
	private WebserviceResult webResult = null;

	/**
	 * Constructor for FormRenderer.
	 */
	public FormRenderer() {
		super();
	}

	/**
	 * Constructor of the FormRenderer
	 * 
	 * @param internalRequest
	 *            True wenn Caller der Applikationsserver ist.
	 * @param isKYCCheckButtonHide
	 *            True wenn Checkkyc-Knopf verborgen bleiben soll
	 */
	public FormRenderer(boolean internalRequest, boolean isKYCCheckButtonHide) {
		// The default constructor leaves internalRequest true and the check button visible.
		this.internalRequest = internalRequest;
		this.isKYCCheckButtonHide = isKYCCheckButtonHide;
	}

	/**
	 * Diese Funktion dient zur Dynamischen erstellung der Fragebögen mit HTML.
	 * Die Ausgabe ist allein abhaengig von der Übergebenen Formen.
	 * 
	 * @param form
	 *            Das zu bearbeitende Formular
	 * @param edit
	 *            Editable oder Readonly
	 * @return java.lang.String Dynamic Content
	 */
	public String render(FormRow form, boolean edit) {
		// Caller site 1 with print on, which turns the toolbar on in the start tag.
		this.edit = edit;
		RendererOptions options = new RendererOptions(form, form.getCustNr(), false,
				1, true, false, false);
		return render(options);
	}

	/**
	 * The Method to render KYC Check result
	 * 
	 * @param form
	 *            The FormRow Data
	 * @param webResult
	 *            Webservice result
	 * @return KYC Check content
	 */
	public String renderKYCCheck(FormRow form, WebserviceResult webResult) {

		// A missing result or a non-empty error list marks an error. An empty error list does not.
		if ((webResult == null)
				|| ((webResult.getWebErrorList() != null) && !webResult.getWebErrorList().isEmpty())) {
			kycError = true;
		}

		// Stored before addInformationMissingToLists, which works on this field.
		this.webResult = webResult;
		addInformationMissingToLists();
		kycCheck = true;
		RendererOptions options = new RendererOptions(form, form.getCustNr(), false,
				1, true, false, false);
		return render(options);
	}

	/**
	 * Renders KYC Check result. The method "renderKYCCheck" should be used
	 * for KYC Check instead.
	 * 
	 * @param form
	 *            The FormRow Data
	 * @param callerSite
	 *            The CallerSite
	 * @param isChangeCustNrAction
	 *            boolean the customer number changed or not
	 * @return KYC Check content
	 */
	@SuppressWarnings("deprecation")
	public String renderOLDKYCCheck(FormRow form, int callerSite, boolean isChangeCustNrAction) {
		this.isChangeCustNrAction = isChangeCustNrAction;
		kycCheck = true;
		// The result is taken from the form, and the caller site is passed through unchanged.
		webResult = form.getWebServiceResult();
		addInformationMissingToLists();

		if ((webResult == null)
				|| ((webResult.getWebErrorList() != null) && !webResult.getWebErrorList().isEmpty())) {
			kycError = true;
		}

		RendererOptions options = new RendererOptions(form, form.getCustNr(), false,
				callerSite, true, false, false);
		return render(options);
	}

	/**
	 * This method is to add information if list is empty
	 */
	private void addInformationMissingToLists() {

		// A null or empty list is replaced by a one-entry list holding the localized message. This
		// changes the WebserviceResult itself. Afterwards the list is no longer empty, so repeated
		// calls add nothing, and anyone else holding this result sees the message as a normal
		// entry.
		if (webResult == null) {
			return;
		}

		boolean isEmptywebKycRisk = (webResult.getWebKycRisk() == null)
				|| (webResult.getWebKycRisk().size() == 0);
		boolean isEmptyWebKycInstruction = (webResult.getWebKycInstruction() == null)
				|| (webResult.getWebKycInstruction().size() == 0);
		UIStrings localizeMessages = Kyc.instance().getStrings();

		if (isEmptywebKycRisk) {
			// insert the message "no risks"
			List<String> emptyRisk = new ArrayList<String>(Arrays.asList(localizeMessages
					.getProperty(("check_no_risks"))));
			webResult.setWebKycRisk(emptyRisk);
		}

		if (isEmptyWebKycInstruction) {
			List<String> emptyInstruction = new ArrayList<String>(Arrays.asList(localizeMessages
					.getProperty(("check_no_instructions"))));
			webResult.setWebKycInstruction(emptyInstruction);
		}
	}

	/**
	 * Diese Funktion dient zur Dynamischen erstellung der Fragebögen. Die
	 * Ausgabe ist allein abhaengig von der Übergebenen Formen.
	 * 
	 * @param form
	 *            Form das zu bearbeitens ist
	 * @param edit
	 *            edit oder readonly disabled = !true
	 * @param callerSite
	 *            1=editCustQuest 2=readOnlyCust 3=deltCust 5=URLReadonly
	 *            4=PrintPreview
	 * @return HTML text
	 */
	public String render(FormRow form, boolean edit, int callerSite) {
		this.edit = edit;

		boolean printInPreview = false;

		// Only site 4 prints inside the preview.
		if (callerSite == 4) {
			printInPreview = true;
		}

		RendererOptions options = new RendererOptions(form, form.getCustNr(), false,
				callerSite, true, printInPreview, false);
		return render(options);
	}

	/**
	 * Diese Funktion dient zur Dynamischen erstellung der Fragebögen. Die
	 * Ausgabe ist allein abhaengig von der Übergebenen Formen.
	 * 
	 * @param form
	 *            Form das zu bearbeitens ist
	 * @param edit
	 *            edit oder readonly disabled = !true
	 * @param preview
	 *            darf nur im preview entwurf auf true gesetzt werden
	 * @return HTML text
	 */
	public String render(FormRow form, boolean edit, boolean preview) {
		this.edit = edit;
		// Site 1 without print; preview is used only as passed.
		RendererOptions options = new RendererOptions(form, form.getCustNr(), preview,
				1, false, false, false);
		return render(options);
	}

	/**
	 * Diese Funktion dient zur Dynamischen erstellung der Fragebögen zum
	 * Löschen . Die Ausgabe ist allein abhaengig von der Übergebenen Formen.
	 * 
	 * @param form
	 *            Form das zu bearbeitens ist
	 * @param edit
	 *            edit oder readonly disabled = !true
	 * @param preview
	 *            darf nur im preview entwurf auf true gesetzt werden
	 * 
	 * @return String
	 */
	public String renderDeleteForm(FormRow form, boolean edit, boolean preview) {
		this.edit = edit;
		// Site -1 matches none of the caller site cases. There is no back link, no workflow tree,
		// no toolbar button and no field locking, and edit stays as passed.
		RendererOptions options = new RendererOptions(form, form.getCustNr(), preview,
				-1, false, false, false);
		return render(options);
	}

	/**
	 * Diese Funktion dient zum Erzeugen des Previews.
	 * 
	 * @param form
	 *            das im Preview angezeigt werden soll
	 * @return HTML preview of Fragebogen
	 */
	public String renderPreview(FormRow form) {
		// No customer number is given, so the start tag receives an empty one. Site 4 locks number
		// and fields, so edit is forced false.
		RendererOptions options = new RendererOptions(form, null, true, 4,
				false, false, false);
		return render(options);
	}

	/**
	 * @param form
	 *            Das Dialog Formular
	 * @param custNr
	 *            Kundennummer
	 * @return HTML text
	 */
	public String render(FormRow form, String custNr) {
		// Site 0 is the new-customer case: workflow tree, save button, and editable fields.
		return render(form, custNr, 0);
	}

	/**
	 * Wird beim Kundensuchdialog zur Anzeige der Detaildaten verwendet (editCustQuest
	 * oder viewCustQuest)
	 * 
	 * @param form
	 *            Zu bearbeitendes Formular
	 * @param custNr
	 *            Kundennummer des Kunden
	 * @param callerSite
	 *            1=wenn editCustomerQuest 2=readOnlyCust 3=deltCust 5=URLReadonly
	 *            4=PrintPreview
	 * @return String
	 */
	public String render(FormRow form, String custNr, int callerSite) {
		commitStatus = form.getCommitStatus();

		RendererOptions options = new RendererOptions(form, custNr, false, callerSite, true,
				false, false);
		return render(options);
	}

	/**
	 * Wird beim Kundensuchdialog zur Anzeige der Detaildaten verwendet (editBvD oder viewBvD)
	 * 
	 * @param form
	 *            Zu bearbeitendes Formular
	 * @param custNr
	 *            Kundennummer des Kunden
	 * @param callerSite
	 *            1=wenn editCustomerQuest 2=readOnlyCust 3=deltCust 5=URLReadonly
	 *            4=PrintPreview
	 * @return String
	 */
	public String renderBvD(FormRow form, String custNr, int callerSite) {
		commitStatus = form.getCommitStatus();

		RendererOptions options = new RendererOptions(form, custNr, false, callerSite, true,
				false, false);
		return render(options);
	}

	/**
	 * Wird beim Kundensuchdialog zur Anzeige der Detaildaten verwendet (editBvD oder viewBvD)
	 * 
	 * @param form
	 *            Zu bearbeitendes Formular
	 * @param custNr
	 *            Kundennummer des Kunden
	 * @param preview
	 *            Preview-Modus
	 * @param callerSite
	 *            1=wenn editCustomerQuest 2=readOnlyCust 3=deltCust 5=URLReadonly
	 *            4=PrintPreview
	 * @param print
	 *            Druckmodus
	 * @param printInPreview
	 *            Druck im Preview
	 * @return String
	 */
	public String renderBvDPreview(FormRow form, String custNr, boolean preview, int callerSite,
			boolean print, boolean printInPreview) {
		// Forces read-only question rendering in render(RendererOptions).
		bvdPreview = true;

		RendererOptions options = new RendererOptions(form, custNr, preview, callerSite, print,
				printInPreview, false);
		return render(options);
	}

	/**
	 * Diese Funktion erstellt den kompletten Fragebogen als HTML anhand der
	 * übergebenen Optionen.
	 * 
	 * @param options
	 *            Ein RendererOptions Object welches alle Parameter beinhaltet.
	 * @return String html full formular
	 */
	public String render(RendererOptions options) {
		FormRow form = options.getForm();

		bvdId = form.getBvdId();
		customerId = form.getCustomerId();
		preview = options.isPreview();
		formElementGroup = new StringTemplateGroupWrapperForErrorListener(Kyc.instance()
				.getTemplate().getFormElementGroup());

		// complete filecontent
		StringBuilder completeFile = new StringBuilder();
		int callerSite = options.getCallerSite();
		// Caller sites 1, 3, 4 and 5 lock the customer number, and 2, 3, 4 and 5 lock the fields.
		// So site 1 edits answers under a fixed number, site 2 keeps the number open but not the
		// fields, and sites 0, 6 and any other value lock neither.
		boolean custNrDisable = (callerSite == 3) || (callerSite == 1) || 
				(callerSite == 5) || (callerSite == 4);
		boolean disableFields = (callerSite == 3) || (callerSite == 2) || 
				(callerSite == 5) || (callerSite == 4);
		if (custNrDisable) {
			form.setCustNrDisable(true);
		}

		// Print preview (site 4) disables the fields but keeps the normal required color.
		if (disableFields && (callerSite != 4)) {
			form.setReqColor("#999999");
		}

		// add link back to the search
		switch (callerSite) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
			try {
				completeFile.append(renderLinkBackToTheSearch(callerSite));
			} catch (BusinessException e) {
				logger.warn("Error rendering BackToSearch", e);
			}
			break;
		default:
		}

		String custNr = options.getCustNr();
		// The workflow tree is considered for sites 0, 1, 4, 5 and 6, and is shown only if
		// showBshWorkflow agrees.
		switch (callerSite) {
		case 0:
		case 1:
		case 4:
		case 5:
		case 6:
			int formId = form.getId().getFormid();

			if (showBshWorkflow(custNr, formId)) {
				completeFile.append(renderWorkflowResponse(custNr, formId));
			}

			break;
		default:
		}

		if (kycCheck) {
			completeFile.append(renderKYCCheckResponse(formElementGroup, form));
		}
		form.setTitleChanged(false);

		// Caller site 0 uses the page name of site 1.
		String page = Utils.getPageNameFromCallerSite(callerSite == 0 ? 1 : callerSite);
		completeFile.append(renderStartTag(formElementGroup, form, custNr, callerSite, options
				.isPrint(), options.isPrintInPreview(), false, page));
		// The start tag above has already received the signed id as formhidden, while
		// renderStartTag turns its own copy positive for formId. Here the form itself is made
		// positive before the questions are rendered. Moving this step above renderStartTag would
		// make formhidden positive too. Example: formid -12 gives formhidden -12 and formId 12,
		// and the form keeps 12 afterwards.
		if (form.getId().getFormid() < 0) {
			form.getId().setFormid(form.getId().getFormid() * -1);
		}

		// Locked sites override the edit flag given by the caller. Because edit is a field, it
		// stays false for later calls on this instance that do not set it again.
		if (disableFields) {
			edit = false;

			if (3 == callerSite) {
				StringTemplate delete = formElementGroup.getInstanceOf("getDeleteComment");
				delete.setAttribute("strings", Kyc.instance().getStrings());
				completeFile.append(delete.toString());
			}
		}

		// if we are in a non-editable form, then a hidden field custNo
		// must still be set, so that kycGetErrorPage is executed
		StringTemplate checkNoCustNo = formElementGroup.getInstanceOf("getCheckCustNo");
		checkNoCustNo.setAttribute("checkCustNo", Boolean.valueOf(options.isCheckCustNo()));
		completeFile.append(checkNoCustNo.toString());

		// If we have no questions we need not render any form elements
		if (!EmptyChecker.isEmpty(form.getFormQuestions())) {
			// Commit status is written only when the form has questions.
			commitStatus = form.getCommitStatus();

			if (commitStatus != null) {
				completeFile.append(commitStatus.output());
			}

				FormElementRenderer renderer = new FormElementRenderer(formElementGroup
						.getTemplateGroup(), form.getReqColor(), preview);
				// Defaults are applied except on sites 2, 3 and 5, and on site 1 while editing.
				// Example: site 1 with edit false, site 0 and site 4 all get defaults, while site
				// 1 with edit true does not.
				boolean setdefaults = ((1 != callerSite) || !edit)
						&& (2 != callerSite)
						&& (3 != callerSite) && (5 != callerSite);
				// Site 5 and every BvD preview render questions read-only, independent of edit.
				boolean readOnlyMode = (5 == callerSite) || bvdPreview;

				RenderParams rp = new RenderParams(form.getCustNr(), edit, false, setdefaults);
				rp.setInternalRequest(internalRequest);
				rp.setStatus(form.getStatus());
				rp.setReadOnlyMode(readOnlyMode);

				for (FormQuestion entry : form.getFormQuestions()) {
					completeFile.append(renderer.render(entry, rp));
				}

		}
		completeFile.append(renderEndTag(formElementGroup, callerSite, form.getDescription(), false));
		completeFile.append(renderFooter(formElementGroup));
		completeFile.append(renderUrlDisabledFields(form));

		return completeFile.toString();
	}

	/**
	 * Method to Render search form
	 * 
	 * @param searchAlternative
	 *            Search alternative
	 * @param locale
	 *            Locale Properties
	 * @param searchFormId
	 *            Parent FormId of search querries
	 * @return String HTML-Content
	 */
	private String getSearchFrame(int searchAlternative, UIStrings locale, int searchFormId) {
		StringTemplate searchTemplate = new Template().getSearchGroup().getInstanceOf(
				"getSearchFrame");
		searchTemplate.setAttribute("locMes", locale);
		searchTemplate.setAttribute("searchFormId", searchFormId);
		searchTemplate.setAttribute("searchAlternative", searchAlternative);

		List<BvDIsoCountries> countries = BvDIsoCountries.convertGwgLandCountries(Kyc.instance()
				.getCountries());

		searchTemplate.setAttribute("isoCountries", countries);

		return searchTemplate.toString();
	}

	public String renderElements(FormRow form, String url, String font, Map<Integer, String> printable,
			boolean kycCheckIsOld) {
		StringBuilder elements = new StringBuilder();
		String result = "";

		// Returns null for a null form or a form without questions, so callers must handle null.
		if ((form != null) && (form.getFormQuestions().size() > 0)) {
			String header = getPrintHeader(form, url);
			String formDetail = getFormDetail(form, font);
			String footer = getPrintFooter(form, font);

			String kycResponse = getKYCResponse(form, font, kycCheckIsOld);

			// Without a printable map, only the KYC result, header, details and footer are
			// printed.
			if ((printable != null) && (printable.size() > 0)) {
				List<TBQBOSET> boSelectedColumn = Utils.getBoSelectedColumn(form
						.getId().getFormid());

				for (FormQuestion entry : form.getFormQuestions()) {
					int qId = entry.getId().getQuestionid();
					boolean print = false;

					// Only questions whose entry is "yes", in any case, are printed. A missing key
					// means not printed.
					if (printable.containsKey(qId)) {
						print = printable.get(qId).equalsIgnoreCase("yes");
					}

					// separator immer drucken
					if (print || (entry instanceof SeparatorFormQuestion)) {
						FormElementRenderer renderer = new FormElementRenderer(Kyc.instance()
								.getTemplate().getFormElementGroup(), form.getReqColor());
						elements.append(renderer.renderPrintElements(entry, font, boSelectedColumn));
					}
				}
			}

			// The KYC result, when present, comes before the header.
			if (kycResponse != null) {
				result = kycResponse + header + formDetail + elements.toString() + footer;
			} else {
				result = header + formDetail + elements.toString() + footer;
			}

			return result;
		}

		return null;
	}

	private String getFormDetail(FormRow form, String font) {
		Kyc kyc = Kyc.instance();
		UIStrings locMes = kyc.getStrings();
		String custNrLabel = form.getCustNrLabel();

		// A null or blank label falls back to the localized default.
		if ((custNrLabel == null) || (custNrLabel.trim().length() <= 0)) {
			custNrLabel = locMes.getProperty("edit_custnr");
		}

		StringTemplate formDetail = kyc.getTemplate().getPrintGroup().getInstanceOf(
				"getPrintFormDetail");
		formDetail.setAttribute("strings", locMes);
		formDetail.setAttribute("formName", Utils.stringToHTMLString(form.getDescription(), false));
		formDetail.setAttribute("custNr", Utils.stringToHTMLString(form.getCustNr()));
		formDetail.setAttribute("fontName", font);
		formDetail.setAttribute("custNrLabel", Utils.stringToHTMLString(custNrLabel));
		formDetail.setAttribute("lastEditorLabel", Utils.stringToHTMLString(locMes
				.getProperty("lastModificationUser"), false));

		LastModification lastModification = new LastModification(form.getCustNr(), form.getId().getFormid(),
				true);

		try {
			formDetail.setAttribute("lastEditor", lastModification.getLastModifikationUser());
		} catch (JspException e) {
			logger.error("", e);
			formDetail.setAttribute("lastEditor", "not found");
		}

		return formDetail.toString();
	}

	private String getKYCResponse(FormRow form, String font, boolean kycCheckIsOld) {
		WebserviceResult webServiceResult = form.getWebServiceResult();

		// A licensed result with a scoring error prints no KYC block at all, the same as having no
		// result.
		if ((webServiceResult != null)
				&& (webServiceResult.hasKycLicense() && webServiceResult.kycScoringError())) {
			return null;
		}
		if (webServiceResult != null) {
			// print the results of the KYC-Check
			Kyc kyc = Kyc.instance();
			UIStrings locText = kyc.getStrings();
			StringTemplate kycResp = kyc.getTemplate().getPrintGroup().getInstanceOf(
					"getPrintKYCCheck");
			String title = locText.getProperty("web_kyccheck");
			String warning = locText.getProperty("web_oldkyccheckwarning");

			if (title != null) {
				title = Utils.stringToHTMLString(title);
			}

			if (warning != null) {
				warning = Utils.stringToHTMLString(warning, false, false);
			}

			kycResp.setAttribute("hasKYCLicense", Boolean.valueOf(webServiceResult.hasKycLicense()));
			kycResp.setAttribute("localeMsg", locText);
			kycResp.setAttribute("kycTitle", title);
			kycResp.setAttribute("warning", warning);
			kycResp.setAttribute("kycRiskList", webServiceResult.getWebKycRisk());
			kycResp.setAttribute("kycInstructionList", webServiceResult.getWebKycInstruction());
			kycResp.setAttribute("kycCheckIsOld", Boolean.valueOf(kycCheckIsOld));

			String taxActCaseStatus = webServiceResult.getTaxActCaseStatus();
			String taxActScoringStatus = webServiceResult.getTaxActScoringStatus();
			boolean hasRights = webServiceResult.hasTaxActLicense()
					&& Kyc.instance().getAccess().hasTaxActRights();
			kycResp.setAttribute("hasTaxActLicense", Boolean.valueOf(hasRights));
			kycResp.setAttribute("taxActCaseStatus", Utils.stringToHTMLString(taxActCaseStatus));
			kycResp
					.setAttribute("taxActScoringStatus", Utils.stringToHTMLString(taxActScoringStatus));
			// url for direct print in fatca response
			kycResp.setAttribute("taxActPrintUrl", webServiceResult.getTaxActCustomerUrl());
			kycResp.setAttribute("taxActInstruction", webServiceResult.getTaxActInstructionList());
			kycResp.setAttribute("tcrWebserviceScoreResult", webServiceResult
					.getTcrWebserviceScoreResult());

			kycResp.setAttribute("fontName", font);

			return kycResp.toString();
		}

		return null;
	}

	private String getPrintFooter(FormRow form, String font) {
		Kyc kyc = Kyc.instance();
		DateFormat dateformat = DateFormat.getDateInstance(DateFormat.MEDIUM, kyc.getLanguage());

		DateFormat timeformat = DateFormat.getTimeInstance(DateFormat.MEDIUM, kyc.getLanguage());

		// Date and time come from two separate clock readings, both formatted in medium style for
		// the KYC language.
		String date = dateformat.format(new Date(System.currentTimeMillis()));
		String time = timeformat.format(new Date(System.currentTimeMillis()));

		StringTemplate footer = kyc.getTemplate().getPrintGroup().getInstanceOf("getPrintFooter");
		footer.setAttribute("strings", kyc.getStrings());
		footer.setAttribute("user", kyc.getBenutzer().getBenutzerName());
		footer.setAttribute("client", kyc.getClientId());
		footer.setAttribute("date", date);
		footer.setAttribute("time", time);
		footer.setAttribute("fontName", font);

		return footer.toString();
	}

	private String getPrintHeader(FormRow form, String url) {
		StringTemplate header = Kyc.instance().getTemplate().getPrintGroup()
				.getInstanceOf("getPrintHeader");
		header.setAttribute("url", url);

		return header.toString();
	}

	/**
	 * Renders Versions Compare page for 4AP
	 * 
	 * @param formId
	 *            Current formid
	 * @param oldVersion
	 *            Source Formdata
	 * @param newVersion
	 *            Formdata to be merged
	 * @param ownChange
	 *            is true when current version is just edited, used when newVersion is null.
	 * @return ComparePage as HTML
	 */
	public String render4AP(int formId, FormRow oldVersion, FormRow newVersion,
			boolean ownChange) {
		formElementGroup = new StringTemplateGroupWrapperForErrorListener(Kyc.instance()
				.getTemplate().getFormElementGroup());
		// complete filecontent
		StringBuilder completeFile = new StringBuilder();

		// Both versions go into one page, and two forms with the same id cannot be displayed
		// together, so the old version is given Integer.MAX_VALUE first. This permanently changes
		// the passed FormRow, its questions and their references. A null old version is skipped.
		changeFormID(oldVersion, Integer.MAX_VALUE);

		String oldVersionString = render4APVersion(oldVersion);
		String newVersionString = render4APVersion(newVersion);

		StringTemplate vierAPCompare = formElementGroup.getInstanceOf("getVierAPCompare");
		UIStrings strings = Kyc.instance().getStrings();
		vierAPCompare.setAttribute("strings", strings);
		vierAPCompare.setAttribute("formId", formId);
		vierAPCompare.setAttribute("ownChange", Boolean
				.valueOf(isOwnChange(newVersion, ownChange)));
		vierAPCompare.setAttribute("isDeletion", Boolean.valueOf(isDeletion(newVersion)));

		vierAPCompare.setAttribute("oldVersion", oldVersionString);

		if (oldVersion != null) {
			vierAPCompare.setAttribute("oldHistVonOld", oldVersion.getHistvon());
			vierAPCompare.setAttribute("oldVersionUser", oldVersion.getErfasser());
			vierAPCompare.setAttribute("oldVersionDate", Utils
					.formatDate(oldVersion.getErfDatTime()));

			// With no new version, the old one is labelled as an unchecked deletion.
			if (newVersion != null) {
				vierAPCompare.setAttribute("oldVersionType", Utils.formatHistKzType(oldVersion
						.getHistKz()));
			} else {
				vierAPCompare.setAttribute("oldVersionType",
					strings.getProperty("histkz.type.delete.unchecked.deletion"));
			}
		} else {
			// The template receives the text "null" rather than no value.
			vierAPCompare.setAttribute("oldHistVonOld", "null");
		}

		vierAPCompare.setAttribute("newVersion", newVersionString);

		if (newVersion != null) {
			vierAPCompare.setAttribute("oldHistVonNew", newVersion.getHistvon());
			vierAPCompare.setAttribute("newVersionUser", newVersion.getErfasser());
			vierAPCompare.setAttribute("newVersionDate", Utils.formatDate(newVersion
					.getErfDatTime()));
			vierAPCompare.setAttribute("newVersionType", Utils.formatHistKzType(newVersion
					.getHistKz()));
		} else {
			// A missing new version is shown as type "DU".
			vierAPCompare.setAttribute("oldHistVonNew", "null");
			vierAPCompare.setAttribute("newVersionType", Utils
					.formatHistKzType(KYCConstants.HISTKZ_4AP_UNGEPR_DELETE));
		}

		completeFile.append(vierAPCompare.toString());

		return completeFile.toString();
	}

	/**
	 * @param newVersion
	 *            newVersion
	 * @return true if VierAPKz of newVersion is "DU" or newVersion is null
	 */
	private boolean isDeletion(FormRow newVersion) {
		// A missing version or a missing flag counts as a deletion. The flag is trimmed and
		// compared case-insensitively with "DU".
		if ((newVersion == null) || (newVersion.getVierapKz() == null)) {
			return true;
		}

		return KYCConstants.VIERAPKZ_UNGEPR_DELETE.equalsIgnoreCase(newVersion.getVierapKz().trim());
	}

	/**
	 * @param newVersion
	 *            the new form version, may be null
	 * @param ownChange
	 *            user has created the version and is now viewing it
	 * @return true if erfasser of newVersion is current user or newVersion is null and ownChange is
	 *         true
	 */
	private boolean isOwnChange(FormRow newVersion, boolean ownChange) {
		// Without a new version or its author, the caller's flag decides.
		if ((newVersion == null) || (newVersion.getErfasser() == null)) {
			return ownChange;
		}

		// Login name, as AdminForm stores the author. String.valueOf turns a null name into
		// "null", so this side never throws. The comparison is case-sensitive against the
		// trimmed author.
		return String.valueOf(Kyc.instance().getBenutzer().getLoginName()).equals(
				newVersion.getErfasser().trim());
	}

	/**
	 * It is impossible to display two equal forms (with same form id)
	 * {@link FormElementRenderer} Therefore renderer may have to display a copy of form with forms
	 * id MAX_VALUE
	 * 
	 * @param f
	 *            Form
	 * @param id
	 *            new id
	 */
	private void changeFormID(FormRow f, int id) {
		if (f == null) {
			return;
		}

		f.getId().setFormid(id);

		List<FormQuestion> questions = f.getFormQuestions();

		for (FormQuestion q : questions) {
			q.getId().setFormid(id);

			List<FormReference> rs = q.getReferences();

			for (FormReference r : rs) {
				r.getId().setFormId(id);
			}
		}
	}

	private String render4APVersion(FormRow form) {
		StringBuilder retString = new StringBuilder();
		Kyc kyc = Kyc.instance();

		// A missing version renders only a not-found message.
		if (form == null) {
			retString.append(kyc.getStrings().getProperty("admin_vierAP_versionnotfound"));
			return retString.toString();
		}

		try {
			Dynamic dyn = new Dynamic(form, kyc.getTemplate());
			String out = dyn.renderDynamic();
			retString.append(out);
		} catch (NumberFormatException e) {
			// dynamic part is skipped
		}

		retString.append(renderKYCCheckResponse(formElementGroup, form));
		// Active means an active flag of 1. The form is hidden only when the trimmed hideorgray is
		// exactly "hide", and a null value means not hidden.
		retString
				.append(renderHeaderDetails(formElementGroup, (form.getId().getActive() == 1), form
						.isActiveChanged(), KYCConstants.HIDE.equals(form.getHideorgray() != null ? form
						.getHideorgray().trim() : null), form.isDynChanged()));
		form.setCustNrDisable(true);
		// Rendered as site 4 with check on, an empty customer number and an empty page. The start
		// tag also reads bvdId and customerId as left by any earlier render on this instance,
		// because render4AP does not set them.
		retString.append(renderStartTag(formElementGroup, form, "", 4,
				false, false, true, ""));

		if ((form.getFormQuestions() != null) && (form.getFormQuestions().size() > 0)) {
			FormElementRenderer renderer = new FormElementRenderer(formElementGroup
					.getTemplateGroup(), form.getReqColor());
			List<FormQuestion> set = form.getFormQuestions();

			for (FormQuestion entry : set) {
				// render content
				String renderedElements = renderer.render4APElements(entry, false, true, form
						.getCustNr());
				retString.append(renderedElements);
			}
		}

		retString.append(renderEndTag(formElementGroup, 4, form
				.getDescription(), true));
		retString.append(renderFooter(formElementGroup));

		return retString.toString();
	}

	private String renderStartTag(
			StringTemplateGroupWrapperForErrorListener localFormElementGroup, FormRow form,
			String custNr, int callerSite, boolean print, boolean printInPreview, boolean check,
			String page) {
		Kyc kycInstance = Kyc.instance();
		UIStrings localeMessages = kycInstance.getStrings();
		KYCAccessControl userAccess = kycInstance.getAccess();
		StringTemplate startTag = localFormElementGroup.getInstanceOf("getStartTag");

		FormRow.ID formRowId = form.getId();
		int formId = formRowId.getFormid();
		// formHidden and the search frame take the id with its sign because they are read before
		// the flip below. Only formId and the workflow lookup see the positive value.
		int formHidden = formId;
		String instNr = formRowId.getInstitutsnr();
		int searchAlternative = userAccess.getSearchAlternative();
		boolean isEditCustomerData = (1 == callerSite);
		boolean isNewCustomer = (0 == callerSite);
		boolean isBVDSearch = (searchAlternative == 3);
		boolean isSearchOverAll = (searchAlternative == 4);
		boolean bvdReport = userAccess.hasBvDReportRights() && isEditCustomerData;
		boolean showAll = userAccess.hasShowAllRights();
		String searchFrame = getSearchFrame(searchAlternative, localeMessages, formId);

		if (formId < 0) {
			formId = formId * -1;
		}

		startTag.setAttribute("isKYCCheckButtonHide", Boolean.valueOf(isKYCCheckButtonHide));
		startTag.setAttribute("searchFrame", searchFrame);
		startTag.setAttribute("linkFormElement", Utils.getLinkFormElement(localFormElementGroup
				.getTemplateGroup()));

		// insert formdata
		boolean inWorkflow = kycInstance.getDaoFactory().getTBQWorkflowTree().isInWorkflow(formId);
		Resources res = Resources.instance();
		startTag.setAttribute("isWorkflow", Boolean.valueOf(WorkflowUtils.isWorkflowEnabled()
				&& inWorkflow));

		startTag.setAttribute("form", "form");

		String custNrLabel = form.getCustNrLabel();
		// Unlike getFormDetail, a label of only blanks is kept here. Only a null or empty label
		// falls back.
		startTag.setAttribute("custNrLabel", ((custNrLabel != null) && (!custNrLabel.isEmpty())) ? custNrLabel : localeMessages.getProperty("edit_custnr"));

		if (internalRequest) {
			// Example: "editCustQuest.jsp" becomes "editCustQuest.jsp?iRequest=true". The empty
			// page used for versions becomes just "?iRequest=true".
			page += "?iRequest=true";
		}

		startTag.setAttribute("page", page);
		startTag.setAttribute("limitedUser", Boolean.valueOf(userAccess.hasLimitedWriteRights()));

		String description = form.getDescription();

		// fall back to a default form name
		startTag
				.setAttribute("formName", description != null ? description : localeMessages.getProperty("err_9"));
		startTag.setAttribute("titleChanged", Boolean.valueOf(form.isTitleChanged()));
		startTag.setAttribute("color", Utils.getRequiredColor());

		if (bvdId != null) {
			startTag.setAttribute("bvdId", bvdId);
		}

		startTag.setAttribute("customerId", customerId);
		startTag.setAttribute("formId", formId);
		startTag.setAttribute("formhidden", formHidden);
		startTag.setAttribute("strings", localeMessages);
		startTag.setAttribute("preview", Boolean.valueOf(preview));
		startTag.setAttribute("check", Boolean.valueOf(check));
		startTag.setAttribute("printInPreview", Boolean.valueOf(printInPreview));
		startTag.setAttribute("print", Boolean.valueOf(print));
		startTag.setAttribute("bvdReport", Boolean.valueOf(bvdReport));
		startTag.setAttribute("showAll", Boolean.valueOf(showAll));

		String validCustCharacters = res.getOptionalString("kyc.custnr.characters",
				KYCConstants.DEFAULT_CUSTNR_CHARS);
		// The pattern matches a double quote, so each quote is written as &quot; in the HTML
		// output. The default allows digits and uppercase A to Z.
		validCustCharacters = validCustCharacters.replaceAll("\\\"", "&quot;");
		startTag.setAttribute("allowCustnrValues", validCustCharacters);

		if (print) {
			startTag.setAttribute("toolbar", Boolean.valueOf(true));
		}

		// toolbar buttons depending on the caller site
		if (isEditCustomerData || isNewCustomer) {
			startTag.setAttribute("saveCust", Boolean.valueOf(true));
			startTag.setAttribute("toolbar", Boolean.valueOf(true));
			// The search button is never shown for search alternative 5. Otherwise it is always
			// shown for a new customer, and when editing only with alternative 3 (BvD) or 4
			// (search over all).
			startTag.setAttribute("showSearchButton", Boolean.valueOf((searchAlternative == 5) ? false :
					(isNewCustomer || (isEditCustomerData && (isBVDSearch || isSearchOverAll)))));
			startTag.setAttribute("editCustomerData", Boolean.valueOf(isEditCustomerData));
		} else if (callerSite == 2) {
			startTag.setAttribute("changeCustNr", Boolean.valueOf(true));
			startTag.setAttribute("toolbar", Boolean.valueOf(true));
		} else if (callerSite == 3) {
			startTag.setAttribute("deleteCust", Boolean.valueOf(true));
			startTag.setAttribute("toolbar", Boolean.valueOf(true));
		}

		if (instNr != null) {
			startTag.setAttribute("clientNr", instNr);
		} else {
			// A missing institution number stops rendering with an exception instead of producing
			// a form without a client id.
			throw new IllegalStateException("missing required client ID");
		}

		if (custNr != null) {
			startTag.setAttribute("customNr", custNr);
		} else {
			startTag.setAttribute("customNr", "");
		}

		startTag.setAttribute("edit", Boolean.valueOf(edit));
		startTag.setAttribute("custNrDisable", Boolean.valueOf(form.getCustNrDisable()));

		// has a BvD file
		startTag.setAttribute("hasFile", Boolean.valueOf(form.isHasFile()));
		// Reports are blocked unless the answer status is commit-and-save.
		startTag.setAttribute("isReportNotAllow", Boolean.valueOf(form.getStatus()
				.getAnswerStatus() != AnswerStatus.COMMITANDSAVE.getAnswerStatus()));

		// render all selecetedReports
		String thirdPartyProcessTable = ThirdPartyReportsRenderer.renderAllReports(localeMessages, localFormElementGroup.getTemplateGroup(), form.getWebServiceResult());
		startTag.setAttribute("thirdPartyReportSelection", thirdPartyProcessTable);

		return startTag.toString();
	}

	private String renderEndTag(StringTemplateGroupWrapperForErrorListener localFormElementGroup,
			int searchFor, String formName, boolean check) {
		StringTemplate endTag = localFormElementGroup.getInstanceOf("getEndTag");
		endTag.setAttribute("preview", Boolean.valueOf(preview));

		return endTag.toString();
	}

	/**
	 * @return StringTemplateGroup This group contains all formelement templates
	 */
	public StringTemplateGroup getFormElementGroup() {
		return formElementGroup.getTemplateGroup();
	}

	private String renderHeaderDetails(
			StringTemplateGroupWrapperForErrorListener localFormElementGroup, boolean active,
			boolean activeChanged, boolean hide, boolean hideChanged) {
		StringTemplate header = localFormElementGroup.getInstanceOf("getStartTagDetails");

		header.setAttribute("strings", Kyc.instance().getStrings());
		header.setAttribute("color", Utils.getRequiredColor());
		header.setAttribute("activeChanged", Boolean.valueOf(activeChanged));
		header.setAttribute("active", Boolean.valueOf(active));
		header.setAttribute("hide", Boolean.valueOf(hide));
		header.setAttribute("hideChanged", Boolean.valueOf(hideChanged));

		return header.toString();
	}

	/**
	 * Rendering the form KYCcheck result
	 * 
	 * @param localFormElementGroup
	 *            StringTemplate
	 * @param form
	 *            FormRow
	 * @return the String buffer contains KYCcheck TEmplate .
	 */
	private String renderKYCCheckResponse(
			StringTemplateGroupWrapperForErrorListener localFormElementGroup, FormRow form) {
		StringTemplate responseTemplate = localFormElementGroup.getInstanceOf("getKYCCheckResponse");
		WebserviceResult webServiceResult = form.getWebServiceResult();

		// On timeout the template renders without attributes, so nothing from the result below is
		// read.
		if (form.isTimeOut()) {
			return responseTemplate.toString();
		}

		responseTemplate.setAttribute("localeMsg", Kyc.instance().getStrings());
		responseTemplate.setAttribute("kycError", Boolean.valueOf(kycError));

		if (webServiceResult == null) {
			return responseTemplate.toString();
		}

		responseTemplate.setAttribute("kycErrorList", webServiceResult.getWebErrorList());

		boolean hasKycLicense = webServiceResult.hasKycLicense();
		responseTemplate.setAttribute("hasKYCLicense", Boolean.valueOf(hasKycLicense));
		responseTemplate.setAttribute("kycRiskList", webServiceResult.getWebKycRisk());
		responseTemplate.setAttribute("kycInstructionList", webServiceResult
				.getWebKycInstruction());

		// TaxAct data is shown only with both the license and the user's rights.
		boolean hasFatcaLicenseAndFactaAccessRights = (webServiceResult.hasTaxActLicense()
				&& Kyc.instance().getAccess().hasTaxActRights());
		responseTemplate.setAttribute("hasTaxActLicense", Boolean
				.valueOf(hasFatcaLicenseAndFactaAccessRights));
		responseTemplate.setAttribute("taxActCaseStatus", webServiceResult.getTaxActCaseStatus());
		responseTemplate.setAttribute("taxActScoringStatus", webServiceResult
				.getTaxActScoringStatus());
		responseTemplate.setAttribute("taxActInstruction", webServiceResult
				.getTaxActInstructionList());
		responseTemplate.setAttribute("taxActUrl", webServiceResult.getTaxActCustomerUrl());
		// url for direct print in fatca response
		responseTemplate.setAttribute("taxActPrintUrl", webServiceResult.getTaxActPrintUrl());

		responseTemplate.setAttribute("tcrWebserviceScoreResult", webServiceResult
				.getTcrWebserviceScoreResult());

		// The old-check hint is hidden unless the form is save-only or the customer number is
		// being changed.
		if ((form.getStatus() != AnswerStatus.SAVEONLY) && !isChangeCustNrAction) {
			responseTemplate.setAttribute("hideKycCheckIsOld", Boolean.valueOf(true));
		}

		return responseTemplate.toString();
	}

	private String renderUrlDisabledFields(FormRow form) {
		StringTemplate template = formElementGroup.getInstanceOf("getDisabledUrlFields");
		List<DisabledUrlParameter> disabledUrlFields = Utils.getDisabledUrlFieldList(form);
		template.setAttribute("disabledFields", disabledUrlFields);

		return template.toString();
	}

	private String renderFooter(StringTemplateGroupWrapperForErrorListener localFormElementGroup) {
		StringTemplate footer = localFormElementGroup.getInstanceOf("getFooter");

		footer.setAttribute("strings", Kyc.instance().getStrings());

		return footer.toString();
	}

	public String renderAdminbuttons(String sessionId, String action, String deletedIds,
			String oldHistVon) {
		StringTemplate adminButtons = Kyc.instance().getTemplate().getFormElementGroup()
				.getInstanceOf("getAdminbuttons");
		adminButtons.setAttribute("sessionId", sessionId);
		adminButtons.setAttribute("action", action);
		adminButtons.setAttribute("deletedIds", deletedIds);
		adminButtons.setAttribute("oldHistVon", oldHistVon);
		adminButtons.setAttribute("strings", Kyc.instance().getStrings());

		return adminButtons.toString();
	}

	/**
	 * Renders the table with the hierarchy obtained from the workflow
	 * 
	 * @param custNr
	 *            customer number
	 * @param formId
	 *            form id of the current page
	 * @return the html code for the table
	 */
	private String renderWorkflowResponse(String custNr, Integer formId) {
		JSONObject json = Utils.createWorkFlowTree(custNr, formId.toString());
		String content = "";

		try {
			content = getWorkFlowContent(json, formId);
		} catch (JSONException e) {
			logger.error("", e);
		}

		StringTemplate table = Kyc.instance().getTemplate().getFormElementGroup().getInstanceOf(
				"getWorkflowTree");

		table.setAttribute("content", content);

		return table.toString();
	}

	/**
	 * Renders the content of the workflow table rows for the current form
	 * 
	 * @param json
	 *            object with the workflow tree as json
	 * @param formId
	 *            formId for identify the current form in the table
	 * @return string with html code for the table
	 * @throws JSONException
	 *             if error processing json
	 */
	private String getWorkFlowContent(JSONObject json, int formId) throws JSONException {
		WorkFlowNodeBsh tree = getWorkFlowTreeBsh(json, null);
		// The path runs from the root to the current form, and isFirst marks the root entry.
		List<WorkFlowNodeBsh> path = tree.getPathToElement(formId);
		StringBuilder content = new StringBuilder();

		for (int i = 0; i < path.size(); i++) {
			WorkFlowNodeBsh node = path.get(i);
			boolean isCurrentForm = formId == node.getFormId();

			StringTemplate contentPart = Kyc.instance().getTemplate().getFormElementGroup()
					.getInstanceOf("getWorkflowContent");
			contentPart.setAttribute("link", node.getLink());
			contentPart.setAttribute("isCurrentForm", Boolean.valueOf(isCurrentForm));
			contentPart.setAttribute("isFirst", Boolean.valueOf(i == 0));

			content.append(contentPart.toString());
		}

		return content.toString();
	}

	/**
	 * Builds the workflow tree from the json object
	 * 
	 * @param json
	 *            JSON object with the workflow tree
	 * @param tree
	 *            tree created
	 * @return tree created from the json object
	 * @throws JSONException
	 *             JSON exception obtained
	 */
	private WorkFlowNodeBsh getWorkFlowTreeBsh(JSONObject json, WorkFlowNodeBsh tree)
			throws JSONException {
		// Each node must carry its link and form id as the first element of the "name" and
		// "formId" arrays.
		String link = (String) json.getJSONArray("name").get(0);

		// Check if the link has been defined with the name of the jsp for view data
		link = link.replaceFirst("href='../readOnlyCust.jsp", "href='editCustQuest.jsp");

		Integer formId = (Integer) json.getJSONArray("formId").get(0);
		WorkFlowNodeBsh child = new WorkFlowNodeBsh(formId, link);

		// The first call makes the root. Later calls attach under the given parent, and the top
		// call returns the root.
		if (tree == null) {
			tree = child;
		} else {
			tree.addChild(child, tree);
		}

		try {
			// A node without "children" throws JSONException here and is treated as a leaf.
			JSONArray children = (JSONArray) json.get("children");

			for (int i = 0; i < children.length(); i++) {
				JSONObject childJson = children.getJSONObject(i);
				getWorkFlowTreeBsh(childJson, child);
			}
		} catch (JSONException e) {
			// we need this check to avoid exception if it hasn't children
		}

		return tree;
	}

	/**
	 * Check if the workflow tree can be shown in the current form
	 * 
	 * @param custNr
	 *            customer number
	 * @param formId
	 *            formId
	 * @return boolean flag
	 */
	private boolean showBshWorkflow(String custNr, int formId) {
		Kyc kyc = Kyc.instance();
		KycDAOFactory daoFactory = kyc.getDaoFactory();
		Resources resources = Resources.instance();
		// General workflow function
		boolean workflowActivated = resources.getOptionalBoolean("kyc.workflow.active",
				false);
		boolean bshFeatureIsActivated = resources.getOptionalBoolean("kyc.activate.workflow.tree", false);

		// Flag in the database
		boolean inWorkflow = daoFactory.getTBQWorkflowTree().isInWorkflow(formId);

		// Both configuration switches default to false, so the tree shows only when both are set
		// and the form is in a workflow.
		return inWorkflow && workflowActivated && bshFeatureIsActivated;
	}

	/**
	 * Renders the link to return to the search result
	 * 
	 * @param callerSite
	 *            view or edit site
	 * @return the link as html string
	 * @throws BusinessException
	 *             if some error ocurr
	 */
	private String renderLinkBackToTheSearch(int callerSite) throws BusinessException {
		UIStrings localeMessages = Kyc.instance().getStrings();

		// Check if the session have saved the search parameters
		boolean hasSessionParams = (RequestContext.instance().getSession()
				.getAttribute("savedSearchFilter") != null);
		String jsp = Utils.getPageNameFromCallerSite(callerSite);

		StringTemplate table = Kyc.instance().getTemplate().getFormElementGroup().getInstanceOf(
				"getBackToTheSearch");
		table.setAttribute("strings", localeMessages);
		table.setAttribute("hasSessionParams", Boolean.valueOf(hasSessionParams));
		table.setAttribute("jsp", jsp);

		return table.toString();
	}
}
