/*
 * Each test gets its own folder under target/batch-test as the child JVM's user.home. The `~` in
 * the JDBC URL is resolved to that folder here, so the child program and the test's JDBC helpers
 * open the same database file. The constructor must run first, because it wipes the folder and
 * computes the URL. After that, the test seeds data with sql, starts the program with run, and
 * checks the rows with one. Each helper call opens its own connection and closes it afterwards.
 */
package com.teldemex.sironkyc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

/**
 * Runs a command-line program in its own JVM (so System.exit ends only that JVM) on its own H2
 * database: user.home is target/batch-test/<name>, where db.url of sironkyc.properties puts the
 * database. The test reads and writes the same database over JDBC.
 */
public class BatchRun {

    /**
     * Absolute, so the path passed as -Duser.home and the one put into the URL do not depend on
     * where the child process resolves relative paths.
     */
    public final File home;
    public final String url;
    /**
     * Holds driver, user and password from the bundled properties, loaded once and reused by every
     * connect call.
     */
    private final Properties db = new Properties();

    /** Exit code and output (stdout and stderr) of one run. */
    public static class Result {
        public int exit;
        public String out;
    }

    public BatchRun(String name) throws Exception {
        home = new File("target/batch-test/" + name).getAbsoluteFile();
        // Removes the database of an earlier run with the same name, so every test starts without
        // data; an absent directory is no error for deleteDirectory.
        FileUtils.deleteDirectory(home);
        home.mkdirs();
        InputStream in = BatchRun.class.getResourceAsStream("/sironkyc.properties");
        db.load(in);
        in.close();
        // Every "~" becomes the home path, so a URL such as jdbc:h2:~/db turns into
        // jdbc:h2:<home>/db, the file the child reaches through its user.home.
        url = db.getProperty("db.url").replace("~", home.getPath());
    }

    public Connection connect() throws Exception {
        // registered by hand: the driver list of DriverManager stops at mondrian's unloadable driver
        Class.forName(db.getProperty("db.driver"));
        // A new connection on each call; the caller owns it and must close it.
        return DriverManager.getConnection(url, db.getProperty("db.user"), db.getProperty("db.pass"));
    }

    /** Executes the statements in one connection. */
    public void sql(String... statements) throws Exception {
        // The connection is closed in finally even when a statement throws; under JDBC's default
        // auto-commit, the statements before the failing one stay applied.
        Connection con = connect();
        try {
            Statement st = con.createStatement();
            for (String s : statements) {
                st.execute(s);
            }
        } finally {
            con.close();
        }
    }

    /** First column of the first row as text, null without a row. */
    public String one(String query, Object... params) throws Exception {
        Connection con = connect();
        try {
            PreparedStatement ps = con.prepareStatement(query);
            for (int i = 0; i < params.length; i++) {
                // Parameters bind to the ? placeholders in order, JDBC counting from 1.
                ps.setObject(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            // Only the first row is read; any further rows are ignored.
            return rs.next() ? rs.getString(1) : null;
        } finally {
            con.close();
        }
    }

    /** Runs mainClass with args; stdin (may be null) is typed in. */
    public Result run(String stdin, String mainClass, String... args) throws Exception {
        // Prefers the classpath Surefire publishes for the tests and falls back to this JVM's own,
        // so the child sees the same classes.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // Uses the java binary of the running JRE; headless mode lets code that touches AWT run
        // without a display.
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-Duser.home=" + home.getPath(), "-Djava.awt.headless=true", "-cp", cp, mainClass));
        cmd.addAll(Arrays.asList(args));
        // stderr is merged into stdout, so a single stream is drained and no second pipe can fill
        // up and stall the child.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        OutputStream os = p.getOutputStream();
        if (stdin != null) {
            os.write((stdin + "\n").getBytes("UTF-8"));
        }
        // Closed even when stdin is null, so a program reading input sees end of input at once
        // instead of waiting.
        os.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream is = p.getInputStream();
        byte[] buf = new byte[4096];
        // The output is drained before waitFor; a child writing more than the pipe holds would
        // otherwise block and never exit.
        for (int n; (n = is.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        Result r = new Result();
        r.exit = p.waitFor();
        // The collected bytes are decoded as UTF-8.
        r.out = out.toString("UTF-8");
        return r;
    }
}
