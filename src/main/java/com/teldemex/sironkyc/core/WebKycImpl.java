/*
 * Kyc for a logged-in web user, stored in the HTTP session under one key and built on first access
 * from the login object found there. Startup resolves the user by login id and derives the client
 * from the user's institution number. It then opens the transaction manager again for that client
 * and computes access, settings and the extended-name flags. The object is put into the session
 * before initialization, and a failure removes it again so the next request retries.
 */
package com.teldemex.sironkyc.core;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.db.impl.KycDAOFactoryImpl;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.template.Template;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.wcf.controller.RequestContext;

import java.util.Locale;

import javax.servlet.http.HttpSession;

public class WebKycImpl extends Kyc {
    /**
     * Session attribute key under which getInstance stores and finds the instance.
     */
    private static final String WEBKEY = "sironkyc";
    private int benutzerNr;
    private String loginName;
    private String userLanguage;
    private String clientId;
    private KycDAOFactory daoFactory;
    private KYCAccessControl access;
    private KYCSettings settings;
    private KycBenut benutzer;
    private UIStrings locMsg;
    private Template template;
    private boolean extendedLastName;
    private boolean extendedFirstName;
    private String gwgdbIdFromTblogin;

    protected static Kyc getInstance(HttpSession session) {
        if (EmptyChecker.isEmpty(session)) {
            throw new IllegalStateException("Session not found");
        }
        // The cast assumes only a WebKycImpl is stored under WEBKEY; any other type there causes a
        // ClassCastException.
        WebKycImpl kyc = (WebKycImpl) session.getAttribute(WEBKEY);
        if (kyc == null) {
            // not initialized yet, initialize from HttpSession
            logger.info("creating new web sironKYC instance");
            kyc = new WebKycImpl();
            // The login is checked here, before anything is stored in the session, so a missing
            // login leaves the session unchanged.
            TBLogin tbl = TBLogin.instance(session);
            if (tbl == null) {
                throw new IllegalStateException("TBLogin not found in Session");
            }
            session.setAttribute(WEBKEY, kyc);
            try {
                kyc.initializeInstance(session);
            } catch (RuntimeException e) {
                session.removeAttribute(WEBKEY);
                throw e;
            }
            logger.info("sironKYC instance created");
        }
        return kyc;
    }

    private void initializeInstance(HttpSession session) {

        try {
            TBLogin tb = findTbLogin(session);
            loginName = tb.getUserId();
            // userLanguage is taken as is from the tblogin session
            userLanguage = tb.getSprache();

            // First a manager with no client so the user can be found, then one for the user's
            // institution. For example, institutsNr "0001" gives clientId "0001", and every later
            // DAO uses that second manager.
            initTransactionManager(null);
            benutzer = KycBenut.findKycBenut(loginName, mgr);
            clientId = String.valueOf(benutzer.getInstitutsNr());
            initTransactionManager(clientId);
            
            benutzerNr = benutzer.getBenutzerNr();
            daoFactory = new KycDAOFactoryImpl(mgr);
            // Access is built from both the login and the user, unlike the offline and test
            // implementations, which pass only the user.
            setAccess(new KYCAccessControl(tb, benutzer));
            settings = new KYCSettings(benutzer, res);

            extendedLastName = checkIsExtended(getDaoFactory().getCompObjectDAO(), "lastname");
            extendedFirstName = checkIsExtended(getDaoFactory().getCompObjectDAO(), "firstname");

            // The client id as reported by the login, kept apart from clientId, which is derived
            // from the user.
            gwgdbIdFromTblogin = tb.getClientId();
            
			// set the locale of the request context to the language from tblogin
			RequestContext ctx = RequestContext.instance(false); // <- not throwing exception on null
			// Checking ctx lets initialization finish without a bound request; the locale is then
			// simply not set.
			if (ctx != null && tb != null && tb.getSprache() != null) {
				String tbloginSprache = tb.getSprache();
				// Language-only locale for the request, for example "de" gives de, whereas
				// getLanguage returns de_DE for the same value.
				Locale loginLocale = new Locale(tbloginSprache);
				logger.info("setting locale to " + loginLocale);
				ctx.setLocale(loginLocale);
			}
            
			
        } catch (Exception e) {
            logger.error("Error initializing WebKycImpl", e);
            // Every failure, including the missing login from findTbLogin, becomes an unchecked
            // KYCException, which getInstance catches to remove the session entry.
            throw new KYCException(e);
        }
    }

    private TBLogin findTbLogin(HttpSession session) {
        TBLogin tb = TBLogin.instance(session);
        if (tb == null)
            throw new IllegalArgumentException("TBLogin not found in session");
        return tb;
    }

    @Override
    public int getBenutzerNr() {
        return benutzerNr;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    public KycDAOFactory getDaoFactory() {
        return daoFactory;
    }

    public void setAccess(KYCAccessControl access) {
        this.access = access;
    }

    public KYCAccessControl getAccess() {
        return access;
    }

    public KYCAccessControl getFullAccess() throws KycAccessException {
        // Web users never get full access through this method, so callers must handle the checked
        // exception.
        throw new KycAccessException("No instant full access available.");
    }

    @Override
    public Locale getLanguage() {

        // For example, "en" gives en_EN; a null language falls back to the JVM default locale.
        if (userLanguage != null) {
            return new Locale(userLanguage, userLanguage);
        }
        // fallback to default
        return Locale.getDefault();
    }

    public UIStrings getStrings() {
        // Built once from getLanguage and reused for the session's lifetime.
        if (locMsg == null) {
            Locale language = getLanguage();
            locMsg = UIStrings.instance(language);
        }
        return locMsg;
    }

    public KYCSettings getSettings() {
        return settings;
    }

    @Override
    public KycBenut getBenutzer() {
        return benutzer;
    }

    public String getJSName() {
        return "sironkyc_" + userLanguage + ".js";
    }

    public boolean isGerman() {
        return "de".equalsIgnoreCase(userLanguage);
    }

    public Template getTemplate() {
        // TODO same as TestKycImpl
        if (template == null) {
            template = new Template();            
        }
        return template;
    }

    /*
     * --------------------- Extended comp-object ------------------------------
     */
    @Override
    public boolean hasExtendedLastname() {
        return extendedLastName;
    }

    @Override
    public boolean hasExtendedFirstname() {
        return extendedFirstName;
    }

    @Override
    public boolean isHideLogout() {
        // Read from resources on every call; false when the key kyc.hidelogoutlink is absent.
        return res.getOptionalBoolean("kyc.hidelogoutlink", false);
    }

    @Override
    public AttributeFetcher getAttributeFetcher() {
        //TODO Singleton?
        return new WebAttributeFetcher();
    }
    
    @Override
    public String getGwgdbIdFromTBLogin() {
        return gwgdbIdFromTblogin;
    }

}
