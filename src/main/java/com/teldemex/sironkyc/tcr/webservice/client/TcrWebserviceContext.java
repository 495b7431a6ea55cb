/*
 * Holds the settings and the mutable session state used by every TCR call. The constructor reads
 * the service URL, the case-management URL and the timeout from Resources, and strips trailing
 * slashes from both URLs. It then enables the service based on the web service URL alone and, only
 * when enabled, builds an SSL socket factory if SslUrlDetector reports that URL as SSL. These
 * steps must run in this order, because each reads fields set by the one before. After
 * construction the web token is the only field that changes, through setWebToken.
 */
package com.teldemex.sironkyc.tcr.webservice.client;

import com.teldemex.sironkyc.tcr.webservice.TcrSslConfigurationException;
import com.teldemex.sironkyc.tcr.webservice.ssl.SslSocketFactory;
import com.teldemex.sironkyc.tcr.webservice.ssl.SslUrlDetector;
import com.teldemex.tbutils.res.Resources;

import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.log4j.Logger;

public class TcrWebserviceContext {

    public static final String APP_CODE = "D";

    private static final Logger logger = Logger.getLogger(TcrWebserviceContext.class);

    private static final String CASE_MANAGEMENT_URL = "tcr.case.management.url";

    private static final String WEBSERVICE_URL = "tcr.webservice.url";

    private static final String WEBSERVICE_TIMEOUT_SECONDS = "tcr.webservice.timeout.seconds";
    /**
     * Applies when the timeout key is absent; 30 seconds becomes 30000 in timeoutMillis.
     */
    private static int DEFAULT_TIMEOUT_SECONDS = 30;

    private int timeoutMillis;
    private boolean serviceEnabled;
    private boolean sslConnection;
    private String caseManagementUrl;
    private String clientId;
    private String userName;
    private String userPassword;
    private String webserviceUrl;
    private String webToken;
    private LayeredConnectionSocketFactory sslFactory;

    public TcrWebserviceContext(String clientId, String userName, String userPassword) throws TcrSslConfigurationException {
        this.clientId = clientId;
        this.userName = userName;
        this.userPassword = userPassword;

        Resources res = Resources.instance();

        // The case-management URL is only trimmed of slashes; nothing here validates it.
        this.caseManagementUrl = removeTrailingSlashesFromUrl(res.getOptionalString(CASE_MANAGEMENT_URL, ""));
        // A missing key yields an empty string, which later leaves the service disabled.
        this.webserviceUrl = removeTrailingSlashesFromUrl(res.getOptionalString(WEBSERVICE_URL, ""));
        // Configured in seconds and stored in milliseconds, so a value of 45 gives 45000.
        this.timeoutMillis = res.getOptionalInteger(WEBSERVICE_TIMEOUT_SECONDS, DEFAULT_TIMEOUT_SECONDS) * 1000;

        // Must run after webserviceUrl is set; when it disables the service, configureSsl is
        // skipped, leaving sslConnection false and sslFactory null.
        evaluateIfServiceIsAvaliableOrNot();

        if (serviceEnabled) {
            configureSsl();
        }

        logStatus();
    }

    private void configureSsl() throws TcrSslConfigurationException {
        if (new SslUrlDetector().isSSL(this.webserviceUrl)) {
            this.sslConnection = true;
            SslSocketFactory sslSocketFactory = new SslSocketFactory();
            sslSocketFactory.create();
            this.sslFactory = sslSocketFactory.getSocketFactory();
        }
    }

    /**
     * Removes every trailing slash but keeps a lone one: "x/y//" becomes "x/y", "/" stays "/", and
     * an empty string comes back unchanged.
     */
    private String removeTrailingSlashesFromUrl(String url) {

        while (url.endsWith("/")) {
            int len = url.length();

            if (len < 2) {
                return url;
            }

            url = url.substring(0, len - 1);
        }

        return url;
    }

    private void evaluateIfServiceIsAvaliableOrNot() {
        this.serviceEnabled = new UrlValidator().isUrlValid(this.webserviceUrl);
    }

    private void logStatus() {
        // Skips building the message when info logging is off.
        if (!logger.isInfoEnabled()) {
            return;
        }

        String status = "disabled";

        if (serviceEnabled) {
            status = "enabled";
        }

        String message = String.format("TCR Webservice is %s. URL: %s, Timeout: %s millis, SSL: %b", status, webserviceUrl,
                timeoutMillis, sslConnection);

        logger.info(message);
    }

    public boolean isServiceEnabled() {
        return serviceEnabled;
    }

    public String getCaseManagementUrl() {
        return caseManagementUrl;
    }

    public String getWebserviceUrl() {
        return webserviceUrl;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isSslConnection() {
        return sslConnection;
    }

    public LayeredConnectionSocketFactory getSslFactory() {
        return sslFactory;
    }

    public void setWebToken(String webToken) {
        this.webToken = webToken;
    }

    public String getWebToken() {
        return this.webToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

}
