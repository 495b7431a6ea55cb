/*
 * Abstract per-context access point for the KYC application: the static instance() factory picks a
 * test, offline or session-bound web implementation, and subclasses supply the user, client,
 * language, access control and DAO factory. Shared helpers read static cache singletons for
 * countries, reference lists, comparison objects and user restrictions, and clearCache empties
 * some of those caches. A subclass must call initTransactionManager with its client before it uses
 * mgr or builds a DAO factory from it.
 */
package com.teldemex.sironkyc.core;

import com.teldemex.sironkyc.core.cache.CachedComparisonObjects;
import com.teldemex.sironkyc.core.cache.CachedCountries;
import com.teldemex.sironkyc.core.cache.CachedQuestionReferenceFetcher;
import com.teldemex.sironkyc.core.cache.CachedReferenceList;
import com.teldemex.sironkyc.core.cache.CachedUserRestrictions;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.db.CompObjectDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.taglib.logic.UserRestrictionInfoHolder;
import com.teldemex.sironkyc.template.Template;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.testenv.Environment;
import com.teldemex.wcf.controller.RequestContext;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;

/**
 * Context for KYC use case.
 */
public abstract class Kyc {
    protected static final Logger logger = Logger.getLogger(Kyc.class);
    protected static final Resources res = Resources.instance(Kyc.class);
    /**
     * Null until a subclass calls initTransactionManager, so nothing may create DAOs from it
     * before that call.
     */
    protected TransactionManager mgr;

    // initializes the transaction manager for the given client
    protected void initTransactionManager(String clientId) {
        this.mgr = TransactionManager.getInstance(clientId);
    }

    /**
     * Returns a kyc implementation instance, depending of the current
     * environment.
     * <ul>
     * <li>TestKycImpl (in test environment without servlet request)</li>
     * <li>WebKycImpl (in web-application from webcontainer)</li>
     * <li>OffLineKycImpl (in standalone application-client like a dataimport-tool)</li>
     * </ul>
     */
    public static Kyc instance() {
        // Passing false lets this return null when no request is bound, which WebKycImpl also
        // relies on; that null is what separates the test and offline cases from the web case.
        RequestContext rc = RequestContext.instance(false);
        // The test-environment check comes first, so a test run without a request gets TestKycImpl
        // instead of the offline implementation.
        if (rc == null && Environment.isTest()) {
            return TestKycImpl.getInstance();
        }
        if (rc == null) {
            return OffLineKycImpl.getInstance();
        }
        // When a request is present, the session-bound instance is used even in a test
        // environment.
        return WebKycImpl.getInstance(rc.getSession());
    }
    
  
    public abstract KycDAOFactory getDaoFactory();
    

    public abstract KYCAccessControl getAccess();

    
    public abstract KYCAccessControl getFullAccess() throws KycAccessException;


    public abstract KYCSettings getSettings();

    public abstract String getClientId();
    
    public abstract int getBenutzerNr();

    public abstract KycBenut getBenutzer();

    public String getAppCode() {
        // Read from this class's resources on every call; the value is not cached.
        return res.getString("gwgconnect.anwend_kz");
    }

    // returns the web Kyc stored in the given session
    public static Kyc instance(HttpSession session) {
        return WebKycImpl.getInstance(session);
    }

    // returns the web Kyc stored in the session of the given pageContext
    public static Kyc instance(PageContext pageContext) {
        return instance(pageContext.getSession());
    }

    public abstract Locale getLanguage();

    public abstract String getJSName();

    public abstract UIStrings getStrings();

    public abstract boolean isGerman();

    public abstract Template getTemplate();

    // countries and territories
    public Map<Integer, Gwgland> getCountries() {
        return CachedCountries.getInstance().get();
    }

    /*
     * --------------------- Extended comp-object ------------------------------
     */
    public abstract boolean hasExtendedLastname();

    public abstract boolean hasExtendedFirstname();

    public abstract boolean isHideLogout();

    /**
     * Returns true when any extended comparison object's feldprs equals type, ignoring case. A
     * null type returns false without querying the DAO, and DAO failures propagate as
     * BusinessException. Each call fetches the list again, so OffLineKycImpl and WebKycImpl store
     * the result once at startup.
     */
    protected boolean checkIsExtended(CompObjectDAO compObjectDAO, String type) throws BusinessException {
        if (type == null)
            return false;
        List<CompObj> list = compObjectDAO.getExtendedCompObjects();
        for (CompObj compObj : list) {
            if (type.equalsIgnoreCase(compObj.getFeldprs())) {
                return true;
            }
        }
        return false;
    }

    /*
     * --------------------- Cache -----------------------------------------------
     */
    public RefList getRefList(String rlKuerzel) {
        // The cache is reached through a static getInstance(), so the lookup does not depend on
        // which Kyc subclass calls it.
        return CachedReferenceList.getInstance().get(rlKuerzel);
    }

    public CompObj getCompObject(int compObjID) {
        return CachedComparisonObjects.getInstance().get(compObjID);
    }
    
    public CompObj getCompObject(String internalName) {
        return CachedComparisonObjects.getInstance().get(internalName);
    }

    public UserRestrictionInfoHolder getUserRestriction() {
        return CachedUserRestrictions.getInstance().get();
    }

    // clear the cached reference lists, question references, comparison objects and countries
    public void clearCache() {
        // The user-restriction cache read by getUserRestriction is left untouched.
        CachedReferenceList.getInstance().clear();
        CachedQuestionReferenceFetcher.getInstance().clear();
        CachedComparisonObjects.getInstance().clear();
        CachedCountries.getInstance().clear();
    }

    public abstract AttributeFetcher getAttributeFetcher();
    
    // the GwgdbId from TBLogin
    public abstract String getGwgdbIdFromTBLogin();


}
