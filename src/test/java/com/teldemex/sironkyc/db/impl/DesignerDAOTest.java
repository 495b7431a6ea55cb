/*
 * Setup writes two comparison fields and a reference list with one entry into the test database,
 * then clears Kyc's cache. Each test builds a form with designed, which turns a map shaped like
 * the designer's posted parameters into questions through DesignerUtils. The test then validates,
 * saves, edits, deletes or approves that form through the DAOs. Reads that follow a change clear
 * TransactionManager's cache so they hit the database. The run suffix keeps form titles distinct
 * across repeated runs on the same database.
 */
package com.teldemex.sironkyc.db.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.ComboBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormReference;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.SeparatorFormQuestion;
import com.teldemex.sironkyc.core.jpa.transaction.FindFormTransaction;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.dynamic.Dynamic;
import com.teldemex.sironkyc.dynamic.DynamicUtils;
import com.teldemex.sironkyc.manager.CustomerActionsTest;
import com.teldemex.sironkyc.taglib.logic.ValidatedForm;
import com.teldemex.sironkyc.util.DesignerUtils;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.tblogin.gwg.GwgTBLogin;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.controller.RequestContextFactoryFinder;

/**
 * The form designer's saves as the tags make them (taglib/logic/AdminForm, CheckAdminForm,
 * DeleteFormTag): questions from the posted fields (DesignerUtils), ValidatedForm, DesignerDAO.
 * Database of the tests (H2 under target/test-home), client 0001, user demo.
 */
public class DesignerDAOTest {

    private static Kyc kyc;
    private static KycDAOFactory daos;
    private static String run;

    @BeforeClass
    public static void comparisonObjectsAndReferenceList() throws BusinessException {
        kyc = Kyc.instance();
        daos = kyc.getDaoFactory();
        // The current time in milliseconds written in upper-case base 36; 1000 ms, for example,
        // gives "RS".
        run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
        // the test's own comparison objects and reference list, whatever the seed holds (no page maintains them)
        sql("MERGE INTO GWGFELD (LFD_NR, HISTBIS, HISTVON, ANWEND_KZ, GEPRUEFT_JN, AKTIV_JN, VARIABLE_JN, BASIS,"
                + " DATENTYP, FELDNAMEINT, FELDNAMEEXT, SORTORDER, RL_KUERZEL) KEY (LFD_NR, HISTBIS)"
                + " VALUES (?, ?, '0000', 'P', 'J', 'J', 'N', 'EK', 'S', ?, ?, '1', ?)",
                137, KYCConstants.HISTBIS, "NACHNAME", "Last name", null);
        // MERGE with KEY (LFD_NR, HISTBIS) updates or inserts, so rerunning setup on the same
        // database never clashes; field 142, unlike 137, is bound to reference list CUSTTYPE.
        sql("MERGE INTO GWGFELD (LFD_NR, HISTBIS, HISTVON, ANWEND_KZ, GEPRUEFT_JN, AKTIV_JN, VARIABLE_JN, BASIS,"
                + " DATENTYP, FELDNAMEINT, FELDNAMEEXT, SORTORDER, RL_KUERZEL) KEY (LFD_NR, HISTBIS)"
                + " VALUES (?, ?, '0000', 'P', 'J', 'J', 'N', 'EK', 'S', ?, ?, '6', ?)",
                142, KYCConstants.HISTBIS, "KU_ART", "Customer type", "CUSTTYPE");
        // The header of list CUSTTYPE; the row below adds its entry 9001, which the combobox
        // default and the condition test use.
        sql("MERGE INTO TBRLIST (KUERZEL, HISTBIS, HISTVON, BEZ, ERFASSER, ERFDATTIME, HIST_KZ, INSTITUTSNR,"
                + " KOMMENTAR, LOESCHER) KEY (KUERZEL, HISTBIS) VALUES (?, ?, '0000', ?, 'DEMO', '0000', 'N', ?, ' ', ' ')",
                "CUSTTYPE", KYCConstants.HISTBIS, "Customer type", kyc.getClientId());
        sql("MERGE INTO TBRLEINT (LFD_NR, HISTBIS, HISTVON, BEZ, ERFASSER, ERFDATTIME, GEPRUEFT_JN, HIST_KZ,"
                + " INSTITUTSNR, KOMMENTAR, LOESCHER, PRFDATTIME, PRUEFER, RL_INSTITUTSNR, RL_KUERZEL, VIERAP_KZ)"
                + " KEY (LFD_NR, HISTBIS) VALUES (?, ?, '0000', ?, 'DEMO', '0000', 'J', 'N', ?, ' ', ' ', ' ', ' ', ?, ?, ' ')",
                9001, KYCConstants.HISTBIS, "Private person", kyc.getClientId(), kyc.getClientId(), "CUSTTYPE");
        // Clears the cache so the merged fields and list are read instead of earlier cached ones.
        kyc.clearCache();
    }

    @Test
    public void formWithEveryToolboxTypeIsSavedAndReadBack() throws BusinessException {
        // Each toolbox type once; the order is asserted after the form is read back.
        FormRow form = designed("Types " + run, "text", "date", "country", "combobox", "separator", "signature",
                "checkbox", "numeric", "file");
        assertTrue(new ValidatedForm(null, form, null).validate());
        daos.getDesignerDAO().saveForm(form);

        // Read back from the database by form id, not taken from the saved object.
        FormRow read = daos.getFormsDAO().getForm(kyc.getClientId(), form.getId().getFormid());
        List<String> types = new ArrayList<String>();
        for (FormQuestion q : read.getFormQuestions()) {
            types.add(q.getDatatype());
        }
        assertEquals(java.util.Arrays.asList("text", "date", "country", "combobox", "separator", "signature",
                "checkbox", "numeric", "file"), types);
        // Question 1's comparison object comes from question1_vglObjValInt, the 137 that designed
        // always posts.
        assertEquals(137, read.getFormQuestions().get(0).getCompObj().getId().getLfdNr());
        // The posted question3_defaultButtonValInt of 756 comes back as the country question's
        // default number.
        assertEquals(756, ((CountryFormQuestion) read.getFormQuestions().get(2)).getDefaultCountry().getNumber().intValue());
        ComboBoxFormQuestion combo = (ComboBoxFormQuestion) read.getFormQuestions().get(3);
        assertEquals("CUSTTYPE", combo.getRefList().getId().getKuerzel().trim());
        assertEquals(142, combo.getCompObj().getId().getLfdNr());
        // The posted _sepaAlign value "center" ends up in the separator's default value as
        // "align=center".
        assertTrue(((SeparatorFormQuestion) read.getFormQuestions().get(4)).getDefaultvalue().contains("align=center"));
    }

    @Test
    public void emptyNameIsRefusedAndDuplicateNameIsNot() throws BusinessException {
        // A title of a single blank must be refused with the message err_1 from the strings.
        ValidatedForm empty = new ValidatedForm(null, designed(" ", "text"), null);
        assertFalse(empty.validate());
        assertEquals(kyc.getStrings().getProperty("err_1"), empty.getErrors().get(0).getErrorMessage());

        // the code compares no names: a second form of the same name is accepted
        FormRow first = designed("Twin " + run, "text");
        daos.getDesignerDAO().saveForm(first);
        // Only validated, not saved.
        assertTrue(new ValidatedForm(null, designed("Twin " + run, "text"), null).validate());
    }

    @Test
    public void questionCheckGivesItsMessage() throws BusinessException {
        FormRow form = designed("Checks " + run, "text", "text", "text");
        // A minimum length of 50 above a maximum of 10 on the third question must give exactly one
        // error, whose message contains "3".
        form.getFormQuestions().get(2).setMinlength(50);
        form.getFormQuestions().get(2).setMaxlength(10);
        ValidatedForm checked = new ValidatedForm(null, form, null);
        assertFalse(checked.validate());
        assertEquals(1, checked.getErrors().size());
        assertTrue(checked.getErrors().get(0).getErrorMessage().contains("3"));
    }

    @Test
    public void editKeepsTheOldVersion() throws BusinessException {
        FormRow form = designed("History " + run, "text");
        daos.getDesignerDAO().saveForm(form);
        FormRow changed = designed("History " + run + " 2", "text", "date");
        // The changed form and its questions take the saved form's id, so editForm replaces that
        // form.
        changed.getId().setFormid(form.getId().getFormid());
        for (FormQuestion q : changed.getFormQuestions()) {
            q.getId().setFormid(form.getId().getFormid());
        }
        daos.getDesignerDAO().editForm(changed);
        // Clears the cache so getForm below reads the edited rows.
        TransactionManager.getInstance(kyc.getClientId()).clearCache();

        FormRow read = daos.getFormsDAO().getForm(kyc.getClientId(), form.getId().getFormid());
        assertEquals("History " + run + " 2", read.getDescription());
        assertEquals(2, read.getFormQuestions().size());
        // Two TBQFORMS rows carry this form id, the current version and the one kept from before
        // the edit.
        assertEquals(2, count("SELECT COUNT(*) FROM TBQFORMS WHERE FORMID = ?", form.getId().getFormid()));
    }

    @Test
    public void formWithoutAnswersIsDeleted() throws BusinessException {
        FormRow form = designed("Delete " + run, "text");
        daos.getDesignerDAO().saveForm(form);
        // The form must have no answers, the case this test deletes.
        assertEquals(0, daos.getFormAnswersDAO().countAnswer(form.getId().getFormid()));
        // Deletes the form as read from the database, not the object built in the test.
        daos.getDesignerDAO().deleteForm(daos.getFormsDAO().getForm(kyc.getClientId(), form.getId().getFormid()));
        TransactionManager.getInstance(kyc.getClientId()).clearCache();
        assertNull(daos.getFormsDAO().getForm(kyc.getClientId(), form.getId().getFormid()));
    }

    /**
     * A condition as the designer posts it (question 3 shown when selection list question 2 has
     * option 9001), saved as AdminForm saves it: stored with its operation and binding, read back
     * at once, and the form's script (Dynamic) carries the rule.
     */
    @Test
    public void postedConditionIsStoredAndRendered() throws Exception {
        Map<String, String[]> condition = new HashMap<String, String[]>();
        // Read back below as source question 2, operation eq, binding 1, binding operation NON and
        // option value 9001 of list CUSTTYPE.
        condition.put("question3_dependencies", new String[] { "2,1,NON,eq,combobox,9001,CUSTTYPE" });
        condition.put("question3_bindings", new String[] { "1,NON" });
        FormRow form = DynamicUtils.reorganizeReferences(designed("Condition " + run, condition, "text", "combobox", "text"));
        daos.getDesignerDAO().saveForm(form);

        int formId = form.getId().getFormid();
        // read as the questionnaire reads it (InitSelectedForm)
        FormRow read = TransactionManager.getInstance(kyc.getClientId()).execute(
                new FindFormTransaction<FormRow>(formId, kyc.getClientId()));
        FormReference ref = read.getFormQuestions().get(2).getSourcesReferences().get(0);
        assertEquals(2, ref.getId().getSourceId());
        assertEquals("eq", ref.getId().getOperation());
        assertEquals(1, ref.getId().getBinding());
        assertEquals("NON", ref.getBindingOperation());
        assertEquals("9001", ref.getId().getOptionVal());

        // the script is rendered in a request of a signed-in user (CustomerActionsTest's fakes)
        HttpSession session = CustomerActionsTest.fake(HttpSession.class, null, new HashMap<Object, Object>());
        session.setAttribute(TBLogin.class.getName(), GwgTBLogin.login(null, null, "DEMO", "demo"));
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getServletContext", CustomerActionsTest.fake(ServletContext.class, null, new HashMap<Object, Object>()));
        answers.put("getSession", session);
        answers.put("getParameterMap", new HashMap<String, String[]>());
        // Dynamic renders only inside a request context; it is invalidated in finally so it cannot
        // leak into other tests.
        RequestContext context = RequestContextFactoryFinder.createContext(
                CustomerActionsTest.fake(HttpServletRequest.class, answers, new HashMap<Object, Object>()), null, true);
        try {
            String script = new Dynamic(read, kyc.getTemplate()).renderDynamic();
            // Question 3 is shown when question 2's reference value equals 9001.
            assertTrue(script, script.contains("kycShowQuestion('form" + formId + "_question3', (reference2_3n.val()=='9001'), true);"));
        } finally {
            context.invalidate();
        }
    }

    /** Four-eyes approval (DesignerDAO with QUSTDSGN_4AP on): unchecked until another user allows it. */
    @Test
    public void fourEyesChangeIsUncheckedUntilAllowed() throws BusinessException {
        FormRow form = designed("Four eyes " + run, "text");
        // The current user is recorded as author, so the approval below is done on that user's own
        // change.
        form.setErfasser(kyc.getBenutzer().getLoginName());
        // Stored through the four-eyes path, which keeps the form unchecked.
        daos.getFormsDAO().insertForm4AP(form);
        int formId = form.getId().getFormid();
        TransactionManager.getInstance(kyc.getClientId()).clearCache();

        // An unchecked form must not appear among the forms getForms returns.
        assertFalse(daos.getFormsDAO().getForms(false, false).containsKey(formId));
        FormRow unchecked = daos.getFormsDAO().getUncheckedForm(kyc.getClientId(), formId);
        assertNotNull(unchecked);
        // the approval page (CheckAdminForm, FormRenderer.isOwnChange) offers no approval to its author
        assertEquals(kyc.getBenutzer().getLoginName(), unchecked.getErfasser().trim());

        // Approves with null as first argument; true means the form was released.
        assertTrue(daos.getDesignerDAO().allowVierAP(null, unchecked));
        TransactionManager.getInstance(kyc.getClientId()).clearCache();
        assertNotNull(daos.getFormsDAO().getForm(kyc.getClientId(), formId));
        // After approval the form is regular and no unchecked version is left.
        assertNull(daos.getFormsDAO().getUncheckedForm(kyc.getClientId(), formId));
    }

    /**
     * A new form as AdminForm builds it from the designer page: question 1 is the last name, the
     * others of the given types, each with the fields the page posts.
     */
    private static FormRow designed(String title, String... types) throws BusinessException {
        // A fresh map on each call, because designed writes the question fields into the map it is
        // given.
        return designed(title, new HashMap<String, String[]>(), types);
    }

    /** The same with more posted fields. */
    private static FormRow designed(String title, Map<String, String[]> posted, String... types) throws BusinessException {
        // The next free form id, taken before the questions are built because they carry it.
        int formId = daos.getFormsDAO().getNextFormId();
        // Old and new sort order are equal, so nothing counts as moved.
        for (int i = 1; i <= types.length; i++) {
            String q = "question" + i;
            posted.put(q + "_name", new String[] { "Question " + i });
            posted.put(q + "_type", new String[] { types[i - 1] });
            posted.put(q + "_sortOrder", new String[] { String.valueOf(i) });
            posted.put(q + "_oldSortOrder", new String[] { String.valueOf(i) });
        }
        // Question 1 always gets comparison field 137, required and a maximum of 40, whatever its
        // type.
        posted.put("question1_vglObjValInt", new String[] { "137" });
        posted.put("question1_required", new String[] { "true" });
        posted.put("question1_max", new String[] { "40" });
        // Adds only the extra fields the given type needs; other types get none.
        for (int i = 1; i <= types.length; i++) {
            String q = "question" + i;
            if ("country".equals(types[i - 1])) {
                posted.put(q + "_defaultButtonValInt", new String[] { "756" });
            } else if ("combobox".equals(types[i - 1])) {
                posted.put(q + "_refList", new String[] { "CUSTTYPE" });
                posted.put(q + "_vglObjValInt", new String[] { "142" });
                posted.put(q + "_defaultButtonValInt", new String[] { "9001" });
            } else if ("separator".equals(types[i - 1])) {
                posted.put(q + "_sepaAlign", new String[] { "center" });
                posted.put(q + "_sepaWidth", new String[] { "80" });
            } else if ("date".equals(types[i - 1])) {
                posted.put(q + "_dateFormat", new String[] { "dd.MM.yyyy" });
            }
        }
        FormRow form = new FormRow(kyc.getClientId(), formId, KYCConstants.HISTBIS, title, 1, 'J');
        form.setHideorgray("hide");
        // DesignerUtils builds the question list from the posted map for this client and form id.
        form.setFormQuestions(DesignerUtils.getQuestions(kyc.getClientId(), formId, posted, 'J', 1));
        return form;
    }

    private static void sql(final String statement, final Object... values) throws BusinessException {
        TransactionManager.getInstance(kyc.getClientId()).execute(new Transaction<Void>() {
            @Override
            public Void perform(EntityManager em) {
                // Native SQL with positional parameters counted from 1, run inside the
                // TransactionManager's transaction.
                Query q = em.createNativeQuery(statement);
                for (int i = 0; i < values.length; i++) {
                    q.setParameter(i + 1, values[i]);
                }
                q.executeUpdate();
                return null;
            }
        });
    }

    private static int count(final String query, final Object value) throws BusinessException {
        return TransactionManager.getInstance(kyc.getClientId()).execute(new Transaction<Integer>() {
            @Override
            public Integer perform(EntityManager em) {
                // Cast through Number, so any numeric type the driver returns for COUNT can be
                // used.
                return ((Number) em.createNativeQuery(query).setParameter(1, value).getSingleResult()).intValue();
            }
        });
    }
}
