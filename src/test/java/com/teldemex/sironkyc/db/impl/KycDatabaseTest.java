/*
 * Exercises the DAO layer directly against the test database through Kyc.instance, with no server.
 * Before the tests, the class makes sure the last-name comparison object exists in GWGFELD, then
 * clears the Kyc cache. The tests build forms with saveForm, store customer answers with answer,
 * and read them back through the forms DAO, the answers DAO and the customer-number search. A run
 * suffix in titles, customer numbers and names keeps each run's rows apart. Other tests check that
 * a comparison object with a blank presentation name is not an extended one, and that no licence
 * is set.
 */
package com.teldemex.sironkyc.db.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.junit.BeforeClass;
import org.junit.Test;

import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.util.ElementBuilder;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.sironkyc.util.MDBUtils;

/**
 * The DAOs on the database of the tests (H2 under target/test-home), as the offline programs use
 * them: client 0001, user demo. Every run adds its own forms and customers, so runs may repeat.
 */
public class KycDatabaseTest {

    /** GWGFELD number of the last-name comparison object (CustomerHandler.getLastNameQuestId). */
    private static final int LAST_NAME = 137;

    private static Kyc kyc;
    private static KycDAOFactory daos;
    private static String run;

    @BeforeClass
    public static void lastNameComparisonObject() throws BusinessException {
        kyc = Kyc.instance();
        daos = kyc.getDaoFactory();
        // The millisecond time in upper-case base 36, appended to titles, customer numbers and
        // names so the searches find only this run's rows.
        run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
        // the seed holds no comparison objects; the last-name search needs the last-name one
        TransactionManager.getInstance(kyc.getClientId()).execute(new Transaction<Void>() {
            @Override
            public Void perform(EntityManager em) {
                // Counted first so the row is inserted only once; later runs find it and skip the
                // insert.
                Number n = (Number) em.createNativeQuery("SELECT COUNT(*) FROM GWGFELD WHERE LFD_NR = ?")
                        .setParameter(1, LAST_NAME).getSingleResult();
                if (n.intValue() == 0) {
                    // Values in the column order of the insert below; the loop binds them as
                    // parameters 1 to 11.
                    Object[] values = { LAST_NAME, KYCConstants.HISTBIS, "0000", "P", "J", "J", "N", "EK", "KD_NAME",
                            "Last name", "1" };
                    Query insert = em.createNativeQuery("INSERT INTO GWGFELD (LFD_NR, HISTBIS, HISTVON, ANWEND_KZ,"
                            + " GEPRUEFT_JN, AKTIV_JN, VARIABLE_JN, BASIS, FELDNAMEINT, FELDNAMEEXT, SORTORDER)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                    for (int i = 0; i < values.length; i++) {
                        insert.setParameter(i + 1, values[i]);
                    }
                    insert.executeUpdate();
                }
                return null;
            }
        });
        // Cleared after the insert so later lookups through kyc, such as getCompObject in
        // saveForm, read the table again.
        kyc.clearCache();
    }

    @Test
    public void formWithQuestionsIsSavedAndReadBack() throws BusinessException {
        FormRow saved = saveForm(kyc.getClientId(), "Form " + run, 0, "Name", "Town");
        // The transaction cache is cleared so getForm reads the form from the database rather than
        // returning the entity just inserted.
        TransactionManager.getInstance(kyc.getClientId()).clearCache();

        FormRow read = daos.getFormsDAO().getForm(kyc.getClientId(), saved.getId().getFormid());
        assertEquals("Form " + run, read.getDescription());
        assertEquals(2, read.getFormQuestions().size());
        assertEquals("Name", read.getFormQuestions().get(0).getQuestion());
        assertEquals("Town", read.getFormQuestions().get(1).getQuestion());
        assertTrue(daos.getFormsDAO().getForms().containsKey(saved.getId().getFormid()));
        // After the insert, getNextFormId has moved past the saved id.
        assertTrue(daos.getFormsDAO().getNextFormId() > saved.getId().getFormid());
    }

    @Test
    public void savedAnswersAreReadBackWithTheirStatus() throws BusinessException {
        FormRow form = saveForm(kyc.getClientId(), "Answers " + run, 0, "Name", "Town");
        String custNr = "A" + run;
        answer(form.getId().getInstitutsnr(), form.getId().getFormid(), custNr, "Miller", "Bern");

        // The answers are found by customer number, with the user number, branch and access of the
        // signed-in Kyc user.
        FormRow read = daos.getFormAnswersDAO().getFormForCustomerAnswer(kyc.getClientId(), kyc.getBenutzerNr(),
                kyc.getBenutzer().getBranchId(), custNr, kyc.getAccess(), null, null, 0, null);
        assertNotNull(read);
        assertEquals(AnswerStatus.SAVEONLY, read.getStatus());
        assertEquals("Miller", read.getFormQuestions().get(0).getValue());
        assertEquals("Bern", read.getFormQuestions().get(1).getValue());
    }

    @Test
    public void customersAreFoundByNumberAndByLastName() throws BusinessException {
        // two forms whose last-name questions have different ids
        FormRow first = saveForm(kyc.getClientId(), "Persons " + run, 1, "Last name", "Town");
        // The last-name question is question 1 in first and question 2 in second, so the search
        // must follow the binding rather than a fixed position.
        FormRow second = saveForm(kyc.getClientId(), "Companies " + run, 2, "Company", "Last name");
        String miller = "M" + run;
        String smith = "S" + run;
        String other = "O" + run;
        answer(kyc.getClientId(), first.getId().getFormid(), miller, "Miller" + run, "Bern");
        answer(kyc.getClientId(), second.getId().getFormid(), smith, "Smith Ltd", "Smith" + run);
        answer(kyc.getClientId(), first.getId().getFormid(), other, "Other" + run, "Basel");
        // the same customer number in another client, there with the searched last names
        FormRow foreign = saveForm("0002", "Foreign " + run, 0, "Last name", "Last name");
        answer("0002", foreign.getId().getFormid(), other, "Miller" + run, "Smith" + run);

        // The last-name search ignores case: lower-case miller and upper-case SMITH find the
        // mixed-case names stored. Customer other is never returned, even though its answers in
        // client 0002 hold both names. An unknown name gives an empty list.
        assertEquals(list(miller), search(miller, null));
        assertEquals(list(miller), search(null, "miller" + run));
        assertEquals(list(smith), search(null, "SMITH" + run));
        assertEquals(list(), search(null, "Nobody" + run));
    }

    /** Only comparison objects with a presentation name (FELDPRS) count as extended fields. */
    @Test
    public void blankPresentationNameIsNoExtendedField() throws BusinessException {
        TransactionManager.getInstance(kyc.getClientId()).execute(new Transaction<Void>() {
            @Override
            public Void perform(EntityManager em) {
                // Comparison object 9902 has a FELDPRS of spaces only; NOT EXISTS makes reruns
                // skip the insert.
                em.createNativeQuery("INSERT INTO GWGFELD (LFD_NR, HISTBIS, HISTVON, ANWEND_KZ, GEPRUEFT_JN, AKTIV_JN,"
                        + " VARIABLE_JN, FELDNAMEINT, FELDNAMEEXT, SORTORDER, FELDPRS) SELECT 9902, ?, '0000', 'P', 'J',"
                        + " 'J', 'J', 'KD_BLANK', 'Blank', 1, '          ' WHERE NOT EXISTS (SELECT 1 FROM GWGFELD"
                        + " WHERE LFD_NR = 9902)").setParameter(1, KYCConstants.HISTBIS).executeUpdate();
                return null;
            }
        });
        // 9902 must not appear among the extended objects, so a blank presentation name counts the
        // same as a missing one.
        for (CompObj c : daos.getCompObjectDAO().getExtendedCompObjects()) {
            assertNotEquals(9902, c.getId().getLfdNr());
        }
    }

    @Test
    public void seedHoldsNoLicence() {
        assertFalse(daos.getTBParaDAO().hasKycFullLicense(kyc.getClientId()));
        assertFalse(daos.getTBParaDAO().hasFatcaLicense(kyc.getClientId()));
    }

    /**
     * Saves a form of text questions as the designer builds it; lastName is the number of the
     * question bound to the last-name comparison object (0 for none).
     */
    private static FormRow saveForm(String client, String title, int lastName, String... questions)
            throws BusinessException {
        // Question i is a TEXT element with sort order i and internal name formId_i; a lastName
        // outside 1 to n binds no question.
        int formId = daos.getFormsDAO().getNextFormId();
        FormRow form = new FormRow(client, formId, KYCConstants.HISTBIS, title, 1, 'J');
        for (int i = 1; i <= questions.length; i++) {
            FormQuestion q = ElementBuilder.createElement(KYCConstants.TEXT, client, formId, i, null, null, false, 'J', 1);
            q.setQuestion(questions[i - 1]);
            q.setSortorder(i);
            q.setIntname(formId + "_" + i);
            if (i == lastName) {
                q.setCompObj(kyc.getCompObject(LAST_NAME));
            }
            form.getFormQuestions().add(q);
        }
        daos.getFormsDAO().insertForm(form);
        return form;
    }

    /** Saves (SAVEONLY) the answers of a customer, on the form as read from the database. */
    private static void answer(String client, int formId, String custNr, String... values) throws BusinessException {
        // Reads the stored form so the questions come in their saved order; values are set by
        // position, so passing more values than questions throws an index error.
        FormRow form = daos.getFormsDAO().getForm(client, formId);
        form.setCustNr(custNr);
        form.setStatus(AnswerStatus.SAVEONLY);
        for (int i = 0; i < values.length; i++) {
            form.getFormQuestions().get(i).setValue(values[i]);
        }
        // commit returns true on success; the assertion makes a failed save stop the test at once.
        assertTrue(daos.getFormAnswersDAO().commit(form, kyc.getBenutzerNr(), kyc.getBenutzer().getBranchId()));
    }

    /** The customer search of the search pages (CustomerHandler.getCustomerNumbers). */
    private static List<String> search(String custNr, String lastName) throws BusinessException {
        List<String> found = new ArrayList<String>();
        for (String nr : daos.getFormAnswersDAO().getCustomerNumbers(
                new SearchFilterCriteria(0, custNr, lastName, null, null, null, null, null))) {
            // Trimmed so the numbers compare equal to the unpadded ones the test stored.
            found.add(nr.trim());
        }
        return found;
    }

    private static List<String> list(String... values) {
        List<String> list = new ArrayList<String>();
        for (String v : values) {
            list.add(v);
        }
        return list;
    }
}
