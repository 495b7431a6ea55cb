/*
 * Kyc for standalone programs that have no logged-in user. A single static instance is built from
 * the static fields of OfflineKYCParameter: it opens the transaction manager for the configured
 * client, looks up the user by login name and precomputes the extended-name flags. The UI strings,
 * template and attribute fetcher are created lazily on first request. getInstance is the only path
 * that runs initializeInstance, so the getters are valid only on an object it returned.
 */
package com.teldemex.sironkyc.core;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.db.impl.KycDAOFactoryImpl;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.progs.loadcustomerdata.OfflineKYCParameter;
import com.teldemex.sironkyc.template.Template;
import com.teldemex.tbutils.res.Resources;

import java.util.Locale;

/**
 * Offline Implementation of KYC. Used if parameters are passed to a program
 * instead of a logged in user in the gui.
 */
public class OffLineKycImpl extends Kyc {

    /**
     * Static and unsynchronized; it is reset to null when initialization throws, so the next call
     * retries.
     */
    private static OffLineKycImpl instance = null;

    // person - ID.
    private int userNr = 0;

    /**
     * Computed once at startup through checkIsExtended; later database changes are not seen.
     */
    private boolean extendedFirstName;

    private boolean extendedLastName;

    // the client of this sironkyc
    private String clientId = "";

    // language
    private String instLanguage = "";

    // login name
    private String userName = "";

    /**
     * Created on the first getAttributeFetcher call and reused afterwards.
     */
    private AttributeFetcher attributeFetcher = null;

    private KYCAccessControl access;

    private KycBenut user;
    
    private KycDAOFactoryImpl daoFactory;

    private KYCSettings settings;
    
    private Template template;
    
    private UIStrings locMsg;

    /**
     * One instance per JVM, built on the first successful call. Later calls return it even if
     * OfflineKYCParameter changes afterwards.
     */
    protected static Kyc getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new OffLineKycImpl();
        try {
            // initializeInstance returns its argument, which here is the same object that was
            // stored in instance.
            return instance.initializeInstance(instance);
        } catch (RuntimeException e) {
            // Clearing the field ensures a half-initialized object is never returned by a later
            // call.
            instance = null;
            throw e;
        }
    }

    private Kyc initializeInstance(OffLineKycImpl kyc) {

        try {
            // clientId needs to be set before initTransactionManager
            clientId = OfflineKYCParameter.clientID;
            userName = OfflineKYCParameter.userName;
            // language
            instLanguage = OfflineKYCParameter.instLanguage;

            initTransactionManager(clientId);
            // If the lookup yields null, the next line throws a NullPointerException, which the
            // catch below wraps in KYCException.
            user = KycBenut.findKycBenut(userName, mgr);
            userNr = user.getBenutzerNr();
            daoFactory = new KycDAOFactoryImpl(mgr);
            // create access
            access = new KYCAccessControl(user);

            // getDaoFactory returns daoFactory, so these checks need it assigned a few lines
            // above.
            extendedLastName = checkIsExtended(getDaoFactory().getCompObjectDAO(), "lastname");
            extendedFirstName = checkIsExtended(getDaoFactory().getCompObjectDAO(), "firstname");

            // Uses Resources.instance() without a class argument, whereas WebKycImpl passes this
            // class's res.
            settings = new KYCSettings(user, Resources.instance());

            return kyc;

        } catch (Exception e) {
            logger.error("Error initializing WebKycImpl", e);
            // KYCException is thrown without being declared, so it is unchecked, and getInstance's
            // RuntimeException handler resets the instance.
            throw new KYCException(e);
        }
    }

    public KycDAOFactory getDaoFactory() {
        return daoFactory;
    }

    public KYCAccessControl getAccess() {
        return access;
    }

    @Override
    public KYCAccessControl getFullAccess() {
        // Returns a new object on each call, built with the flag true; it is separate from the
        // access field.
        return new KYCAccessControl(user, true);
    }

    public KYCSettings getSettings() {
        return settings;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public int getBenutzerNr() {
        return userNr;
    }

    @Override
    public KycBenut getBenutzer() {
        return user;
    }

    public Locale getLanguage() {
        // Language-only locale: for example, instLanguage "de" gives the locale de with no
        // country.
        return new Locale(instLanguage);
    }
    
    
    @Override
    public String getJSName() {
        // For example, instLanguage "en" gives sironkyc_en.js.
        return "sironkyc_" + instLanguage + ".js";
    }

    public UIStrings getStrings() {
        // Built once from the locale and then reused.
        if (locMsg == null) {
            Locale language = getLanguage();
            locMsg = UIStrings.instance(language);
        }
        return locMsg;
    }

    public boolean isGerman() {
        return "de".equalsIgnoreCase(instLanguage);
    }

    public Template getTemplate() {
        // TODO same as WebKycImpl
        if (template == null) {
            template = new Template();            
        }
        return template;
    }
    
    public String getUserName() {
        return userName;
    }
    
    public void setAcces(KYCAccessControl acces) {
        // Replaces the object getAccess returns; getFullAccess is unaffected because it builds its
        // own object.
        this.access = acces;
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
        return false;
    }

    @Override
    public AttributeFetcher getAttributeFetcher() {
        if (attributeFetcher == null) {
            attributeFetcher = new BatchAttributeFetcher();
        }
        return attributeFetcher;
    }
    
    @Override
    public String getGwgdbIdFromTBLogin() {
        // in OfflineInstance we set this to the "correct" clientId
        return clientId;
    }
}
