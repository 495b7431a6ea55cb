/*
 * A runnable main that plays the reporting host for the olap plug-ins. It seeds the label
 * resources, fills an in-memory H2 table, lets DynResolver turn the jelly script into Mondrian
 * schema XML, and then runs an MDX query and prints each row with formatted members. The steps
 * must stay in order: the table before Mondrian connects, the schema XML before it goes into
 * CatalogContent, and the request before the connection. request() is shared with
 * MemberFormatterTest, which also needs a current request context.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.sironkyc.manager.CustomerActionsTest;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.controller.RequestContextFactoryFinder;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import mondrian.olap.Cell;
import mondrian.olap.DriverManager;
import mondrian.olap.Member;
import mondrian.olap.Position;
import mondrian.olap.Query;
import mondrian.olap.Result;
import mondrian.olap.Util;
import mondrian.rolap.RolapMember;
import mondrian.spi.DynamicSchemaProcessor;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Does the reporting host's part for the olap plug-ins, and no more: a table EMBDWHPE_DATA in an
 * H2 database of its own, the Mondrian schema script embdwhpe.jelly run by DynResolver, a query,
 * and the members of the result formatted by the MF* formatters (named in the schema) and the
 * days by KycDateHandler.
 */
public class OlapExample {

    /**
     * Columns: day, check mode, state, PEP, branch; the row id is the index plus 1. Unknown codes
     * ("X", "9", "?") bring out the wrong-value labels, "<EMPTY>" brings out the empty label, and
     * the duplicate row puts two rows into one cell.
     */
    private static final Object[][] ROWS = {
        {"2024-03-01", "B", "2", "1", "0815"},
        {"2024-03-01", "B", "7", "0", "0815"},
        {"2024-03-01", "W", "5", "0", "<EMPTY>"},
        {"2024-03-02", "O", "2", "1", "0815"},
        {"2024-03-02", "A", "7", "0", "<EMPTY>"},
        {"2024-03-02", "A", "7", "0", "<EMPTY>"},
        {"2024-03-02", "X", "9", "?", "4711"},
    };

    public static void main(String[] args) throws Exception {
        // Labels the formatters read from the settings; made up here where the settings lack them.
        String[][] labels = {{"olap.empty", "(no branch)"}, {"olap.consp", "suspicious"},
            {"olap.notconsp", "not suspicious"}, {"olap.notchecked", "not checked"},
            {"olap.state.wrongvalue", "?state"}, {"olap.yes", "yes"}, {"olap.no", "no"},
            {"olap.yesno.wrongvalue", "?yes/no"}, {"olap.ckmode.batch", "batch"},
            {"olap.ckmode.webonline", "web online"}, {"olap.ckmode.online", "online"},
            {"olap.ckmode.api", "API"}, {"olap.ckmod.wrongvalue", "?mode"},
            {"olap.example.checks", "Checks"}};
        Resources res = Resources.instance();
        for (String[] label : labels) {
            // A label is set only where none exists, so real settings keep their values. The ones
            // set here are persistent.
            if (res.getOptionalString(label[0], null) == null) {
                res.setPersistentString(label[0], label[1]);
            }
        }

        // The table, in the DB schema JellyProcessor names outside a request (pep1; Mondrian quotes it).
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after con.close(), so Mondrian
        // still finds the table when it connects later through ds.
        ds.setURL("jdbc:h2:mem:olapexample;DB_CLOSE_DELAY=-1");
        Connection con = ds.getConnection();
        Statement st = con.createStatement();
        // H2 folds unquoted names to upper case. Quoting keeps the schema name in lower case as
        // "pep1".
        st.execute("CREATE SCHEMA \"pep1\"");
        st.execute("CREATE TABLE \"pep1\".EMBDWHPE_DATA (ID INT PRIMARY KEY, CHECK_DAY DATE, CHECK_MODE CHAR(1),"
                + " STATE CHAR(1), PEP CHAR(1), BRANCH VARCHAR(16))");
        PreparedStatement ins = con.prepareStatement("INSERT INTO \"pep1\".EMBDWHPE_DATA VALUES (?, ?, ?, ?, ?, ?)");
        for (int i = 0; i < ROWS.length; i++) {
            ins.setInt(1, i + 1);
            // java.sql.Date.valueOf accepts only the yyyy-mm-dd form used in ROWS.
            ins.setDate(2, java.sql.Date.valueOf((String) ROWS[i][0]));
            // ROWS columns 1 to 4 go to parameters 3 to 6; parameter 1 is the id and 2 the day.
            for (int c = 1; c < 5; c++) {
                ins.setString(c + 2, (String) ROWS[i][c]);
            }
            ins.executeUpdate();
        }
        con.close();

        // The schema: DynResolver as Mondrian 3.x calls a DynamicSchemaProcessor. Outside a request,
        // as here, JellyProcessor uses the fixed DB schema pep1.
        URL script = OlapExample.class.getResource("embdwhpe.jelly");
        Util.PropertyList props = new Util.PropertyList();
        props.put("Provider", "mondrian");
        DynamicSchemaProcessor resolver = new DynResolver();
        // Turns the script at this URL into schema XML. The same props are later reused for the
        // Mondrian connection.
        String schemaXml = resolver.processSchema(script.toString(), props);
        System.out.println("schema from " + script + ":");
        System.out.println(schemaXml.trim());

        // Mondrian builds the formatters while it loads the schema, and they need the current
        // request, so the connection is opened inside one.
        RequestContext rc = request();
        try {
            // The schema XML is handed over inline, and ds supplies the H2 connections.
            props.put("CatalogContent", schemaXml);
            mondrian.olap.Connection olap = DriverManager.getConnection(props, null, ds);
            String mdx = "SELECT {[Measures].[Checks]} ON COLUMNS, NON EMPTY CrossJoin([Day].[Day].Members,"
                    + " CrossJoin([Mode].[Mode].Members, CrossJoin([State].[State].Members,"
                    + " CrossJoin([PEP].[PEP].Members, [Branch].[Branch].Members)))) ON ROWS FROM [embdwhpe]";
            Query query = olap.parseQuery(mdx);
            Result result = olap.execute(query);
            KycDateHandler dates = new KycDateHandler();
            System.out.println();
            System.out.println(mdx);
            // The header starts with the caption of the one measure on the column axis.
            System.out.println(result.getAxes()[0].getPositions().get(0).get(0).getCaption() + " | Day | Mode | State | PEP | Branch");
            int row = 0;
            for (Position pos : result.getAxes()[1].getPositions()) {
                // row counts the positions of the row axis, so each cell is read at column 0 and
                // the position's index.
                Cell cell = result.getCell(new int[] {0, row++});
                StringBuilder line = new StringBuilder(cell.getFormattedValue());
                for (Member m : pos) {
                    line.append(" | ");
                    // Day members are printed from their key with KycDateHandler's default
                    // pattern. The others print the formatted caption followed by the raw code in
                    // parentheses.
                    if (m.getLevel().getName().equals("Day")) {
                        line.append(dates.format(((RolapMember) m).getKey(), null));
                    } else {
                        line.append(m.getCaption()).append(" (").append(m.getName()).append(')');
                    }
                }
                System.out.println(line);
            }
            olap.close();
        } finally {
            // The context is invalidated even when the query fails.
            rc.invalidate();
        }
    }

    /**
     * Makes a request up in memory (CustomerActionsTest's fake) and its context the current one of
     * the thread, as the request filter does; call invalidate() on it when done.
     */
    static RequestContext request() {
        // Keys are method names of the faked servlet types, with what each should return. The
        // session here holds no login.
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getServletContext", CustomerActionsTest.fake(ServletContext.class, null, new HashMap<Object, Object>()));
        answers.put("getSession", CustomerActionsTest.fake(HttpSession.class, null, new HashMap<Object, Object>()));
        answers.put("getLocale", Locale.ENGLISH);
        answers.put("getParameterMap", new HashMap<String, String[]>());
        HttpServletRequest request = CustomerActionsTest.fake(HttpServletRequest.class, answers, new HashMap<Object, Object>());
        return RequestContextFactoryFinder.createContext(request, null, true);
    }
}
