/*
 * Calls KYCService01 and the handlers behind it in-process against the test database, with the
 * search processes pointed at the stubs SearchProgram class running in a child JVM. The class
 * setup rewrites the process commands and the data directory in the resource settings, builds the
 * shared login and DbUtils, and inserts the comparison fields, list infos and document types the
 * handlers read. Each row is inserted only when missing, so repeated runs work on the same
 * database. Service-level calls are checked mainly for their return codes, and the scoring,
 * rename, delete, document and change steps are driven through the handler classes with the shared
 * db.
 */
package com.teldemex.sironkyc.ws.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teldemex.old.embargo.newsearcher.NewOnlineSearchRequestHandler;
import com.teldemex.old.embargo.webservice.person.server.GlobalParams;
import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.ws.data.ChangeOfCircumstances;
import com.teldemex.sironkyc.ws.data.ChangeOfCircumstancesResult01;
import com.teldemex.sironkyc.ws.data.CustIdState01;
import com.teldemex.sironkyc.ws.data.DetailResultData01;
import com.teldemex.sironkyc.ws.data.DocumentData;
import com.teldemex.sironkyc.ws.data.DocumentTypeData01;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.PdfData01;
import com.teldemex.sironkyc.ws.data.PersonData;
import com.teldemex.sironkyc.ws.data.PersonResult;
import com.teldemex.sironkyc.ws.data.PersonScorerRequestResult;
import com.teldemex.sironkyc.ws.data.RequestErrorData;
import com.teldemex.sironkyc.ws.data.ResultData01;
import com.teldemex.sironkyc.ws.data.TaxActResult01;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.db.TBQWkfOpenStepsDAO;
import com.teldemex.sironkyc.ws.personsearcher.ChangeOfCircumstancesHandler;
import com.teldemex.sironkyc.ws.personsearcher.CustIdStateHandler;
import com.teldemex.sironkyc.ws.personsearcher.CustomerDeleteHandler;
import com.teldemex.sironkyc.ws.personsearcher.CustomerIdChangeHandler;
import com.teldemex.sironkyc.ws.personsearcher.DocumentHandler;
import com.teldemex.sironkyc.ws.personsearcher.GWGCustomerHandler;
import com.teldemex.sironkyc.ws.personsearcher.PdfProtocolHandler;
import com.teldemex.sironkyc.ws.personsearcher.SearchData;
import com.teldemex.sironkyc.ws.personsearcher.SearchDataTransformer;
import com.teldemex.sironkyc.ws.personsearcher.SearchRequestHandler;
import com.teldemex.tblogin.gwg.GwgTBLogin;
import com.teldemex.tbutils.res.Resources;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * KYCService01 as the deployed service runs it, in-process, on the tests' database with the search
 * program stand-in (stubs SearchProgram, started as a process as the service starts the real one).
 * The seed data hold no licences: the licensed operations answer -107/-150, so the steps behind the
 * checks run directly with a DbUtils. Customer numbers carry a run id, so runs may repeat.
 */
public class KYCService01Test {

    /**
     * The current milliseconds are reduced by the modulus and written in base 36, upper case, so a
     * remainder of 1295 gives "ZZ". Each test puts its own letter in front, for example "H" + RUN.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 2821109907455L, 36).toUpperCase();
    /**
     * One service instance serves all tests.
     */
    private static final KYCService01 service = new KYCService01();
    /**
     * Built as user demo with password demo in the setup and reused by every service call and
     * handler search.
     */
    private static LoginData demo;
    /**
     * A DbUtils opened for user demo, giving both the handlers and the direct SQL of the tests
     * their connections.
     */
    private static DbUtils db;

    @BeforeClass
    public static void searchProgramAndData() throws Exception {
        // the stand-in must open this JVM's database (db.url starts with ~ = user.home); settings
        // changed in memory only
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The child JVM uses this JVM's java binary, class path and user.home. Each setting below
        // ends in {0} after the command, and the tax act command puts -fatca before it.
        String cmd = java + " -Duser.home=" + System.getProperty("user.home") + " -cp "
                + System.getProperty("java.class.path") + " com.teldemex.sironkyc.stubs.SearchProgram ";
        // Three settings for three handlers: KYC search, tax act search, and the old online
        // search.
        Resources.instance(SearchRequestHandler.class).setPersistentString("file.kyc.search.process", cmd + "{0}");
        Resources.instance(SearchRequestHandler.class).setPersistentString("file.taxAct.search.process", cmd + "-fatca {0}");
        Resources.instance(NewOnlineSearchRequestHandler.class).setPersistentString("file.search.process", cmd + "{0}");
        // working directories of this database (their names count per database); the old
        // screening creates only the last level
        File dataDir = new File(System.getProperty("user.home"), "kycdata");
        // mkdirs creates every missing level up to 0001/online and returns false when they already
        // exist, which is ignored here.
        new File(dataDir, "0001/online").mkdirs();
        Resources.instance().setPersistentString("client.datadir", dataDir.getAbsolutePath());
        demo = login("demo", "demo");
        db = new DbUtils("demo", null);
        Connection con = db.getConnection();
        try {
            // comparison objects of the fields SearchDataTransformer fills, the lists, document types
            String[] fields = { "136", "VORNAME", "137", "NACHNAME", "138", "STRASSE", "139", "PLZ", "140", "WOHNORT",
                    "154", "GEBDAT", "107", "NAT_LAND", "367", "PASSNR", "369", "GEB_ORT" };
            // The array holds pairs of number and name, so the loop steps by two. At i = 0, LFD_NR
            // 136 gets VORNAME as both internal and external name, and the same number is bound
            // again for the NOT EXISTS check.
            for (int i = 0; i < fields.length; i += 2) {
                insert(con, "INSERT INTO GWGFELD (LFD_NR, HISTBIS, HISTVON, ANWEND_KZ, GEPRUEFT_JN, AKTIV_JN, BASIS,"
                        + " DATENTYP, FELDNAMEINT, FELDNAMEEXT, SORTORDER) SELECT ?, '9999', '20260101000000000', 'P', 'J',"
                        + " 'J', 'KD', 'C', ?, ?, '1' WHERE NOT EXISTS (SELECT 1 FROM GWGFELD WHERE LFD_NR = ?)",
                        fields[i], fields[i + 1], fields[i + 1], fields[i]);
            }
            // Each list is inserted for institution '-1', with its name used again as the provider
            // and for the NOT EXISTS check.
            for (String[] list : new String[][] { { "EU", "embargo" }, { "OFAC", "embargo" }, { "PEP", "pep" } }) {
                insert(con, "INSERT INTO SL_LISTINFO (SL_INSTITUTSNR, SL_LISTNAME, SL_LISTTYPE, SL_PROVIDER) SELECT '-1',"
                        + " ?, ?, ? WHERE NOT EXISTS (SELECT 1 FROM SL_LISTINFO WHERE SL_LISTNAME = ?)",
                        list[0], list[1], list[0], list[0]);
            }
            insert(con, "INSERT INTO DOCUMENTTYPE (INSTITUTSNR, TYPE_NR, NAME, TEMPLATE_JN) SELECT '0001', 1, 'W-9', 'N'"
                    + " WHERE NOT EXISTS (SELECT 1 FROM DOCUMENTTYPE WHERE TYPE_NR = 1)");
            // The second type is a template type; the document test expects getDocumentTypes to
            // return only one type.
            insert(con, "INSERT INTO DOCUMENTTYPE (INSTITUTSNR, TYPE_NR, NAME, TEMPLATE_JN) SELECT '0001', 2, 'W-9 form', 'J'"
                    + " WHERE NOT EXISTS (SELECT 1 FROM DOCUMENTTYPE WHERE TYPE_NR = 2)");
        } finally {
            con.close();
        }
    }

    @Test
    public void licensedOperationsAnswerTheNoLicenceCode() {
        PersonData[] persons = { person("L" + RUN, "Lena", "Lang", "19800101", "DE") };
        String[] ids = { "L" + RUN };
        assertCode(-107, service.kycScore(demo, persons, null));
        // The tax act score is the only one of these operations that answers with its own code.
        assertCode(-150, service.taxActScore(demo, persons, null));
        assertCode(-107, service.kycGetResults(demo, ids));
        assertCode(-107, service.kycGetDetailResults(demo, ids));
        assertCode(-107, service.kycGetCustIdState(demo, ids));
        assertCode(-107, service.kycGetCustomerInformation(demo, ids[0]));
        assertCode(-107, service.kycGetWorkFlowStatus(demo, ids[0]));
        assertCode(-107, service.getFatcaStatus(demo, ids[0]));
        assertCode(-107, service.kycRenameCustId(demo, ids[0], ids[0] + "X"));
        assertCode(-107, service.kycDeleteCustomer(demo, ids[0], "test"));
        assertCode(-107, service.kycGetPdfProtocol(demo, ids[0]));
        assertCode(-107, service.getDocumentTypes(demo));
        assertCode(-107, service.getAllowedDocumentMimeTypes(demo));
        assertCode(-107, service.addFATCADocument(demo, new DocumentData()));
        // addChangeOfCircumstances answers with one result per entry, so the first element is
        // checked.
        assertCode(-107, service.addChangeOfCircumstances(demo, new ChangeOfCircumstances[] { new ChangeOfCircumstances() })[0]);
    }

    @Test
    public void wrongPasswordOrUserIsRefused() throws Exception {
        RequestErrorData res = service.kycGetResults(login("demo", "wrong"), new String[] { "X" });
        // runTask has no handler of its own for the refused login (AccessException)
        assertCode(-104, res);
        assertTrue(res.getExceptionText(), res.getExceptionText().contains("Login check failed"));
        // An unknown user gets -102, different from the -104 for a known user with a wrong
        // password.
        assertCode(-102, service.kycGetResults(login("nobody", "demo"), new String[] { "X" }));
        // the web app sends the password typed at sign-in (WebserviceConnection: KYCAccessControl.getUserPass)
        String pass = new KYCAccessControl(GwgTBLogin.login(null, null, "demo", "demo"), null).getUserPass();
        // -107 means the login was accepted and only the licence was missing, so the password
        // returned by getUserPass passes the service's login check.
        assertCode(-107, service.kycGetResults(login("demo", pass), new String[] { "X" }));
    }

    @Test
    public void kycScoringAndStoredResults() throws Exception {
        String hit = "H" + RUN;
        String clean = "N" + RUN;
        // The second person has no birth date, which leads to a risk class of 1 and an action
        // asking for the date of birth.
        Map<String, ResultData01> scored = byId(search(person(hit, "Ernst", "Blofeld", "19600101", "DE"),
                person(clean, "Otto", "Ohnegleichen", null, "DE")));
        assertEquals(3, scored.get(hit).getRisks()[0].getRiskClass());
        assertEquals("Stop the business relation", scored.get(hit).getActions()[0].getShortText());
        assertEquals(1, scored.get(clean).getRisks()[0].getRiskClass());
        assertEquals("Ask for the date of birth", scored.get(clean).getActions()[0].getShortText());

        SearchRequestHandler handler = new SearchRequestHandler(db);
        // Read back through a new handler, so the risk and the list and rule matches come from
        // what the search stored, not from the search result.
        ResultData01 stored = handler.getResults(new String[] { hit })[0];
        assertEquals("HIGH", stored.getRisks()[0].getRiskAbbrev());
        DetailResultData01 detail = handler.getDetailResults(new String[] { hit })[0];
        assertEquals("EU-0002", detail.getListMatches()[0].getSlId());
        assertEquals(100.0, detail.getListMatches()[0].getScore(), 0.0);
        assertEquals(2, detail.getListMatches()[0].getHits().length);
        assertEquals(1, detail.getBrMatches()[0].getBrId());

        // The results come in the order of the ids asked for. "none" + RUN was never scored, so
        // both of its flags are false.
        CustIdState01[] states = new CustIdStateHandler(db).getResults(db.getClientId(), new String[] { hit, "none" + RUN });
        assertTrue(states[0].isCustomerExist() && states[0].isScoringResultExist());
        assertFalse(states[1].isCustomerExist() || states[1].isScoringResultExist());
        assertEquals("Blofeld", new GWGCustomerHandler(db).getResults(hit).getLastName());
        PdfData01[] pdf = new PdfProtocolHandler(db).getPdfProtocol(db.getClientId(), hit);
        // ISO-8859-1 maps each byte to one character, so the first four bytes can be compared with
        // the PDF header as text.
        assertEquals("%PDF", new String(pdf[0].getRawData(), 0, 4, "ISO-8859-1"));

        Connection con = db.getConnection();
        // The open workflow step is inserted directly, for the clean customer only, so the DAO
        // must find it for that customer and not for the other.
        insert(con, "INSERT INTO TBQWKFLOPENSTEPS (INSTITUTSNR, KUNDNR, SOURCE_FORMID, TARGET_FORMID, HISTBIS) VALUES (?, ?, 1, 2, '9999')",
                db.getClientId(), clean);
        con.close();
        TBQWkfOpenStepsDAO steps = new TBQWkfOpenStepsDAO(db);
        assertTrue(steps.openStepsExists(db.getClientId(), clean));
        assertFalse(steps.openStepsExists(db.getClientId(), hit));
    }

    @Test
    public void renameAndDeleteMoveTheCustomersRows() throws Exception {
        String id = "R" + RUN;
        search(person(id, "Maria", "Beispielministerin", "19700202", "AT"));
        // the rename's lock: written, found as this user's, removed, and no connection left open
        CustomerIdChangeHandler handler = new CustomerIdChangeHandler(db);
        // Counted before the lock calls and compared after them, so any connection the lock
        // methods left open would raise the count.
        int sessions = sessions();
        handler.writeEMBLockForCustomer(id);
        assertEquals(Arrays.asList(db.getUserName()), handler.getLockedCaseUsers(id, "60"));
        handler.cleanEMBLock(id);
        assertTrue(handler.getLockedCaseUsers(id, "60").isEmpty());
        assertEquals(sessions, sessions());
        // The move takes the scoring result to the new id; the risk read back under it is still
        // MEDIUM.
        handler.changeId(id, id + "X", false);
        CustIdState01[] states = new CustIdStateHandler(db).getResults(db.getClientId(), new String[] { id, id + "X" });
        assertFalse(states[0].isScoringResultExist());
        assertTrue(states[1].isScoringResultExist());
        assertEquals("MEDIUM", new SearchRequestHandler(db).getResults(new String[] { id + "X" })[0].getRisks()[0].getRiskAbbrev());

        // deleteId reports success, and afterwards neither a customer nor a scoring result remains
        // under the renamed id.
        assertTrue(new CustomerDeleteHandler(db).deleteId(id + "X", "test", false));
        states = new CustIdStateHandler(db).getResults(db.getClientId(), new String[] { id + "X" });
        assertFalse(states[0].isScoringResultExist() || states[0].isCustomerExist());
    }

    @Test
    public void fatcaScoringDocumentsAndChangesOfCircumstances() throws Exception {
        String id = "F" + RUN;
        // The person is transformed and scored by the tax act search directly, since the service
        // refuses this call without a licence.
        SearchData data = new SearchDataTransformer(db).transform(person(id, "John", "Smith", "19750505", "US"));
        TaxActResult01 fatca = new SearchRequestHandler(db).doSearchTaxAct(demo, new SearchData[] { data }, null)[0].getData();
        assertEquals("OPEN", fatca.getCaseStatus());
        assertEquals("US indicia", fatca.getScoringPersonStatusText());
        assertEquals("US residence", fatca.getScoringDetail()[0].getIndicationName());

        DocumentHandler documents = new DocumentHandler(db);
        DocumentTypeData01[] types = documents.getDocumentTypes();
        assertEquals(1, types.length);
        DocumentData doc = new DocumentData();
        doc.setCustomerNo(id);
        doc.setDocumentTypeNo(1);
        doc.setName("w9.pdf");
        doc.setMimeType("application/pdf");
        doc.setDocument(new DataHandler(new ByteArrayDataSource("%PDF-1.4".getBytes("UTF-8"), "application/pdf")));
        assertTrue(documents.addAttachment(doc).isAdded());
        doc.setMimeType("application/x-unknown");
        // The same document with an unknown MIME type is refused with -106.
        assertCode(-106, documents.addAttachment(doc));

        ChangeOfCircumstances coc = new ChangeOfCircumstances();
        coc.setCustomerNo(id);
        coc.setCocShortText("address");
        ChangeOfCircumstancesHandler cocs = new ChangeOfCircumstancesHandler(db);
        assertTrue(cocs.addChangeOfCircumstances(coc).isSuccessfull());
        coc.setCustomerNo("none" + RUN);
        // A change of circumstances for a customer that does not exist answers -161 and is not
        // successful.
        ChangeOfCircumstancesResult01 unknown = cocs.addChangeOfCircumstances(coc);
        assertCode(-161, unknown);
        assertFalse(unknown.isSuccessfull());
    }

    @Test
    public void oldPersonScreeningThroughTheService() {
        GlobalParams params = new GlobalParams();
        params.setSearchMode("verbose");
        params.setTopN(10);
        PersonData[] persons = { person("D" + RUN, "Hugo", "Drax", "19500101", "GB"),
                person("G" + RUN, "Gerhard", "Musterpolitiker", "19600303", "DE"),
                person("A" + RUN, "Anna", "Unbekannt", "19900909", "DE") };
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("D" + RUN, "block");
        expected.put("G" + RUN, "check");
        expected.put("A" + RUN, "inconspic");
        // The old person screening answers 0 through the service, unlike the licensed operations.
        // Each person's status is compared by id, both in the scoring result and in the stored
        // status read back.
        PersonScorerRequestResult scored = service.scorePersons(demo, params, persons);
        assertCode(0, scored);
        assertEquals(expected, statuses(scored));
        PersonScorerRequestResult stored = service.getPersonStatus(demo, expected.keySet().toArray(new String[3]));
        assertEquals(expected, statuses(stored));
        for (PersonResult r : stored.getPersonResult()) {
            // Only the person whose id starts with D is checked for the reason text and the name
            // of the matched list.
            if (r.getPersonID().startsWith("D")) {
                assertEquals("OFAC OFAC-1002, 100%", r.getReason());
                assertEquals("OFAC", r.getPersonDetailResult().getListMatches()[0].getSlListName());
            }
        }
    }

    /**
     * Transforms each person and scores them all in one doSearch call as demo; the results come
     * back as an array, and byId turns them into a map by id.
     */
    private static ResultData01[] search(PersonData... persons) throws Exception {
        SearchDataTransformer transformer = new SearchDataTransformer(db);
        SearchData[] data = new SearchData[persons.length];
        for (int i = 0; i < persons.length; i++) {
            data[i] = transformer.transform(persons[i]);
        }
        return new SearchRequestHandler(db).doSearch(demo, data, null);
    }

    /**
     * Uses getClientId as the key, which in these results carries the person id that the tests
     * look up.
     */
    private static Map<String, ResultData01> byId(ResultData01[] results) {
        Map<String, ResultData01> map = new HashMap<String, ResultData01>();
        for (ResultData01 r : results) {
            map.put(r.getClientId(), r);
        }
        return map;
    }

    private static Map<String, String> statuses(PersonScorerRequestResult res) {
        Map<String, String> map = new HashMap<String, String>();
        for (PersonResult r : res.getPersonResult()) {
            map.put(r.getPersonID(), r.getStatus());
        }
        return map;
    }

    /**
     * The server's error text serves as the assertion message, so a wrong code shows why it was
     * returned.
     */
    private static void assertCode(int code, RequestErrorData res) {
        assertNotNull(res);
        assertEquals(res.getErrorText(), code, res.getReturnCode());
    }

    private static LoginData login(String user, String pass) {
        LoginData li = new LoginData();
        li.setUserName(user);
        li.setPass(pass);
        return li;
    }

    /**
     * Each person gets the same fixed street, zip code and city. A null birth date leaves the
     * field unset, as for the customer the scoring asks for a date of birth.
     */
    private static PersonData person(String id, String first, String last, String birth, String country) {
        PersonData p = new PersonData();
        p.setPersonID(id);
        p.setFirstName(first);
        p.setLastName(last);
        p.setStreet("Ring 1");
        p.setZipCode("53111");
        p.setCity("Bonn");
        p.setHCountry(country);
        if (birth != null) {
            p.setBirthDate(new String[] { birth });
        }
        return p;
    }

    /**
     * Counts all rows of INFORMATION_SCHEMA.SESSIONS, including the session running this query, so
     * only the difference between two counts means anything.
     */
    private static int sessions() throws Exception {
        Connection con = db.getConnection();
        try {
            ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    /**
     * Binds every value as a string, including numeric columns such as LFD_NR, and leaves the
     * connection open for the caller.
     */
    private static void insert(Connection con, String sql, String... values) throws Exception {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            ps.setString(i + 1, values[i]);
        }
        ps.executeUpdate();
        ps.close();
    }
}
