/*
 * Sets up, and can be rerun, the questionnaire that the import and export programs are tested
 * with. ensureForm first inserts any missing GWGFELD rows through plain JDBC. It then clears the
 * Kyc cache and stops if the form already exists in TBQFORMS. Otherwise it builds a FormRow whose
 * questions are paired by position with FIELDS and FIELD_NUMBERS, adds a final beneficial owner
 * question and hands the form to the forms DAO. The static client and user of OfflineKYCParameter
 * are set first and stay set for later code in the same JVM.
 */
package com.teldemex.sironkyc.progs;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.TextFormQuestion;
import com.teldemex.sironkyc.progs.loadcustomerdata.OfflineKYCParameter;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.tbutils.sqlconnect.SqlConnect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * A questionnaire for the import and export programs: text questions bound to customer and KYC
 * fields (GWGFELD rows) and one beneficial owner question. Run as a program it creates the form in
 * the database of the current user.home: {@code ProgsTestData <client> <formId>}.
 */
public class ProgsTestData {

    /**
     * Internal names of the field questions; index i pairs with FIELD_NUMBERS[i], so both arrays
     * must keep the same length and order. The position also sets the GWGFELD SORTORDER and the
     * question number.
     */
    static final String[] FIELDS = { "VORNAME", "NACHNAME", "STRASSE", "PLZ", "WOHNORT", "GEBDAT", "PASSNR",
            "GEB_ORT", "NAT_LANDKZ", "KYC_SP_01", "KYC_SP_02", "KYC_NP_01", "KYC_NP_02", "KYC_NP_03" };
    /** GWGFELD.LFD_NR: the numbers util/compobj/ExtendableFieldHelper expects for the names. */
    static final int[] FIELD_NUMBERS = { 136, 137, 138, 139, 140, 154, 367, 369, 107, 9001, 9002, 9003, 9004, 9005 };
    /**
     * History start stamp given to the form and to every question, so all rows of one form share
     * it.
     */
    static final String HISTVON = "20260101000000000";

    /**
     * args[0] is the client and args[1] the numeric form id. A missing argument throws
     * ArrayIndexOutOfBoundsException and a non-numeric id throws NumberFormatException, both
     * before anything is written.
     */
    public static void main(String[] args) throws Exception {
        ensureForm(args[0], Integer.parseInt(args[1]));
        System.out.println("Form " + args[1] + " of client " + args[0] + " is there.");
    }

    /** Creates the comparison objects (GWGFELD, plain JDBC) and the form (FormsDAO) unless they exist. */
    public static void ensureForm(String client, int formId) throws Exception {
        // Written before the data source is opened; these static settings stay in place after the
        // call returns.
        OfflineKYCParameter.clientID = client;
        OfflineKYCParameter.userName = "DEMO";
        Connection con = SqlConnect.getDataSource().getConnection();
        try {
            // One prepared insert is reused for every missing field; only LFD_NR, HISTBIS, both
            // names and SORTORDER vary, and the remaining columns are fixed literals.
            PreparedStatement field = con.prepareStatement("INSERT INTO GWGFELD (LFD_NR, HISTBIS, FELDNAMEINT,"
                    + " FELDNAMEEXT, ANWEND_KZ, GEPRUEFT_JN, AKTIV_JN, VARIABLE_JN, BASIS, SORTORDER, LAENGE)"
                    + " VALUES (?, ?, ?, ?, 'P', 'J', 'J', 'N', 'EK', ?, '64')");
            for (int i = 0; i < FIELDS.length; i++) {
                // Each number is checked on its own, so a rerun after a partial run inserts only
                // the missing ones. A row that already exists under that number is left as it is,
                // even if its name differs.
                if (!exists(con, "SELECT 1 FROM GWGFELD WHERE LFD_NR = ?", FIELD_NUMBERS[i])) {
                    field.setInt(1, FIELD_NUMBERS[i]);
                    field.setString(2, KYCConstants.HISTBIS);
                    field.setString(3, FIELDS[i]);
                    field.setString(4, FIELDS[i]);
                    // SORTORDER is the 1-based position as text, for example "1" for VORNAME and
                    // "14" for KYC_NP_03.
                    field.setString(5, String.valueOf(i + 1));
                    field.executeUpdate();
                }
            }
            // Cleared after the inserts and before getCompObject is called below, so that lookup
            // does not rest on state cached before the new rows existed.
            Kyc.instance().clearCache();
            // An existing form ends the method here; the finally block still closes the
            // connection, and the existing questions are never compared with FIELDS.
            if (exists(con, "SELECT 1 FROM TBQFORMS WHERE FORMID = ?", formId)) {
                return;
            }
        } finally {
            con.close();
        }
        // Reached only when no form with this id exists; by now the JDBC connection is closed, and
        // the DAO does its own database work.
        FormRow form = new FormRow(client, formId, KYCConstants.HISTBIS, "Importer test form", 1, 'J');
        form.setHistvon(HISTVON);
        // Runs FIELDS.length + 1 times: indices 0 to 13 make the field questions numbered 1 to 14,
        // and the extra index 14 makes the BO question numbered 15.
        for (int i = 0; i <= FIELDS.length; i++) {
            FormQuestion.ID id = new FormQuestion.ID(client, formId, i + 1, KYCConstants.HISTBIS, 'J', 1);
            FormQuestion question;
            if (i == FIELDS.length) {
                question = new BOFormQuestion(id);
                ((BOFormQuestion) question).setDateFormat("dd.mm.yy");
            } else {
                // NAT_LANDKZ gets a country question and every other field a text question; both
                // kinds are bound to the comparison object of the matching field number.
                question = "NAT_LANDKZ".equals(FIELDS[i]) ? new CountryFormQuestion(id) : new TextFormQuestion(id);
                question.setCompObj(Kyc.instance().getCompObject(FIELD_NUMBERS[i]));
            }
            // The internal name is also used as the question text, so the BO question reads "BO".
            question.setIntname(i == FIELDS.length ? "BO" : FIELDS[i]);
            question.setQuestion(question.getIntname());
            question.setSortorder(i + 1);
            question.setHistvon(HISTVON);
            form.getFormQuestions().add(question);
        }
        // Form and questions are written in one DAO call; nothing here guards against a form with
        // the same id being inserted between the existence check and this call.
        Kyc.instance().getDaoFactory().getFormsDAO().insertForm(form);
    }

    /**
     * Runs the query with its single int parameter and reports whether any row came back; the
     * result set and statement are closed even if rs.next throws.
     */
    private static boolean exists(Connection con, String sql, int key) throws Exception {
        PreparedStatement ps = con.prepareStatement(sql);
        ps.setInt(1, key);
        ResultSet rs = ps.executeQuery();
        try {
            return rs.next();
        } finally {
            rs.close();
            ps.close();
        }
    }
}
