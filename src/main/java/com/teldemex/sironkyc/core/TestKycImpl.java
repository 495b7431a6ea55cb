/*
 * Kyc for test runs without a servlet request. A lazily built static instance has a fixed client,
 * user number, login and language. Its user comes from the database when the lookup works and
 * otherwise from a hard-coded KycBenut. Access objects, UI strings, the extended-name flags and
 * attribute fetchers are produced again on each call. findTbLogin substitutes a stub login object
 * in a test environment when the session has none, and refreshTestInstance rebuilds the shared
 * instance.
 */
package com.teldemex.sironkyc.core;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.GwgInst;
import com.teldemex.sironkyc.db.GwgBenutDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.db.impl.GwgBenutDAOImpl;
import com.teldemex.sironkyc.db.impl.KycDAOFactoryImpl;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.template.Template;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.DbType;
import com.teldemex.tbutils.testenv.Environment;

import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

public class TestKycImpl extends Kyc {
    /**
     * Static and unsynchronized; refreshTestInstance replaces it.
     */
    private static Kyc instance = null;

    private String loginName;
    // user-name and language would be in real-project more likely found by tblogin in KycImpl
    private String userName;
    private String userLanguage;
    private String clientId = null;
    
    private KycDAOFactory daoFactory;
    
    // from person table, GWGBENUT
    private int benutzerNr;
    
    private KYCSettings settings;

    private KycBenut benutzer;
    
    private Template template;
    

    
    private TestKycImpl() {
        // The manager for client "0001" is opened first, because initializeInstance needs mgr for
        // the user lookup and the DAO factory.
        initTransactionManager("0001");
        initializeInstance();
    }

    protected static Kyc getInstance() {
        // If the constructor throws, instance stays null and the next call tries again.
        if (instance == null) {
            instance = new TestKycImpl();
        }
        return instance;
    }

    private void initializeInstance() {

        // Guards every construction path, including refreshTestInstance; Kyc.instance reaches here
        // only in a test environment.
        if (!Environment.isTest()) {
            throw new IllegalStateException("could not create test instance");
        }
        
        try {
            // Fixed value that is not taken from the found user, so getBenutzerNr and
            // getBenutzer().getBenutzerNr() can differ.
            benutzerNr = 22;
            loginName = "demo";
            // would be in real-project more likely found by tblogin
            userName = "demo";
            clientId = "0001";
            userLanguage = "de";
            //TODO do we want to test with real user/instance from db or with fake instance?
            benutzer = findKycBenut(loginName, mgr);
            settings = new KYCSettings(benutzer, Resources.instance());
            daoFactory = new KycDAOFactoryImpl(mgr);
        } catch (Exception e) {
            logger.error("Error initiating test instance", e);
            throw new KYCException(e);
        }
        
    }
    
    /**
     * Any exception from building the DAO or from the lookup, runtime ones included, yields the
     * fallback user, while a normal DAO return value, null included, is passed through as is.
     */
    protected static KycBenut findKycBenut(String loginName, TransactionManager mgr) throws BusinessException, ClassNotFoundException {
        
        try{
            
            GwgBenutDAO dao = new GwgBenutDAOImpl(mgr);
            return dao.findKycBenut(loginName);
        }catch(Exception e){
            // fall back to a fixed test user
            logger.info("initializing test instance for KycBenut");
            KycBenut testBenut = new KycBenut();
            
            testBenut.setInstitutsNr("0001");
            testBenut.setBetrNr(null);
            testBenut.setOrgEinheit(0);
            testBenut.setBenutzerName("demo");
            testBenut.setBenutzerVorname("demo");
            testBenut.setBenutzerTyp("S");
            testBenut.setKennwort("gCBscenus2UiYpgwu+QDfg==");
            
            // The fallback user gets a GwgInst with only these two fields set.
            GwgInst inst = new GwgInst();
            inst.setFarbeaktivesfeld(8454143);
            inst.setKycForm4ap("N");
            
            testBenut.setGwgInst(inst);
            
            return testBenut;
        }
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
        return this.daoFactory;
    }

    public TBLogin findTbLogin(HttpSession session) {
        return findTbLogin(session, false);
    }
    
    /**
     * Resolution order: with test true and a null session the session is not consulted; otherwise
     * TBLogin.instance(session) is tried. A null result is replaced by a stub in a test
     * environment, and outside one it ends in IllegalArgumentException.
     */
    public TBLogin findTbLogin(HttpSession session, boolean test) {
        TBLogin tb;
        // check if we run in test-mode
        if (session == null && test)
            tb = null;
        else
            tb = TBLogin.instance(session);
        
        if (tb != null)
            return tb;
        

        if (Environment.isTest()) {
            // The stub reports user id and name "Demo" and language "de", grants only the role
            // "test", returns null for client, schema and data-source queries, and ignores the
            // role and language setters.
            tb = new TBLogin() {
                public String getUserId() {
                    return "Demo";
                }

                public String getUserName() {
                    return "Demo";
                }

                public String getSprache() {
                    return "de";
                }

                public boolean isUserInRole(String role) {
                    return "test".equals(role);
                }

                public String getClientId() {
                    return null;
                }

                public void addRole(String role) {
                }
                public void removeRole(String role) {
                }
                public DataSource getDataSource() throws SQLException {
                    return null;
                }
                public DbType getDbType() throws SQLException {
                    return null;
                }
                public String getDbUpper() {
                    return null;
                }
                public String getDynamicSchema() {
                    return null;
                }
                public String getStaticSchema() {
                    return null;
                }
                public TBLogin getClientTBLogin(String client) {
                    return null;
                }
                public void setSprache(String sprache) {
                }
            };
        }
        
        if (tb == null) throw new IllegalArgumentException("TBLogin not found in session");
        return tb;
    }
    
	public String getUserLanguage() {
		return userLanguage;
	}
	
	public String getUserName() {
		return userName;
	}

    
	public KYCAccessControl getAccess() {
        // Builds a new access object over benutzer on each call, so state set on a returned object
        // does not carry over.
        return new KYCAccessControl(this.benutzer);
    }
	
	public KYCAccessControl getFullAccess() {
        return new KYCAccessControl(this.benutzer, true);
    }

    public Locale getLanguage() {
        // The language is passed as the country as well; for example, "de" gives de_DE because
        // Locale upper-cases the country.
        return new Locale(userLanguage, userLanguage);
    }
    
    public UIStrings getStrings() {
        // Looked up on every call, so setUserLanguage takes effect here at once, unlike the
        // caching in the web and offline implementations.
        return UIStrings.instance(getLanguage());
    }
    
    public KYCSettings getSettings() {
        return settings;
    }
    
    public KycBenut getBenutzer() {
        return benutzer;
    }

    @Override
    public String getJSName() {
        return "sironkyc_" + userLanguage + ".js";
    }
    
    public boolean isGerman() {
        return "de".equalsIgnoreCase(userLanguage);
    }

    public Template getTemplate() {
        // TODO same as WebKycImpl
        if (template == null) {
            template = new Template();            
        }
        return template;
    }

    @Override
    public boolean hasExtendedLastname() {
        try {
            // Queries the DAO on every call; a BusinessException is wrapped in an unchecked
            // RuntimeException because the override cannot declare it.
            return checkIsExtended(getDaoFactory().getCompObjectDAO(), "lastname");
        } catch (BusinessException e) {
            throw new RuntimeException("", e);
        }
    }

    @Override
    public boolean hasExtendedFirstname() {
        try {
            return checkIsExtended(getDaoFactory().getCompObjectDAO(), "firstname");
        } catch (BusinessException e) {
            throw new RuntimeException("", e);
        }
    }

    @Override
    public boolean isHideLogout() {
        return false;
    }
    
    @Override
    public AttributeFetcher getAttributeFetcher() {
        // Returns a new fetcher on each call.
        return new BatchAttributeFetcher();
    }

    /**
     * Replaces the shared test instance with a newly created one.
     */
    public void refreshTestInstance() {
        // Runs the full constructor, so it fails outside a test environment and leaves the old
        // instance in place when it throws.
        instance = new TestKycImpl();
    }
    
    @Override
    public String getGwgdbIdFromTBLogin() {
        // Fixed value that matches the clientId set in initializeInstance.
        return "0001";
    }
    
    
    public void setUserLanguage(String userLanguage) {
        // Changes what getLanguage, getStrings, getJSName and isGerman return; settings and the
        // DAO factory are not rebuilt.
        this.userLanguage = userLanguage;
    }

}
