/*
 * Starts the web app in Jetty on a free port once for the class and checks the login filter over
 * raw HTTP. A page requested without login is redirected to the login page. A wrong password is
 * sent back to that page with an error, and the right one goes on to the index. Redirects are
 * never followed, so each check reads the 302 and its Location header.
 */
package com.teldemex.sironkyc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web app in an embedded Jetty, filters chained as web.xml says; DEMO/demo from the seed.
 */
public class SironKYCLoginFilterTest {

    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        server = new Server(0);
        server.setHandler(new WebAppContext("src/main/webapp", "/sironkyc"));
        server.start();
        // base uses the port Jetty really bound, since port 0 asked for any free one.
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/sironkyc";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Test
    public void pageWithoutLoginGoesToLoginPage() throws Exception {
        HttpURLConnection con = open("/index.jsp");
        assertEquals(302, con.getResponseCode());
        assertTrue(con.getHeaderField("Location").endsWith("/sironkyc/login.jsp"));
    }

    @Test
    public void loginRefusesWrongPasswordAndAcceptsRightOne() throws Exception {
        // Each login uses a new connection that sends no cookie, so the second attempt does not
        // rest on the first.
        assertTrue(login("wrong").endsWith("/sironkyc/login.jsp?error=invalid"));
        assertTrue(login("demo").endsWith("/sironkyc/index.jsp"));
    }

    /** Posts the login form, gives the redirect target. */
    private static String login(String password) throws IOException {
        HttpURLConnection con = open("/login.jsp");
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.getOutputStream().write(("user=DEMO&password=" + password).getBytes("UTF-8"));
        // Both outcomes answer 302; only the Location header tells failure from success.
        assertEquals(302, con.getResponseCode());
        return con.getHeaderField("Location");
    }

    private static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
        con.setInstanceFollowRedirects(false);
        return con;
    }
}
