/*
 * Static helpers for a questionnaire web application: element-type predicates, lookup of request
 * parameters by a field's internal name, date, number and colour formatting, HTML escaping and
 * XHTML-to-PDF rendering. Beneficial owners are converted from stored rows, printed through string
 * templates and merged with owners passed in the request, where setBoDeleteFlag, mergeBoFields,
 * addNewBoFromUrl, disable and setFields cooperate by reflection on same-named public fields.
 * getCheckResult queries the shared web-service connection in a fixed order and renders the
 * combined result into the form. Workflow edges are loaded, grouped into nodes and serialized as
 * nested JSON through createWorkFlowTree, prepareTree, createList and getNodeAttribiute. Beyond a
 * logger no state is kept here; many methods read strings, DAOs, the current user and templates
 * from Kyc.instance() at call time.
 */
package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.WebServiceErrorHandler;
import com.teldemex.sironkyc.WebserviceConnection;
import com.teldemex.sironkyc.WebserviceResult;
import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.KycBenut;
import com.teldemex.sironkyc.core.cache.CachedQuestionReferenceFetcher;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CRELART;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;
import com.teldemex.sironkyc.core.jpa.model.FormLinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormReference;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.GwgInst;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;
import com.teldemex.sironkyc.core.jpa.model.TBQWorkFlowOpenSteps;
import com.teldemex.sironkyc.core.jpa.model.TBQWorkflowTree;
import com.teldemex.sironkyc.db.FormAnswersDAO;
import com.teldemex.sironkyc.db.FormQuestionsDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.db.TBQWorkFlowOpenStepsDAO;
import com.teldemex.sironkyc.db.TBQWorkflowTreeDAO;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.DisabledUrlParameter;
import com.teldemex.sironkyc.renderer.FormRenderer;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.taglib.Binding;
import com.teldemex.sironkyc.tax.TaxpayerIdentificationNumber;
import com.teldemex.sironkyc.tcr.webservice.OnlineCheckResultDto;
import com.teldemex.sironkyc.tcr.webservice.TcrResourceNotFoundException;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.provider.TcrWebserviceErrorDelegator;
import com.teldemex.sironkyc.util.charset.UrlDecoder;
import com.teldemex.sironkyc.util.compobj.ExtendableFieldHelper;
import com.teldemex.sironkyc.util.compobj.ExtendedFieldLength;
import com.teldemex.sironkyc.util.country.CountryConverter;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;
import com.teldemex.sironkyc.workflow.TBRiklas;
import com.teldemex.sironkyc.workflow.WorkFlowForm;
import com.teldemex.sironkyc.workflow.WorkFlowNode;
import com.teldemex.sironkyc.workflow.WorkFlowStep;
import com.teldemex.sironkyc.workflow.WorkFlowTree;
import com.teldemex.sironkyc.ws.client.KYCService01Stub;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xhtmlrenderer.css.constants.IdentValue;
import org.xhtmlrenderer.css.value.FontSpecification;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.render.FSFont;
import org.xml.sax.InputSource;

/**
 * All members are static and the logger is the only field.
 */
public class Utils {
    private static final Logger logger = Logger.getLogger(Utils.class);

    /**
     * True for the element types "combobox", "radiobox" and "country"; the checks call equals on
     * the literal, so matching is case-sensitive and a null type yields false.
     */
    public static boolean isOptionsOrCountryElement(String elemType) {
        if (isOptionsElement(elemType))
            return true;
        if (isCountryElement(elemType))
            return true;
        return false;
    }

    public static boolean isOptionsElement(String elemType) {
        if ("combobox".equals(elemType))
            return true;
        if ("radiobox".equals(elemType))
            return true;
        return false;
    }

    public static boolean isCountryElement(String elemType) {
        if ("country".equals(elemType))
            return true;
        return false;
    }

    /**
     * Only "text" and "numeric" elements qualify for min and max length settings; every other
     * type, including null, returns false.
     */
    public static boolean hasMinMaxLength(String elemType){
    	if ("text".equals(elemType) || "numeric".equals(elemType))
            return true;
    	return false;
    }

    public static boolean isDateElement(String elemType) {
        if ("date".equals(elemType))
            return true;
        return false;
    }

    public static boolean isFileElement(String elemType) {
        if ("file".equals(elemType))
            return true;
        return false;
    }
    
    /**
     * Inverse test: "file", "BO", "signature", "formlink" and "formresult" elements get no default
     * section, while anything else, including null or an unknown type, does.
     */
    public static boolean needDefaultSection(String elemType) {
        if ("file".equals(elemType) || "BO".equals(elemType) || 
        	"signature".equals(elemType) || 
        	"formlink".equals(elemType)
        	|| "formresult".equals(elemType))
            return false;
        return true;
    }

    public static boolean isNumeric(String elemType) {
        if ("numeric".equals(elemType))
            return true;
        return false;
    }
    
    public static boolean isSeparator(String elemType){
    	if ("separator".equals(elemType))
            return true;
        return false;
    }
    
    public static boolean isFileOrSeparator(String elemType){
    	if (isFileElement(elemType))
            return true;
    	if (isSeparator(elemType))
            return true;
        return false;
    }

	/**
	 * Unlike the other type predicates, isBo and isLinkType compare with equalsIgnoreCase, so "bo"
	 * or "LINKQUESTION" also match.
	 */
	public static boolean isBo(String elemType) {
		if ("BO".equalsIgnoreCase(elemType))
			return true;
		return false;
	}
	
	public static boolean isLinkType(String elemType){
		if ("linkQuestion".equalsIgnoreCase(elemType))
			return true;
		return false;
	}

    /**
     * Looks up a request value for a component's internal field name. The name is lower-cased and
     * trimmed, the parameter keys are lower-cased into a new map, and if the direct key is missing
     * a per-field alias is tried. Example: internal name "PLZ " becomes "plz"; a request holding
     * only "ZIP" has key "zip" after lower-casing, so the "plz" branch returns its value. A null
     * map or no match gives null; compObj and its internal name must be non-null.
     */
    public static String getParameterValue(Map<String, String[]> parameterMap,
            CompObj compObj) {
        String intName = compObj.getFeldnameint().toLowerCase().trim();
        String[] parameter = null;
        if (parameterMap != null) {
            // The lower-cased copy is rebuilt on every call, so mergeFormWithParameter, which
            // calls this once per question, copies the whole map once per question.
            parameterMap = createLowerCaseKeysFromParameter(parameterMap);
            parameter = parameterMap.get(intName);
            if (parameter == null) {
            	// Each branch retries the primary key and then one alternative name; "emplno" has
            	// no alternative, and internal names not listed here get no second lookup at all.
            	if ("vorname".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("vorname");
					if(parameter == null)
						parameter = parameterMap.get("firstname");
				} else if ("nachname".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("nachname");
					if(parameter == null)
						parameter = parameterMap.get("lastname");
				} else if ("strasse".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("strasse");
					if(parameter == null)
						parameter = parameterMap.get("street");
				} else if ("plz".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("plz");
					if(parameter == null)
						parameter = parameterMap.get("zip");
				} else if ("wohnort".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("wohnort");
					if(parameter == null)
						parameter = parameterMap.get("town");
				} else if ("h_landkz".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("h_landkz");
					if(parameter == null)
						parameter = parameterMap.get("h_country");
				} else if ("v_landkz".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("v_landkz");
					if(parameter == null)
						parameter = parameterMap.get("s_country");
				} else if ("kusy".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("kusy");
					if(parameter == null)
						parameter = parameterMap.get("cusy");
				} else if ("fk_betrnr".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("fk_betrnr");
					if(parameter == null)
						parameter = parameterMap.get("fk_csmno");
				} else if ("beruf".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("beruf");
					if(parameter == null)
						parameter = parameterMap.get("profession");
				} else if ("branche".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("branche");
					if(parameter == null)
						parameter = parameterMap.get("branch");
				} else if ("gebdat".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("gebdat");
					if(parameter == null)
						parameter = parameterMap.get("birthdate");
				} else if ("kdoeff".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("kdoeff");
					if(parameter == null)
						parameter = parameterMap.get("custcontact");
				} else if ("freistjn".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("freistjn");
					if(parameter == null)
						parameter = parameterMap.get("exemptionflag");
				} else if ("freistbetr".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("freistbetr");
					if(parameter == null)
						parameter = parameterMap.get("exemptionamount");
				} else if ("asylbjn".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("asylbjn");
					if(parameter == null)
						parameter = parameterMap.get("asylsyn");
				} else if ("gehmo".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("gehmo");
					if(parameter == null)
						parameter = parameterMap.get("salary");
				} else if ("datgeh".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("datgeh");
					if(parameter == null)
						parameter = parameterMap.get("salarydate");
				} else if ("nat_landkz".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("nat_landkz");
					if(parameter == null)
						parameter = parameterMap.get("nat_country");
				} else if ("ges_verm".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("ges_verm");
					if(parameter == null)
						parameter = parameterMap.get("tot_wealth");
				} else if ("ant_verm".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("ant_verm");
					if(parameter == null)
						parameter = parameterMap.get("prop_wealth");
				} else if ("bankorg".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("bankorg");
					if(parameter == null)
						parameter = parameterMap.get("branch_office");
				} else if ("ku_art".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("ku_art");
					if(parameter == null)
						parameter = parameterMap.get("cust_type");
				} else if ("emplno".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("emplno");
				} else if ("passnr".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("passnr");
					if(parameter == null)
						parameter = parameterMap.get("pass_no");
				} else if ("geb_land".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("geb_land");
					if(parameter == null)
						parameter = parameterMap.get("birth_country");
				} else if ("geb_ort".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("geb_ort");
					if(parameter == null)
						parameter = parameterMap.get("birth_place");
				} else if ("darlnehmjn".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("darlnehmjn");
					if(parameter == null)
						parameter = parameterMap.get("borroweryn");
				} else if ("einzermjn".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("einzermjn");
					if(parameter == null)
						parameter = parameterMap.get("direct_debityn");
				} else if ("geschlecht".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("geschlecht");
					if(parameter == null)
						parameter = parameterMap.get("gender");
				} else if ("risikoklasse".equalsIgnoreCase(intName)) {
					parameter = parameterMap.get("risikoklasse");
					if(parameter == null)
						parameter = parameterMap.get("risk_class");
				}
            }
        } else
            return null;
        if (parameter == null)
            return null;
        // Only the first value of a multi-valued parameter is returned; the array must hold at
        // least one entry, as servlet parameter maps supply.
        return parameter[0];
    }

    /**
     * Copies the entries into a TreeMap keyed by the lower-cased name, so the result is sorted by
     * key. Keys that differ only in case collide, and whichever the source map iterates last
     * replaces the earlier value.
     */
    public static Map<String, String[]> createLowerCaseKeysFromParameter(
            Map<String, String[]> parameterMap) {
        Map<String, String[]> parameters = new TreeMap<String, String[]>();
        for (Iterator<String> enu = parameterMap.keySet().iterator(); enu
                .hasNext();) {
            String parameterNames = enu.next();
            String[] parameterValues = parameterMap
                    .get(parameterNames);
            parameters.put(parameterNames.toLowerCase(), parameterValues);
        }
        return parameters;
    }

    /**
     * "left" and "center" map to their own labels; any other value, including null, falls through
     * to the right-aligned label.
     */
    public static String getSepaAlignLoc(String align) {
        Kyc kyc = Kyc.instance();
        UIStrings loc = kyc.getStrings();
        if ("left".equals(align))
            return loc.getProperty("admin_sep_align_left");
        if ("center".equals(align))
            return loc.getProperty("admin_sep_align_center");
        return loc.getProperty("admin_sep_align_right");
    }

    /**
     * Returns Date(0) for "0000" and the current time for "9999" (both compared after trimming),
     * and otherwise parses only strings of exactly 17 characters. The length check uses the
     * untrimmed string, so padded sentinels still match but a padded timestamp is rejected.
     * Unparsable input is logged and yields null.
     */
    public static Date parseCharDateTime(String charDateTime) {
        if (charDateTime == null)
            return null;
        if (charDateTime.trim().equals("0000"))
            return new Date(0);
        if (charDateTime.trim().equals("9999"))
            return new Date();
        if (charDateTime.length() != 17)
            return null;
        try {
            return new SironTimestampFormatter().getDate(charDateTime);
        } catch (ParseException e1) {
            logger.error("could not parse charDateTime: " + charDateTime);
            return null;
        }
    }

    /**
     * Runs the named query "form.find.unchecked" with the form id, client id and the HISTBIS
     * constant. No row yields null after an info log; getSingleResult throws
     * NonUniqueResultException if several rows match, and that is not caught here.
     */
    public static FormRow getUncheckedFormVersion(EntityManager em,
            String instNr, int formId) {

        Query q = em.createNamedQuery("form.find.unchecked");

        q.setParameter("formId", formId);
        q.setParameter("clientId", instNr);
        q.setParameter("histBis", KYCConstants.HISTBIS);

        try {
            Object result = q.getSingleResult();
            if (result == null)
                return null;
            return (FormRow) result;
        } catch (NoResultException e) {
            logger.info("No unchecked version for " + formId + ", " + instNr + " found");
            return null;
        }
    }

    /**
     * Builds a CSS colour string from an int whose low byte is placed first, so the byte order is
     * reversed. Hex digits beyond six are cut from the left and shorter strings are zero-padded.
     * Example: 255 gives "ff", padded to "0000ff"; pairs 4-5, 2-3 and 0-1 then produce "#ff0000".
     */
    public static String formatColor(int color) {
        String hex = Integer.toHexString(color);
        int len = hex.length();
        if (len > 6) {
            hex = hex.substring(len - 6);
            len = 6;
        }
        // hexc holds the six digits right-aligned, and k counts the leading zeros needed to fill
        // it.
        char hexc[] = new char[6];
        int k = 6 - len;
        for (int i = 0; i < 6; ++i)
            if (i < k)
                hexc[i] = '0';
            else
                hexc[i] = hex.charAt(i - k);
        StringBuffer sb = new StringBuffer("#");
        sb.append(hexc[4]);
        sb.append(hexc[5]);
        sb.append(hexc[2]);
        sb.append(hexc[3]);
        sb.append(hexc[0]);
        sb.append(hexc[1]);
        return sb.toString();
    }

    /**
     * Falls back to black when there is no Kyc instance, no current user or no institute, so
     * callers get a usable colour even outside a logged-in request.
     */
    public static String getRequiredColor() {
        Kyc kyc = Kyc.instance();
        if (kyc == null)
            return "#000000";
        KycBenut ben = kyc.getBenutzer();
        if (ben == null)
            return "#000000";
        GwgInst inst = ben.getInst();
        if (inst == null)
            return "#000000";
        int color = inst.getFarbeaktivesfeld();
        return formatColor(color);
    }

    /**
     * Parsing goes through parseCharDateTime, so the "0000" and "9999" sentinels apply; output
     * uses "dd.MM.yyyy, HH:mm", and an unparsable value returns null rather than an empty string.
     */
    public static String formatDate(String erfDatTime) {
        Date date = parseCharDateTime(erfDatTime);
        if (date == null)
            return null;
        SimpleDateFormat parser = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
        return parser.format(date);
    }

    /**
     * Keeps only characters that parse as single digits and drops everything else, e.g. "100%"
     * becomes "100" and "50px" becomes "50"; null or digit-free input returns "".
     */
    public static String getSepaWidth(String width) {
        String value = "";
        if (width != null) {
            int i;
            for (i = 0; i < width.length(); i++) {
                char c = width.charAt(i);
                try {
                    Integer.parseInt(String.valueOf(c));
                    value += c;
                } catch (NumberFormatException e) {
                    value += "";
                }
            }

        }
        return value;
    }

    /**
     * Parses the XHTML string into a DOM, optionally registers a font from fontDir, logs whether
     * currentFont resolves, then lays out and writes the PDF into memory. Any exception in parsing
     * or rendering is logged and null is returned, so callers must check for null. fontDir is also
     * passed to setDocument as the base URL for relative resources.
     */
    public static byte[] createPDF(String xhtml, String fontDir, String currentFont) {

        ByteArrayOutputStream pdfStream = new ByteArrayOutputStream();

        try {

            // Create DOM Document from XHTML String
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                    .newInstance();
            // do not resolve external general entities
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // The input must be well-formed XML; markup that is not valid XHTML fails here and the
            // method returns null.
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(new InputSource(new StringReader(
                    xhtml)));

            // Render PDF from DOM Document
            ITextRenderer renderer = new ITextRenderer();
            // With no fontDir the renderer keeps its built-in fonts; checkFontExists still runs
            // afterwards and only logs.
            if (fontDir != null && fontDir.length() > 0)
                renderer = addFontDirectory(renderer, fontDir);
            checkFontExists(renderer, currentFont);
            renderer.setDocument(doc, fontDir);
            renderer.layout();
            renderer.createPDF(pdfStream);

            // Return pdf bytes
            return pdfStream.toByteArray();

        } catch (Exception e) {

            logger.error("Can't create PDF, ", e);

        } finally {

            try {
                pdfStream.close();
            } catch (IOException e) {
                logger.error("Can't close PDF stream", e);
            }

        }

        return null;
    }

    /**
     * Diagnostic only: asks the resolver for a normal 12-point face of the named family and logs
     * an error when none is found, leaving the renderer on its default font. A null font name
     * skips the check.
     */
    private static void checkFontExists(ITextRenderer renderer,
            String currentFont) {
        if (currentFont == null)
            return;
        FontSpecification spec = new FontSpecification();
        spec.families = new String[] { currentFont };
        spec.size = 12;
        spec.fontWeight = IdentValue.NORMAL;
        spec.fontStyle = IdentValue.NORMAL;
        FSFont font = renderer.getFontResolver().resolveFont(
                renderer.getSharedContext(), spec);
        if (font == null)
            logger.error("Error using installed font: "
                    + currentFont
                    + ". Font could not be found for PDF-renderer. Using default font.");
    }

    /**
     * Passes the absolute path to addFont with Identity-H encoding and embedding on, which treats
     * it as a single font file, such as the path getFontDir returns. A failure is logged as a
     * warning and the same renderer is returned unchanged.
     */
    private static ITextRenderer addFontDirectory(final ITextRenderer renderer,
            final String fontDir) {

        File f = new File(fontDir);
        try {
            ITextFontResolver resolver = renderer.getFontResolver();
            resolver.addFont(f.getAbsolutePath(), "Identity-H", true);

        } catch (Exception e) {
            logger.warn(String.format(
                    "An error occured while adding font '%s'. "
                            + "The font was skipped.", f.getAbsolutePath()), e);
        }

        return renderer;
    }

    /**
     * Returns the absolute path of the first entry in the directory whose lower-cased name starts
     * with the lower-cased font name, or null if url is not a directory or nothing matches.
     * listFiles gives no fixed order, so with several matches which file is returned is not
     * determined.
     */
    public static String getFontDir(final String url, final String fontName) {
        File f = new File(url);
        if (f.isDirectory()) {

            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    String currentFont = file.getName().toLowerCase();
                    if (currentFont.startsWith(fontName.toLowerCase())) {
                        return file.getAbsolutePath();
                    }

                }
            }
        }
        return null;
    }

    /**
     * Same prefix match as getFontDir but only reports whether a match exists; font must be
     * non-null when url is a directory.
     */
    public static boolean fontExist(String url, String font) {
        File f = new File(url);
        if (f.isDirectory()) {

            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    String currentFont = file.getName().toLowerCase();
                    if (currentFont.startsWith(font.toLowerCase())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Collects the first value of every parameter whose name starts with the given prefix; the
     * match is case-sensitive and the order follows the map's key iteration.
     */
    public static List<String> getKycResponseFromParameter(
            Map<String, String[]> paraMap, String message) {
        List<String> kycResponse = new ArrayList<String>();
        for (Iterator<String> enu = paraMap.keySet().iterator(); enu.hasNext();) {
            String para = enu.next();
            if (para.startsWith(message)) {
                kycResponse.add(paraMap.get(para)[0]);
            }
        }
        return kycResponse;
    }

    /**
     * Sets the same list instance on every beneficial-owner question, so later changes to that
     * list are seen by all of them; other question types are untouched.
     */
    public static void addBenficOwnToQuestion(List<BeneficOwner> benficOwner,
            List<FormQuestion> questions) {
        if (questions != null) {
            for (FormQuestion question : questions) {
                if (question instanceof BOFormQuestion) {
                    BOFormQuestion q = (BOFormQuestion) question;
                    q.setBoAvailable(true);
                    q.setBeneficOwner(benficOwner);
                }
            }
        }
    }

    /**
     * Appends the owner to each beneficial-owner question's own list, creating the list when it is
     * null; calling it twice with the same owner adds it twice.
     */
    public static void addBenficOwnToQuestion(BeneficOwner benficOwner,
            List<FormQuestion> questions) {
        if (questions != null) {
            for (FormQuestion question : questions) {
                if (question instanceof BOFormQuestion) {
                    BOFormQuestion q = (BOFormQuestion) question;
                    q.setBoAvailable(true);
                    List<BeneficOwner> boList = q.getBeneficOwner();
                    if (boList == null) {
                        boList = new ArrayList<BeneficOwner>();
                        q.setBeneficOwner(boList);
                    }
                    boList.add(benficOwner);
                }
            }
        }
    }

    /**
     * Renders one "getCountriesSelectBox" template per country and concatenates the results. The
     * single template instance is reset before each country so attributes do not carry over.
     * "selected" is set only when a selection is given, and is true when it equals the country
     * number as a decimal string, e.g. "276" selects the country numbered 276.
     */
    public static String getCountryList(String selected) {
        Kyc kyc = Kyc.instance();
        CountryConverter countryConverter = new CountryConverter();
        Collection<Gwgland> countries = countryConverter.getCountries();
        StringBuilder builder = new StringBuilder();
        StringTemplate template = kyc.getTemplate().getUtilGroup()
                .getInstanceOf("getCountriesSelectBox");
        template.setErrorListener(TemplateErrorListener.getInstance());
        for (Iterator<Gwgland> iter = countries.iterator(); iter.hasNext();) {
            Gwgland gwgland = iter.next();
            builder.append("");

            template.reset();
            template.setAttribute("lfdNr", gwgland.getNumber());
            template.setAttribute("extName",countryConverter.getUserLanguageDependentCountryName(gwgland.getName(), gwgland.getEnglishName()));
            if (selected != null) {
                template.setAttribute("selected", selected.equals(String.valueOf(gwgland.getNumber())));
            }
            template.setAttribute("inBo", true);
            builder.append(template.toString());
        }
        return builder.toString();
    }

    /**
     * Converts one stored owner for display: an empty or null relation type defaults to "BO", and
     * the stored birth date, read as yyyyMMdd, is reformatted to dateFormat while the raw value is
     * kept as the unformatted date. Birth place, tax numbers and the isBoBvd flag are not copied
     * here, unlike in the list conversion below.
     */
    public static BeneficOwner parsBeneficOwnerFromFromBeneficOwner(
            FormBeneficOwner formBeneficOwner, String dateFormat) {
        CountryConverter countryConverter = new CountryConverter();
        BeneficOwner bo = new BeneficOwner();
        String relType = formBeneficOwner.getId().getRelType();
        relType = (relType != null && !relType.isEmpty()) ? relType : "BO";
        bo.setRelType(relType);
        bo.setBoCustNr(formBeneficOwner.getId().getBoCustNr());
        String formatedDate = convertToCorrectDateFormat(
                formBeneficOwner.getBirthDate(), dateFormat);
        bo.setBirthDate(formatedDate);
        bo.setUnformattedBirthDate(formBeneficOwner.getBirthDate());
        bo.setComment(formBeneficOwner.getComment());
        bo.setTotalShareOfNaturalPerson(formBeneficOwner.getEcoInterest());
        bo.setFirstName(formBeneficOwner.getFirstName());
        bo.setLastName(formBeneficOwner.getLastName());
        bo.setFlag1(formBeneficOwner.getFlag1());
        bo.setFlag2(formBeneficOwner.getFlag2());
        bo.setFlag3(formBeneficOwner.getFlag3());
        bo.setHomeCountryIntVal(formBeneficOwner.gethCountry());
        bo.setHomeCountry(countryConverter.getCountryNameFromNumber(formBeneficOwner.gethCountry()));
        bo.setNatCountry(countryConverter.getCountryNameFromNumber(formBeneficOwner.getNatCountry()));
        bo.setNatCountryIntVal(formBeneficOwner.getNatCountry());
        bo.setPassNo(formBeneficOwner.getPassNo());
        bo.setStreet(formBeneficOwner.getStreet());
        bo.setTown(formBeneficOwner.getTown());
        bo.setZipCode(formBeneficOwner.getZipCode());
        bo.setStatusFlag(formBeneficOwner.getStatusFlag());
        return bo;
    }

    /**
     * Performs the same field copy as the single conversion for each element, plus birth place, up
     * to three tax numbers with their country names and the isBoBvd flag. boForm must be non-null,
     * and the result keeps the input order.
     */
    public static List<BeneficOwner> parseFormBeneficOwnerToBeneficOwner(
            List<FormBeneficOwner> boForm, String dateFormat) {
        List<BeneficOwner> returnList = new ArrayList<BeneficOwner>();
        CountryConverter countryConverter = new CountryConverter();
        for (FormBeneficOwner fbo : boForm) {
            BeneficOwner bo = new BeneficOwner();
            String relType = fbo.getId().getRelType();
            relType = (relType != null && !relType.isEmpty()) ? relType : "BO";
            bo.setRelType(relType);
            bo.setBoCustNr(fbo.getId().getBoCustNr());
            String value = convertToCorrectDateFormat(fbo.getBirthDate(), dateFormat);
            bo.setBirthDate(value);
            bo.setUnformattedBirthDate(fbo.getBirthDate());
            bo.setComment(fbo.getComment());
            bo.setTotalShareOfNaturalPerson(fbo.getEcoInterest());
            bo.setFirstName(fbo.getFirstName());
            bo.setLastName(fbo.getLastName());
            bo.setFlag1(fbo.getFlag1());
            bo.setFlag2(fbo.getFlag2());
            bo.setFlag3(fbo.getFlag3());
            bo.setHomeCountryIntVal(fbo.gethCountry());
            bo.setHomeCountry(countryConverter.getCountryNameFromNumber(fbo.gethCountry()));
            bo.setNatCountry(countryConverter.getCountryNameFromNumber(fbo.getNatCountry()));
            bo.setNatCountryIntVal(fbo.getNatCountry());
            bo.setPassNo(fbo.getPassNo());
            bo.setStreet(fbo.getStreet());
            bo.setTown(fbo.getTown());
            bo.setZipCode(fbo.getZipCode());
            bo.setStatusFlag(fbo.getStatusFlag());
            bo.setBirthPlace(fbo.getBirthPlace());

			// A blank tax number yields null, and a null tin then yields a null country name, so
			// an absent tax number leaves both fields empty.
			bo.tin1 = getTin(fbo.getTin1(), fbo.getTin1CountryCode());
			bo.tin1CountryName= getCountryNameFromTin(countryConverter, bo.tin1);
			bo.tin2 = getTin(fbo.getTin2(), fbo.getTin2CountryCode());
			bo.tin2CountryName= getCountryNameFromTin(countryConverter, bo.tin2);
			bo.tin3 = getTin(fbo.getTin3(), fbo.getTin3CountryCode());
			bo.tin3CountryName= getCountryNameFromTin(countryConverter, bo.tin3);

            // Only 'Y' or 'y' count as set; any other char, including '\0', gives false.
            boolean isBoBvd = ('Y'==fbo.getIsBoBvd() || 'y'==fbo.getIsBoBvd()) ? true : false;
            bo.setIsBoBvD(isBoBvd);
            returnList.add(bo);
        }
        return returnList;
    }

	/**
	 * Null when there is no tin or it carries no country number; otherwise the number is mapped to
	 * a name by the converter.
	 */
	private static String getCountryNameFromTin(CountryConverter countryConverter, TaxpayerIdentificationNumber tin) {
		if(tin == null || tin.getCountryNumber()==null)
			return null;
		return countryConverter.getCountryNameFromNumber(tin.getCountryNumber());
	}

	private static TaxpayerIdentificationNumber getTin(String tin, String country) {
		if(StringUtils.isBlank(tin))
			return null;
		return new TaxpayerIdentificationNumber(tin, country);
	}

    /**
     * Produces print HTML for one owner: a full-width left-aligned separator, then one
     * question/answer row per non-empty field in fixed order, the tax number rows when present,
     * the comment, and finally flag rows only for flag columns the user selected. The print
     * template is reset before the first row and after each row, so it is handed back empty.
     */
    public static String getBoPrintElements(BeneficOwner bo,
            StringTemplate print, BOFormQuestion question, String font,
            List<TBQBOSET> boSelectedColumn) {
        Kyc kyc = Kyc.instance();
        UIStrings loc = kyc.getStrings();
        StringBuilder builder = new StringBuilder();

        StringTemplate sepa = kyc.getTemplate().getPrintGroup()
                .getInstanceOf("getSepa");
        sepa.setErrorListener(TemplateErrorListener.getInstance());
        sepa.setAttribute("align", "left");
        sepa.setAttribute("color", "black");
        sepa.setAttribute("size", "1");
        sepa.setAttribute("width", "100%");
        builder.append(sepa.toString());
        print.reset();

        CountryConverter countryConverter = new CountryConverter();
        if (bo.getBoCustNr() != null && bo.getBoCustNr().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_custnr",
                    bo.getBoCustNr());
        if (bo.getLastName() != null && bo.getLastName().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_lastname",
                    bo.getLastName());
        if (bo.getFirstName() != null && bo.getFirstName().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_firstname",
                    bo.getFirstName());
        if (bo.getBirthDate() != null && bo.getBirthDate().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_birthdate",
                    bo.getBirthDate());
        if (bo.getBirthPlace() != null && bo.getBirthPlace().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_birthplace",
                    bo.getBirthPlace());
        if (bo.getStreet() != null && bo.getStreet().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_street",
                    bo.getStreet());
        if (bo.getZipCode() != null && bo.getZipCode().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_zipcode",
                    bo.getZipCode());
        if (bo.getTown() != null && bo.getTown().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_city", bo.getTown());
        if (bo.getHomeCountry() != null && bo.getHomeCountry().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_country",
                    bo.getHomeCountry());
        if (bo.getPassNo() != null && bo.getPassNo().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_pass",
                    bo.getPassNo());
        if (bo.getNatCountry() != null && bo.getNatCountry().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_headoffice",
                    bo.getNatCountry());
        if (bo.getTotalShareOfNaturalPerson() != null
                && bo.getTotalShareOfNaturalPerson().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_economicshare",
                    bo.getTotalShareOfNaturalPerson());
		// Tax number rows are added whenever the object exists; the country row resolves the name
		// again from the number instead of using the name stored on the owner.
		if (bo.getTin1() != null) {
			addBoAttributes(builder, print, font, loc, "bo_tin1", bo.getTin1().getTin());
			addBoAttributes(builder, print, font, loc, "bo_tin1_country", countryConverter.getCountryNameFromNumber(bo.getTin1().getCountryNumber()));
        }
		if (bo.getTin2() != null) {
			addBoAttributes(builder, print, font, loc, "bo_tin2", bo.getTin2().getTin());
			addBoAttributes(builder, print, font, loc, "bo_tin2_country", countryConverter.getCountryNameFromNumber(bo.getTin2().getCountryNumber()));
        }
		if (bo.getTin3() != null) {
			addBoAttributes(builder, print, font, loc, "bo_tin3", bo.getTin3().getTin());
			addBoAttributes(builder, print, font, loc, "bo_tin3_country", countryConverter.getCountryNameFromNumber(bo.getTin3().getCountryNumber()));
        }
        if (bo.getComment() != null && bo.getComment().length() > 0)
            addBoAttributes(builder, print, font, loc, "bo_comment",
                    bo.getComment());
        // Flag rows use the question's configured flag names as labels and print the localized yes
        // or no depending on whether the flag char equals '1'.
        if (isBoColumnActive("boFlag1", boSelectedColumn))
            addBoFlagAttributes(builder, print, font, loc, question.getNameFlag1(),
                    bo.getFlag1() == '1');
        if (isBoColumnActive("boFlag2", boSelectedColumn))
            addBoFlagAttributes(builder, print, font, loc, question.getNameFlag2(),
                    bo.getFlag2() == '1');
        if (isBoColumnActive("boFlag3", boSelectedColumn))
            addBoFlagAttributes(builder, print, font, loc, question.getNameFlag3(),
                    bo.getFlag3() == '1');
        return builder.toString();

    }

    /**
     * Both label and answer go through stringToHTMLString, so decoding and entity conversion apply
     * to the localized yes/no text as well.
     */
    private static void addBoFlagAttributes(
            StringBuilder builder, StringTemplate print, String font,
            UIStrings loc, String question, boolean isFlagSet) {
		String htmlQuestion = stringToHTMLString(question);
		String htmlAnswer = null;
        if (isFlagSet) {
            htmlAnswer = loc.getProperty("yes");
        } else {
            htmlAnswer = loc.getProperty("no");
        }
		htmlAnswer = stringToHTMLString(htmlAnswer);

		doAddAttributes(builder, print, font, htmlQuestion, htmlAnswer);
	}

    /**
     * The label printed is the localized text for questionKey, not the key itself.
     */
    private static void addBoAttributes(StringBuilder builder,
            StringTemplate print, String font, UIStrings loc, String questionKey,
            String answer) {

		String htmlQuestion = stringToHTMLString(loc.getProperty(questionKey));
		String htmlAnswer = stringToHTMLString(answer);

		doAddAttributes(builder,print,font,htmlQuestion,htmlAnswer);
	}

    /**
     * Fills the four attributes, appends the rendered row and resets the template; the reset keeps
     * one row's question and answer out of the next.
     */
    private static void doAddAttributes(StringBuilder builder,
            StringTemplate print, String font, String question, String answer) {

        print.setAttribute("fontName", font);
		print.setAttribute("question", question);
		print.setAttribute("answer", answer);
        print.setAttribute("bo", true);
        builder.append(print.toString());
        print.reset();

	}

    /**
     * Prefix match against the stored field names, so the column "boFlag1" is active when the user
     * stored "boFlag1_", the internal name used in getBoFieldList. A null or empty selection means
     * no flag column is active.
     */
    private static boolean isBoColumnActive(String columnName,
            List<TBQBOSET> boSelectedColumn) {
        if (boSelectedColumn != null && !boSelectedColumn.isEmpty()) {
            for (TBQBOSET tbqboset : boSelectedColumn) {
                String fieldName = tbqboset.getId().getFieldName();
                if (fieldName != null && fieldName.startsWith(columnName)) {
                    return true;
                }
            }
        } else
            return false;
        return false;
    }

    public static boolean isLastNameElem(int compObjInt) {
        if (compObjInt == KYCConstants.LASTNAMELFDNR)
            return true;
        return false;
    }

    /**
     * Null becomes "" and the value is trimmed before comparison; each known history flag maps to
     * its localized label, "D" is compared as a literal while the others use constants, and an
     * unknown flag yields an empty string.
     */
    public static String formatHistKzType(String histKz) {

        if (histKz != null)
            histKz = histKz.trim();
        else
            histKz = "";

        UIStrings str = Kyc.instance().getStrings();

        if (KYCConstants.HISTKZ_NEW.equals(histKz))
            return str.getProperty("histkz.type.new");
        else if (KYCConstants.HISTKZ_UPDATE.equals(histKz))
            return str.getProperty("histkz.type.edit");
        else if ("D".equals(histKz))
            return str.getProperty("histkz.type.delete");
        else if (KYCConstants.HISTKZ_4AP_NEW.equals(histKz))
            return str.getProperty("histkz.type.new.unchecked");
        else if (KYCConstants.HISTKZ_4AP_UNGEPR_UPDATE.equals(histKz))
            return str.getProperty("histkz.type.edit.unchecked");
        else if (KYCConstants.HISTKZ_4AP_UNGEPR_DELETE.equals(histKz))
            return str.getProperty("histkz.type.delete.unchecked");
        else
            return "";
    }

    /**
     * For every question whose old sort order is still 0, copies the current sort order into it.
     * It then fetches that question's references from the cached fetcher and runs
     * extractBindingsAndFixQuestion with a throwaway list, so the lasting effect of that call is
     * loading missing question objects into the references. A null form does nothing.
     */
    public static void initOldSortorder(FormRow find) {
        if (find != null) {
            List<FormQuestion> qs = find.getFormQuestions();
			List<FormReference> referenceList;

			// The fetcher is chosen by form id and by whether the form is the unchecked version,
			// so checked and unchecked forms read separate reference sets.
			QuestionReferenceFetcher referenceListFetcher = CachedQuestionReferenceFetcher.getInstance().get(
					find.getId().getFormid(), find.isUnchecked());

            int size = qs.size();
            for (int j = 0; j < size; j++) {
                FormQuestion nextQuestion = qs.get(j);
                if (nextQuestion != null) {
                    if (nextQuestion.getOldsortorder() == 0)
                        nextQuestion
                                .setOldsortorder(nextQuestion.getSortorder());
					referenceList = referenceListFetcher.getReference(nextQuestion.getId().getQuestionid());
					extractBindingsAndFixQuestion(referenceList, new ArrayList<Binding>());
                }
            }
        }
    }

    /**
     * Returns the owner list of the first beneficial-owner question found, which may itself be
     * null; without a form or such question it returns an immutable empty list, so callers must
     * not add to it.
     */
    public static List<BeneficOwner> getBeneficOwner(FormRow form) {
        if (form != null) {
            List<FormQuestion> questions = form.getFormQuestions();
            for (FormQuestion currentQuestion : questions) {
                if (currentQuestion instanceof BOFormQuestion)
                    return ((BOFormQuestion) currentQuestion).getBeneficOwner();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Reads the date format from the first beneficial-owner question, falling back to "dd.MM.yyyy"
     * when the form is null or has none.
     */
    public static String getBoDatFormat(FormRow form) {
        if (form != null) {
            List<FormQuestion> questions = form.getFormQuestions();
            for (FormQuestion currentQuestion : questions) {
                if (currentQuestion instanceof BOFormQuestion)
                    return ((BOFormQuestion) currentQuestion).getDateFormat();
            }
        }
        return "dd.MM.yyyy";
    }

    /**
     * True as soon as any non-null result entry carries at least one action or one risk; null or
     * empty result data gives false. result itself must not be null.
     */
    public static boolean kycResultExist(KYCService01Stub.RequestResult01 result) {
        KYCService01Stub.ResultData01[] dataList = result.getResultData();
        if (dataList != null && dataList.length > 0) {
            for (KYCService01Stub.ResultData01 data : dataList) {
                if (data != null) {
                    if (((data.getActions() != null && data.getActions().length > 0) || (data
                            .getRisks() != null && data.getRisks().length > 0)))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the first result entry has data whose case status can be read, and false
     * when the array is empty or any link in the chain is null, which shows up as a caught
     * NullPointerException. The loop returns on its first pass, so later entries are not
     * inspected.
     */
    public static boolean taxActResultExist(KYCService01Stub.RequestResultTaxAct01 resultList) {
		KYCService01Stub.ResultDataTaxAct01[] dataList;
		try {
			dataList = resultList.getResultData();
			for (KYCService01Stub.ResultDataTaxAct01 result : dataList) {
				// check for null value and throw NullPointerException if null
				result.getData().getCaseStatus();

				// data is present
				return true;
			}
		} catch (NullPointerException err) {
			return false;
		}
		return false;
	}

    /**
     * Convenience overload: uses the form's own customer number and no customer-number change
     * action.
     */
    public static String getCheckResult(FormRow form, int callerSite, boolean internalRequest, boolean isKYCCheckButtonHide) {
        return getCheckResult(form, callerSite, null, false, internalRequest, isKYCCheckButtonHide);
    }

	/**
	 * Queries the web services in a fixed order and renders the combined result. The KYC check
	 * runs first and primes the shared error handler; the tax check runs only with both the user's
	 * rights and the license; the TCR lookup runs only if no error was recorded so far. Rendering
	 * happens when any of the three produced data; otherwise, if errors exist, they are stored on
	 * the form as its commit status. The return value is "" for a null form or when nothing was
	 * rendered.
	 */
	public static String getCheckResult(FormRow form, int callerSite, String custNr,
			boolean changeCustNrAction, boolean internalRequest, boolean isKYCCheckButtonHide) {

        if (form == null) {
            return "";
        }

		Kyc kyc = Kyc.instance();
		KYCAccessControl access = kyc.getAccess();
		// The connection is a shared instance, and the getters below read the state left by
		// getKycCheck, so they must follow that call.
		WebserviceConnection wsCon = WebserviceConnection.getInstance();
		WebserviceResult wsResult = new WebserviceResult();
        String result = "";
        
        if(custNr == null){
        	custNr = form.getCustNr();
        }
        
        boolean kycResultExists = wsCon.getKycCheck(form, custNr);
		WebServiceErrorHandler errHandler = wsCon.getErrHandler();
		wsResult.setWebKycRisk(wsCon.getKycRiskMessage());
		wsResult.setWebKycInstruction(wsCon.getKycInstructionMessage());
		wsResult.setWebErrorList(errHandler.getErrorList());
		wsResult.setTaxActLicense(wsCon.hasFatcaLicense());
		wsResult.setKycLicense(wsCon.hasKycLicense());

        boolean fatcaResultExists = false;
        boolean hasFatcaRights = access.hasTaxActRights() && wsCon.hasFatcaLicense();
        if (hasFatcaRights) {
			fatcaResultExists = wsCon.getTaxActResult(form, custNr);
			// Tax result fields are copied only when no error is pending, and that includes errors
			// recorded by the earlier KYC check.
			if (!errHandler.isError()) {
                wsResult.setTaxActCaseStatus(wsCon.getTaxActCaseStatus());
                wsResult.setTaxActCustomerUrl(wsCon.getTaxActCaseUrl());
                wsResult.setTaxActPrintUrl(wsCon.getTaxActPrintUrl());
                wsResult.setTaxActScoringStatus(wsCon.getTaxActScoringStatus());
                wsResult.setTaxActInstructionList(wsCon.getTaxActInstructionList());
			}
		}

		boolean tcrResultExists = false;
		if (!errHandler.isError()) {
			try {
				OnlineCheckResultDto tcrLastOnlineCheckResult = wsCon.getTcrLastOnlineCheckResult(custNr);
				if (tcrLastOnlineCheckResult != null) {
					tcrResultExists = true;
					wsResult.setTcrOnlineCheckResult(tcrLastOnlineCheckResult);
				}
			} catch (TcrResourceNotFoundException e) {
				// A missing TCR resource counts as "no result" and is only logged; other TCR
				// failures become entries in the shared error handler.
				logger.info(e.getMessage());
			} catch (TcrWebserviceException e) {
				new TcrWebserviceErrorDelegator(errHandler).addError(e);
			}
		}

        // The result object is attached to the form whether or not anything gets rendered.
        form.setWebServiceResult(wsResult);
        if (kycResultExists || fatcaResultExists || tcrResultExists) {
			result = new FormRenderer(internalRequest, isKYCCheckButtonHide).renderOLDKYCCheck(form, callerSite,
					changeCustNrAction);
        } else if (!kycResultExists && errHandler.isError()) {
			form.setCommitStatus(new FormCommitStatus(errHandler.getMessages(), null));
        }
        return result;
    }

	/**
	 * For each reference, loads the question from the DAO when it is missing, keyed by the
	 * reference's institute, form, source id, active flag, checked flag and history end, and
	 * stores it on the reference. Each reference's binding and operation are added to bindings
	 * unless an equal binding is already there, so the caller's list grows in place without
	 * duplicates. A mismatch between old sort order and source id is only logged at debug level.
	 */
	public static void extractBindingsAndFixQuestion(List<FormReference> references, List<Binding> bindings) {
		FormQuestion question;
		FormReference.ID refId;
		Binding binding;
        Kyc instance = Kyc.instance();
        KycDAOFactory df = instance.getDaoFactory();
        FormQuestionsDAO dao = df.getFormQuestionsDAO();
		int size = references.size();
		for (int j = 0; j < size; j++) {
			FormReference next = references.get(j);
			refId = next.getId();
			if (next.getQuestion() != null
                        && next.getQuestion().getOldsortorder() != refId
                                .getSourceId())
				if (logger.isDebugEnabled())
                    logger
                            .debug("Error setting old Sortorder for Reference "
                                    + next);
			if (next.getQuestion() == null) {
                question = dao.getQuestion(refId.getInstitutsnr(), refId
                        .getFormId(), refId.getSourceId(), refId.getActive(),
                        refId.getGeprueftJn(), refId.getHistbis());
                next.setQuestion(question);
            }

			binding = new Binding(refId.getBinding(), next.getBindingOperation());
            if (!bindings.contains(binding))
                bindings.add(binding);
		}
	}

	/**
	 * Converts a yyyyMMdd string to the target pattern. The pattern is trimmed, every lowercase m
	 * becomes M, and a two-digit year is widened when "yyyy" is absent. Example: "19800315" with
	 * "dd.mm.yy" becomes pattern "dd.MM.yyyy" and yields "15.03.1980". Blank input gives "", a
	 * blank pattern returns the input, and a parse or format error is logged and the input
	 * returned unchanged.
	 */
	public static String convertToCorrectDateFormat(String date, String targetDateFormat) {
		if (StringUtils.isBlank(date)) {
			return "";
		} else if (StringUtils.isBlank(targetDateFormat)) {
			return date;
		}
		String INPUT_DATE_FORMAT = "yyyyMMdd";
		String formattedDate;
		targetDateFormat = targetDateFormat.trim();
		String replacedTargetDateFormat = targetDateFormat.replaceAll("m", "M");
		if (!replacedTargetDateFormat.contains("yyyy")) {
			replacedTargetDateFormat = replacedTargetDateFormat.replaceFirst("yy", "yyyy");
		}
		try {
			Date inputDate = new SimpleDateFormat(INPUT_DATE_FORMAT).parse(date);
            formattedDate = new SimpleDateFormat(replacedTargetDateFormat).format(inputDate);
        } catch (Exception e) {
			logger.error(String.format("Error formatting value '%s' from '%s' to '%s'.", date, INPUT_DATE_FORMAT,
					replacedTargetDateFormat), e);
			return date;
        }
		return formattedDate;
	}

    /**
     * Copies every non-blank request value onto the matching question and disables that question,
     * so prefilled values cannot be edited; blank or missing values leave the question as it was.
     * Returns the same form instance, or null for a null form.
     */
    public static FormRow mergeFormWithParameter(FormRow answer,
            Map<String, String[]> parameters) {
        if (answer != null) {
            for (FormQuestion question : answer.getFormQuestions()) {
                CompObj currentCompObj = question.getCompObj();
                if (currentCompObj != null) {
                    String newValue = getParameterValue(parameters,
                            currentCompObj);
                    if (newValue != null && newValue.trim().length() > 0) {
                        question.setValue(newValue);
                        question.setDisable(true);
                    }
                }
            }
            return answer;
        }
        return null;
    }

	/**
	 * Defaults to line feeds on and print mode on; see the three-argument form.
	 */
	public static String stringToHTMLString(String convertValue) {
		return stringToHTMLString(convertValue, true);
	}

	public static String stringToHTMLString(String convertValue, boolean addLineFeed) {
		return stringToHTMLString(convertValue, addLineFeed, true);
	}

	/**
	 * Runs the UrlDecoder with the given flags first and escapes its output, so whatever the
	 * decoder produces is still turned into entities. A null result from the decoder is returned
	 * as is.
	 */
	public static String stringToHTMLString(String convertValue, boolean addLineFeed, boolean print) {
		convertValue = new UrlDecoder(addLineFeed, print).decode(convertValue);
		if (convertValue == null) {
			return convertValue;
		}
		return convertSpecialCharacters( convertValue );
	}

    /**
     * Markup characters become numeric entities and a newline becomes "<br/>". Every character
     * from 160 upward is written as a decimal entity, so "ä" (228) becomes "&#228;". Other
     * characters below 160 pass through as they are.
     */
    private static String convertSpecialCharacters(String stringToConvert) {
        StringBuffer sb = new StringBuffer(stringToConvert.length());

        int len = stringToConvert.length();
        for (int i = 0; i < len; i++) {
            char c = stringToConvert.charAt(i);

            switch (c){
                case ' ':
                    sb.append(' ');
                    break;

                case '<':
                    sb.append("&#60;");
                    break;

                case '>':
                    sb.append("&#62;");
                    break;

                case '&':
                    sb.append("&#38;");
                    break;

                case '"':
                    sb.append("&#34;");
                    break;

                case '\'':
                    sb.append("&#39;");
                    break;

                // Only '\n' becomes a line break; '\r' is below 160 and copied as is, so "\r\n"
                // turns into "\r<br/>".
                case '\n':
                    sb.append("<br/>");
                    break;

                default:
                    // The mask gives the char's unsigned code; control characters such as tab (9)
                    // fall below 160 and are copied unchanged.
                    int ci = 0xffff & c;
                    if (ci < 160) {
                        sb.append(c);
                    } else {
                        sb.append("&#");
                        sb.append(new Integer(ci).toString());
                        sb.append(';');
                    }
            }
        }

        return sb.toString();
    }

    /**
     * Accepts strings whose pieces between '.' or ',' consist only of digits. "12,50" and "1.2.3"
     * pass; "-5", "1e3" and " 12" fail, since signs, letters and spaces do not parse; null or
     * blank input is false. A trailing separator, as in "7.", still passes because split drops the
     * empty last piece.
     */
    public static boolean isValidNumber(String valueToChecked) {
        boolean valueToCheckedFailed = valueToChecked == null || valueToChecked.trim().length() <= 0;
        if (valueToCheckedFailed)
            return false;

        String[] splitValue = valueToChecked.split("[.,]");
        for (String value : splitValue) {
            try {
                for (int i = 0; i < value.length(); i++) {
                    Integer.parseInt(String.valueOf(value.charAt(i)));
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cuts a value to the component's configured length. Null input, a missing component or
     * length, blank values and unparsable lengths return the input unchanged, and extendable
     * components use their extended length instead of the stored one. Example: length "5" and "
     * abcdefg " give trimmed length 7 > 5, so the result is "abcde". A length of 0 or less means
     * no limit.
     */
    public static String trimValueToFitAllowedLength(String valueToTrim,
            CompObj compObj) {
        boolean invalidInput = valueToTrim == null ||
                compObj == null ||
                compObj.getLaenge() == null;
        if (invalidInput) {
            if (logger.isDebugEnabled()) {
                String length = compObj != null ? compObj.getLaenge() : "";
                logger.debug("Error invalid input values: " + valueToTrim + " | " + compObj + " | " + length);
            }
            return valueToTrim;
        }
        int valueLen = valueToTrim.trim().length();
        if (valueLen == 0)
            return valueToTrim;
        int compLen;
        try {
            String comObjLength = compObj.getLaenge().trim();
            if (new ExtendableFieldHelper().isExtendable(compObj))
                compLen = new ExtendedFieldLength().getExtendedLength(compObj);
            else
                compLen = Integer.valueOf(comObjLength);
        } catch (NumberFormatException e) {
            logger.debug(e);
            return valueToTrim;
        }
        // Trimming happens only here; a value that already fits is returned with its surrounding
        // whitespace intact.
        if (compLen > 0 && valueLen > compLen) {
            valueToTrim = trimToLength(valueToTrim, compLen);
        }
        return valueToTrim;
    }

    /**
     * Trims, then takes the first length characters; the trimmed value must be at least length
     * long, otherwise substring throws StringIndexOutOfBoundsException.
     * trimValueToFitAllowedLength calls it only when that holds.
     */
    public static String trimToLength(String value, int length) {
        if (value == null)
            return value;
        String ret = value.trim().substring(0, length);
        return ret;
    }

    /**
     * Normalizes a formatted number with separators read from fixed positions of the format: index
     * 1 is the grouping separator and index 5 the decimal separator. Example: format "#.###,##"
     * gives '.' and ','; "1.234,56" loses its dots and then has its comma replaced, giving
     * "1234.56". A null value returns "" and a null format returns the value as is. The format
     * must be at least six characters long.
     */
    public static String parseNumberFormatToSiron(String valueToParse,
            String numberFormat) {
        boolean inputFailure = valueToParse == null || numberFormat == null;
        if (inputFailure) {
            if (logger.isDebugEnabled()) {
                logger.debug("Error parsing to siron number format");
            }
            if (numberFormat == null)
                return valueToParse;
            else
                return "";
        }
        String cSep = String.valueOf(numberFormat.charAt(1));
        String cSepDec = String.valueOf(numberFormat.charAt(5));
        // replaceAll takes a regular expression, so a dot must be escaped or it would match every
        // character.
        if (".".equalsIgnoreCase(String.valueOf(cSep)))
            cSep = "\\" + cSep;
        else if (".".equalsIgnoreCase(String.valueOf(cSepDec)))
            cSepDec = "\\" + cSepDec;
        valueToParse = valueToParse.replaceAll(cSep, "");
        valueToParse = valueToParse.replaceAll(cSepDec, ".");
        return valueToParse;
    }

    public static String getKycContextPath(HttpServletRequest req) {
        String serverName = req.getServerName();
        int port = req.getServerPort();
        StringBuffer url = req.getRequestURL();
        CharSequence protocol = url.subSequence(0,url.indexOf(":"));
        return protocol
                + "://"
                + serverName
                + ":"
                + port
                + ""
                + req.getContextPath() + "/";
    }

    /**
     * Maps caller-site codes to page names; 4 and any other unlisted code give "".
     */
    public static String getPageNameFromCallerSite(int callerSite) {
        switch (callerSite) {
        case 0:
            return "customeracceptance.jsp";
        case 1:
            return "editCustQuest.jsp";
        case 2:
            return "changeCustNr.jsp";
        case 3:
            return "deleteCust.jsp";
        case 5:
            return "readOnlyCust.jsp";
        }
        return "";
    }

    /**
     * A null or blank pattern falls back to "dd.MM.yyyy HH:mm:ss"; the current time is formatted
     * in the default time zone.
     */
    public static String getCurrentDateTime(String dateFormat) {
        if (dateFormat == null || dateFormat.trim().length() <= 0)
            dateFormat = "dd.MM.yyyy HH:mm:ss";
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(cal.getTime());
    }

    /**
     * Parses with one pattern and formats with another; a ParseException is logged at debug level
     * and yields null. SimpleDateFormat is lenient by default, so out-of-range parts such as day
     * 31 in February roll over instead of failing.
     */
    public static String convertDateToUserFormat(String dateToConvert,
            String currentDateFormat, String toConvertDateFormat) {
        String formattedDate = "";
        try {
            Date tmpDate = new SimpleDateFormat(currentDateFormat).
                    parse(dateToConvert);
            formattedDate = new SimpleDateFormat(toConvertDateFormat).
                    format(tmpDate);
            return formattedDate;
        } catch (ParseException e) {
            logger.debug("Could not convert date format", e);
            return null;
        }
    }

    /**
     * True when at least one owner's status flag is not 'D'; a null question, a null or empty
     * list, or a list where every owner is marked deleted gives false.
     */
    public static boolean boExists(BOFormQuestion beneficOwners) {
        if (beneficOwners == null) {
            return false;
        }
		List<BeneficOwner> beneficOwner = beneficOwners.getBeneficOwner();
        if (beneficOwner != null && !beneficOwner.isEmpty()) {
			int counter = 0;
			for (BeneficOwner allBO : beneficOwner) {
				if (allBO.getStatusFlag() != 'D') {
					counter++;
				}
			}
			if (counter > 0) {
				return true;
			} else {
				return false;
			}
        } else
            return false;
    }

	/**
	 * Builds the selectable owner columns in display order; the LinkedHashMap keeps insertion
	 * order, and each entry starts unselected until findSelectedBoFields marks it. The internal
	 * names end in "_", which isBoColumnActive matches by prefix, e.g. "boFlag1_" activates
	 * "boFlag1". Last name and customer number have no entry here.
	 */
	public static Map<BeneficialOwnerFields, Boolean> getBoFieldList() {
        Map<BeneficialOwnerFields, Boolean> boFieldList = new LinkedHashMap<BeneficialOwnerFields, Boolean>();
        UIStrings messages = Kyc.instance().getStrings();
        boFieldList.put(fillBoFieldName("bo_firstname", "boFirstname_", messages), false);
		boFieldList.put(fillBoFieldName("bo_street", "boStreet_", messages), false);
		boFieldList.put(fillBoFieldName("bo_zipcode", "boZipcode_", messages), false);
		boFieldList.put(fillBoFieldName("bo_country", "boCountry_", messages), false);
		boFieldList.put(fillBoFieldName("bo_city", "boCity_", messages), false);
		boFieldList.put(fillBoFieldName("bo_pass", "boPass_", messages), false);
		boFieldList.put(fillBoFieldName("bo_birthdate", "boGebdat_", messages), false);
		boFieldList.put(fillBoFieldName("bo_birthplace", "boBirthPlace_", messages), false);
		boFieldList.put(fillBoFieldName("bo_headoffice", "boHeadoffice_", messages), false);
		boFieldList.put(fillBoFieldName("bo_economicshare", "boEconomicshare_", messages), false);
		boFieldList.put(fillBoFieldName("bo_tin1", "boTin_", messages), false);
		boFieldList.put(fillBoFieldName("bo_tin1_country", "boTinCountryName_", messages), false);
		boFieldList.put(fillBoFieldName("bo_tin2", "boTin2_", messages), false);
		boFieldList.put(fillBoFieldName("bo_tin2_country", "boTin2CountryName_", messages), false);
		boFieldList.put(fillBoFieldName("bo_tin3", "boTin3_", messages), false);
		boFieldList.put(fillBoFieldName("bo_tin3_country", "boTin3CountryName_", messages), false);
		boFieldList.put(fillBoFieldName("bo_comment", "boComment_", messages), false);
		boFieldList.put(fillBoFieldName("bo_flagshort1", "boFlag1_", messages), false);
		boFieldList.put(fillBoFieldName("bo_flagshort2", "boFlag2_", messages), false);
		boFieldList.put(fillBoFieldName("bo_flagshort3", "boFlag3_", messages), false);
        return boFieldList;
    }
    
    /**
     * The label is the localized text plus any trailing flag digit, e.g. "bo_flagshort2" yields
     * the text of "bo_flagshort" followed by "2".
     */
    private static BeneficialOwnerFields fillBoFieldName(String messageName,
            String intName, UIStrings messages) {
		String[] splittedMessage = isMessageFlag(messageName);
		BeneficialOwnerFields boField = new BeneficialOwnerFields(
				messages.getProperty(splittedMessage[0]) + splittedMessage[1],
				intName);
        return boField;
    }

	/**
	 * Splits "bo_flagshort" keys into the key without its last character and that character; other
	 * keys come back whole with an empty suffix.
	 */
	private static String[] isMessageFlag(String messageName) {
		String[] splittedFlag = new String[2];
		if (messageName.startsWith("bo_flagshort")) {
			splittedFlag[0] = messageName.substring(0,
					messageName.length() - 1);
			splittedFlag[1] = messageName.substring(messageName.length() - 1,
					messageName.length());
		} else {
			splittedFlag[0] = messageName;
			splittedFlag[1] = "";
		}
		return splittedFlag;
	}

	/**
	 * Marks as selected each field whose internal name equals a stored field name, ignoring case,
	 * and returns the same map it was given, now modified. A null selection returns null rather
	 * than the unmarked map. Iteration runs over a snapshot of the keys, and put on an existing
	 * key only replaces its value.
	 */
	public static Map<BeneficialOwnerFields, Boolean> findSelectedBoFields(
			List<TBQBOSET> selectedBoFields,
			Map<BeneficialOwnerFields, Boolean> allBofields) {
        Map<BeneficialOwnerFields, Boolean> selectedBoFieldList = allBofields;
        if (selectedBoFields != null) {
            for (TBQBOSET tbqboset : selectedBoFields) {
                String fieldName = tbqboset.getId().getFieldName();
                List<BeneficialOwnerFields> keySet = new ArrayList<BeneficialOwnerFields>();
            	keySet.addAll(selectedBoFieldList.keySet());
            	for(BeneficialOwnerFields beneficialOwnerFields : keySet){
    				if(beneficialOwnerFields.intValue.equalsIgnoreCase(fieldName)){
    					selectedBoFieldList.put(beneficialOwnerFields, true);
            		}
            	}
            }
            return selectedBoFieldList;
        }
        return null;
    }

    /**
     * Wraps each name in a new entity whose id carries the current user's number, so a logged-in
     * user is required. A null array gives null, an empty one an empty list.
     */
    public static List<TBQBOSET> convertToTBQBOSET(String[] selectedBoFields) {
        List<TBQBOSET> selectedFields = new ArrayList<TBQBOSET>();
        if (selectedBoFields != null) {
            for (String fieldIntName : selectedBoFields) {
                TBQBOSET field = new TBQBOSET();
                TBQBOSET.ID id = new TBQBOSET.ID();
                id.setUserId(Kyc.instance().getBenutzer().getBenutzerNr());
                id.setFieldName(fieldIntName);
                field.setId(id);
                selectedFields.add(field);
            }
            return selectedFields;
        }
        return null;
    }

    /**
     * Splits on commas without trimming, the inverse of convertTBQBOSETListToString:
     * "boStreet_,boCity_" gives two names and joins back to the same string. Null stays null.
     */
    public static String[] getSelectedBoFields(String selectedBoFields) {
        String[] fields = null;
        if (selectedBoFields != null) {
            fields = selectedBoFields.split(",");
        }
        return fields;
    }

    /**
     * Joins field names with commas and no trailing comma; a null or empty list gives null, not
     * "".
     */
    public static String convertTBQBOSETListToString(List<TBQBOSET> fields) {
        if (fields != null && !fields.isEmpty()) {
            String value = "";
            int fieldsSize = fields.size();
            for (int i = 0; i < fieldsSize; i++) {
                value += fields.get(i).getId().getFieldName();
                if (i != fieldsSize - 1) {
                    value += ",";
                }
            }
            return value;
        }
        return null;
    }

    /**
     * A lookup failure is logged and reported as null, so callers must handle null as well as an
     * empty list.
     */
    public static List<CRELART> getRelTypes(String clientId) {
        try {
            return Kyc.instance().getDaoFactory().getCREALARTDAO()
                    .getRelTypes(clientId);
        } catch (BusinessException e) {
            logger.error("Cannot find BO Reltypes", e);
            return null;
        }
    }
    
	/**
	 * Combines owners from the request with those stored. When the optional setting
	 * "kyc.external.bo" is true (default false), stored owners absent from the request are first
	 * marked deleted. The request list must be non-null for the merge that follows.
	 */
	public static List<BeneficOwner> mergeBenficialOwner(List<BeneficOwner> boListUrl, List<BeneficOwner> boListDB, 
			boolean internalRequest) {
		boolean deleteBoDataFromDB = Resources.instance().getOptionalBoolean("kyc.external.bo", false);
		if (deleteBoDataFromDB) {
			boListDB = setBoDeleteFlag(boListUrl, boListDB);
		}
		return mergeBoFields(boListUrl, boListDB, internalRequest);
	}
	
	/**
	 * Walks the stored owners. A deleted one is kept only when the request has no equal owner; any
	 * other is kept, and if the request has an equal owner, an external request copies its values
	 * over and the pair counts as merged. Request owners are then appended. Example: stored [A
	 * deleted, B], request [A, C]: A is dropped, B is kept but unmatched, nothing is merged, so
	 * the whole request list follows, giving [B, A, C].
	 */
	private static List<BeneficOwner> mergeBoFields(List<BeneficOwner> boListUrl,
			List<BeneficOwner> boListDB, boolean internalRequest) {
		List<BeneficOwner> boListMerged = new ArrayList<BeneficOwner>();
		List<BeneficOwner> returnList = new ArrayList<BeneficOwner>();
		BeneficOwner boUrl = null;
		if (boListDB == null) {
			boListDB = new ArrayList<BeneficOwner>();
		}
		for (BeneficOwner dbBo : boListDB) {
			if (dbBo.getStatusFlag() == 'D') {
				boUrl = getBeneficialOwner(boListUrl, dbBo);
				if (boUrl == null) {
					returnList.add(dbBo);
				}
			} else {
				returnList.add(dbBo);
				boUrl = getBeneficialOwner(boListUrl, dbBo);
				if (boUrl != null) {
					if (!internalRequest) {
						dbBo = setFields(boUrl, dbBo);
					}
					boListMerged.add(dbBo);
				}
			}
		}
		try {
			// addNewBoFromUrl signals "no new owners" by throwing EmptyStackException; catching it
			// here leaves returnList holding only the stored owners.
			returnList.addAll(addNewBoFromUrl(boListUrl, boListMerged, internalRequest));
		} catch (EmptyStackException e) {
			logger.debug("EmptyStackException", e);
		}
		return returnList;
	}

	/**
	 * With nothing merged the request list itself is returned, not a copy; otherwise a new list
	 * holds the request owners that equal no merged owner. For external requests each returned
	 * owner has its filled fields marked disabled. getFields covers public fields only, inherited
	 * ones included.
	 */
	private static List<BeneficOwner> addNewBoFromUrl(List<BeneficOwner> boListUrl,
			List<BeneficOwner> boListMerged, boolean internalRequest) {
		Field[] fields = BeneficOwner.class.getFields();
		if (boListMerged.isEmpty()) {
			if (!internalRequest) {
				for (BeneficOwner urlBo : boListUrl) {
					disable(urlBo, fields);
				}
			}
			return boListUrl;
		}
		List<BeneficOwner> returnList = new ArrayList<BeneficOwner>();
		for (BeneficOwner urlBo : boListUrl) {
			boolean exists = false;
			for (BeneficOwner mergedBo : boListMerged) {
				if (urlBo.equals(mergedBo)) {
					exists = true;
				}
			}
			if (!exists) {
				if (!internalRequest) {
					disable(urlBo, fields);
				}
				returnList.add(urlBo);
			}
		}
		if (returnList.isEmpty()) {
			throw new EmptyStackException();
		}
		return returnList;
	}

	/**
	 * Owners whose fields came from the session are left alone. For every public field holding a
	 * value, the same-named flag in the disabled-fields object is set true. A char field counts as
	 * set only when it is not '\0'; other primitive fields are boxed and never null, so they are
	 * always marked. A null birth date falls back to the unformatted one.
	 */
	private static BeneficOwner disable(BeneficOwner urlBo, Field[] fields) {
		if(urlBo.isFieldsFromSession()){
			return urlBo;
		}
		BeneficOwnerDisabledFields disabledFields = urlBo.getDisabledFields();
		for (final Field urlBoField : fields) {
			try {
				Object value = urlBoField.get(urlBo);
				if ("birthDate".equalsIgnoreCase(urlBoField.getName()) && value == null) {
					value = urlBo.getUnformattedBirthDate();
				}
				if (value != null && urlBoField.getType().getCanonicalName().equals("char")) {
					final char[] charArray = String.valueOf(value).toCharArray();
					if (charArray[0] != '\0') {
						setDisableUrlField(urlBoField, disabledFields);
					}
				} else if (value != null) {
					setDisableUrlField(urlBoField, disabledFields);
				}
			} catch (IllegalArgumentException e) {
				logger.debug("IllegalArgumentException", e);
			} catch (IllegalAccessException e) {
				logger.debug("IllegalAccessException", e);
			} catch (SecurityException e) {
				logger.debug("SecurityException", e);
			} catch (NoSuchFieldException e) {
				logger.debug("NoSuchFieldException", e);
			}
		}
		urlBo.setDisabledFields(disabledFields);
		return urlBo;
	}

	/**
	 * If the request owner's fields came from the session, only its disabled flags are taken over;
	 * if the stored owner's did, nothing changes. Otherwise each declared field with a value is
	 * copied into the public field of the same name on the stored owner and flagged disabled.
	 * Non-public fields fail with IllegalAccessException on get, which is logged and the field
	 * skipped.
	 */
	private static BeneficOwner setFields(BeneficOwner boUrl, BeneficOwner dbBo) {
		if (boUrl.isFieldsFromSession()) {
			dbBo.setDisabledFields(boUrl.getDisabledFields());
			return dbBo;
		} 
		if (dbBo.isFieldsFromSession()) {
			return dbBo;
		} else {
			final Field[] fields = boUrl.getClass().getDeclaredFields();
			BeneficOwnerDisabledFields disabledFields = dbBo.getDisabledFields();
			for (final Field urlBoField : fields) {
				try {
					Object value = urlBoField.get(boUrl);
					if (value != null && urlBoField.getType().getCanonicalName().equals("char")) {
						final char[] charArray = String.valueOf(value).toCharArray();
						if (charArray[0] != '\0') {
							dbBo.getClass().getField(urlBoField.getName()).set(dbBo, value);
							setDisableUrlField(urlBoField, disabledFields);
						}
					} else if (value != null) {
						dbBo.getClass().getField(urlBoField.getName()).set(dbBo, value);
						setDisableUrlField(urlBoField, disabledFields);
					}
				} catch (IllegalArgumentException e) {
					logger.debug("IllegalArgumentException", e);
				} catch (IllegalAccessException e) {
					logger.debug("IllegalAccessException", e);
				} catch (SecurityException e) {
					logger.debug("SecurityException", e);
				} catch (NoSuchFieldException e) {
					logger.debug("NoSuchFieldException", e);
				}
			}
			dbBo.setDisabledFields(disabledFields);
			return dbBo;
		}
	}

	/**
	 * The disabled-fields class must have a public field of the same name that accepts a Boolean;
	 * otherwise NoSuchFieldException or IllegalArgumentException reaches the caller, which logs
	 * it.
	 */
	private static void setDisableUrlField(Field urlBoField, BeneficOwnerDisabledFields disabledFields)
			throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
		disabledFields.getClass().getField(urlBoField.getName()).set(disabledFields, true);
	}

	/**
	 * Matching uses BeneficOwner.equals, and the first equal request owner wins.
	 */
	private static BeneficOwner getBeneficialOwner(List<BeneficOwner> boListUrl,
			BeneficOwner boDb) {
		for (BeneficOwner boUrl : boListUrl) {
			if (boUrl.equals(boDb)) {
				return boUrl;
			}
		}
		return null;
	}

	/**
	 * Flags each stored owner with no equal owner in the request as 'D', changing the stored
	 * objects in place; a null request list flags them all. A null stored list becomes a new empty
	 * list.
	 */
	private static List<BeneficOwner> setBoDeleteFlag(List<BeneficOwner> boListUrl,
			List<BeneficOwner> boListDB) {
		if (boListDB == null) {
			logger.debug("No no BOs from DB - skipping setBoDeleteFlag");
			return new ArrayList<BeneficOwner>();
		}
		for (BeneficOwner dbBo : boListDB) {
			boolean exists = false;
			if (boListUrl != null) {
				for (BeneficOwner urlBo : boListUrl) {
					if (dbBo.equals(urlBo)) {
						exists = true;
					}
				}
			}
			if (!exists) {
				dbBo.setStatusFlag('D');
			}
		}
		return boListDB;
	}

	/**
	 * True when any beneficial-owner question has "true" as its getBvdIntname value, compared
	 * ignoring case.
	 */
	public static boolean isBVDBoSet(FormRow form) {
		if (form == null) {
			return false;
		}
		List<FormQuestion> questions = form.getFormQuestions();
		if (questions != null) {
			for (FormQuestion question : questions) {
				if (question instanceof BOFormQuestion) {
					if ("true".equalsIgnoreCase(((BOFormQuestion) question).getBvdIntname())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Each row must hold an Integer id at index 0 and a String name at index 1; other types fail
	 * with ClassCastException.
	 */
	public static List<WorkFlowForm> convertToWorkflowForm(List<Object[]> resultList) {
		List<WorkFlowForm> result = new ArrayList<WorkFlowForm>();
		for (Object[] object : resultList) {
			WorkFlowForm form = new WorkFlowForm();
			form.setFormId((Integer) object[0]);
			form.setFormName((String) object[1]);
			result.add(form);
		}
		return result;
	}

	/**
	 * The default value has the form "id|name": "12|Intake" gives 12 here and "Intake" from
	 * getWorkflowLinkedFormName. A value without '|' fails there with
	 * ArrayIndexOutOfBoundsException, and a non-numeric id fails here with NumberFormatException.
	 */
	public static int getWorkflowLinkedFormId(String defaultValue) {
		return Integer.valueOf(defaultValue.split("\\|")[0]);
	}

	public static String getWorkflowLinkedFormName(String defaultValue) {
		return defaultValue.split("\\|")[1];
	}

	/**
	 * Builds a tree edge from a form-link question: the source is the question's own form, the
	 * target is the id parsed from its default value, and history start and end come from the
	 * question. A null question gives null.
	 */
	public static TBQWorkflowTree parseToWorkFlowTree(FormLinkFormQuestion question) {
		TBQWorkflowTree treeNode = new TBQWorkflowTree();
		if (question != null) {
			TBQWorkflowTree.ID treeID = new TBQWorkflowTree.ID();
			FormQuestion.ID questionId = question.getId();
			treeID.setHistBis(questionId.getHistbis());
			treeID.setInstitutsNr(questionId.getInstitutsnr());
			treeID.setSrcFormId(questionId.getFormid());
			treeID.setTarFormId(Utils.getWorkflowLinkedFormId(question.getDefaultValue()));
			treeNode.setiD(treeID);
			treeNode.setHistVon(question.getHistvon());
		} else {
			return null;
		}
		return treeNode;
	}

	/**
	 * Marks only the first form with the given id as selected and returns the same list; earlier
	 * selections are not cleared.
	 */
	public static List<WorkFlowForm> setSelectedWorkFlowForm(List<WorkFlowForm> workflows, int workflowLinkedFormId) {
		if (workflows == null || workflows.isEmpty()) {
			return workflows;
		}
		for (WorkFlowForm workflow : workflows) {
			if (workflow.getFormId() == workflowLinkedFormId) {
				workflow.setSelected(true);
				break;
			}
		}
		return workflows;
	}

	/**
	 * Wraps each risk short name; the one equal to the selected class, ignoring case, is marked,
	 * and a null selection marks none.
	 */
	public static List<TBRiklas> convertToTBRiklas(List<String> allCustomerRisk, String selectedRiskClass) {
		List<TBRiklas> resultList = new ArrayList<TBRiklas>();
		for (String risk : allCustomerRisk) {
			TBRiklas riskClass = new TBRiklas();
			riskClass.setResultShortName(risk);
			if (selectedRiskClass == null) {
				resultList.add(riskClass);
				continue;
			}
			if (selectedRiskClass.equalsIgnoreCase(risk)) {
				riskClass.setSelected(true);
			}
			resultList.add(riskClass);
		}
		return resultList;
	}

	/**
	 * Only "Y" or "y" enables it; null gives false.
	 */
	public static boolean isAutomaticRiskFillActive(String defaultValue) {
		return "Y".equalsIgnoreCase(defaultValue);
	}
	
	/**
	 * The whole UIStrings object is handed to the template as locMsg, so the template looks up its
	 * own message keys.
	 */
	public static String getLinkFormElement(StringTemplateGroup templateGroup) {
		StringTemplate linkFormTemp = templateGroup.getInstanceOf("getLinkFormElement");
		linkFormTemp.setAttribute("locMsg", Kyc.instance().getStrings());
		return linkFormTemp.toString();
	}

	/**
	 * Loads the customer's stored answers for this form id and copies each one onto every question
	 * it matches. Answers are applied in list order, so a later match overwrites an earlier value.
	 * Every match whose answer belongs to this form also sets the form status, SAVEONLY or else
	 * COMMITANDSAVE, so the last such match decides. A BusinessException is logged and not
	 * rethrown.
	 */
	public static void fillFormWithOldAnswer(FormRow form, String customerNr) {
		try {
			List<FormQuestion> formQuestions = form.getFormQuestions();
			int formId = form.getId().getFormid();
			List<FormAnswer> customerAnswer = FormAnswerUtils.getCustomerAnswers(customerNr, formId);
			for (FormAnswer formAnswer : customerAnswer) {
				for (FormQuestion quest : formQuestions) {
                    if (shouldQuestionValueBeSet(formAnswer, quest)) {
						quest.setValue(formAnswer.getAnswer());
                        if (formAnswer.getId().getFormid() == formId) {
                            boolean isSavedOnly = AnswerStatus.SAVEONLY.getAnswerStatus() == formAnswer.getStatus();
                            form.setStatus(isSavedOnly ? AnswerStatus.SAVEONLY
                                    : AnswerStatus.COMMITANDSAVE);
                        }
                    }
                }
            }
		} catch (BusinessException e) {
			logger.error("error when filling form with old answer", e);
		}
	}

	/**
	 * Checks if the question value should be set based on question and old form question values.
	 * @param formAnswer stored form answer
	 * @param quest current formQuestion
	 * @return boolean value if the question value should be filled
	 */
	private static boolean shouldQuestionValueBeSet(FormAnswer formAnswer, FormQuestion quest) {
		boolean setValue = false;
		CompObj oldAnswerCompObj;
		CompObj newAnswerCompObj;
		FormQuestion oldFormQuestion = formAnswer.getFormQuestion();
		// Without workflows a question matches only the same question; with workflows the match is
		// by equal component objects, so an answer can carry over to a question on another form
		// bound to the same field. Questions without a component object fall back to the
		// same-question test when FormQuestionUtils says so.
		if (!WorkflowUtils.isWorkflowEnabled()) {
			setValue = FormQuestionUtils.isSameQuestion(quest, oldFormQuestion);
		} else {
			oldAnswerCompObj = null;
			if (oldFormQuestion != null) {
				oldAnswerCompObj = oldFormQuestion.getCompObj();
			}
			newAnswerCompObj = quest.getCompObj();
			setValue = oldAnswerCompObj != null && newAnswerCompObj != null && oldAnswerCompObj.equals(newAnswerCompObj);
			if (FormQuestionUtils.isFormQuestionWithoutCompObj(quest, oldFormQuestion, oldAnswerCompObj)) {
				setValue = FormQuestionUtils.isSameQuestion(quest, oldFormQuestion);
            }
        }
		return setValue;
    }

	/**
	 * Deletes the open workflow steps for this step, but only when open steps exist and the target
	 * form's answer for the customer has COMMITANDSAVE status. The passed step object is reused as
	 * the delete key: before each delete its history start and source form id are overwritten from
	 * the open step, so the caller's object ends up holding the last one's values. Business errors
	 * are printed, not rethrown.
	 */
	public static void closeFinishedWkfSteps(WorkFlowStep step) {
        KycDAOFactory daoFactory = Kyc.instance().getDaoFactory();
        TBQWorkFlowOpenStepsDAO stepDAO = daoFactory.getTBQWorkflowOpenStepsDAO();
        FormAnswersDAO answDAO = daoFactory.getFormAnswersDAO();
        List<TBQWorkFlowOpenSteps> openSteps = stepDAO.getOpenSteps(step);
        try {
            int answerStatus = answDAO.getAnswerStatus(
                    String.valueOf(step.getTargetFormId()), step.getKundenNr());
            if (openSteps == null || openSteps.isEmpty() || 
                    AnswerStatus.COMMITANDSAVE.getAnswerStatus() != answerStatus) {
                return;
            }
            for (TBQWorkFlowOpenSteps stepToClose : openSteps) {
                int sourceFormId = stepToClose.getiD().getSourceFormId();
                step.setHistVon(stepToClose.getHistVon());
                step.setSourceFormId(sourceFormId);
                stepDAO.deleteOpenStep(step);
            }
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Loads all stored tree edges, groups them into nodes, builds and updates the tree, then
	 * serializes the part rooted at the root for the current form. With no edges, or when the form
	 * belongs to no tree, an empty JSON object is returned.
	 */
	public static JSONObject createWorkFlowTree(String custNr, String currentFormId) {
		
		Kyc kycInst = Kyc.instance();
		KycDAOFactory daoFactory = kycInst.getDaoFactory();
		TBQWorkflowTreeDAO wkfTreeDao = daoFactory.getTBQWorkflowTree();
		List<TBQWorkflowTree> structure = wkfTreeDao.getStructure();
		List<WorkFlowNode> convertWorkFlowStructure = convertWorkFlowStructure(structure);
		// empty tree table: nothing to show
		if (convertWorkFlowStructure == null) {
			return new JSONObject();
		}
		WorkFlowTree tree = new WorkFlowTree();
		for (WorkFlowNode workFlowNode : convertWorkFlowStructure) {
			tree.addNode(workFlowNode);
		}
		tree.doUpdate();
		return prepareTree(tree, currentFormId, custNr);
	}

	/**
	 * The root's attributes are written with counter 0, and its children are numbered from 1.
	 */
	private static JSONObject prepareTree(WorkFlowTree tree, String formId, String custNr) {
		JSONObject jSon = new JSONObject();
		WorkFlowNode rootNode = tree.getRootNode(formId);
		// empty tree table or form in no tree: nothing to show
		if (rootNode == null) {
			return jSon;
		}
		jSon = getNodeAttribiute(rootNode, jSon, custNr, true, 0, formId);
		return createList(rootNode, jSon, custNr, 1, formId);
	}

	/**
	 * Adds each child as an entry of the parent's "children" array, with ids "node" plus a running
	 * counter. A child with its own children is recursed into with the counter advanced by the
	 * number of siblings. Example: root children X and Y, where X has children: X is node1, X's
	 * children start at node4 (counter 2 plus 2 siblings), and Y is node2. Only a childless root
	 * reaches the first branch.
	 */
	private static JSONObject createList(WorkFlowNode rootNode, JSONObject parent,
			String custNr, int counter, String selectedFormId) {
		if (!rootNode.hasChildren()) {
			getNodeAttribiute(rootNode, parent, custNr, false, counter, selectedFormId);
			counter++;
		} else {
			try {
				List<WorkFlowNode> rootElementChildren = rootNode.getChildren();
				for (WorkFlowNode childNode : rootElementChildren) {
					JSONObject jSonChild = getNodeAttribiute(childNode, null, custNr, false, counter,
							selectedFormId);
					parent.append("children", jSonChild);
					counter++;
					if (childNode.hasChildren()) {
						createList(childNode, jSonChild, custNr, counter + rootElementChildren.size(), selectedFormId);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return parent;
	}

	/**
	 * Uses JSONObject.append, so each key holds a JSON array even for a single value. The label is
	 * "id-name" with the name HTML-escaped; when the node has answers it is wrapped in a link to
	 * the read-only customer page for that form and the escaped customer number. "formName" is
	 * stored unescaped. addAdditionInformation runs before hasAnswer is read.
	 */
	private static JSONObject getNodeAttribiute(WorkFlowNode node, JSONObject jSon, String custNr, boolean isRoot,
			int counter, String selectFormId) {
		if (jSon == null) {
			jSon = new JSONObject();
		}
		int formId = node.getiD();
		node.addAdditionInformation(formId, custNr);
		String target;
		try {
			target = formId + "-" + StringEscapeUtils.escapeHtml(node.getFormName());
			jSon.append("id", "node" + counter);
			if (node.hasAnswer()) {
				target = String
						.format("<a class='wflink' href='../readOnlyCust.jsp?iRequest=true&selectedForm=%d&custnr=%s' target='_blank'>"
								+ "%s</a>", formId, StringEscapeUtils.escapeHtml(custNr), target);
			}

			jSon.append("name", target);
			jSon.append("data", " ");
			jSon.append("formId", formId);
			jSon.append("formName", node.getFormName());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jSon;
	}

	/**
	 * Groups edges by source form id in a TreeMap, so nodes come out in ascending source id order,
	 * and keeps each target once in first-seen order. Only forms that appear as a source get a
	 * node here. A null or empty edge list gives null, which createWorkFlowTree treats as nothing
	 * to show.
	 */
	private static List<WorkFlowNode> convertWorkFlowStructure(List<TBQWorkflowTree> structure) {
		Map<Integer, List<Integer>> map1 = new TreeMap<Integer, List<Integer>>();
		List<WorkFlowNode> nodeList = new ArrayList<WorkFlowNode>();
		if (structure == null || structure.isEmpty()) {
			return null;
		}
		for (TBQWorkflowTree tree : structure) {
			int srcNode = tree.getiD().getSrcFormId();
			int tarNode = tree.getiD().getTarFormId();
			if (map1.containsKey(srcNode)) {
				List<Integer> tars = map1.get(srcNode);
				if (!tars.contains(tarNode)) {
					tars.add(tarNode);
				}
				map1.put(srcNode, tars);
			} else {
				List<Integer> tars = new ArrayList<Integer>();
				tars.add(tarNode);
				map1.put(srcNode, tars);
			}
		}
		for (Integer keyId : map1.keySet()) {
			WorkFlowNode node = new WorkFlowNode(keyId);
			List<Integer> childList = map1.get(keyId);
			node.setChildIds(childList);
			nodeList.add(node);
		}
		return nodeList;

	}

	/**
	 * True while no answers are stored for the form; a BusinessException from the DAO propagates
	 * to the caller.
	 */
	public static boolean isActiveAllow(int formid) throws BusinessException {
		FormAnswersDAO formAnswersDAO = Kyc.instance().getDaoFactory().getFormAnswersDAO();
		return formAnswersDAO.countAnswer(formid) <= 0;
	}

	/**
	 * The selection is stored per client, current user and form, so a logged-in user is required.
	 */
	public static List<TBQBOSET> getBoSelectedColumn(int formid) {
		Kyc kyc = Kyc.instance();
		String clientId = kyc.getClientId();
		int benutzerNr = kyc.getBenutzer().getBenutzerNr();
		return kyc.getDaoFactory().getTBQBOSetDAO().getSelectedBoFieldForCustomer(clientId, benutzerNr, formid);
	}

	/**
	 * The session key for each question is "form" + form id + "_question" + question id, e.g.
	 * "form7_question3"; questions whose attribute equals "external", ignoring case, are returned
	 * with their data type.
	 */
	public static List<DisabledUrlParameter> getDisabledUrlFieldList(FormRow form) {
		int formid = form.getId().getFormid();
		HttpSession session = RequestContext.instance().getSession();
		List<DisabledUrlParameter> disabledFields = new ArrayList<DisabledUrlParameter>();
		for (FormQuestion formQuestion : form.getFormQuestions()) {
			String elemId = new StringBuilder("form").append(formid).append("_").append("question")
					.append(formQuestion.getId().getQuestionid()).toString();
			String elemStatus = (String) session.getAttribute(elemId);
			if ("external".equalsIgnoreCase(elemStatus)) {
				disabledFields.add(new DisabledUrlParameter(elemId, formQuestion.getDatatype()));
			}
		}
		return disabledFields;
	}

	/**
	 * Turns a short customer number into a LIKE pattern: under 16 characters and with no '%' at
	 * either end it is wrapped, so "123" becomes "%123%"; "%123", "123%" or a 16-character number
	 * stay as they are, and null stays null.
	 */
	public static String getCustomerSearchNumber(String customerNumber) {
		if (customerNumber == null) {
			return customerNumber;
		}
		boolean customerNumberLengthIsSmall = customerNumber.length() < 16;
		boolean startsWithPerCent = customerNumber.startsWith("%");
		boolean endsWithPerCent = customerNumber.endsWith("%");
		return getFinishedCustNr(customerNumber, customerNumberLengthIsSmall, startsWithPerCent, endsWithPerCent);
	}

	private static String getFinishedCustNr(String customerNumber, boolean customerNumberLengthIsSmall,
			boolean startsWithPerCent, boolean endsWithPerCent) {
		if(customerNumberLengthIsSmall && !startsWithPerCent && !endsWithPerCent) {
			// The middle operand is a String, so the char operands are concatenated as text rather
			// than added as numbers.
			return '%' + customerNumber + '%';
		}
		return customerNumber;
	}

	/**
	 * Parses and formats with the given patterns; a ParseException reaches the caller instead of
	 * being logged.
	 */
	public static String reformatDate(String originalDate, String originalFormat, String newFormat)
			throws ParseException {
		DateFormat orgDf = new SimpleDateFormat(originalFormat);
		DateFormat newDf = new SimpleDateFormat(newFormat);
		Date date = orgDf.parse(originalDate);
		return newDf.format(date);
    }

	/**
	 * Appends spaces until text reaches length; longer text is returned unchanged and null text
	 * throws. Example: "abc" with 16 gives "abc" followed by 13 spaces.
	 */
	public static String fillBlanksToLength(String text, int length) {
		for (int i = text.length(); i < length; i++) {
			text += " ";
		}
		return text;
	}

	/**
	 * Pads customer numbers to 16 characters, the same width at which getCustomerSearchNumber
	 * stops adding wildcards.
	 */
	public static String fillBlanksForCustNo(String custNr) {
		return fillBlanksToLength(custNr, 16);
	}
}
