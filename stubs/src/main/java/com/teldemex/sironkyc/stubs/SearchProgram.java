/* Replacement written for this project: stands in for the external search program that the KYC
 * service and the old person screening start on the server (settings file.kyc.search.process,
 * file.taxAct.search.process, file.search.process), which no registry serves. It matches the
 * customers of the input files against the small list file search/watchlist.txt and writes the
 * result rows the service reads back. */
package com.teldemex.sironkyc.stubs;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.teldemex.gwgconnect.GwgConnect;
import com.teldemex.gwgconnect.Institut;
import com.teldemex.gwgconnect.impl.GwgConnectFactoryImpl;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.siron.SironDateTime;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * {@code SearchProgram [-fatca] <client data root> <client> <working directory name> [multi-DB client]}
 * <p>
 * Reads {@code <root>/<client>/online/<dir>/in_customer.txt} (fixed width, the first 424
 * characters are the same for the KYC service and the old screening), the user of
 * {@code common_param.txt} and, written by the old screening only, the lists to search with their
 * thresholds ({@code lists_pep.txt}, {@code lists_embargo.txt}: {@code instnr;name;type;threshold;provider}).
 * For each customer it scores first and last name against every list entry (word similarity) and
 * replaces the customer's current rows (HISTBIS open) in GWGKUNDE, PRESULT (risk class, status),
 * PHIT (list hits), PSLW (hit words), EBRPE (business rules with instructions) and the protocol in
 * PDOC/TBREPORT; with {@code -fatca} in GWGKUNDE, KSTATFA, KBRFA and TAXACTCASE (US indicia) instead.
 * On failure it writes error.txt into the working directory.
 */
public class SearchProgram {

    private static final Logger logger = Logger.getLogger(SearchProgram.class);

    private static final String OPEN = "9999             ";
    private static final String EMBARGO = "embargo";
    private static final String PEP = "pep";
    /** a word counts as matched from this similarity (percent) on */
    private static final int WORD_MATCH = 80;
    /** threshold of a list the old screening did not name (the KYC service names none) */
    private static final int DEFAULT_THRESHOLD = 80;

    /** rule id, name, action, instruction rank, short text, long text */
    private static final Object[][] RULES = {
        { 1, "Name on an embargo list", "block", 3, "Stop the business relation",
          "The customer's name matches an entry of an embargo list. Do not go on before compliance has checked the hit." },
        { 2, "Politically exposed person", "check", 2, "Senior management approval",
          "The customer's name matches an entry of a PEP list. Get the approval of senior management." },
        { 3, "Date of birth missing", "check", 1, "Ask for the date of birth",
          "The date of birth is needed to tell list hits apart." } };

    private final String client;
    private final String mdbClient;
    private final File dir;
    private final String appCode = Resources.instance().getOptionalString("gwgconnect.anwend_kz", "P");
    private final String now = SironDateTime.getSironTimestamp();
    private String schema;

    SearchProgram(String client, String mdbClient, File dir) {
        this.client = client;
        this.mdbClient = mdbClient;
        this.dir = dir;
    }

    public static void main(String[] args) {
        boolean fatca = false;
        List<String> pos = new ArrayList<String>();
        for (String arg : args) {
            if ("-fatca".equals(arg)) {
                fatca = true;
            } else {
                pos.add(arg);
            }
        }
        if (pos.size() < 3) {
            System.err.println("usage: SearchProgram [-fatca] <client data root> <client> <working directory> [multi-DB client]");
            System.exit(2);
        }
        File dir = new File(new File(new File(pos.get(0), pos.get(1)), "online"), pos.get(2));
        if (!dir.isDirectory()) {
            System.err.println("working directory not found: " + dir.getAbsolutePath());
            System.exit(2);
        }
        String mdb = pos.size() > 3 && pos.get(3).length() > 0 ? pos.get(3) : null;
        try {
            new SearchProgram(pos.get(1), mdb, dir).run(fatca);
        } catch (Throwable e) {
            logger.error("Search failed in " + dir, e);
            writeError(dir, e);
            System.exit(1);
        }
        System.exit(0);
    }

    private static void writeError(File dir, Throwable e) {
        try {
            PrintWriter w = new PrintWriter(new OutputStreamWriter(
                    new FileOutputStream(new File(dir, "error.txt")), StandardCharsets.UTF_8));
            e.printStackTrace(w);
            w.close();
        } catch (IOException io) {
            logger.error("Cannot write error.txt", io);
        }
    }

    void run(boolean fatca) throws Exception {
        List<Customer> customers = readCustomers();
        String user = readUser();
        GwgConnect gc = new GwgConnectFactoryImpl().createInstance(mdbClient != null ? mdbClient : client);
        Institut inst = gc.findInstitut(client);
        if (inst == null) {
            throw new IllegalStateException("client " + client + " not found in GWGINST");
        }
        schema = inst.getSchemaName();
        Connection con = gc.getDataSource().getConnection();
        try {
            con.setAutoCommit(false);
            if (fatca) {
                for (Customer c : customers) {
                    writeCustomer(con, c, user);
                    writeFatca(con, c);
                }
            } else {
                List<Entry> lists = readWatchlist(readListParams());
                for (Customer c : customers) {
                    List<Hit> hits = match(c, lists);
                    writeCustomer(con, c, user);
                    writeResults(con, c, hits, user);
                }
            }
            con.commit();
        } catch (Exception e) {
            con.rollback();
            throw e;
        } finally {
            SqlUtils.close(con);
        }
        logger.info(customers.size() + " customer(s) searched in " + dir);
    }

    // ---- input -------------------------------------------------------------------------------

    /** A customer of in_customer.txt (only the fields used here). */
    static class Customer {
        String kundnr, first, last, street, zip, town, hCountry, cusy, csmNo, branch, birthDate,
                natCountry, passNo, birthCountry, birthPlace, gender;
    }

    private List<Customer> readCustomers() throws IOException {
        List<Customer> list = new ArrayList<Customer>();
        for (String line : readLines(new File(dir, "in_customer.txt"))) {
            if (line.trim().length() == 0) {
                continue;
            }
            Customer c = new Customer();
            c.kundnr = field(line, 4, 16);
            c.first = field(line, 20, 32);
            c.last = field(line, 52, 32);
            c.street = field(line, 84, 32);
            c.zip = field(line, 116, 7);
            c.town = field(line, 123, 28);
            c.hCountry = field(line, 151, 3);
            c.cusy = field(line, 157, 8);
            c.csmNo = field(line, 165, 12);
            c.branch = field(line, 209, 32);
            c.birthDate = field(line, 241, 8);
            c.natCountry = field(line, 295, 3);
            c.passNo = field(line, 369, 17);
            c.birthCountry = field(line, 386, 3);
            c.birthPlace = field(line, 389, 32);
            c.gender = field(line, 423, 1);
            list.add(c);
        }
        return list;
    }

    private static String field(String line, int start, int len) {
        if (line.length() <= start) {
            return "";
        }
        return line.substring(start, Math.min(line.length(), start + len)).trim();
    }

    /** 4th line of the common parameter file. */
    private String readUser() throws IOException {
        File f = new File(dir, "common_param.txt");
        List<String> lines = f.exists() ? readLines(f) : new ArrayList<String>();
        return lines.size() > 3 ? lines.get(3).trim() : null;
    }

    /** Lists named by the old screening (name -> threshold), or null when it wrote no list file. */
    private Map<String, Integer> readListParams() throws IOException {
        Map<String, Integer> params = null;
        for (String type : new String[] { PEP, EMBARGO }) {
            File f = new File(dir, "lists_" + type + ".txt");
            if (!f.exists()) {
                continue;
            }
            if (params == null) {
                params = new HashMap<String, Integer>();
            }
            for (String line : readLines(f)) {
                String[] p = line.split(";", -1);
                if (p.length > 3 && p[1].trim().length() > 0) {
                    params.put(p[1].trim(), Integer.valueOf(p[3].trim()));
                }
            }
        }
        return params;
    }

    private static List<String> readLines(File f) throws IOException {
        return readLines(new FileInputStream(f));
    }

    private static List<String> readLines(InputStream in) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = r.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            r.close();
        }
        return lines;
    }

    // ---- matching ----------------------------------------------------------------------------

    /** A list entry of search/watchlist.txt: list;id;type;provider;name */
    static class Entry {
        String list, id, type, provider, name;
        int threshold;
    }

    static class Hit {
        Entry entry;
        int score;
        /** field, searched word, matched word, score */
        List<String[]> words = new ArrayList<String[]>();
    }

    private List<Entry> readWatchlist(Map<String, Integer> listParams) throws IOException {
        InputStream in = SearchProgram.class.getClassLoader().getResourceAsStream("search/watchlist.txt");
        if (in == null) {
            throw new IOException("search/watchlist.txt not found on the classpath");
        }
        List<Entry> entries = new ArrayList<Entry>();
        for (String line : readLines(in)) {
            String[] p = line.split(";");
            if (line.startsWith("#") || p.length < 5) {
                continue;
            }
            Entry e = new Entry();
            e.list = p[0].trim();
            e.id = p[1].trim();
            e.type = p[2].trim();
            e.provider = p[3].trim();
            e.name = p[4].trim();
            e.threshold = DEFAULT_THRESHOLD;
            if (listParams != null) {
                Integer t = listParams.get(e.list);
                if (t == null) {
                    continue;
                }
                e.threshold = t.intValue();
            }
            entries.add(e);
        }
        return entries;
    }

    /** Hits of the customer, best first. */
    static List<Hit> match(Customer c, List<Entry> entries) {
        List<String[]> searched = new ArrayList<String[]>();
        for (String w : words(c.first)) {
            searched.add(new String[] { "VORNAME", w });
        }
        for (String w : words(c.last)) {
            searched.add(new String[] { "NACHNAME", w });
        }
        List<Hit> hits = new ArrayList<Hit>();
        for (Entry e : entries) {
            List<String> listWords = words(e.name);
            Hit hit = new Hit();
            int sum = 0;
            for (String lw : listWords) {
                String[] best = null;
                int bestScore = 0;
                for (String[] s : searched) {
                    int score = similarity(s[1], lw);
                    if (score > bestScore) {
                        bestScore = score;
                        best = s;
                    }
                }
                if (best != null && bestScore >= WORD_MATCH) {
                    sum += bestScore;
                    hit.words.add(new String[] { best[0], best[1], lw, String.valueOf(bestScore) });
                }
            }
            // over the shorter name, so a missing middle name costs nothing
            int words = Math.min(listWords.size(), searched.size());
            hit.score = words == 0 ? 0 : sum / words;
            hit.entry = e;
            if (hit.score > 0 && hit.score >= e.threshold) {
                hits.add(hit);
            }
        }
        Collections.sort(hits, new Comparator<Hit>() {
            public int compare(Hit a, Hit b) {
                return b.score - a.score;
            }
        });
        return hits;
    }

    private static List<String> words(String s) {
        List<String> words = new ArrayList<String>();
        for (String w : (s == null ? "" : s.toUpperCase()).split("[^\\p{L}\\p{N}]+")) {
            if (w.length() > 0) {
                words.add(w);
            }
        }
        return words;
    }

    /** 100 minus the edit distance in percent of the longer word. */
    static int similarity(String a, String b) {
        int[] prev = new int[b.length() + 1];
        int[] cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            prev[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                cur[j] = Math.min(Math.min(cur[j - 1] + 1, prev[j] + 1), prev[j - 1] + cost);
            }
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        int max = Math.max(a.length(), b.length());
        return max == 0 ? 0 : 100 - (100 * prev[b.length()] + max - 1) / max;
    }

    // ---- output ------------------------------------------------------------------------------

    private String q(String table) {
        return schema == null || schema.trim().length() == 0 ? table : schema.trim() + "." + table;
    }

    private int update(Connection con, String sql, Object... values) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        try {
            for (int i = 0; i < values.length; i++) {
                if (values[i] instanceof byte[]) {
                    ps.setBytes(i + 1, (byte[]) values[i]);
                } else {
                    ps.setObject(i + 1, values[i]);
                }
            }
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /** Ends the customer's current rows of the table (HISTBIS := now). */
    private void close(Connection con, String table, String kundnr) throws SQLException {
        update(con, "UPDATE " + q(table) + " SET HISTBIS = ? WHERE INSTITUTSNR = ? AND KUNDNR = ? AND HISTBIS = ?",
                now, client, kundnr, OPEN);
    }

    /** The customer's master data as delivered. */
    private void writeCustomer(Connection con, Customer c, String user) throws SQLException {
        close(con, "GWGKUNDE", c.kundnr);
        update(con, "INSERT INTO " + q("GWGKUNDE") + " (INSTITUTSNR, KUNDNR, HISTBIS, HISTVON, VORNAME, NACHNAME,"
                + " STRASSE, PLZ, WOHNORT, H_LAND, KUSY, FK_BETRNR, BRANCHE, GEBDAT, NAT_LAND, PASSNR, GEB_LAND,"
                + " GEB_ORT, GESCHLECHT, KD_ERFASSER, KD_ERFDATTIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, ?, ?, ?, ?)", client, c.kundnr, OPEN, now, c.first, c.last, c.street, c.zip,
                c.town, c.hCountry, c.cusy, c.csmNo, c.branch, c.birthDate, c.natCountry, c.passNo,
                c.birthCountry, c.birthPlace, c.gender, user, now);
    }

    private void writeResults(Connection con, Customer c, List<Hit> hits, String user) throws Exception {
        for (String table : new String[] { "PRESULT", "PHIT", "PSLW", "EBRPE" }) {
            close(con, table, c.kundnr);
        }
        int bestEmb = 0;
        int bestPep = 0;
        for (int i = 0; i < hits.size(); i++) {
            Hit h = hits.get(i);
            if (EMBARGO.equals(h.entry.type)) {
                bestEmb = Math.max(bestEmb, h.score);
            } else {
                bestPep = Math.max(bestPep, h.score);
            }
            update(con, "INSERT INTO " + q("PHIT") + " (INSTITUTSNR, ANWEND_KZ, KUNDNR, SL_INSTITUTSNR, SL_LISTNAME,"
                    + " SL_ID, SL_LISTTYPE, PROVIDER, FUNDSTELLE, TYP, TREFFERPROZ, PEPDATUM, SORTORDER, MAINENTRY,"
                    + " NEWENTRY, HISTBIS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", client, appCode,
                    c.kundnr, "-1", h.entry.list, h.entry.id, h.entry.type, h.entry.provider, "NAME", "N",
                    h.score, now.substring(0, 8), i + 1, i == 0 ? "J" : "N", "J", OPEN);
            for (String[] w : h.words) {
                update(con, "INSERT INTO " + q("PSLW") + " (INSTITUTSNR, ANWEND_KZ, KUNDNR, SL_LISTNAME, SL_ID, FIELD,"
                        + " SEARCHWORD, MATCHWORD, SCORE, HISTBIS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", client,
                        appCode, c.kundnr, h.entry.list, h.entry.id, w[0], w[1], w[2], Integer.valueOf(w[3]), OPEN);
            }
        }
        List<Object[]> rules = new ArrayList<Object[]>();
        if (bestEmb > 0) {
            rules.add(RULES[0]);
        }
        if (bestPep > 0) {
            rules.add(RULES[1]);
        }
        if (c.birthDate.length() == 0) {
            rules.add(RULES[2]);
        }
        int risk = bestEmb > 0 ? 3 : bestPep > 0 ? 2 : 1;
        String[] riskNames = { null, "LOW", "MEDIUM", "HIGH" };
        String riskName = riskNames[risk].charAt(0) + riskNames[risk].substring(1).toLowerCase() + " risk";
        for (int i = 0; i < rules.size(); i++) {
            Object[] r = rules.get(i);
            update(con, "INSERT INTO " + q("EBRPE") + " (INSTITUTSNR, ANWEND_KZ, KUNDNR, INDIZID, BEZ, PREPOST, AKTION,"
                    + " BASIS, MAINENTRY, NEWENTRY, HDA_LFD_NR, HDA_RANG, HDA_KURZTEXT, HDA_LANGTEXT, RIK_RISIKOSTUFE,"
                    + " RIK_KUERZEL, RIK_BEZ, HISTBIS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    client, appCode, c.kundnr, r[0], r[1], "POST", r[2], "KYC", i == 0 ? "J" : "N", "J", r[0], r[3],
                    r[4], r[5], risk, riskNames[risk], riskName, OPEN);
        }
        String status = hits.isEmpty() ? "inconspic"
                : bestEmb >= 100 ? "block" : "check";
        String comment = hits.isEmpty() ? "No list hits"
                : hits.size() + " list hit(s), best " + hits.get(0).entry.list + " " + hits.get(0).entry.id + " "
                        + hits.get(0).score + "%";
        update(con, "INSERT INTO " + q("PRESULT") + " (INSTITUTSNR, KUNDNR, ANWEND_KZ, HISTBIS, HISTVON, ERFASSER,"
                + " ERFDATTIME, USERID, STATUS, KOMMENTAR, RISIKO, RIK_KUERZEL, RIK_BEZ, HITVAL_EMB, HITVAL_PEP,"
                + " TREFFERPROZ, SL_LISTNAME, SL_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                client, c.kundnr, appCode, OPEN, now, user, now, user, status, comment, String.valueOf(risk),
                riskNames[risk], riskName, String.valueOf(bestEmb), String.valueOf(bestPep),
                hits.isEmpty() ? null : String.valueOf(hits.get(0).score),
                hits.isEmpty() ? null : hits.get(0).entry.list, hits.isEmpty() ? null : hits.get(0).entry.id);
        writeProtocol(con, c, status, riskName, hits, rules);
    }

    /** The PDF protocol of the search: PDOC row (BEZ customer@time) and its bytes in TBREPORT. */
    private void writeProtocol(Connection con, Customer c, String status, String riskName, List<Hit> hits,
            List<Object[]> rules) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph("Search protocol " + now));
        doc.add(new Paragraph("Customer " + c.kundnr + ": " + c.first + " " + c.last + ", " + c.town));
        doc.add(new Paragraph("Status: " + status + ", risk class: " + riskName));
        for (Hit h : hits) {
            doc.add(new Paragraph("Hit " + h.entry.list + " " + h.entry.id + " (" + h.entry.name + "): " + h.score + "%"));
        }
        for (Object[] r : rules) {
            doc.add(new Paragraph("Rule " + r[0] + " " + r[1] + ": " + r[4]));
        }
        doc.close();
        String name = c.kundnr + "@" + now;
        ResultSet rs = con.createStatement().executeQuery("SELECT COALESCE(MAX(LFD_NR), 0) + 1 FROM " + q("PDOC"));
        rs.next();
        int lfdNr = rs.getInt(1);
        rs.getStatement().close();
        update(con, "INSERT INTO " + q("PDOC") + " (LFD_NR, INSTITUTSNR, KUNDNR, ANWEND_KZ, BEZ, DATEINAME, HISTVON,"
                + " HISTBIS) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", lfdNr, client, c.kundnr, appCode, name, name + ".pdf",
                now, OPEN);
        update(con, "INSERT INTO " + q("TBREPORT") + " (INSTITUTSNR, ANWEND_KZ, REPORTNAME, REPORTGRUPPE, DATENTYP,"
                + " ANZEIGETYP, REPORTDATEN) VALUES (?, ?, ?, ?, ?, ?, ?)", client, appCode, name + ".pdf", "KYC",
                "pdf", "pdf", out.toByteArray());
    }

    /** FATCA: US indicia from the countries of residence, nationality and birth. */
    private void writeFatca(Connection con, Customer c) throws SQLException {
        String[][] indicia = { { c.hCountry, "101", "US residence" }, { c.natCountry, "102", "US nationality" },
                { c.birthCountry, "103", "US place of birth" } };
        String created = now;
        int cocCount = 0;
        PreparedStatement ps = con.prepareStatement("SELECT CREATION_DATE, COC_SCORE_COUNT FROM " + q("KSTATFA")
                + " WHERE INSTITUTSNR = ? AND KUNDNR = ? AND HISTBIS = ?");
        ps.setString(1, client);
        ps.setString(2, c.kundnr);
        ps.setString(3, OPEN);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
            created = rs.getString(1);
            cocCount = rs.getInt(2);
        }
        ps.close();
        close(con, "KSTATFA", c.kundnr);
        close(con, "KBRFA", c.kundnr);
        int found = 0;
        for (String[] ind : indicia) {
            if ("US".equalsIgnoreCase(ind[0])) {
                found++;
                update(con, "INSERT INTO " + q("KBRFA") + " (INSTITUTSNR, KUNDNR, INDIZID, BEZ, AKTION, HDA_RANG,"
                        + " HDA_KURZTEXT, HDA_LANGTEXT, PST_RANG, PST_KURZTEXT, HISTVON, HISTBIS) VALUES (?, ?, ?, ?, ?,"
                        + " ?, ?, ?, ?, ?, ?, ?)", client, c.kundnr, Integer.valueOf(ind[1]), ind[2], "check", 2,
                        "Request form W-9 or W-8BEN", "The customer shows the US indicium '" + ind[2]
                                + "'. Get form W-9, or W-8BEN with proof against US status.",
                        2, "US indicia", now, OPEN);
            }
        }
        update(con, "INSERT INTO " + q("KSTATFA") + " (INSTITUTSNR, KUNDNR, CREATION_DATE, LAST_CHECK_DATE, PST_RANG,"
                + " PST_KURZTEXT, COC_SCORE_COUNT, HISTVON, HISTBIS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", client,
                c.kundnr, created, now, found > 0 ? 2 : 0, found > 0 ? "US indicia" : "No indicia", cocCount, now,
                OPEN);
        if (found > 0 && update(con, "UPDATE " + q("TAXACTCASE") + " SET CASE_STATUS = CASE_STATUS WHERE INSTITUTSNR = ?"
                + " AND KUNDNR = ?", client, c.kundnr) == 0) {
            update(con, "INSERT INTO " + q("TAXACTCASE") + " (INSTITUTSNR, KUNDNR, CREATION_DATE, CASE_STATUS) VALUES"
                    + " (?, ?, ?, ?)", client, c.kundnr, now, "OPEN");
        }
    }
}
