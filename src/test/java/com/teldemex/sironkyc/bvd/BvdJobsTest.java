/*
 * Loads the company list structure with BvDListLoader and creates a three-question company form.
 * It then starts the whole web app with JSP support on an embedded Jetty, signs in once and keeps
 * the session cookie for every later request. The tests call JSP pages, ajax fragments, the
 * /api/bvd REST resources and the report PDF over HTTP, and check both the responses and the rows
 * the app writes to the database. formId, base and cookie are static state set in start, so start
 * must finish before any test. The sql, json, text, body and open helpers wrap JDBC and
 * HttpURLConnection for single values and response bodies.
 */
package com.teldemex.sironkyc.bvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.teldemex.sironkyc.bvd.loader.BvDListLoader;
import com.teldemex.sironkyc.bvd.loader.BvDListLoaderDBConnection;
import com.teldemex.sironkyc.bvd.rest.BvdInvalidDateException;
import com.teldemex.sironkyc.bvd.rest.BvdServiceNotFoundException;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.manager.CustomerHandler;
import com.teldemex.sironkyc.util.ElementBuilder;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.tbutils.sqlconnect.SqlConnect;

/**
 * The BvD jobs through the web app on an embedded Jetty (pages, ajax fragments, /api/bvd, the
 * report PDF), signed in as DEMO. BvD is the RemoteAccessStub stand-in with its company data file;
 * TBQBSTRUCT is loaded from conf/bvd by BvDListLoader. Database of the tests (client 0001). Beside
 * the designer's BvD list select, also its reference list select.
 */
public class BvdJobsTest {

    /**
     * Query string of the customer selection fragment with every search field empty and formId=
     * last, so callers append the form number and a search mode; replace() fills a single field,
     * as with searchLastname=Alpenblick.
     */
    private static final String SEARCH = "/ajax/customerSelection.jsp?ajaxEnabled=true&maxResult=10&customerSize=0"
            + "&clickedLink=0&offset=0&linkNumber=1&pageNumber=1&searchFrame=true&searchLastname=&searchBvdId="
            + "&searchBvdCountry=&searchBvdCity=&formId=";

    private static Server server;
    private static String base;
    private static String cookie;
    /**
     * The form created in start and shared by the tests; the relations test offsets it by 500000
     * so its log rows can be counted apart from the others.
     */
    private static int formId;

    @BeforeClass
    public static void start() throws Exception {
        // Loads TBQBSTRUCT for client 0001 first, so the internal names the form questions bind to
        // are present.
        BvDListLoader.main(new String[] { "conf/bvd/KYC_BVD_MAIN.xml", "0001" });
        Kyc kyc = Kyc.instance();
        // The next free form id is taken, so each run creates a new form rather than overwriting
        // one.
        formId = kyc.getDaoFactory().getFormsDAO().getNextFormId();
        FormRow form = new FormRow(kyc.getClientId(), formId, KYCConstants.HISTBIS, "Company " + formId, 1, 'J');
        // Each row holds the element type, the question text and the value for setBvdIntname.
        String[][] questions = { { KYCConstants.TEXT, "Company", "GENERAL_INFO.NAME" },
                { KYCConstants.TEXT, "City", "GENERAL_INFO.CITY" }, { KYCConstants.BO, "Owners", "true" } };
        // The loop runs from 1 to n, so question i takes row i-1 and gets sort order i and
        // internal name formId_i, e.g. 4711_2 for the city question of form 4711.
        for (int i = 1; i <= questions.length; i++) {
            FormQuestion q = ElementBuilder.createElement(questions[i - 1][0], kyc.getClientId(), formId, i, null,
                    null, false, 'J', 1);
            q.setQuestion(questions[i - 1][1]);
            q.setBvdIntname(questions[i - 1][2]);
            q.setSortorder(i);
            q.setIntname(formId + "_" + i);
            q.setRequired("no");
            form.getFormQuestions().add(q);
        }
        kyc.getDaoFactory().getFormsDAO().insertForm(form);

        server = new Server(0);
        server.setHandler(new WebAppContext("src/main/webapp", "/sironkyc") {
            @Override
            protected void startContext() throws Exception {
                // what the jetty-maven-plugin does for the JSP pages
                setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
                ClassLoader cl = BvdJobsTest.class.getClassLoader();
                // The JSTL core and fmt tag library descriptors are found on the test class path
                // and handed over by URL, so the JSP compiler can resolve them.
                setAttribute("org.eclipse.jetty.tlds", Arrays.asList(cl.getResource("META-INF/c.tld"),
                        cl.getResource("META-INF/fmt.tld")));
                // The Jasper initializer runs before super.startContext, so the JSP servlet is set
                // up when the context starts serving.
                new JettyJasperInitializer().onStartup(null, getServletContext());
                super.startContext();
            }
        });
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/sironkyc";
        // Posts the credentials; a 302 means the login succeeded, and the name=value part of the
        // cookie before the first ';' is kept for open to send.
        HttpURLConnection con = open("/login.jsp");
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.getOutputStream().write("user=DEMO&password=demo".getBytes("UTF-8"));
        assertEquals(302, con.getResponseCode());
        cookie = con.getHeaderField("Set-Cookie").split(";")[0];
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Test
    public void listLoaderFillsTbqbstructAndLabelsAreFetchedOnce() throws Exception {
        // 21 structure rows are expected for the list loaded in start.
        assertEquals("21", sql("SELECT COUNT(*) FROM TBQBSTRUCT WHERE BVD_LISTNAME = ?", "KYC_BVD_MAIN"));
        assertTrue(text(200, "/ajax/getBvdList.jsp?ajaxEnabled=true").contains(
                "<option value=\"GENERAL_INFO.CITY\">City</option>"));
        // Once the list page has been rendered, the name row carries its external label in the
        // table.
        assertEquals("Company name", sql("SELECT BVD_EXTNAME FROM TBQBSTRUCT WHERE BVD_INTNAME = ?", "GENERAL_INFO.NAME"));
        // a stored label stays: BvD is not asked again
        sql("UPDATE TBQBSTRUCT SET BVD_EXTNAME = ? WHERE BVD_INTNAME = ?", "Town", "GENERAL_INFO.CITY");
        // The cache is cleared so the next list request reads TBQBSTRUCT again and shows the
        // changed label instead of a cached one.
        text(200, "/ajax/clearCache.jsp?ajaxEnabled=true");
        assertTrue(text(200, "/ajax/getBvdList.jsp?ajaxEnabled=true").contains(">Town</option>"));
        // a row that cannot be stored (here: a line id the list holds already) stops the load
        BvDListLoaderDBConnection list = new BvDListLoaderDBConnection(null, "0001", "TBQBSTRUCT");
        try {
            list.insertData("GENERAL_INFO.CITY", "City", null, "20260101000000000", KYCConstants.HISTBIS, "KYC_BVD_MAIN");
            fail("row left out");
        } catch (SQLException expected) {
            // the loader's main logs it and exits with -1
        } finally {
            list.closeConnection();
        }
    }

    @Test
    public void designerListsTheReferenceListsWithOrWithoutALengthLimit() throws Exception {
        // With the maxEntryLength parameter and without it, the same reference list option must
        // appear.
        for (String limit : new String[] { "&maxEntryLength=255", "" }) {
            assertTrue(text(200, "/ajax/getRefLists.jsp?ajaxEnabled=true" + limit).contains(
                    "<option value=\"CUSTTYPE\">Customer type</option>"));
        }
    }

    @Test
    public void companyIsFoundByNameInTheCustomerDialog() throws Exception {
        // The last-name field is filled through replace and searchInDB=2 is appended; the page
        // must offer an import link for each of the two company IDs and show the branch name.
        String page = text(200, SEARCH.replace("searchLastname=", "searchLastname=Alpenblick") + formId + "&searchInDB=2");
        assertTrue(page, page.contains("kycBvdImport(this, 'DE8170003036')")
                && page.contains("kycBvdImport(this, 'DE8330261794')") && page.contains("Zweigniederlassung Hamburg"));
    }

    @Test
    public void importFillsTheQuestionnaireStoresTheLookupAndListsItAsPdf() throws Exception {
        // Imports company AT9110554321 into the test form through mergeForm.jsp; the questions
        // must come back prefilled with its name, city and owner.
        String page = text(200, "/mergeForm.jsp?iRequest=true&fromFormId=BVD&selectedCustomerId=AT9110554321"
                + "&currentFormId=" + formId + "&formCustomerNr=BVD" + formId + "&searchFrameCustomerId=&editCustomer=false");
        assertTrue(page, page.contains("value=\"Wiener Bau AG\"") && page.contains("value=\"Wien\"")
                && page.contains("value=\"Berger\"") && page.contains("name=\"bvdId\" value=\"AT9110554321\""));
        // The customer number the import assigned is taken from the hidden input, then used to
        // find the lookup row in TBQBREQ and, by its LFD_NR, the stored answer in TBQBANSW.
        Matcher m = Pattern.compile("name=\"customerId\" value=\"(\\d+)\"").matcher(page);
        assertTrue(m.find());
        String customerId = m.group(1);
        String genKey = sql("SELECT LFD_NR FROM TBQBREQ WHERE CUSTOMERID = ? AND BVD_ID = ?", customerId, "AT9110554321");
        assertEquals("Wiener Bau AG", sql("SELECT BVD_ANSWER FROM TBQBANSW WHERE LFD_NR = ? AND BVD_INTNAME = ?", genKey,
                "GENERAL_INFO.NAME"));

        // searchInDB=3 with the customer number lists the stored lookups; in the HTML the report
        // link has its & escaped as &amp;.
        String lookups = text(200, SEARCH + formId + "&searchInDB=3&searchCustNr=" + customerId);
        assertTrue(lookups, lookups.contains("print/printBvdReport.jsp?genKey=" + genKey + "&amp;bvdId=AT9110554321"));
        HttpURLConnection pdf = open("/print/printBvdReport.jsp?genKey=" + genKey + "&bvdId=AT9110554321");
        assertEquals("application/pdf", pdf.getContentType());
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be checked for its %PDF
        // header without decoding errors.
        assertTrue(new String(body(pdf), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void unreadableLookupDateIsAnInvalidDate() throws Exception {
        // A lookup row with the text 'yesterday' as its capture time; customer ID and LFD_NR are
        // -formId, so they don't clash with rows the app writes.
        sql("INSERT INTO TBQBREQ (ERFASSER, CUSTOMERID, ERFDATTIME, FK_FORMID, BENUTZERNR, BVD_ID, LFD_NR, INSTITUTSNR)"
                + " VALUES ('DEMO', ?, 'yesterday', ?, 1, 'AT9110554321', ?, '0001')", -formId, formId, -formId);
        try {
            // The handler is asked for the lookups under -formId and must reject the unreadable
            // time with BvdInvalidDateException, whose message names the value.
            new CustomerHandler().getCustomerSelectionListBvDReport(0, 0, -formId);
            fail();
        } catch (BvdInvalidDateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("yesterday"));
        }
    }

    @Test
    public void restSearchKeepsTheHitsAtOrAboveTheScoreLimit() throws Exception {
        // The same search with score limits 1 and 60: the higher limit must give fewer hits but at
        // least one, with DE8170003036 first and every hit scored 60 or more.
        JsonObject all = json(200, "/api/bvd?company=Alpenblick%20Holding&scorelimit=1&pagelimit=0");
        JsonObject best = json(200, "/api/bvd?company=Alpenblick%20Holding&scorelimit=60&pagelimit=0");
        assertTrue(all.toString(), all.getInt("count") > best.getInt("count") && best.getInt("count") > 0);
        JsonArray hits = best.getJsonArray("customers");
        assertEquals("DE8170003036", hits.getJsonObject(0).getString("bvdId"));
        for (int i = 0; i < hits.size(); i++) {
            assertTrue(hits.toString(), hits.getJsonObject(i).getInt("score") >= 60);
        }
    }

    @Test
    public void restLookupByIdGivesTheCompanyAndAnUnknownIdNone() throws Exception {
        // A lookup by ID gives a count and a customers array; an unknown ID still answers 200,
        // with an empty array.
        JsonObject found = json(200, "/api/bvd/AT9110554321");
        assertEquals(1, found.getInt("count"));
        assertEquals("Wiener Bau AG", found.getJsonArray("customers").getJsonObject(0).getString("name"));
        assertEquals(0, json(200, "/api/bvd/XX0000000000").getJsonArray("customers").size());
    }

    @Test
    public void restRelationsAreLoggedWithTheFormId() throws Exception {
        // The offset form number has no other TBQBREQ rows, so exactly one logged relations
        // request is expected for it.
        int logForm = formId + 500000;
        String relations = json(200, "/api/bvd/AT9110554321/relations?formid=" + logForm).toString();
        // Wiener Bau: Donau Handels (100 %), through it Berger (51 %) and, via Alpenblick, Huber and Schmidt
        assertTrue(relations, relations.contains("Donau Handels GmbH") && relations.contains("Berger")
                && relations.contains("Huber") && relations.contains("Schmidt"));
        assertEquals("1", sql("SELECT COUNT(*) FROM TBQBREQ WHERE FK_FORMID = ?", logForm));
    }

    @Test
    public void restInfoPagesDescribeTheServicesAndTheFields() throws Exception {
        assertTrue(text(200, "/api/bvd/info").contains("Relations Service"));
        assertTrue(text(200, "/api/bvd/info/fields").contains("BENEFICIALOWNERS.BO_LASTNAME"));
    }

    @Test
    public void restUnknownServiceAnswersNotFound() throws Exception {
        // An unknown info page answers 500 with a JSON body whose type field names the exception
        // class.
        assertEquals(BvdServiceNotFoundException.class.getName(), json(500, "/api/bvd/info/nothing").getString("type"));
    }

    /** Runs a statement with its parameters; gives the first column of the first row of a query. */
    private static String sql(String statement, Object... parameters) throws Exception {
        // Uses the app's data source, so statements see the same database as the server; the
        // connection is closed in finally.
        Connection con = SqlConnect.getDataSource().getConnection();
        try {
            PreparedStatement st = con.prepareStatement(statement);
            for (int i = 0; i < parameters.length; i++) {
                // JDBC parameters are 1-based, so array index i binds as parameter i + 1.
                st.setObject(i + 1, parameters[i]);
            }
            // execute() is false for updates and inserts, which therefore return null; a query
            // with no rows also returns null.
            if (!st.execute()) {
                return null;
            }
            ResultSet rs = st.getResultSet();
            return rs.next() ? rs.getString(1) : null;
        } finally {
            con.close();
        }
    }

    private static JsonObject json(int status, String path) throws IOException {
        return Json.createReader(new StringReader(text(status, path))).readObject();
    }

    private static String text(int status, String path) throws IOException {
        HttpURLConnection con = open(path);
        // The path is the assertion message, so a wrong status names the request that caused it.
        assertEquals(path, status, con.getResponseCode());
        return new String(body(con), "UTF-8");
    }

    private static byte[] body(HttpURLConnection con) throws IOException {
        // Responses with status 400 and above carry their body on the error stream, since
        // getInputStream throws for them.
        InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at end of stream; the loop stops on any count that isn't positive.
        for (int n = in.read(b); n > 0; n = in.read(b)) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
        // Redirects are not followed so that the login 302 and its cookie can be read; cookie is
        // still null only for the login request in start.
        con.setInstanceFollowRedirects(false);
        if (cookie != null) {
            con.setRequestProperty("Cookie", cookie);
        }
        return con;
    }
}
