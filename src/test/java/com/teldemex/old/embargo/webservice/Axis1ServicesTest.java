/*
 * Starts an embedded Jetty server on a free port, with the Axis 1 servlet under /sironkyc/axis/,
 * once for the whole class. The tests then drive its services through generated SOAP client stubs,
 * a dynamic Axis Call and plain HTTP requests. The server and its base URL are shared static
 * state: startAxis sets them before any test, each test builds endpoint URLs from base, and
 * stopAxis shuts the server down after the last test. Person IDs carry a per-run suffix so
 * repeated runs against the same database do not collide. Small helpers build list parameters,
 * logins, persons, UTC dates and an ID-keyed map of results.
 */
package com.teldemex.old.embargo.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teldemex.old.embargo.EmbargoTestData;
import com.teldemex.old.embargo.webservice.person.client.BusinessRuleResult;
import com.teldemex.old.embargo.webservice.person.client.GlobalParams;
import com.teldemex.old.embargo.webservice.person.client.ListParam;
import com.teldemex.old.embargo.webservice.person.client.LoginData;
import com.teldemex.old.embargo.webservice.person.client.PersonData;
import com.teldemex.old.embargo.webservice.person.client.PersonResult;
import com.teldemex.old.embargo.webservice.person.client.PersonScoringImpl;
import com.teldemex.old.embargo.webservice.person.client.PersonScoringImplServiceLocator;
import com.teldemex.old.embargo.webservice.person.client.RequestResult;
import com.teldemex.old.embargo.webservice.person.client.ScoringDetailResult;
import com.teldemex.old.embargo.webservice.person.oldclient.WSSearch;
import com.teldemex.old.embargo.webservice.person.oldclient.WSSearchServiceLocator;
import com.teldemex.sironkyc.ws.db.DbUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.transport.http.AxisServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Axis 1 services of WEB-INF/server-config.wsdd behind an AxisServlet on /sironkyc/axis/*,
 * called with the generated client classes as PersonClient and the WSSearch clients call them.
 */
public class Axis1ServicesTest {

    /**
     * Per-run suffix for person IDs: the current time in milliseconds, reduced modulo the constant
     * and written in upper-case base 36, so each run scores fresh customer numbers rather than
     * ones stored by an earlier run.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 2821109907455L, 36).toUpperCase();
    private static Server server;
    private static String base;

    @BeforeClass
    public static void startAxis() throws Exception {
        // Runs before the server is built, so every test sees the prepared data from its first
        // request on.
        EmbargoTestData.prepare();
        // Port 0 lets the operating system pick a free port; the real port is read back from the
        // first connector after start, so base is valid only once start has returned.
        server = new Server(0);
        ServletContextHandler ctx = new ServletContextHandler();
        ctx.setContextPath("/sironkyc");
        // The web app source folder is the resource base, so the AxisServlet reads its service
        // deployment from WEB-INF there.
        ctx.setResourceBase("src/main/webapp");
        ctx.addServlet(AxisServlet.class, "/axis/*");
        server.setHandler(ctx);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/sironkyc/axis/";
    }

    @AfterClass
    public static void stopAxis() throws Exception {
        server.stop();
    }

    @Test
    public void scoreAndStatusOfPersons() throws Exception {
        // The locator's URL overload points the stub at the embedded server instead of the address
        // in the WSDL.
        PersonScoringImpl ws = new PersonScoringImplServiceLocator().getPersonScoring(new URL(base + "PersonScoring"));
        GlobalParams params = new GlobalParams();
        params.setSearchMode("verbose");
        params.setFuzzyFactor(0.2f);
        params.setTopN(20);
        // as PersonClient: named lists marked used, and an empty row
        params.setListParams(new ListParam[] { list("EU"), list("OFAC"), new ListParam() });
        // hit and twin share first and last name but have different IDs; clean has a name expected
        // to match no list entry.
        PersonData hit = person("D" + RUN, "Hugo", "Drax");
        PersonData clean = person("M" + RUN, "Hans", "Mustermann");
        PersonData twin = person("D" + RUN + "2", "Hugo", "Drax");
        RequestResult scored = ws.scorePersons(login("demo"), params, new PersonData[] { hit, clean, twin });
        // The error text serves as the assertion message, so a failed call shows the server's
        // reason; on success the return value equals the number of persons sent (3 here).
        assertEquals(scored.getErrorText(), 3, scored.getReturnValue());
        Map<String, PersonResult> byId = byId(scored);
        assertEquals("block", byId.get(hit.getPersonID()).getStatus());
        assertEquals("inconspic", byId.get(clean.getPersonID()).getStatus());
        ScoringDetailResult match = byId.get(hit.getPersonID()).getDetailResult().getListMatches()[0];
        assertEquals("OFAC-1002", match.getSlId());
        assertEquals(2, match.getHits().length);
        // the next customer with the same list entry gets its own match
        ScoringDetailResult twinMatch = byId.get(twin.getPersonID()).getDetailResult().getListMatches()[0];
        assertEquals("OFAC-1002", twinMatch.getSlId());
        assertEquals(2, twinMatch.getHits().length);
        // OR-accumulates over all business-rule results, so the check passes if any one of them
        // carries the block action, whatever its position.
        boolean blockRule = false;
        for (BusinessRuleResult br : byId.get(hit.getPersonID()).getDetailResult().getBrMatches()) {
            blockRule |= "block".equals(br.getBrAction());
        }
        assertTrue(blockRule);

        // Reads back what scorePersons stored, so it must run after the scoring call; two IDs give
        // a return value of 2.
        RequestResult stored = ws.getPersonStatus(login("demo"), new String[] { hit.getPersonID(), clean.getPersonID() });
        assertEquals(2, stored.getReturnValue());
        assertEquals("block", byId(stored).get(hit.getPersonID()).getStatus());
        assertNotNull(byId(stored).get(hit.getPersonID()).getDetailResult().getListMatches());
    }

    /** A second birth date goes to the search program's extension file as a date, as the first. */
    @Test
    public void secondBirthDateIsWrittenAsADate() throws Exception {
        // Adds comparison object 9901 with DATENTYP 'D' and presentation name dob; the NOT EXISTS
        // guard makes reruns skip the insert instead of failing on the existing key.
        Connection con = new DbUtils("demo", null).getConnection();
        try {
            con.createStatement().executeUpdate("INSERT INTO GWGFELD (LFD_NR, HISTBIS, HISTVON, ANWEND_KZ, GEPRUEFT_JN,"
                    + " AKTIV_JN, DATENTYP, FELDNAMEINT, FELDNAMEEXT, SORTORDER, FELDPRS) SELECT 9901, '9999             ',"
                    + " '20260101000000000', 'Z', 'J', 'J', 'D', 'KD_SP_01', 'KD_SP_01', 1, 'dob'"
                    + " WHERE NOT EXISTS (SELECT 1 FROM GWGFELD WHERE LFD_NR = 9901)");
        } finally {
            // Closed in finally, so the connection is released even if the insert throws.
            con.close();
        }
        PersonData p = person("B" + RUN, "Bert", "Born");
        // Calendar months are zero-based, so noon(1980, 1, 2) is the second month and is expected
        // in the file as 19800202.
        p.setBirthDate(new Calendar[] { noon(1970, 0, 1), noon(1980, 1, 2) });
        GlobalParams params = new GlobalParams();
        params.setSearchMode("verbose");
        params.setFuzzyFactor(0.2f);
        params.setTopN(20);
        params.setListParams(new ListParam[] { list("EU") });
        RequestResult scored = new PersonScoringImplServiceLocator().getPersonScoring(new URL(base + "PersonScoring"))
                .scorePersons(login("demo"), params, new PersonData[] { p });
        assertEquals(scored.getErrorText(), 1, scored.getReturnValue());
        String line = null;
        // Scans every directory under kycdata/0001/online in the user's home; the last line naming
        // the person ID wins, and line stays null if no extension file holds it.
        for (File dir : new File(System.getProperty("user.home"), "kycdata/0001/online").listFiles()) {
            File ext = new File(dir, "in_customer_extension_nohist.txt");
            for (String l : ext.exists() ? Files.readAllLines(ext.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>()) {
                line = l.contains(p.getPersonID()) ? l : line;
            }
        }
        // The person ID field is followed directly by the quoted second date, with the pipe
        // separator between them.
        assertTrue(line, line.contains(p.getPersonID() + "\"|\"19800202\""));
    }

    @Test
    public void errorsOfThePersonService() throws Exception {
        PersonScoringImpl ws = new PersonScoringImplServiceLocator().getPersonScoring(new URL(base + "PersonScoring"));
        // Password "wrong" for user demo is refused with a result code and text rather than a SOAP
        // fault.
        RequestResult refused = ws.getPersonStatus(login("wrong"), new String[] { "X" });
        assertEquals(-101, refused.getReturnValue());
        assertEquals("Access denied for the requested user / password!", refused.getErrorText());
        // An empty person with default global parameters yields code -134 instead of a score.
        RequestResult noName = ws.scorePersons(login("demo"), new GlobalParams(), new PersonData[] { new PersonData() });
        assertEquals(-134, noName.getReturnValue());
        try {
            // Nothing listens on port 1, so the connection failure surfaces in the client as a
            // RemoteException.
            new PersonScoringImplServiceLocator().getPersonScoring(new URL("http://localhost:1/sironkyc/axis/PersonScoring"))
                    .getPersonStatus(login("demo"), new String[] { "X" });
            fail("unreachable service answered");
        } catch (RemoteException expected) {
            // the client shows its own message
        }
    }

    @Test
    public void xmlSearchTestServiceAndQueryStrings() throws Exception {
        WSSearch search = new WSSearchServiceLocator().getWSSearch(new URL(base + "WSSearch"));
        // doSearch takes and returns raw UTF-8 bytes of an XML request; a last name alone is
        // enough to reach the block status.
        String res = new String(search.doSearch(("<apisearch version='1.0'><login user='demo' password='demo'/>"
                + "<person id='X'><lastname>Drax</lastname></person></apisearch>").getBytes("UTF-8")), "UTF-8");
        assertTrue(res, res.contains("<apisearch_result version=\"1.0\">") && res.contains("<status>block</status>"));
        try {
            // Input that is not XML comes back as a fault whose message carries the parser's
            // SAXParseException.
            search.doSearch("no xml".getBytes("UTF-8"));
            fail("no fault");
        } catch (RemoteException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("SAXParseException"));
        }

        // A dynamic Axis Call with no generated stub: operation name and boxed arguments are sent,
        // and the result is compared to the Integer 42.
        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress(new URL(base + "TestService"));
        call.setOperationName("multiply");
        assertEquals(42, call.invoke(new Object[] { 6, 7 }));

        HttpURLConnection wsdl = (HttpURLConnection) new URL(base + "PersonScoring?wsdl").openConnection();
        assertTrue(read(wsdl.getInputStream()).contains("<wsdl:service name=\"PersonScoringImplService\">"));
        HttpURLConnection doc = (HttpURLConnection) new URL(base + "WSSearch?doc").openConnection();
        // Redirects are not followed, so the 301 and its Location header can be checked; the
        // redirect response's own body still carries the documentation text.
        doc.setInstanceFollowRedirects(false);
        assertEquals(301, doc.getResponseCode());
        assertTrue(doc.getHeaderField("Location").endsWith("/sironkyc/apidoc/index.html"));
        assertTrue(read(doc.getInputStream()).contains("API/Documentation for WSSearch"));
    }

    private static ListParam list(String name) {
        // A named list marked for use, with a match threshold of 65.
        ListParam lp = new ListParam();
        lp.setInstnr("-1");
        lp.setName(name);
        lp.setThreshold(65);
        lp.setUseList(true);
        return lp;
    }

    /**
     * The user is always demo and only the password varies, so login("wrong") exercises a refused
     * password.
     */
    private static LoginData login(String pass) {
        LoginData li = new LoginData();
        li.setUserName("demo");
        li.setPass(pass);
        return li;
    }

    private static PersonData person(String id, String first, String last) {
        PersonData p = new PersonData();
        p.setPersonID(id);
        p.setFirstName(first);
        p.setLastName(last);
        return p;
    }

    private static Calendar noon(int year, int month, int day) {
        // clear() drops the fields getInstance filled from the current time, so only the given
        // date and 12:00 UTC remain; noon keeps the calendar day unchanged in any zone less than
        // 12 hours from UTC.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month, day, 12, 0);
        return c;
    }

    /**
     * Keys results by person ID so the tests don't depend on the order of the results; a
     * duplicated ID keeps only its last result.
     */
    private static Map<String, PersonResult> byId(RequestResult res) {
        Map<String, PersonResult> map = new HashMap<String, PersonResult>();
        for (PersonResult r : res.getPersonResults()) {
            map.put(r.getPersonID(), r);
        }
        return map;
    }

    private static String read(InputStream in) {
        // The \A delimiter (start of input) makes the whole stream a single token; an empty stream
        // gives an empty string.
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
