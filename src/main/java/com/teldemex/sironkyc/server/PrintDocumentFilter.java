/*
 * Renders the current question form to a PDF and writes it as the response body; the request is
 * never passed on down the filter chain. The form id comes from the session in preview mode and
 * otherwise from the formhidden parameter. The form is loaded with its values, gets licence flags
 * and web-service results decoded from request parameters, an optional configured font is
 * resolved, and the form is rendered to HTML and then to PDF. If the form can't be built or any
 * step yields nothing, no body is written.
 */
package com.teldemex.sironkyc.server;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;
import com.teldemex.sironkyc.WebserviceResult;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.data.bo.BOParser;
import com.teldemex.sironkyc.db.TBParaDAO;
import com.teldemex.sironkyc.renderer.FormRenderer;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.taglib.logic.InitSelectedForm;
import com.teldemex.sironkyc.tcr.webservice.OnlineCheckResultDto;
import com.teldemex.sironkyc.tcr.webservice.TcrSslConfigurationException;
import com.teldemex.sironkyc.tcr.webservice.client.TcrWebserviceContext;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;
import org.xhtmlrenderer.pdf.TrueTypeUtil;

/**
 * Filter for printing the current question form.
 * 
 */
public class PrintDocumentFilter implements Filter {

	public static final Logger logger = Logger.getLogger(PrintDocumentFilter.class);

	public static final String KYC_RISK = "risk";
	public static final String KYC_ACTION = "action";
	public static final String TAXACT_CASESTATUS = "taxActCaseStatus";
	public static final String TAXACT_SCORING = "taxActScoringStatus";
	public static final String TAXACT_INSTRUCTION = "taxActInstruction";
	public static final String TAXACT_PRINT_URL = "taxActPrintUrl";
	public static final String TCR_CASESTATUS = "tcrCaseStatus";
	public static final String TCR_RULE_MATCH = "tcrRuleMatch";
	public static final String TCR_PRINT_URL = "tcrPrintUrl";
	public static final String KYCWARNING = "kycCheckIsOld";


	public static boolean firstRun = false;

	@Override
	public void init(FilterConfig fConfig) throws ServletException {
		logger.info("Initializing filter " + fConfig.getFilterName() + "...");
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain fChain) throws IOException, ServletException {

		// The request is taken from RequestContext, not from the filter's request argument; only
		// the response argument is used, to write the PDF.
		RequestContext requestContext = RequestContext.instance();
		HttpServletRequest req = requestContext.getRequest();
		String url = getSourceUrl(requestContext.getServletContext());

		String custNr = req.getParameter("custnr");
		String formId = "";
		
		// in preview mode a negative form id from the session is printed
		boolean inPreview = false;
		Object isInPreview = req.getSession().getAttribute("inPreview");
		// String.valueOf turns a missing attribute into the text null, which fails the minus-sign
		// test below, so the formhidden parameter is used instead.
		String tempFormId = String.valueOf(req.getSession().getAttribute("previewFormId"));
		if(isInPreview != null) {
			inPreview = (Boolean)req.getSession().getAttribute("inPreview");
		}
		// Both conditions must hold: a negative id such as -3 is printed only while inPreview is
		// true; otherwise formhidden wins, even if a negative preview id is still stored.
		if(tempFormId != null && tempFormId.startsWith("-") && inPreview) {
			formId = tempFormId;
		}
		else
		{
			formId = req.getParameter("formhidden");
		}

		Kyc kyc = Kyc.instance();
		String client = kyc.getClientId();
		boolean unchecked = "true".equals(requestContext.getParameter("unchecked"));
		BOParser parser = new BOParser(requestContext.getParameters(),true);
		List<BeneficOwner> benificOwner=parser.parse();

		FormRow form = null;

		// A null or blank id skips loading, which leaves form null and writes nothing. A
		// non-numeric id makes Integer.valueOf throw; the catch only logs it, with the same
		// outcome.
		if (formId != null && formId.trim().length() > 0) {
			try {
				int castedFormId=Integer.valueOf(formId);
				form = InitSelectedForm.initValuesForElements(castedFormId, custNr, client, unchecked, benificOwner);
				if (custNr != null && custNr.length()>0)
					form.setCustNr(custNr);
			}catch(Exception e) {
				logger.error("Error! Initialization of the questionnaire failed"+ e);
			}
		}

		if (form != null) {
			Map<String, String[]> paraMap = requestContext.getParameters();
			StringTemplate template = kyc.getTemplate().getPrintGroup().getInstanceOf("document");
			template.setErrorListener(TemplateErrorListener.getInstance());

			String warning = req.getParameter(KYCWARNING);
			boolean kycCheckIsOld = false;
			// Only the exact lowercase string true marks the KYC check as old; any other value, or
			// none, keeps the warning off.
			if (warning != null && warning.equals("true")) {
				kycCheckIsOld = true;
			}

			TBParaDAO tbParaDAO = kyc.getDaoFactory().getTBParaDAO();
			WebserviceResult webServiceResult = new WebserviceResult();
			webServiceResult.setKycLicense(tbParaDAO.hasKycFullLicense(client));
			webServiceResult.setTaxActLicense(tbParaDAO.hasFatcaLicense(client));
			form.setWebServiceResult(webServiceResult);
			List<String> kycRisk = getDecodedList(Utils.getKycResponseFromParameter(paraMap, KYC_RISK));
			List<String> kycAction = getDecodedList(Utils.getKycResponseFromParameter(paraMap, KYC_ACTION));
			if (!kycRisk.isEmpty()) {
				form.getWebServiceResult().setWebKycRisk(kycRisk);
			}
			if (!kycAction.isEmpty()) {
				form.getWebServiceResult().setWebKycInstruction(kycAction);
			}

			List<String> taxActCaseStatus = getDecodedList(Utils.getKycResponseFromParameter(paraMap, TAXACT_CASESTATUS));
			List<String> taxActScoring = getDecodedList(Utils.getKycResponseFromParameter(paraMap, TAXACT_SCORING));
			List<String> taxActInstruction = getDecodedList(Utils.getKycResponseFromParameter(paraMap, TAXACT_INSTRUCTION));
			List<String> taxActUrl = getDecodedList(Utils.getKycResponseFromParameter(paraMap, TAXACT_PRINT_URL));

			// getText turns a missing value or the client-side placeholder into a real null: a
			// scoring value of NULL gives null, while a value such as open is kept.
			form.getWebServiceResult().setTaxActCaseStatus(getText(taxActCaseStatus, "null"));
			form.getWebServiceResult().setTaxActScoringStatus(getText(taxActScoring, "null"));
			form.getWebServiceResult().setTaxActCustomerUrl(getText(taxActUrl, "undefined"));
			form.getWebServiceResult().setTaxActInstructionList(taxActInstruction);

			// A TCR SSL configuration failure is only logged, so the PDF is still produced, just
			// without an online check result.
			try {
				form.getWebServiceResult().setTcrOnlineCheckResult(getTcrOnlineCheckResult(paraMap, client, kyc));
			} catch (TcrSslConfigurationException e1) {
				logger.error("", e1);
			}

			String userFont = null;

			try {
				userFont = Resources.instance().getString("print.font");
			} catch (MissingResourceException e) {
				logger.info("Font is not set");
			}

			// currentFont starts as the configured file name and drops to null when that file is
			// missing under WEB-INF/fonts. It becomes the font's family name once iText can open
			// the file. fontDir stays null unless the file was found, and both values go to
			// rendering and PDF creation.
			String currentFont = userFont;
			String fontDir = null;
			if (userFont != null) {
				String fontUrl = req.getRealPath("/WEB-INF/fonts");
				if (!Utils.fontExist(fontUrl, userFont))
					currentFont = null;
				if (currentFont != null) {
					fontDir = Utils.getFontDir(fontUrl, currentFont);
					BaseFont font = null;
					try {
						font = BaseFont.createFont(fontDir, "Identity-H", true);
						currentFont = TrueTypeUtil.getFamilyName(font);
					} catch (DocumentException e) {
						logger.info("Default font from FlyingSourcer is beeing used");
					}
				} else {
					logger.info("Default font from FlyingSourcer is beeing used");
				}
			}

			Map<Integer, String> printQuest = getPrintableQuestions(paraMap);

			// The renderer gets the context-root path as base url, the resolved font and the
			// per-question print flags; a null or empty HTML result ends the request with no body.
			String htmlContent = new FormRenderer().renderElements(form, url, currentFont, printQuest, kycCheckIsOld);
			if (htmlContent != null && htmlContent.length() > 0) {
				template.setAttribute("content", htmlContent);
				template.setAttribute("url", url);
				String xhtmlContent = template.toString();

				byte[] pdfContent = Utils.createPDF(xhtmlContent, fontDir, currentFont);
				// A null PDF leaves the response untouched. Otherwise the length and type are set
				// before the bytes are written, and a write failure is only logged.
				if (pdfContent != null) {
					HttpServletResponse res = (HttpServletResponse) response;
					res.setContentLength(pdfContent.length);
					res.setContentType("application/pdf");
					try {
						ServletOutputStream str = res.getOutputStream();
						str.write(pdfContent);
					} catch (IOException e) {
						logger.error("Can't create PDF: ", e);
					}
				}
			}
		}
	}

	/**
	 * Returns null when the TCR service is disabled for this client and user, or when the first
	 * decoded tcrCaseStatus value is missing or empty. Only then are the rule matches and print
	 * URL read.
	 */
	private OnlineCheckResultDto getTcrOnlineCheckResult(Map<String, String[]> paraMap, String clientId, Kyc kyc) throws TcrSslConfigurationException {
		TcrWebserviceContext context = new TcrWebserviceContext(clientId, kyc.getBenutzer()
				.getBenutzerName(), kyc.getBenutzer().getKennwort());
		if (!context.isServiceEnabled()) {
			return null;
		}
		List<String> tcrCaseStatus = getDecodedList(Utils.getKycResponseFromParameter(paraMap, TCR_CASESTATUS));
		if (!tcrCaseStatus.isEmpty() && !tcrCaseStatus.get(0).isEmpty()) {
			List<String> tcrRuleMatches = getDecodedList(Utils.getKycResponseFromParameter(paraMap, TCR_RULE_MATCH));
			List<String> tcrPrintUrl = getDecodedList(Utils.getKycResponseFromParameter(paraMap, TCR_PRINT_URL));
			String tcrCaseStatusText = getText(tcrCaseStatus, "null");
			String tcrPrintUrlText = getText(tcrPrintUrl, "undefined");

			return new OnlineCheckResultDto(tcrPrintUrlText, tcrPrintUrlText, tcrCaseStatusText, tcrRuleMatches);
		}
		return null;
	}

	/**
	 * Only the first element counts, compared ignoring case: ["undefined","x"] with placeholder
	 * undefined gives null, ["x"] gives x, and an empty list gives null.
	 */
	private String getText(List<String> textList, String undefinedText) {
		if (!textList.isEmpty() && !textList.get(0).equalsIgnoreCase(undefinedText)) {
			return textList.get(0);
		} else
			return null;
	}

	/**
	 * Each raw value passes through Utils.stringToHTMLString, keeping list order and size; an
	 * empty input gives an empty list.
	 */
	private List<String> getDecodedList(List<String> list) {
		List<String> results = new ArrayList<String>();
		for (String value : list) {
			results.add(Utils.stringToHTMLString(value, false));
		}
		return results;
	}

	/**
	 * Collects every parameter whose trimmed name ends in question, digits and a. The name is
	 * split on runs of letters, and the last piece that is non-empty and doesn't end in an
	 * underscore becomes the key. For example, p1_question12a splits into "", 1_ and 12, so the
	 * key is 12 and the value is the parameter's first value. The TreeMap orders keys by question
	 * number, and a later name with the same number overwrites an earlier one.
	 */
	private Map<Integer, String> getPrintableQuestions(Map<String, String[]> paraMap) {
		Map<Integer, String> visibility = new TreeMap<Integer, String>();
		for (String para : paraMap.keySet()) {
			Pattern p = Pattern.compile(".*question[0-9]+a$");
			Matcher m = p.matcher(para.trim());
			if (m.matches()) {
				String qId = "";
				String[] split = para.split("[a-zA-Z]+");
				for (String ids : split) {
					if (ids.length() > 0 && !ids.endsWith("_")) {
						qId = ids;
					}
				}
				visibility.put(Integer.valueOf(qId), paraMap.get(para)[0]);
			}
		}
		return visibility;
	}

	/**
	 * The method <code>getSourceUrl</code> returns the source url for the
	 * <code>&lt;base&gt;</code> tag of the html file in the pdf document
	 * 
	 * @param servletContext
	 *            a {@link ServletContext}
	 * @return the source url as String
	 */
	protected String getSourceUrl(ServletContext servletContext) {
		// Without a servlet context the path starts empty and becomes just the separator. A real
		// path such as /srv/app gains a trailing separator, so it works as a directory base for
		// the document.
		String path = servletContext != null ? servletContext.getRealPath("/") : "";
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		return path;
	}

	@Override
	public void destroy() {
		// nothing to destroy
	}
}
