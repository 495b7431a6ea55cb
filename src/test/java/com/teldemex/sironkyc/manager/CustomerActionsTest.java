/*
 * Runs the customer actions (EditCustomerData, ChangeCustomerNumber, DeleteCustomer) and the
 * customer tags against the test database without a servlet container. The class setup ensures the
 * last-name comparison object, stores one four-question form and signs a user into a session that
 * all tests share. Each request starts in params, which ends the previous request context, builds
 * a proxy request over a parameter map and derives the CustomerParams. save, response, output and
 * stored then post, render and reread on top of that request. The fields params, request and
 * context belong to the current request, so every helper that uses them must follow a call to
 * params.
 */
package com.teldemex.sironkyc.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.jasper.runtime.JspFactoryImpl;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.teldemex.sironkyc.WebserviceConnection;
import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.data.bo.BOParser;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.stubs.TcrServer;
import com.teldemex.sironkyc.taglib.CustomerActionTag;
import com.teldemex.sironkyc.taglib.CustomerSelectionTag;
import com.teldemex.sironkyc.taglib.logic.CustomerAction;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;
import com.teldemex.sironkyc.taglib.logic.InitSelectedForm;
import com.teldemex.sironkyc.tcr.webservice.OnlineCheckResultDto;
import com.teldemex.sironkyc.util.ElementBuilder;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.tblogin.gwg.GwgTBLogin;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.controller.RequestContextFactoryFinder;

/**
 * The customer pages' actions as CustomerActionTag runs them (editCustQuest.jsp saves, searches;
 * changeCustNr.jsp, deleteCust.jsp), in a request made up in memory whose session holds the login
 * of DEMO. Database of the tests (client 0001); every run adds its own form and customers.
 */
public class CustomerActionsTest {

    /**
     * Must match the comparison object number used by the DAO tests; setup inserts this row when
     * it is missing.
     */
    private static final int LAST_NAME = 137;

    /**
     * Id of the one form stored in setup; every test posts and searches against it.
     */
    private static int formId;
    private static String run;
    /**
     * One session across all tests: its attribute map outlives each request, so the login and any
     * WEBSERVICE_CONNECTION attribute carry over from test to test.
     */
    private static HttpSession session;
    /**
     * Set by params and invalidated by endRequest; null between requests.
     */
    private RequestContext context;

    @BeforeClass
    public static void questionnaire() throws Exception {
        run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
        Kyc kyc = Kyc.instance();
        // the seed holds no comparison objects; the last-name search needs the last-name one
        TransactionManager.getInstance(kyc.getClientId()).execute(new Transaction<Void>() {
            @Override
            public Void perform(EntityManager em) {
                // The same guard as the DAO test: the row is inserted only when no row with this
                // number exists yet.
                Number n = (Number) em.createNativeQuery("SELECT COUNT(*) FROM GWGFELD WHERE LFD_NR = ?")
                        .setParameter(1, LAST_NAME).getSingleResult();
                if (n.intValue() == 0) {
                    Object[] values = { LAST_NAME, KYCConstants.HISTBIS, "0000", "P", "J", "J", "N", "EK", "KD_NAME",
                            "Last name", "1" };
                    javax.persistence.Query insert = em.createNativeQuery("INSERT INTO GWGFELD (LFD_NR, HISTBIS,"
                            + " HISTVON, ANWEND_KZ, GEPRUEFT_JN, AKTIV_JN, VARIABLE_JN, BASIS, FELDNAMEINT, FELDNAMEEXT,"
                            + " SORTORDER) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                    for (int i = 0; i < values.length; i++) {
                        insert.setParameter(i + 1, values[i]);
                    }
                    insert.executeUpdate();
                }
                return null;
            }
        });
        // The cache is cleared before getCompObject below, so the row just inserted is visible.
        kyc.clearCache();
        formId = kyc.getDaoFactory().getFormsDAO().getNextFormId();
        FormRow form = new FormRow(kyc.getClientId(), formId, KYCConstants.HISTBIS, "Customers " + run, 1, 'J');
        String[] questions = { "Last name", "Town", "Country of residence", "Owners" };
        String[] types = { KYCConstants.TEXT, KYCConstants.TEXT, KYCConstants.COUNTRY, KYCConstants.BO };
        for (int i = 1; i <= questions.length; i++) {
            FormQuestion q = ElementBuilder.createElement(types[i - 1], kyc.getClientId(), formId, i, null, null,
                    false, 'J', 1);
            q.setQuestion(questions[i - 1]);
            q.setSortorder(i);
            q.setIntname(formId + "_" + i);
            // Only the last-name question is required.
            q.setRequired(i == 1 ? "yes" : "no");
            if (i == 1) {
                q.setCompObj(kyc.getCompObject(LAST_NAME));
            } else if (i == 3) {
                // The country question is bound to its object by internal name, while the
                // last-name one is looked up by number.
                q.setCompObj(kyc.getCompObject("H_LANDKZ"));
            }
            form.getFormQuestions().add(q);
        }
        kyc.getDaoFactory().getFormsDAO().insertForm(form);
        // the session of a user signed in as the login filter leaves it
        session = fake(HttpSession.class, null, new HashMap<Object, Object>());
        TBLogin login = GwgTBLogin.login(null, null, "DEMO", "demo");
        // A missing login fails the whole class in setup, before any action runs.
        assertNotNull(login);
        session.setAttribute(TBLogin.class.getName(), login);
    }

    @After
    public void endRequest() {
        // Guarded so calling it twice, or before any request, does nothing.
        if (context != null) {
            context.invalidate();
            context = null;
        }
    }

    @Test
    public void newCustomerIsSavedOnlyAndItsNumberRefusedTheSecondTime() throws Exception {
        String custNr = "N" + run;
        String page = save(custNr, "Miller" + run, "Bern", true);
        // The page shows the saved last name again as an input value.
        assertTrue(page, page.contains("value=\"Miller" + run + "\""));
        FormRow stored = stored(custNr);
        assertEquals(AnswerStatus.SAVEONLY, stored.getStatus());
        assertEquals("Miller" + run, stored.getFormQuestions().get(0).getValue());

        // a new customer under a number in use: the page says so, the answers stay
        page = save(custNr, "Other" + run, "Basel", true);
        assertTrue(page, page.contains(Kyc.instance().getStrings().getProperty("edit_custnrnotallow_gwgkunde")));
        // The refused post must leave the first answers in place.
        assertEquals("Miller" + run, stored(custNr).getFormQuestions().get(0).getValue());
    }

    @Test
    public void checkWithoutLicenceShowsItAndCommitsTheAnswers() throws Exception {
        String custNr = "K" + run;
        save(custNr, "Check" + run, "Bern", true);
        // Field names are form<id>_question<n> with a companion <n>a field; form 12 gives
        // form12_question1 and form12_question1a.
        String q = "form" + formId + "_question";
        CustomerParams p = params("formhidden", String.valueOf(formId), "custnr", custNr, "formsubmitbutton", "check",
                q + 1, "Check" + run, q + "1a", "yes", q + 2, "Bern", q + "2a", "yes");
        // params does not copy formsubmitbutton into CustomerParams, so the button is set here by
        // hand.
        p.setFormSubmitButton("check");
        EditCustomerData action = new EditCustomerData(p, params);
        // The form is filled from the current request's parameters, with the owner rows BOParser
        // reads from them.
        action.setForm(InitSelectedForm.initValuesForElements(formId, custNr, null, false,
                new BOParser(params, true).parse()));
        String page = response(action);
        assertTrue(page, page.contains(Kyc.instance().getStrings().getProperty("web_nokyclicense")));
        // nothing was scored, the service reported no error: saved with COMMITANDSAVE
        assertEquals(AnswerStatus.COMMITANDSAVE, stored(custNr).getStatus());
    }

    @Test
    public void customerIsFoundEditedAndSavedAgain() throws Exception {
        String custNr = "E" + run;
        save(custNr, "Edit" + run, "Bern", true);

        // A search by number brings the customer's stored answers back onto the page.
        String page = response(new EditCustomerData(params("searchAction", "true", "searchCustNr", custNr), params));
        assertTrue(page, page.contains("value=\"Edit" + run + "\""));

        // newCustomer false means the existing number is accepted as an edit; the town is question
        // 2, which is index 1 in the list.
        save(custNr, "Edit" + run, "Zurich", false);
        assertEquals("Zurich", stored(custNr).getFormQuestions().get(1).getValue());
    }

    @Test
    public void searchByLastNameListsTheCustomersAndAnUnknownNumberIsReported() throws Exception {
        save("L1" + run, "Search" + run, "Bern", true);
        save("L2" + run, "Search" + run, "Basel", true);

        // "search" in lower case must still find both customers saved as "Search".
        String page = response(new EditCustomerData(params("searchAction", "true", "searchLastname", "search" + run),
                params));
        assertTrue(page, page.contains("L1" + run) && page.contains("L2" + run));
        assertTrue(page, page.contains("class=\"customers\""));

        // The X number was never saved, so the page reports no answers followed by a space and the
        // number.
        page = response(new EditCustomerData(params("searchAction", "true", "searchCustNr", "X" + run), params));
        assertTrue(page, page.contains(Kyc.instance().getStrings().getProperty("edit_noansweravailable") + " X" + run));
    }

    @Test
    public void searchByComparisonObjectListsOnlyTheCustomersWithItsValue() throws Exception {
        save("V1" + run, "Vogel" + run, "Bern", true);
        save("V2" + run, "Vogt" + run, "Basel", true);
        save("V3" + run, "Weber" + run, "Bern", true);
        // The search form posts the object's internal field name, not its number.
        String lastName = Kyc.instance().getCompObject(LAST_NAME).getFeldnameint();
        // the search form of editCustQuest.jsp (edit.st getSearchForm) as the page posts it
        params("searchAction", "true", "reloadPage", "true", "searchCustNr", "", "searchLastname", "", "dateFrom", "",
                "dateTo", "", "filterFormular", String.valueOf(formId), "search_cust", "0", "comp_object", lastName,
                "comp_object_value", "vog");
        CustomerActionTag tag = new CustomerActionTag();
        tag.setCallerSite(1);
        String page = output(tag);
        assertTrue(page, page.contains("kycPickCustomer('V1" + run) && page.contains("kycPickCustomer('V2" + run));
        // "vog" occurs in Vogel and Vogt but not in Weber, so V3 must be left out.
        assertFalse(page, page.contains("V3" + run));
        // the search form comes back with the object and value searched
        assertTrue(page, page.contains("name=\"comp_object\" class=\"kycselect\" data-value=\"" + lastName + "\"")
                && page.contains("<input type=\"text\" name=\"comp_object_value\" value=\"vog\">"));
    }

    @Test
    public void numberIsNotChangedWithoutASearchedCustomerNorWithoutTheService() throws Exception {
        String custNr = "C" + run;
        save(custNr, "Change" + run, "Bern", true);

        // Without setOldCustNr there is no searched customer, so the page asks for the old number.
        ChangeCustomerNumber change = new ChangeCustomerNumber(params("changebutton", "x", "custnr", "D" + run), params);
        String page = response(change);
        assertTrue(page, page.contains(Kyc.instance().getStrings().getProperty("web_oldcustnr")));

        // the number of the searched customer: the KYC service renames (here: refused, no licence)
        change = new ChangeCustomerNumber(params("changebutton", "x", "custnr", "D" + run), params);
        change.setOldCustNr(custNr);
        page = response(change);
        assertFalse(change.isCustomerNumberChanged());
        assertTrue(page, page.contains("class=\"error\""));
        // The refused rename leaves the customer's stored answers and status as they were.
        assertEquals(AnswerStatus.SAVEONLY, stored(custNr).getStatus());
    }

    @Test
    public void deletionNeedsAReasonAndTheService() throws Exception {
        String custNr = "R" + run;
        save(custNr, "Remove" + run, "Bern", true);

        // No deleteComment is posted, so the page asks for a reason.
        DeleteCustomer delete = new DeleteCustomer(params("deletebutton", "x", "custnr", custNr), params);
        String page = response(delete);
        assertTrue(page, page.contains(Kyc.instance().getStrings().getProperty("edit_needcomment")));

        delete = new DeleteCustomer(params("deletebutton", "x", "custnr", custNr, "deleteComment", "test"), params);
        page = response(delete);
        assertFalse(delete.isCustomerDeleted());
        assertTrue(page, page.contains("class=\"error\""));
        // The refused deletion leaves the customer stored.
        assertNotNull(stored(custNr));
    }

    @Test
    public void searchBoxFindsCustomersByUnpaddedNumberAndByLastName() throws Exception {
        save("B1" + run, "Box" + run, "Bern", true);
        save("B2" + run, "Box" + run, "Basel", true);
        // the first page as kycSearchFrame (js/customer.js) asks ajax/customerSelection.jsp for it
        String first = "maxResult=10&customerSize=0&clickedLink=0&offset=0&linkNumber=1&pageNumber=1&searchFrame=true"
                + "&formId=" + formId + "&searchInDB=0&lastNameQuestId=1&searchBvdId=&searchBvdCountry=&searchBvdCity=";
        String page = selection(first + "&searchCustNr=B1" + run + "&searchLastname=");
        // The number is given unpadded and must find B1 only.
        assertTrue(page, page.contains("kycPickCustomer('B1" + run) && !page.contains("B2" + run));
        page = selection(first + "&searchCustNr=&searchLastname=Box" + run);
        assertTrue(page, page.contains("kycPickCustomer('B1" + run) && page.contains("kycPickCustomer('B2" + run));
    }

    @Test
    public void storedOwnerAnswerSaysOwnersAreThere() throws Exception {
        String custNr = "O" + run;
        String q = "form" + formId + "_question4";
        // the owner row as formelement.st getBOElementLoad names its fields
        save(custNr, "Owned" + run, "Bern", true, q + "a", "yes", q + "BoExists", "J", "boValue_1", "1",
                "boStatusFlag_1", "N", "boRelType_1", "WB", "boCustnr_1", "BO" + run, "boLastname_1", "Owner",
                "boStreet_1", "Main St 1", "boCity_1", "Basel", "boPass_1", "P111");
        // Cleared so the DAO reads below see what the save wrote.
        TransactionManager.getInstance(Kyc.instance().getClientId()).clearCache();
        assertEquals("Relation available", Kyc.instance().getDaoFactory().getFormAnswersDAO()
                .getCustomerAnswer(formId, 4, custNr).getAnswer());
        FormBeneficOwner owner = Kyc.instance().getDaoFactory().getFormBODAO()
                .getFormBoFromCustomer(Utils.fillBlanksForCustNo(custNr), formId).get(0);
        assertEquals("Main St 1|Basel|P111", owner.getStreet() + "|" + owner.getTown() + "|" + owner.getPassNo());
    }

    @Test
    public void checkSendsTheCustomerToTcrAndShowsItsResultOrThatTcrIsDown() throws Exception {
        TcrServer tcr = new TcrServer(0, "DE", 60);
        // The port is read only after start, and the service URL is pointed at it.
        tcr.start();
        int port = tcr.getPort();
        try {
            String custNr = "T" + run;
            save(custNr, "Tax" + run, "Paris", true);
            String page = checkInFranceWithTcr(port, custNr);
            UIStrings strings = Kyc.instance().getStrings();
            assertTrue(page, page.contains(strings.getProperty("tcrScoreResultStatusNew")));
            assertTrue(page, page.contains("(CRS/FR) Residence abroad") && page.contains("TIN missing"));
            // the last result, as the customer pages read it
            OnlineCheckResultDto last = WebserviceConnection.getInstance().getTcrLastOnlineCheckResult(custNr);
            assertEquals(strings.getProperty("tcrScoreResultStatusNew"), last.getCaseStatus());
            assertEquals(2, last.getRuleMatches().size());

            // With the stub stopped the next check cannot connect; the page must show the service
            // error and the refused connection, and the stored status must be SAVEONLY.
            tcr.stop();
            page = checkInFranceWithTcr(port, custNr);
            assertTrue(page, page.contains(strings.getProperty("tcrErrorWebservice")) && page.contains("refused"));
            assertEquals(AnswerStatus.SAVEONLY, stored(custNr).getStatus());
        } finally {
            tcr.stop();
            Resources.instance().setPersistentString("tcr.webservice.url", null);
            session.removeAttribute("WEBSERVICE_CONNECTION");
        }
    }

    /** Checks the customer, country of residence France (250), with TCR on this port. */
    private String checkInFranceWithTcr(int port, String custNr) throws Exception {
        // The URL is set and the session's WEBSERVICE_CONNECTION attribute removed before every
        // check, so each check starts without that attribute.
        Resources.instance().setPersistentString("tcr.webservice.url", "http://localhost:" + port);
        session.removeAttribute("WEBSERVICE_CONNECTION");
        String q = "form" + formId + "_question";
        CustomerParams p = params("formhidden", String.valueOf(formId), "custnr", custNr, "formsubmitbutton", "check",
                q + 1, "Tax" + run, q + "1a", "yes", q + 3, "250", q + "3a", "yes");
        p.setFormSubmitButton("check");
        EditCustomerData action = new EditCustomerData(p, params);
        action.setForm(InitSelectedForm.initValuesForElements(formId, custNr, null, false,
                new BOParser(params, true).parse()));
        return response(action);
    }

    /** Parameters of the current request, set by params(...). */
    private Map<String, String[]> params;
    private HttpServletRequest request;

    /**
     * Starts a request with these parameters (name, value, ...) and gives the CustomerParams that
     * CustomerActionTag.initParams makes of them.
     */
    private CustomerParams params(String... nameValues) {
        // The previous request context is invalidated before the fields are replaced.
        endRequest();
        params = new HashMap<String, String[]>();
        params.put("iRequest", new String[] { "true" });
        // Arguments come in name, value pairs, so the loop steps by 2 and an odd count would run
        // past the end of the array.
        for (int i = 0; i < nameValues.length; i += 2) {
            params.put(nameValues[i], new String[] { nameValues[i + 1] });
        }
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getServletContext", fake(ServletContext.class, null, new HashMap<Object, Object>()));
        answers.put("getSession", session);
        answers.put("getLocale", Locale.ENGLISH);
        answers.put("getMethod", "POST");
        answers.put("getContextPath", "/sironkyc");
        // The same URL serves every request, including the searches of the ajax selection page.
        answers.put("getRequestURL", new StringBuffer("http://localhost/sironkyc/ajax/customerSelection.jsp"));
        answers.put("getParameterMap", params);
        // A fresh attribute map per request, so request attributes never leak into the next test.
        request = fake(HttpServletRequest.class, answers, new HashMap<Object, Object>());
        context = RequestContextFactoryFinder.createContext(request, null, true);

        CustomerParams p = new CustomerParams();
        p.setSearchAction(value("searchAction"));
        p.setFormSaveButton(value("formsavebutton"));
        p.setDeletebutton(value("deletebutton"));
        p.setChangeButton(value("changebutton"));
        p.setFormHidden(value("formhidden"));
        p.setDeleteComment(value("deleteComment"));
        p.setSearchLastname(value("searchLastname"));
        // searchCustNr wins over custnr, so a search posts the searched number; save posts only
        // custnr.
        p.setCustNr(value("searchCustNr") != null ? value("searchCustNr") : value("custnr"));
        p.setCheckCustNo("true".equals(value("checkCustNo")));
        // A new customer id for every request.
        p.setCustomerId(CustomerUtils.generateCustomerId());
        p.setInternalRequest(true);
        p.setSession(session);
        p.setContextPath("/sironkyc");
        return p;
    }

    private String value(String name) {
        String[] v = params.get(name);
        // Only the first value of a parameter is used; an absent one gives null.
        return v == null ? null : v[0];
    }

    /**
     * Posts the questionnaire to editCustQuest.jsp with the save button: initSelectedForm fills the
     * form from the request, then the edit action saves it.
     */
    private String save(String custNr, String lastName, String town, boolean newCustomer, String... more)
            throws Exception {
        String q = "form" + formId + "_question";
        String[] fields = { "formhidden", String.valueOf(formId), "custnr", custNr, "formsavebutton", "save",
                "checkCustNo", String.valueOf(newCustomer), q + 1, lastName, q + "1a", "yes", q + 2, town, q + "2a",
                "yes" };
        // Appends the extra name, value pairs after the fixed fields, keeping the pairs aligned.
        String[] all = Arrays.copyOf(fields, fields.length + more.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        CustomerParams p = params(all);
        // Built from the request before the action is made, as the page does it.
        FormRow form = InitSelectedForm.initValuesForElements(formId, custNr, null, false,
                new BOParser(params, true).parse());
        EditCustomerData action = new EditCustomerData(p, params);
        action.setForm(form);
        return response(action);
    }

    /** What ajax/customerSelection.jsp (CustomerSelectionTag) writes for this query string. */
    private String selection(String query) throws Exception {
        // Split on = and & with limit -1, so an empty trailing value survives: "a=1&b=" gives a,
        // 1, b, "", which keeps the pairs aligned.
        params(query.split("[=&]", -1));
        return output(new CustomerSelectionTag());
    }

    /** What the tag writes on a page of the current request. */
    private String output(TagSupport tag) throws Exception {
        StringWriter out = new StringWriter();
        Map<String, Object> answers = new HashMap<String, Object>();
        Map<Object, Object> none = new HashMap<Object, Object>();
        // The tag's page sees the same servlet context as the current request.
        answers.put("getServletContext", request.getServletContext());
        // The config answers from the same map, so its getServletContext returns that context too.
        answers.put("getServletConfig", fake(ServletConfig.class, answers, none));
        answers.put("getWriter", new PrintWriter(out));
        // The fake response hands the page its writer through getWriter, so everything the tag
        // writes ends up in the StringWriter.
        PageContext page = new JspFactoryImpl().getPageContext(fake(Servlet.class, answers, none), request,
                fake(HttpServletResponse.class, answers, none), null, true, 0, true);
        tag.setPageContext(page);
        tag.doStartTag();
        // Flushed so all of the tag's output reaches the StringWriter before it is read.
        page.getOut().flush();
        return out.toString();
    }

    private static String response(CustomerAction action) throws Exception {
        return action.getResponse();
    }

    /** The stored answers of the customer (null when none). */
    private static FormRow stored(String custNr) throws Exception {
        Kyc kyc = Kyc.instance();
        // Cleared so the lookup reads the database, not the session's cached form.
        TransactionManager.getInstance(kyc.getClientId()).clearCache();
        return kyc.getDaoFactory().getFormAnswersDAO().getFormForCustomerAnswer(kyc.getClientId(),
                kyc.getBenutzerNr(), kyc.getBenutzer().getBranchId(), custNr, kyc.getAccess(), null, null, 0, null);
    }

    /** An object of the interface that answers from the map, keeps attributes, else null/false/0. */
    public static <T> T fake(Class<T> type, final Map<String, Object> answers, final Map<Object, Object> attributes) {
        // Checks in order: a stored answer by method name, then getParameter from the answer map's
        // getParameterMap, then the attribute calls, then defaults. A request's
        // getParameter("custnr") gives the first posted value. Setters and other calls fall
        // through to null.
        InvocationHandler handler = new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) {
                String name = m.getName();
                if (answers != null && answers.containsKey(name)) {
                    return answers.get(name);
                } else if (name.equals("getParameter") && answers != null) {
                    String[] v = ((Map<?, ?>) answers.get("getParameterMap")).containsKey(args[0])
                            ? (String[]) ((Map<?, ?>) answers.get("getParameterMap")).get(args[0]) : null;
                    return v == null ? null : v[0];
                } else if (name.equals("getAttribute")) {
                    return attributes.get(args[0]);
                } else if (name.equals("setAttribute")) {
                    attributes.put(args[0], args[1]);
                } else if (name.equals("removeAttribute")) {
                    attributes.remove(args[0]);
                } else if (m.getReturnType() == boolean.class) {
                    return Boolean.FALSE;
                } else if (m.getReturnType() == int.class) {
                    return Integer.valueOf(0);
                }
                return null;
            }
        };
        // A JDK dynamic proxy of the one interface, loaded by that interface's class loader.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
    }
}
