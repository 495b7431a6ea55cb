/*
 * Loads screening results and screening configuration for one client and application code from
 * database tables. readResults makes three batch queries, for person results, list hits and
 * business-rule matches, keyed by right-trimmed customer number, and joins them per customer into
 * MatchSet objects. For blocked customers it adds a reason and for inconspic ones a report link.
 * The other public methods read list, field and global parameters, document names and generated
 * keys. Each query opens its own connection from DbUtils, fills a resource SQL template with
 * qualified table names and generated IN clauses, binds the client id and application code fixed
 * in the constructor, and closes everything in finally.
 */
package com.teldemex.old.embargo.newsearcher;

import com.teldemex.old.embargo.call.CallFoundPattern;
import com.teldemex.old.embargo.call.CallSearchException;
import com.teldemex.old.embargo.call.CallSlResult;
import com.teldemex.old.embargo.call.CallSlResultTable;
import com.teldemex.old.embargo.webservice.commons.FieldParams;
import com.teldemex.old.embargo.webservice.commons.ListParam;
import com.teldemex.old.embargo.webservice.person.server.PersonResult;
import com.teldemex.old.embargo.webservice.person.server.PersonResultSummary;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.GenkeyDAO;
import com.teldemex.tbutils.sqlconnect.SqlUtils;
import com.teldemex.tbutils.string.StringUtils;
import com.teldemex.wcf.param.SqlGenerator;
import com.teldemex.wcf.param.SqlInExpr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Holds no per-call state: all fields are set at construction, and each method opens and closes
 * its own connection, so one instance serves any number of calls.
 */
public class NewEmbargoDAO {


    /**
     * The table base names below are passed through dbAccess.qualify and then spliced into the SQL
     * templates as text; none of them is ever bound as a statement parameter.
     */
    private final static String PEPPARAM = "PEPPARAM";

    private final static String PFLD = "PFLD";

    private final static String PSLSET = "PSLSET";

    private final static String GWGGENKEY = "GWGGENKEY";

    private final static String PRESULT = "PRESULT";

    private final static String PHIT = "PHIT";

    private final static String PSLW = "PSLW";

    private final static String PDOC = "PDOC";

    private final static String EBRPE = "EBRPE";

    private final static String SL_LISTINFO = "SL_LISTINFO";

    /**
     * Supplies the SQL templates, looked up by key and filled with placeholder arguments, and also
     * the fallback application code used by the constructor.
     */
    private Resources resources = Resources.instance( NewEmbargoDAO.class );

    /**
     * Application code bound into most queries; it is fixed once in the constructor and exposed
     * read-only through getAnwend_kz.
     */
    private String anwend_kz = null;

    private static final Logger logger = Logger.getLogger(NewEmbargoDAO.class);

    /*
     *  GWGFELD    = Name der Tabelle mit den Zusatzfeldern.
     */
    private static final String GWGFELD = "GWGFELD";

    private final DbUtils dbAccess;

    /**
     * Client id bound as the first parameter of most queries; it stays null when the constructor
     * receives no DbUtils.
     */
    private String clientId;

    /**
     * The application code comes from dbAccess when it has one, otherwise from the resource key
     * gwgconnect.anwend_kz. A null dbAccess still yields an application code but leaves clientId
     * null.
     */
    public NewEmbargoDAO(DbUtils dbAccess) {
        this.dbAccess = dbAccess;

        if (dbAccess == null || dbAccess.getAppCode() == null)
            anwend_kz = resources.getString("gwgconnect.anwend_kz");
        else
            anwend_kz = dbAccess.getAppCode();
        if (dbAccess != null)
            clientId = dbAccess.getClientId();
    }

    /*
     * Ermittle die Treffer fuer die angegebenen Kundennummern.
     */
    public Map<String, MatchSet> readResults(final String[] kdnrs) throws
            SQLException, ClassNotFoundException {

        /* Zunaechst die nur auf Personenebene vorliegenden Resultate */
        Map<String, PersonResultSummary> presults = getPResults(kdnrs);
        /* Dann fuer jeden dieser Kunden die Listentreffer holen. */
        final Map<String, CallSlResultTable> lmMap = getListMatches(kdnrs);
        /* Listenunabhängige Absperrungen */
        final Map<String, ArrayList<BusinessRuleMatch>> brMap = getBusinessRuleMatches(kdnrs);

        // Keyed by the caller's untrimmed number, while the three lookup maps are keyed by the
        // right-trimmed number; every lookup below trims to bridge the two.
        final Map<String, MatchSet> resMap = new HashMap<String, MatchSet>();
        for (String kdnr : kdnrs) {
            PersonResultSummary presultSummary = presults.get(StringUtils.rTrim(kdnr));
            // Defaults for a customer without a result row: a PersonResult holding only the
            // trimmed number and an empty service-side result.
            PersonResult presult = new PersonResult(StringUtils.rTrim(kdnr));
            com.teldemex.sironkyc.ws.data.PersonResult axis2PersonResult = new com.teldemex.sironkyc.ws.data.PersonResult();

            if (!EmptyChecker.isEmpty(presultSummary)) {
                presult = presultSummary.getPersonResult();
                axis2PersonResult = presultSummary.getAxis2PersonResult();
            }
            // Stays null when there is no result, so such customers never get a PDF link.
            String state = null;
            if (!EmptyChecker.isEmpty(presult))
                state = presult.getStatus();
            // Either lookup yields null when the customer has no list hits or no rule matches, and
            // that null is stored in the MatchSet as is.
            final CallSlResultTable listMatches = lmMap.get(StringUtils.rTrim(kdnr));
            final List<BusinessRuleMatch> brMatches = brMap.get(StringUtils.rTrim(kdnr));
            final MatchSet ms = new MatchSet();

            System.out.println("Erzeuge Matchset für Kunde: " + kdnr + ", Status = " + state);

            ms.setPersonResult(presult);
            ms.setAxis2PersonResult(axis2PersonResult);
            // wenn inconspic, wird die URL zum Protokoll-PDF gesetzt
            if ("inconspic".equalsIgnoreCase(state)) {
                // Compared case-insensitively, so INCONSPIC also qualifies. With documents {a.pdf,
                // b.pdf} the link points to b.pdf.
                ms.setPdfProtocolURL(getProtocolURL(kdnr, state));
            }

            ms.setBrMatches(brMatches);
            ms.setListMatches(listMatches);
            resMap.put(kdnr, ms);
        }
        return resMap;
    }

    /**
     * Erzeugt die reportviewer-URL fuer das letzte Protokoll-PDF des Kunden.
     *
     * @param kdnr
     * @param state
     * @return
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    private String getProtocolURL(String kdnr, String state) throws SQLException,
            ClassNotFoundException {
        // Stays empty when the customer has no documents, so the method then returns an empty
        // string rather than null.
        final StringBuffer buf = new StringBuffer();
        String[] docNames = getDocNames(kdnr);
        if (docNames.length > 0) {
            //?report=<Name der PDF>
            //              &type=<anwend_kz>
            //              &state=i     (i fuer 'inconspic')
            buf.append("../reportviewer?report=");
            // Takes the last name in the order getDocNames returns them. For example, of {a.pdf,
            // b.pdf} the link uses b.pdf.
            buf.append(docNames[docNames.length - 1]);
            buf.append("&type=");
            buf.append(anwend_kz);
            buf.append("&state=");
            buf.append("i");
        }
        System.out.println("Generiere URL: " + buf.toString());
        return buf.toString();
    }

    /*
     * Kundennummer muss mit trim bereinigt werden,
     * wenn die Zuordnung zur Kundennummer dann noch klappen soll.
     */
    private Map<String, PersonResultSummary> getPResults(String[] kdnrs) throws SQLException,
            ClassNotFoundException {
        SqlGenerator sgen = new SqlGenerator();
        // Restricts the query to the given customer numbers through an IN expression on KUNDNR.
        SqlInExpr sie = new SqlInExpr();
        sie.setSqlValues(kdnrs);
        sie.setColumnId("KUNDNR");
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Map<String, PersonResultSummary> presults = new HashMap<String, PersonResultSummary>();
        try {
            con = dbAccess.getConnection();
            // The template gets the qualified result table as its first argument and the IN
            // expression as its second. The client id and application code are its only bound
            // parameters.
            String sql = resources.getString("sql.result.states",
                    new String[]{dbAccess.qualify(PRESULT), sgen.generate(sie)});
            stmt = con.prepareStatement(sql);
            stmt.setString(1, clientId);
            stmt.setString(2, anwend_kz);
            rs = stmt.executeQuery();
            while (rs.next()) {
            	String kdnr = StringUtils.rTrim(rs.getString("KUNDNR"));
                String state = StringUtils.rTrim(rs.getString("STATUS"));
                String comment = rs.getString("KOMMENTAR");

                // getInt returns 0 for SQL NULL, so missing hit values arrive as 0 and not as
                // null.
                Integer hitValueEmbargo = rs.getInt("HITVAL_EMB");
                Integer hitValuePep = rs.getInt("HITVAL_PEP");
                String pStatusDet = rs.getString("PSTATUSDET");
                PersonResult presult = new PersonResult(kdnr);
                presult.setStatus(state);
                
                // For each blocked customer this runs up to two more queries, each on its own
                // connection, while this result set is still open.
                String reason = determineReason(kdnr, state);

                com.teldemex.sironkyc.ws.data.PersonResult axis2PersonResult
                        = new com.teldemex.sironkyc.ws.data.PersonResult(presult, comment, reason, hitValueEmbargo, hitValuePep, pStatusDet);
                // A second row for the same trimmed number replaces the first.
                presults.put(kdnr, new PersonResultSummary(kdnr, presult, axis2PersonResult));
            }
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        return presults;
    }

    /**
     * Ermittlung der Absperrgrunde
     * TODO: ggf. parametrieren?
     * @param custNo
     * @param state
     * @return
     * @throws SQLException
     * @throws ClassNotFoundException
     */
	private String determineReason(String custNo, String state) throws SQLException, ClassNotFoundException
	{
		// Case-sensitive, unlike the inconspic check in readResults. Any other status, including
		// null, gives an empty reason without touching the database.
		if(!("block".equals(state)))
		{
			return "";
		}
		
		// The PHIT entry takes precedence, and EBRPE is queried only when PHIT has no main entry.
		// If neither has one, the reason is empty.
		PHIT phit = getPhit(custNo);
		if(phit.isMainEntry())
			return phit.toString();
		
		EBRPE ebrpe = getEBRPE(custNo);
		if(ebrpe.isMainEntry())
			return ebrpe.toString();
		
		return "";
	}

	private PHIT getPhit(String custNo) throws SQLException,
			ClassNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection con = null;
		// Default object returned when no row matches, so determineReason never receives null.
		PHIT phit = new PHIT();
		try {
			con = dbAccess.getConnection();
			String sql = resources.getString("read.phit",
					new String[] { dbAccess.qualify(PHIT) });

			stmt = con.prepareStatement(sql);

			// Binds client, application code and customer number, in that order, to the read.phit
			// template.
			stmt.setString(1, clientId);
			stmt.setString(2, anwend_kz);
			stmt.setString(3, custNo);
			rs = stmt.executeQuery();

			// With several rows, the last one read wins and earlier entries are discarded.
			while (rs.next()) {
				phit = new PHIT(rs);
				logger.debug("Get phit entry: "+phit.toString());
			}
		} finally {
			SqlUtils.close(con, rs, stmt);
		}
		return phit;
	}
	
	private EBRPE getEBRPE(String custNo) throws SQLException,
			ClassNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection con = null;
		// Default object returned when no row matches, mirroring getPhit.
		EBRPE ebrpe = new EBRPE();
		try {
			con = dbAccess.getConnection();
			String sql = resources.getString("read.ebrpe",
					new String[] { dbAccess.qualify(EBRPE) });

			stmt = con.prepareStatement(sql);

			stmt.setString(1, clientId);
			stmt.setString(2, anwend_kz);
			stmt.setString(3, custNo);
			rs = stmt.executeQuery();

			// As in getPhit, only the last row survives.
			while (rs.next()) {
				ebrpe = new EBRPE(rs);
				logger.debug("Get ebrpe entry: "+ebrpe.toString());
			}
		} finally {
			SqlUtils.close(con, rs, stmt);
		}
		return ebrpe;
	}

	/**
     * Ermittlung der Treffer auf den Listen.
     * @param kdnrs
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    private Map<String, CallSlResultTable> getListMatches(String[] kdnrs) throws SQLException,
            ClassNotFoundException {
        final SqlGenerator sgen = new SqlGenerator();
        SqlInExpr sie = new SqlInExpr();
        sie.setSqlValues(kdnrs);
        // The column carries the H prefix because the read template joins two tables and uses that
        // qualifier for KUNDNR.
        sie.setColumnId("H.KUNDNR");
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        final Map<String, CallSlResultTable> resMap = new HashMap<String, CallSlResultTable>();
        try {
            con = dbAccess.getConnection();
            String sql = resources.getString("sql.result.read",
                    new String[]{dbAccess.qualify(PHIT), dbAccess.qualify(PSLW), sgen.generate(sie)});
            stmt = con.prepareStatement(sql);
            stmt.setString(1, clientId);
            stmt.setString(2, anwend_kz);
            // Grouping state. Rows must arrive grouped by customer and then by list entry, because
            // a new table or result starts only when these values change from the previous row.
            String curKdnr = "";
            String curListName = "";
            String curListID = "";
            CallSlResult curResult = null;
            CallSlResultTable curResultTable = null;
            rs = stmt.executeQuery();
            while (rs.next()) {
            	String kdnr = StringUtils.rTrim(rs.getString("KUNDNR"));
                if (!curKdnr.equals(kdnr)) {
                    /*
                     * Neue CallSlResultTable
                     */
                    curKdnr = kdnr;
                    // Reset to null so that the first row of a new customer always opens a fresh
                    // result, even when its list entry equals the previous customer's last one.
                    curListID = null;
                    curListName = null;
                    curResultTable = new CallSlResultTable();
                    // If one customer's rows were split apart, this put would replace the earlier
                    // table and drop its results.
                    resMap.put(kdnr, curResultTable);
                }
                String listName = rs.getString("SL_LISTNAME");
                String listID = rs.getString("SL_ID");
                // A change in either the ID or the name starts a new result. For example, rows on
                // list L1 with IDs 7, 7, 9 give two results, and the first holds two patterns.
                if (!listID.equals(curListID) || !listName.equals(curListName)) {
                    /*
                     * Neues CallSlResult fuer diesen Listeneintrag
                     */
                    curResult = new CallSlResult();
                    curResult.setListInstitutsNr(rs.getString("SL_INSTITUTSNR"));
                    curResult.setListEntryId(listID);
                    curResult.setListName(listName);
                    // The list-level score and institution number come from the first row of each
                    // entry. Later rows of the same entry only add patterns.
                    curResult.setScore(rs.getInt("TREFFERPROZ"));

                    curListName = listName;
                    curListID = listID;

                    curResultTable.add(curResult, false);
                }
                // Each row adds exactly one found pattern to the current result.
                CallFoundPattern cfp = new CallFoundPattern(rs.getString("SEARCHWORD"),
                        rs.getString("MATCHWORD"), rs.getInt("SCORE"),
                        rs.getString("FIELD"));
                curResult.addFoundPattern(cfp);
            }// while
        } catch (CallSearchException cse) {
            // The checked exception from the CallSl calls in the loop is rethrown unchecked, so
            // callers see only SQLException and ClassNotFoundException.
            throw new RuntimeException(cse);
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        return resMap;
    }

    /**
     * Ermittlung der Listenunabhaengigen Absperrungen.
     *
     * @param kdnrs
     * @return
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    private Map<String, ArrayList<BusinessRuleMatch>> getBusinessRuleMatches(String[] kdnrs) throws SQLException,
            ClassNotFoundException {
        final SqlGenerator sgen = new SqlGenerator();
        SqlInExpr sie = new SqlInExpr();
        sie.setSqlValues(kdnrs);
        // The IN expression is on plain KUNDNR here, because this template reads a single table.
        sie.setColumnId("KUNDNR");
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        final HashMap<String, ArrayList<BusinessRuleMatch>> resMap = new HashMap<String, ArrayList<BusinessRuleMatch>>();
        try {
            con = dbAccess.getConnection();
            String sql = resources.getString("sql.br.read",
                    new String[]{dbAccess.qualify(EBRPE), sgen.generate(sie)});
            stmt = con.prepareStatement(sql);
            stmt.setString(1, clientId);
            stmt.setString(2, anwend_kz);
            String curKdnr = "";
            ArrayList<BusinessRuleMatch> curMatch = null;
            rs = stmt.executeQuery();
            // Like getListMatches, this needs rows grouped by customer. A customer whose rows are
            // split would get a new list that replaces the earlier one.
            while (rs.next()) {
            	String kdnr = StringUtils.rTrim(rs.getString("KUNDNR"));
                if (!curKdnr.equals(kdnr)) {
                    /*
                    * Neuer Abschnitt fuer diesen Kunden
                    */
                    curKdnr = kdnr;
                    curMatch = new ArrayList<BusinessRuleMatch>();
                    resMap.put(kdnr, curMatch);
                }
                // One BusinessRuleMatch per row, filled from the indicator id, description,
                // pre/post flag and action.
                BusinessRuleMatch match = new BusinessRuleMatch();
                match.setId(rs.getString("INDIZID"));
                match.setDescr(rs.getString("BEZ"));
                match.setPrePost(rs.getString("PREPOST"));
                match.setAction(rs.getString("AKTION"));
                curMatch.add(match);

            }
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        return resMap;
    }

    /**
     * Ermittlung der dem Auftrag zugehoerigen pdf-Dokumente.
     *
     * @param kundNr
     * @return
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    public String[] getDocNames(String kundNr) throws SQLException, ClassNotFoundException {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        final List<String> names = new ArrayList<String>();
        try {
            con = dbAccess.getConnection();
            // The bind order here differs from the other reads: client, then customer number, then
            // application code.
            String sql = resources.getString("sql.read.pdoc",
                    dbAccess.qualify(PDOC));
            stmt = con.prepareStatement(sql);
            stmt.setString(1, clientId);
            stmt.setString(2, kundNr);
            stmt.setString(3, anwend_kz);
            rs = stmt.executeQuery();
            while (rs.next()) {
                names.add(rs.getString("DATEINAME"));
            }
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        // Returns an empty array rather than null when nothing is found, which getProtocolURL
        // relies on.
        return names.toArray(new String[names.size()]);
    }

    public List<Integer> getGenkeys(int amount) throws SQLException, ClassNotFoundException {
        Connection con = null;
        List<Integer> genKeys = null;
        try {
            con = dbAccess.getConnection();
            // Key generation is delegated to GenkeyDAO on this connection, passing the qualified
            // key table and the qualified PSLW table. The connection is closed afterwards, whether
            // the call succeeds or fails.
            genKeys = GenkeyDAO.nextGenKeyTransactional(con, dbAccess.qualify(GWGGENKEY),
                    dbAccess.qualify(PSLW), amount);
        } finally {
            SqlUtils.close(con);
        }
        return genKeys;
    }

    /**
     * retrieve SL_LISTNAME values for given bearb_kz, listType and ANWEND_KZ
     *
     * @param bearb_kz
     * @param listType
     * @return
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    public Map<String, ListParam> getUsableLists(final char bearb_kz,
                                                 final String listType) throws SQLException, ClassNotFoundException {

        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Step one reads the lists configured in PSLSET for this client, processing code,
        // application code and list type, each with its own threshold.
        List<ListParam> slset = new ArrayList<ListParam>();
        try {
            con = dbAccess.getConnection();

            String sql = resources.getString("sql.read.lists.pslset",
                    dbAccess.qualify(PSLSET));

            stmt = con.prepareStatement(sql);
            stmt.setString(1, clientId);
            stmt.setString(2, String.valueOf(bearb_kz));
            stmt.setString(3, anwend_kz);
            stmt.setString(4, listType);
            rs = stmt.executeQuery();
            while (rs.next()) {
                ListParam lp = new ListParam();
                lp.setInstnr(rs.getString("SL_INSTITUTSNR"));
                lp.setName(rs.getString("SL_LISTNAME"));
                lp.setType(rs.getString("SL_LISTTYPE"));
                lp.setThreshold(rs.getInt("THRESHOLD"));
                slset.add(lp);
            }
            // Closed and nulled before the variable is reused, so finally does not close a
            // finished statement again. Closing the statement also closes its result set.
            stmt.close();
            stmt = null;

            /*
             * Ergaenze die Liste der PSLSET-Listen um die
             * in SL_LISTINFO vorhandenen Listen
             */
            List<ListParam> listinfo = new ArrayList<ListParam>();
            // Step two reads every list registered in SL_LISTINFO for this client and list type.
            // These rows carry no threshold.
            sql = resources.getString("sql.read.lists.listinfo",
                    dbAccess.qualify(SL_LISTINFO));

            stmt = con.prepareStatement(sql);
            stmt.setString(1, clientId);
            stmt.setString(2, listType);
            rs = stmt.executeQuery();
            while (rs.next()) {
                ListParam lp = new ListParam();
                lp.setInstnr(rs.getString("SL_INSTITUTSNR"));
                lp.setName(rs.getString("SL_LISTNAME"));
                lp.setType(rs.getString("SL_LISTTYPE"));
                listinfo.add(lp);
            }//while
            stmt.close();
            stmt = null;

            /*
             * Berechne Differenz
             */
            List<ListParam> diffList = new ArrayList<ListParam>();
            for (int i = 0; i < listinfo.size(); i++) {
                // indexOf compares through ListParam.equals, and lists it does not find in slset
                // are the ones still missing.
                if (slset.indexOf(listinfo.get(i)) < 0)
                    diffList.add(listinfo.get(i));
            }//for i

            /*
             * Berechne alle SL_LISTTYPE der fehlenden Listen
             */
            Set<String> listTypes = new HashSet<String>();
            for (int i = 0; i < diffList.size(); i++) {
                ListParam lp = diffList.get(i);
                listTypes.add(lp.getType());
            }//for i
            // Skipped when every SL_LISTINFO list is already configured, so no empty IN clause is
            // ever generated.
            if (listTypes.size() > 0) {
                /*
                 * Nachfolgendes Statement liefert das THRESHOLD je
                 * SL_LISTTYPE. Fehlt ein Typ, wird 0 verwendet.
                 */
                String[] types = listTypes.toArray(new String[listTypes.size()]);
                SqlGenerator sgen = new SqlGenerator();
                SqlInExpr sie = new SqlInExpr();
                sie.setSqlValues(types);
                sie.setColumnId("SL_LISTTYPE");
                sql = resources.getString(
                        "sql.read.lists.threshold",
                        new String[] { dbAccess.qualify(PSLSET),
                                sgen.generate(sie) });
                stmt = con.prepareStatement(sql);
                // This query binds no client id, only the application code and the list type.
                stmt.setString(1, anwend_kz);
                stmt.setString(2, listType);
                rs = stmt.executeQuery();
                Map<String, Integer> typeMap = new HashMap<String, Integer>();
                while (rs.next()) {
                    typeMap.put(rs.getString("SL_LISTTYPE"), new Integer(rs
                            .getInt("THRESHOLD")));
                }//while
                stmt.close();
                stmt = null;
                /*
                 * Setze Thresholds in den Listen
                 */
                for (int i = 0; i < diffList.size(); i++) {
                    ListParam lp = diffList.get(i);
                    Integer th = typeMap.get(lp.getType());
                    // Worked example: missing lists A of type X and B of type Y, where the query
                    // returns only X with threshold 50. A gets 50 and B gets 0.
                    int threshold = (th == null ? 0 : th.intValue());
                    lp.setThreshold(threshold);
                }//for                
                // The added lists follow the configured ones in slset, in SL_LISTINFO order.
                slset.addAll(diffList);
            }//if
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        /*
         * Für jede Liste in slset den Provider setzen
         */
        readListProviders(slset, listType);

        // Providers are read after finally, on a second connection. The result is keyed and sorted
        // by list name, so a later entry with the same name replaces an earlier one.
        Map<String, ListParam> ret = new TreeMap<String, ListParam>();
        for (int i = 0; i < slset.size(); i++) {
            ListParam lp = slset.get(i);
            ret.put(lp.getName(), lp);
        }
        return ret;
    }

    /**
     * Sets the provider on each given ListParam in place, matching on institution number and list
     * name against SL_LISTINFO rows for the client and list type.
     */
    public void readListProviders(List<ListParam> slset, String listType)
            throws SQLException, ClassNotFoundException {
        /*
         * Erstelle Map aus allen in SL_LISTINFO vorhandenen Listen
         */
        class ProviderKey {
            /**
             * Key that compares institution number and list name after trimming, so padded column
             * values match unpadded ones. hashCode trims too, which keeps it consistent with
             * equals.
             */
            String instNr;

            String listName;

            @Override
            public int hashCode() {
                final int prime = 31;
                int result = 1;
                result = prime * result
                        + ((instNr == null) ? 0 : instNr.trim().hashCode());
                result = prime * result
                        + ((listName == null) ? 0 : listName.trim().hashCode());
                return result;
            }//hashCode

            @Override
            public boolean equals(Object obj) {
                if (obj == null)
                    return false;
                if (!(obj instanceof ProviderKey))
                    return false;
                ProviderKey pk = (ProviderKey) obj;
                return pk.instNr.trim().equals(instNr.trim())
                        && pk.listName.trim().equals(listName.trim());
            }//equals
        }//class ProviderKey

        // Provider per (institution, list name) key. If two rows share a key after trimming, the
        // later row's provider wins.
        Map<ProviderKey, String> providerMap = new HashMap<ProviderKey, String>();
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            con = dbAccess.getConnection();
            String sql = resources.getString("sql.read.lists.listinfo",
                    dbAccess.qualify(SL_LISTINFO));
            stmt = con.prepareStatement(sql);
            stmt.setString(1, clientId);
            stmt.setString(2, listType);
            rs = stmt.executeQuery();
            while (rs.next()) {
                ProviderKey pk = new ProviderKey();
                pk.instNr = rs.getString("SL_INSTITUTSNR");
                pk.listName = rs.getString("SL_LISTNAME");
                providerMap.put(pk, rs.getString("SL_PROVIDER"));
            }//while
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        for (int i = 0; i < slset.size(); i++) {
            ListParam lp = slset.get(i);
            ProviderKey pk = new ProviderKey();
            pk.instNr = lp.getInstnr();
            pk.listName = lp.getName();
            String provider = providerMap.get(pk);
            // An unmatched list keeps its place in slset but gets a null provider, and a warning
            // is logged.
            if (provider == null)
                logger.warn("No provider found for list: (" + lp.getInstnr()
                        + ", " + lp.getName() + ")");
            lp.setProvider(provider);
        }//for
    }

    /**
     * retrieve PFLD values for given bearb_kz, listType and ANWEND_KZ
     *
     * @param bearb_kz
     * @param listType
     * @return
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    public FieldParams readFieldParams(final char bearb_kz,
                                       final String listType) throws SQLException, ClassNotFoundException {
        // A null Resources makes the three-argument overload build a default FieldParams.
        return readFieldParams(bearb_kz, null, listType);
    }

    /**
     * retrieve PFLD values for given bearb_kz, listType and ANWEND_KZ
     *
     * @param bearb_kz
     * @param fieldRes
     * @param listType
     * @return
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    public FieldParams readFieldParams(final char bearb_kz, final Resources fieldRes,
                                       final String listType) throws SQLException, ClassNotFoundException {

        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The optional Resources is handed to FieldParams as is; this method never reads it
        // itself.
        final FieldParams sps = (fieldRes == null ? new FieldParams() : new FieldParams(fieldRes));
        try {
            con = dbAccess.getConnection();
            String sql = null;
            sql = resources.getString("sql.read.fields",
                    dbAccess.qualify(PFLD));

            stmt = con.prepareStatement(sql);
            stmt.setString(1, clientId);
            stmt.setString(2, String.valueOf(bearb_kz));
            stmt.setString(3, anwend_kz);
            stmt.setString(4, listType);
            rs = stmt.executeQuery();
            while (rs.next()) {
                SingleParam sp = new SingleParam();
                sp.setName(rs.getString("FIELD"));
                sp.setWeight(rs.getDouble("WEIGHT"));
                // These flags are true only for the exact value J. Any other value, including
                // lowercase j or NULL, gives false.
                sp.setFuzzy("J".equals(rs.getString("FUZZY")));
                sp.setIgnoreMissing("J".equals(rs.getString("IGNOREMISSING")));
                // The first character of COUNTRYGROUP selects the group that this field's entry is
                // filed under in FieldParams.
                char type = rs.getString("COUNTRYGROUP").charAt(0);
                sps.addEntry(type, sp);
            }
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        return sps;
    }

    /**
     * retrieve PEPPARAM values for given ANWEND_KZ + BEARB_KZ + listType
     *
     * @param bearb_kz
     * @param listType
     * @return
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    public GlobalParams readGlobalParams(final char bearb_kz,
                                         final String listType) throws SQLException, ClassNotFoundException {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            con = dbAccess.getConnection();
            String sql = resources.getString("sql.read.global",
                    dbAccess.qualify(PEPPARAM));

            stmt = con.prepareStatement(sql);
            stmt.setString(1, clientId);
            stmt.setString(2, String.valueOf(bearb_kz));
            stmt.setString(3, anwend_kz);
            stmt.setString(4, listType);
            rs = stmt.executeQuery();
            // Only the first row is used. With no matching row the method returns null, and
            // finally still closes the connection.
            if (!rs.next())
                return null;
            float fuzzy = rs.getFloat("FUZZYFACTOR");
            int maxKunde = rs.getInt("MAXKUNDEANZ");
            String protokoll = rs.getString("PROTOKOLL_JN");
            // PROTOKOLL_JN becomes true only for the exact value J.
            return new GlobalParams(fuzzy, maxKunde, "J".equals(protokoll));
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
    }

    public Map<String, String> findAdditionalGWNKUNDEEntries(String type)
            throws SQLException, ClassNotFoundException {
        Map<String, String> map = new HashMap<String, String>();
        // The literal type JKTTESTTYPE is answered from a fixed map without touching the database.
        // Any other type is read from GWGFELD.
        if (!type.equals("JKTTESTTYPE")) {
            Connection con = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                con = dbAccess.getConnection();
                String sql = resources.getString("sql.read.gwgfeld.zusatz",
                        dbAccess.qualify(GWGFELD));
                stmt = con.prepareStatement(sql);
                stmt.setString(1, clientId);
                stmt.setString(2, type);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    // Maps each LFD_NR to its internal field name, and a repeated LFD_NR keeps the
                    // last row's name.
                    map.put(rs.getString("LFD_NR"), rs
                            .getString("FELDNAMEINT"));
                }
            } finally {
                SqlUtils.close(con, rs, stmt);
            }
        } else {
            // Fixed entries for the special type; note that key 3 is absent.
            map.put("1", "JK_SP_1");
            map.put("2", "JK_SP_2");
            map.put("4", "JK_SPH_2");
            map.put("5", "JK_SPH_6");
        }
        return map;
    }

    public String getAnwend_kz() {
        return anwend_kz;
    }

    /**
     * Testen, ob eine Liste mit dem Namen existiert.
     * Die Liste muss zum Listentyp passen.
     *
     * @param bearb_kz  wird nicht ausgewertet
     * @param listName  Name der Liste
     * @param listType  Selektionskriterium Listentyp
     * @return
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    public boolean checkListExists(final char bearb_kz, final String listName,
                                   final String listType) throws SQLException, ClassNotFoundException {
        boolean ret = false;
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            con = dbAccess.getConnection();
            // Binds the client id, list type and list name. Any returned row counts as a match,
            // and its contents are not read.
            String sql = resources.getString("sql.read.single.list.listinfo",
                    dbAccess.qualify(SL_LISTINFO));
            stmt = con.prepareStatement(sql);
            stmt.setString(1, clientId);
            stmt.setString(2, listType);
            stmt.setString(3, listName);
            rs = stmt.executeQuery();
            if (rs.next())
                ret = true;
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        return ret;
    }
}
