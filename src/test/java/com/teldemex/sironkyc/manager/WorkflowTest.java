/*
 * Integration tests of the form workflow against the test database. The class setup switches the
 * workflow setting on, designs a target form and then a source form whose form-link question names
 * the target, and signs DEMO into one fake session that all tests share. Each step of a test is a
 * made-up request: params() ends the previous request context, makes a new one current and returns
 * the page's CustomerParams, and endRequest() invalidates the last one after each test.
 * saveSource() saves the source form and posts the workflow choice; the tests then read open
 * steps, the workflow tree or merged form pages. Customer numbers, titles and answers all carry
 * the run suffix, so repeated runs on the same database do not see each other's rows.
 */
package com.teldemex.sironkyc.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.TBQWorkFlowOpenSteps;
import com.teldemex.sironkyc.core.jpa.model.TBQWorkflowTree;
import com.teldemex.sironkyc.data.bo.BOParser;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.taglib.HandleWorkflowStepsTag;
import com.teldemex.sironkyc.taglib.logic.CustomerActionHandler;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;
import com.teldemex.sironkyc.taglib.logic.InitSelectedForm;
import com.teldemex.sironkyc.taglib.logic.MergeForm;
import com.teldemex.sironkyc.util.DesignerUtils;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.tblogin.gwg.GwgTBLogin;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.controller.RequestContextFactoryFinder;

/**
 * Workflow with kyc.workflow.active: form "Onboarding" links (form-link question) to form "Address";
 * both ask the last name (comparison object NACHNAME) and Address the city (WOHNORT). Requests are
 * made up in memory with DEMO signed in, as in CustomerActionsTest. Database of the tests.
 */
public class WorkflowTest {

    private static Kyc kyc;
    private static KycDAOFactory daos;
    /**
     * Current time in base 36, upper case. For example, 1000 would give "RS". It keeps the form
     * titles, customer numbers and answers of this run apart from those of earlier runs.
     */
    private static String run;
    /**
     * Form ids returned by designed(), set once in the class setup and read by every test.
     */
    private static int source;
    private static int target;
    /**
     * Fake session holding the DEMO login, reused by every request that params() makes up.
     */
    private static HttpSession session;
    /**
     * Context of the current made-up request. params() replaces it and endRequest() invalidates
     * it, so at most one is live.
     */
    private RequestContext context;
    /**
     * Parameters of the current request. The fake request returns this map, and BOParser and
     * value() read it.
     */
    private Map<String, String[]> params;

    @BeforeClass
    public static void linkedForms() throws Exception {
        // The setting is stored persistently for the whole class and removed again in
        // workflowOff(), so it does not stay on for other test classes.
        Resources.instance().setPersistentString("kyc.workflow.active", "true");
        kyc = Kyc.instance();
        daos = kyc.getDaoFactory();
        run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
        // the designer lists only active, approved forms as link targets
        target = designed("Address " + run, "text", "137", "text", "140");
        // The target must exist first, because the source's form-link value is "<target
        // id>|<target title>".
        source = designed("Onboarding " + run, "text", "137", "formlink", target + "|Address " + run);
        session = CustomerActionsTest.fake(HttpSession.class, null, new HashMap<Object, Object>());
        // DEMO is signed in once and stored in the session under TBLogin's class name, so every
        // later request runs as that user.
        TBLogin login = GwgTBLogin.login(null, null, "DEMO", "demo");
        session.setAttribute(TBLogin.class.getName(), login);
    }

    @AfterClass
    public static void workflowOff() {
        Resources.instance().removePersistent("kyc.workflow.active");
    }

    @After
    public void endRequest() {
        // params() calls this before its first request, when no context exists yet; hence the null
        // check.
        if (context != null) {
            context.invalidate();
            context = null;
        }
    }

    @Test
    public void savingTheDesignWritesTheLink() throws Exception {
        boolean found = false;
        for (TBQWorkflowTree edge : daos.getTBQWorkflowTree().getStructure()) {
            // |= keeps a match once found. The loop scans every edge and passes if any one edge
            // links source to target.
            found |= edge.getiD().getSrcFormId() == source && edge.getiD().getTarFormId() == target;
        }
        assertTrue(found);
        assertTrue(daos.getTBQWorkflowTree().isInWorkflow(target));

        // another client's link to a form does not put the form in this client's workflow
        sql("INSERT INTO TBQWKFLTREE (SOURCE_FORMID, HISTBIS, TARGET_FORMID, INSTITUTSNR) VALUES (?, ?, ?, '0002')",
                source, KYCConstants.HISTBIS, -source);
        assertFalse(daos.getTBQWorkflowTree().isInWorkflow(-source));
    }

    @Test
    public void yesInTheFirstFormOpensAStepForTheSecond() throws Exception {
        // Each test has its own prefix (W1, W2, W3, G), so the tests do not share customer rows.
        String custNr = "W1" + run;
        saveSource(custNr, "Yes");
        // This lists open and closed steps alike. Exactly one exists here, it points at the
        // target, and openSteps() confirms it is still open.
        List<TBQWorkFlowOpenSteps> steps = daos.getTBQWorkflowOpenStepsDAO().getAllOpenStepsForCustomer(custNr);
        assertEquals(1, steps.size());
        assertEquals(target, steps.get(0).getiD().getTargetFormId());
        assertEquals(1, openSteps(custNr));
    }

    @Test
    public void theTreeLeadsToTheSecondFormFilledWithTheSharedAnswer() throws Exception {
        String custNr = "W2" + run;
        saveSource(custNr, "Tree");
        // The tree is rooted at the source: its formId array holds the source, and its first child
        // holds the target.
        JSONObject tree = Utils.createWorkFlowTree(custNr, String.valueOf(source));
        assertEquals(source, tree.getJSONArray("formId").getInt(0));
        assertEquals(target, tree.getJSONArray("children").getJSONObject(0).getJSONArray("formId").getInt(0));

        // the "open" link of the tree: mergeForm.jsp?postFix=&fromFormId=<source>&currentFormId=<target>
        params();
        // The target is the current form and the source the "from" form, as in the tree's open
        // link. The page must show the last name typed into the source as a read-only prefilled
        // field.
        String page = new MergeForm(String.valueOf(target), String.valueOf(source), null, custNr, kyc.getClientId(),
                false, false, -1, true, false, true).getResponse();
        assertTrue(page, page.contains("value=\"Tree" + run + "\" size=\"40\" readonly"));

        // a form of no workflow: an empty tree
        assertEquals(0, Utils.createWorkFlowTree("NONE" + run, "-1").length());
    }

    /** The open-step rule: only a commit of the target form closes the step. */
    @Test
    public void theStepClosesOnlyWhenTheSecondFormIsCommitted() throws Exception {
        String custNr = "W3" + run;
        saveSource(custNr, "Step");
        // A save-only save of the target leaves the step open.
        new CustomerActionHandler(targetAnswers(custNr, "Bern")).save(AnswerStatus.SAVEONLY);
        assertEquals(1, openSteps(custNr));

        // the check (without a licence nothing is scored, no error) commits the answers: the step closes
        assertTrue(new CustomerActionHandler(targetAnswers(custNr, "Bern")).checkAndSave());
        assertEquals(0, openSteps(custNr));
        assertEquals(1, daos.getTBQWorkflowOpenStepsDAO().getAllOpenStepsForCustomer(custNr).size());
    }

    /** Steps of the customer still open (HISTBIS 9999). */
    private static int openSteps(String custNr) {
        // The cache is cleared so the count reads what the preceding saves wrote rather than
        // entities held from earlier reads.
        TransactionManager.getInstance(kyc.getClientId()).clearCache();
        int open = 0;
        for (TBQWorkFlowOpenSteps step : daos.getTBQWorkflowOpenStepsDAO().getAllOpenStepsForCustomer(custNr)) {
            // Only steps whose HISTBIS equals KYCConstants.HISTBIS count as open. A closed step
            // has another HISTBIS and adds 0.
            open += KYCConstants.HISTBIS.equals(step.getiD().getHistBis()) ? 1 : 0;
        }
        return open;
    }

    @Test
    public void theAmlMasterDataIsMergedIntoAForm() throws Exception {
        String custNr = "G" + run;
        // An AML master-data row for this client with open HISTBIS, holding the last name and the
        // city.
        sql("INSERT INTO GWGKUNDE (KUNDNR, INSTITUTSNR, HISTBIS, NACHNAME, WOHNORT) VALUES (?, ?, ?, ?, ?)", custNr,
                kyc.getClientId(), KYCConstants.HISTBIS, "Master" + run, "Lugano");
        params();
        // "GWG" in place of a source form id makes MergeForm fill the target from GWGKUNDE. The
        // page must show the last name, the city and the customer number as field values.
        String page = new MergeForm(String.valueOf(target), "GWG", custNr, custNr, kyc.getClientId(), false, false, -1,
                false, false, true).getResponse();
        assertTrue(page, page.contains("value=\"Master" + run + "\""));
        assertTrue(page, page.contains("value=\"Lugano\""));
        assertTrue(page, page.contains("value=\"" + custNr + "\""));
    }

    /**
     * Saves the first form for the customer with the linked-form answer yes, then posts the choice
     * as js/customer.js does (ajax/handleWorkflowSteps.jsp).
     */
    private void saveSource(String custNr, String lastName) throws Exception {
        // Posted names are form<id>_question<n>, each with a companion "<n>a" entry. Question 2 of
        // the source is the form link, answered "yes".
        String q = "form" + source + "_question";
        CustomerParams p = params("formhidden", String.valueOf(source), "custnr", custNr, "formsavebutton", "save",
                "checkCustNo", "true", q + 1, lastName + run, q + "1a", "yes", q + 2, "yes", q + "2a", "yes");
        EditCustomerData action = new EditCustomerData(p, params);
        // The form is built from the same params map that BOParser parses, so the answers and the
        // parsed objects come from one request.
        action.setForm(InitSelectedForm.initValuesForElements(source, custNr, null, false,
                new BOParser(params, true).parse()));
        action.getResponse();
        // The save must leave the source answers in save-only status before the workflow choice is
        // posted.
        assertEquals(AnswerStatus.SAVEONLY.getAnswerStatus(),
                daos.getFormAnswersDAO().getAnswerStatus(String.valueOf(source), custNr));

        // This is a new request, as js/customer.js posts it. targetFormIds holds "<target
        // id>=yes", which HandleWorkflowStepsTag reads to open the step.
        params("custNr", custNr, "sourceFormId", String.valueOf(source), "targetFormIds", target + "=yes");
        new HandleWorkflowStepsTag().doStartTag();
    }

    /** The second form as posted for the customer (last name from the first, city typed in). */
    private FormRow targetAnswers(String custNr, String city) throws Exception {
        String q = "form" + target + "_question";
        // The last name "Step"+run matches what saveSource(custNr, "Step") stored in the source
        // form.
        params("formhidden", String.valueOf(target), "custnr", custNr, q + 1, "Step" + run, q + "1a", "yes", q + 2,
                city, q + "2a", "yes");
        FormRow form = InitSelectedForm.initValuesForElements(target, custNr, null, false,
                new BOParser(params, true).parse());
        form.setCustNr(custNr);
        return form;
    }

    /** A form saved as the designer saves it: pairs of type and comparison object (or link). */
    private static int designed(String title, String... typeAndValue) throws Exception {
        // The id is taken before the save, so the questions can be built for it.
        int formId = daos.getFormsDAO().getNextFormId();
        Map<String, String[]> posted = new HashMap<String, String[]>();
        // Arguments come as pairs. For example, ("text", "137", "formlink", x) yields question1 of
        // type text and question2 of type formlink, with its value at indexes 2i-2 and 2i-1.
        for (int i = 1; i <= typeAndValue.length / 2; i++) {
            String q = "question" + i;
            String type = typeAndValue[2 * i - 2];
            posted.put(q + "_name", new String[] { type + " " + i });
            posted.put(q + "_type", new String[] { type });
            posted.put(q + "_sortOrder", new String[] { String.valueOf(i) });
            posted.put(q + "_oldSortOrder", new String[] { String.valueOf(i) });
            // A form-link question carries its value under _formLink, and every other type under
            // _vglObjValInt.
            posted.put(q + ("formlink".equals(type) ? "_formLink" : "_vglObjValInt"),
                    new String[] { typeAndValue[2 * i - 1] });
        }
        FormRow form = new FormRow(kyc.getClientId(), formId, KYCConstants.HISTBIS, title, 1, 'J');
        form.setHideorgray("hide");
        form.setFormQuestions(DesignerUtils.getQuestions(kyc.getClientId(), formId, posted, 'J', 1));
        daos.getDesignerDAO().saveForm(form);
        // The cache is cleared after the save so later reads see the new form and its links.
        TransactionManager.getInstance(kyc.getClientId()).clearCache();
        return formId;
    }

    /** Starts a request with these parameters (name, value, ...); the CustomerParams of the page. */
    private CustomerParams params(String... nameValues) {
        endRequest();
        params = new HashMap<String, String[]>();
        // Every made-up request is marked internal with iRequest=true.
        params.put("iRequest", new String[] { "true" });
        for (int i = 0; i < nameValues.length; i += 2) {
            // Names and values must come in pairs; an odd count throws
            // ArrayIndexOutOfBoundsException on the last name.
            params.put(nameValues[i], new String[] { nameValues[i + 1] });
        }
        // Keys are method names of HttpServletRequest, and values are what the fake returns for
        // them.
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getServletContext", CustomerActionsTest.fake(ServletContext.class, null, new HashMap<Object, Object>()));
        answers.put("getSession", session);
        answers.put("getLocale", Locale.ENGLISH);
        answers.put("getMethod", "POST");
        answers.put("getContextPath", "/sironkyc");
        answers.put("getParameterMap", params);
        context = RequestContextFactoryFinder.createContext(CustomerActionsTest.fake(HttpServletRequest.class, answers,
                new HashMap<Object, Object>()), null, true);

        CustomerParams p = new CustomerParams();
        // Names that are missing from the request give null. checkCustNo is true only for the
        // exact string "true".
        p.setFormSaveButton(value("formsavebutton"));
        p.setFormHidden(value("formhidden"));
        p.setCustNr(value("custnr"));
        p.setCheckCustNo("true".equals(value("checkCustNo")));
        // Each request gets a freshly generated customer id.
        p.setCustomerId(CustomerUtils.generateCustomerId());
        p.setInternalRequest(true);
        p.setSession(session);
        p.setContextPath("/sironkyc");
        return p;
    }

    private String value(String name) {
        String[] v = params.get(name);
        // Only the first value of a parameter is used; an absent name gives null.
        return v == null ? null : v[0];
    }

    private static void sql(final String statement, final Object... values) throws Exception {
        // Runs one native statement in a transaction of this client. Values bind in order to the
        // 1-based "?" positions.
        TransactionManager.getInstance(kyc.getClientId()).execute(new Transaction<Void>() {
            @Override
            public Void perform(EntityManager em) {
                Query q = em.createNativeQuery(statement);
                for (int i = 0; i < values.length; i++) {
                    q.setParameter(i + 1, values[i]);
                }
                q.executeUpdate();
                return null;
            }
        });
    }
}
