/*
 * Before any test runs, stores a questionnaire and a customer answer with an attached file through
 * the DAOs. It then starts the web app from src/main/webapp in Jetty on a free port and signs in
 * once, keeping the session cookie. Each test sends plain HttpURLConnection requests through open
 * or rest and reads the reply with body, while sql writes extra rows straight to the database. The
 * static run code keeps form names and customer numbers distinct between runs; formId, base,
 * cookie and run are all set in start before any test uses them.
 */
package com.teldemex.sironkyc.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.FileFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.util.ElementBuilder;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.tbutils.crypt.EncryptedString;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlConnect;

/**
 * Printing, attached files, stored reports, third-party reports, the REST API and the admin
 * servlet in the web app of an embedded Jetty, signed in as DEMO/demo. Every run adds its own
 * form, customer and rows (test database, client 0001).
 */
public class DocumentsWebTest {

    /**
     * Content of the attached file; it begins with the PDF header, and the file viewer must return
     * exactly these bytes.
     */
    private static final byte[] FILE = "%PDF-1.4 passport copy".getBytes();

    private static Server server;
    private static String base;
    private static String cookie;
    private static String run;
    private static int formId;

    @BeforeClass
    public static void start() throws Exception {
        // The current time in milliseconds, written in base 36 and upper-cased, gives a short code
        // per run that follows the customer number prefixes F, T and R.
        run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
        // Set for the whole class in the JVM that also runs the embedded server, and cleared in
        // stop; the REST test encrypts its token under this key.
        System.setProperty("tbutils.crypt.key", "DocumentsWebTest");
        // a questionnaire (last name, file) and a customer with an attached file, stored as the
        // customer pages store them
        Kyc kyc = Kyc.instance();
        // A fresh form id from the DAO keeps this run's form apart from forms left by earlier
        // runs.
        formId = kyc.getDaoFactory().getFormsDAO().getNextFormId();
        FormRow form = new FormRow(kyc.getClientId(), formId, KYCConstants.HISTBIS, "Documents " + run, 1, 'J');
        String[] types = { KYCConstants.TEXT, KYCConstants.FILE };
        // i runs from 1 to 2: question 1 is the text question and question 2 the file question,
        // which is why the file viewer asks for questID=2 and the print request fills question1.
        for (int i = 1; i <= types.length; i++) {
            FormQuestion q = ElementBuilder.createElement(types[i - 1], kyc.getClientId(), formId, i, null, null,
                    false, 'J', 1);
            q.setQuestion(i == 1 ? "Last name" : "Passport");
            q.setSortorder(i);
            // Internal names are formId_number, unique because formId is new.
            q.setIntname(formId + "_" + i);
            form.getFormQuestions().add(q);
        }
        // The definition is inserted first; the values set afterwards on the same objects are
        // stored by the answer commit below.
        kyc.getDaoFactory().getFormsDAO().insertForm(form);
        form.getFormQuestions().get(0).setValue("Miller");
        ((FileFormQuestion) form.getFormQuestions().get(1)).setFileData(FILE);
        form.getFormQuestions().get(1).setValue("passport.pdf");
        form.setCustNr("F" + run);
        // Saved as SAVEONLY; commit must return true, otherwise the class fails before the server
        // starts.
        form.setStatus(AnswerStatus.SAVEONLY);
        assertTrue(kyc.getDaoFactory().getFormAnswersDAO().commit(form, kyc.getBenutzerNr(), 0));

        // Port 0 lets Jetty pick a free port, and base is built from the port it actually bound.
        server = new Server(0);
        server.setHandler(new WebAppContext("src/main/webapp", "/sironkyc"));
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/sironkyc";
        // cookie is still null, so this request goes without one. A successful login answers 302,
        // and only the name=value part before the first ';' of Set-Cookie is kept for every later
        // request.
        HttpURLConnection con = open("/login.jsp", "user=DEMO&password=demo");
        assertEquals(302, con.getResponseCode());
        cookie = con.getHeaderField("Set-Cookie").split(";")[0];
    }

    @AfterClass
    public static void stop() throws Exception {
        // Also removes the crypt key, so later classes in the same JVM do not see it.
        server.stop();
        System.clearProperty("tbutils.crypt.key");
    }

    @Test
    public void questionnaireIsPrintedAsPdf() throws Exception {
        // Request fields follow the pattern form<id>_question<n>; question1=Miller carries the
        // text answer.
        String q = "form" + formId + "_question";
        HttpURLConnection con = open("/print/printDocument", "formhidden=" + formId + "&custnr=F" + run + "&" + q
                + "1=Miller&" + q + "1a=yes");
        assertEquals(200, con.getResponseCode());
        assertEquals("application/pdf", con.getContentType());
        // Decoding as ISO-8859-1 maps each byte to one character, so the %PDF header can be
        // checked as a string.
        assertTrue(new String(body(con), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void attachedFileIsShownAndAnUnknownOneIsNotFound() throws Exception {
        // The answer for customer F plus the run code was committed in start. The same form and
        // question for customer X plus the run code has no answer and must give 404.
        HttpURLConnection con = open("/fileviewer?formID=" + formId + "&questID=2&custNr=F" + run, null);
        assertEquals(200, con.getResponseCode());
        assertEquals("application/pdf", con.getContentType());
        assertArrayEquals(FILE, body(con));
        assertEquals(404, open("/fileviewer?formID=" + formId + "&questID=2&custNr=X" + run, null).getResponseCode());
    }

    @Test
    public void storedTextReportIsShownAsPdf() throws Exception {
        // The report text holds a form feed, so it must come out as a two-page PDF, which the page
        // count /Count 2 in the output confirms.
        sql("INSERT INTO TBREPORT (INSTITUTSNR, ANWEND_KZ, REPORTNAME, REPORTGRUPPE, DATENTYP, ANZEIGETYP,"
                + " REPORTDATEN) VALUES ('0001', 'P', ?, 'A', 'txt', 'pdf', ?)", run + ".txt",
                "Protocol\fpage 2".getBytes());
        HttpURLConnection con = open("/reportviewer?report=" + run + ".txt&type=p&state=b", null);
        assertEquals(200, con.getResponseCode());
        assertEquals("application/pdf", con.getContentType());
        assertTrue(new String(body(con), "ISO-8859-1").contains("/Count 2"));
    }

    @Test
    public void thirdPartyReportIsWrittenByItsProgramAndStreamed() throws Exception {
        // No customer T plus the run code is stored; the test checks only the attachment name and
        // that the customer number reached the generated text.
        HttpURLConnection con = open("/thirdPartyReport?reportNameInput=Sample&reportCustNo=T" + run, null);
        assertEquals(200, con.getResponseCode());
        assertTrue(con.getHeaderField("content-disposition").contains("Sample.txt"));
        assertTrue(new String(body(con), "UTF-8").contains("Customer: T" + run));
    }

    @Test
    public void restGivesRisksAndActionsOnlyForAValidToken() throws Exception {
        String custNr = "R" + run;
        // One current risk row and one action row for this run's customer; the JSON lists are
        // checked by their first entry.
        sql("INSERT INTO PRESULT (INSTITUTSNR, ANWEND_KZ, HISTBIS, KUNDNR, RISIKO, RIK_KUERZEL, RIK_BEZ)"
                + " VALUES ('0001', 'P', '9999', ?, '2', 'MED', 'Medium risk')", custNr);
        sql("INSERT INTO EBRPE (INSTITUTSNR, ANWEND_KZ, KUNDNR, INDIZID, HDA_RANG, HDA_KURZTEXT, HDA_LANGTEXT,"
                + " HISTBIS) VALUES ('0001', 'P', ?, 1, 1, 'ID', 'Check the passport', '9999')", custNr);
        // The token is "DEMO:test:" plus a time just before now, encrypted under the key set in
        // start. The "{enc}" prefix returned by getContent(true) is cut off, because the header
        // carries only the encrypted part.
        String token = EncryptedString.createInstance("DEMO:test:" + (System.currentTimeMillis() - 1)).getContent(true)
                .substring("{enc}".length());

        HttpURLConnection con = rest(custNr, token);
        assertEquals(200, con.getResponseCode());
        JSONObject json = new JSONObject(new String(body(con), "UTF-8"));
        assertEquals("MED", json.getJSONArray("risks").getJSONObject(0).getString("name"));
        assertEquals("Check the passport", json.getJSONArray("actions").getJSONObject(0).getString("desc"));
        // A request without the header and one whose token lacks its first two characters must
        // both be refused with 401.
        assertEquals(401, rest(custNr, null).getResponseCode());
        assertEquals(401, rest(custNr, token.substring(2)).getResponseCode());
    }

    @Test
    public void adminIsRefusedOutsideTheTestEnvironment() throws Exception {
        // the login filter forwards the refusal to its error page
        HttpURLConnection con = open("/admin/AdminPropertyHandler?key=test." + run + "&value=x", null);
        // The refusal is forwarded to an error page, so the status is 200 and only the body shows
        // it; the property must stay unset.
        assertEquals(200, con.getResponseCode());
        assertTrue(new String(body(con), "UTF-8").contains("Property for testing environment not set"));
        assertNull(Resources.instance().getOptionalString("test." + run, null));
    }

    /**
     * Sends no session cookie, so the token header is the only credential on this GET.
     */
    private static HttpURLConnection rest(String custNr, String token) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(base + "/rest/customer/" + custNr).openConnection();
        if (token != null) {
            con.setRequestProperty("X-Authentication-Token", token);
        }
        return con;
    }

    /** GET, or POST of the form data when given; with the session cookie once signed in. */
    private static HttpURLConnection open(String path, String form) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
        // Redirects are not followed, so tests can read the 302 and its headers themselves.
        con.setInstanceFollowRedirects(false);
        if (cookie != null) {
            con.setRequestProperty("Cookie", cookie);
        }
        if (form != null) {
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            // setDoOutput must come before getOutputStream; the body is written before the
            // response code is read.
            con.getOutputStream().write(form.getBytes("UTF-8"));
        }
        return con;
    }

    private static byte[] body(HttpURLConnection con) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = con.getInputStream();
        byte[] buf = new byte[4096];
        // Copies in 4 KB chunks until read returns -1 at the end of the stream. getInputStream
        // throws IOException for error statuses, so body is used only on successful replies.
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Takes its own connection per call, binds the values in order with setObject, and closes the
     * connection even if the update fails.
     */
    private static void sql(String sql, Object... values) throws Exception {
        Connection con = SqlConnect.getDataSource().getConnection();
        try {
            PreparedStatement stmt = con.prepareStatement(sql);
            for (int i = 0; i < values.length; i++) {
                stmt.setObject(i + 1, values[i]);
            }
            stmt.executeUpdate();
            stmt.close();
        } finally {
            con.close();
        }
    }
}
