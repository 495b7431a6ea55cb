/*
 * Caches one manager per client id, or per database and client in multi-database mode, and runs
 * units of work in resource-local JPA transactions. On first creation, getInstance gathers
 * connection settings from the multi-database registry or from Resources, adds
 * eclipselink.properties, and then opens an entity manager to rename each mapped class's table and
 * set its schema. Each manager lazily builds and caches its own factory through DynamicPersistence
 * under the unit name JDBC. Calling configure closes the cached factories, so later calls rebuild
 * them with the new options.
 */
package com.teldemex.sironkyc.core.jpa;

import com.teldemex.gwgconnect.Database;
import com.teldemex.gwgconnect.impl.GwgConnectFactoryImpl;
import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.OffLineKycImpl;
import com.teldemex.sironkyc.core.error.ApplicationException;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.error.Messages;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;
import com.teldemex.sironkyc.db.impl.DbAccess;
import com.teldemex.sironkyc.progs.loadcustomerdata.OfflineKYCParameter;
import com.teldemex.sironkyc.util.MDBUtils;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.tbutils.crypt.EncryptedString;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlConnect;
import com.teldemex.wcf.controller.RequestContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;

import org.apache.log4j.Logger;
import org.eclipse.persistence.config.PersistenceUnitProperties;
import org.eclipse.persistence.internal.helper.DatabaseTable;
import org.eclipse.persistence.jpa.JpaEntityManager;
import org.eclipse.persistence.sessions.Session;

public class TransactionManager {
    private static final Logger logger = Logger.getLogger(TransactionManager.class);
	private final Logger synchronizedLogger = Logger.getLogger(TransactionManager.class);
	
	public static final String PU_NON_JTA_DATASOURCE = "NonJTADataSource";
	public static final String PU_JDBC = "JDBC";
	private static final String GLOBAL_CLIENTID = "-1";
	private static final String STATIC_CLIENT_ID = "StaticClientID";
	
	/**
	 * Shared cache of managers keyed by the id built in getInstance; it is read and written only
	 * from code reached through getInstance, which holds the class lock.
	 */
	private static Map<String, TransactionManager> instances = new TreeMap<String, TransactionManager>();
	/**
	 * Holds only the factory for this manager's client id; it is created on first use and emptied
	 * by close.
	 */
	private final Map<String, EntityManagerFactory> entityManagerFactories = new TreeMap<String, EntityManagerFactory>();

	private Map<String, String> options;
	private String clientId;
	/**
	 * Shared by all instances and created lazily; its isClientRequired flag switches between
	 * multi-database and single-database settings.
	 */
	private static GwgConnectFactoryImpl gcFac = null;

	
	/**
	 * configure stores the options and clears the still empty factory map, so no factory exists
	 * until first use.
	 */
	private TransactionManager(Map<String, String> options, String clientId) {
		configure(options);
		this.clientId = clientId;
		if (gcFac == null) gcFac = new GwgConnectFactoryImpl();

	} 
	
	
	
	/**
	 * In multi-database mode the database id comes from the logged-in session of the current
	 * request, or from OfflineKYCParameter when running offline. Otherwise, or when neither
	 * applies, it stays null.
	 */
	private static String getGwgDBName(Resources res) {
		String usedGwgDbName = null;
		if (gcFac.isClientRequired()) {
			RequestContext ctx = RequestContext.instance(false);
			if (ctx != null) {
				usedGwgDbName = TBLogin.instance(ctx.getSession()).getClientId();
			} else if (Kyc.instance() instanceof OffLineKycImpl) {
				logger.info("OfflineKYC instance set the multiple DB id: "
						+ OfflineKYCParameter.multiDBId);
				usedGwgDbName = OfflineKYCParameter.multiDBId;
			}
		}	
		return usedGwgDbName;	
	}
    	
	/**
	 * Synchronized on the class so checking and filling the cache happen as one step. In
	 * multi-database mode the key joins database id and client id, e.g. db1 and 42 give db1_#_42;
	 * otherwise it is the client id, or StaticClientID when the id is null.
	 */
	public static final synchronized <T> TransactionManager getInstance(String clientId) {
		String instanceId = null;
		if (clientId != null && (clientId.trim().equalsIgnoreCase(GLOBAL_CLIENTID))) instanceId = STATIC_CLIENT_ID;
		if (clientId == null) instanceId = STATIC_CLIENT_ID;
		Resources res = Resources.instance();
		if (gcFac == null) gcFac = new GwgConnectFactoryImpl();
		boolean mdb = gcFac.isClientRequired();
		String gwgDBName = getGwgDBName(res);
		// If multiple db then concat with the db id
		if (mdb) instanceId = gwgDBName + "_#_" + clientId;
		else if (clientId != null)  instanceId = clientId;
		
		TransactionManager instance = instances.get(instanceId);
		// caches the context - can be found by calling the clientId
		if (instance == null) {
			// Connection settings are added first and the tuning file second, so the file's
			// entries overwrite any keys both define.
			Map<String, String> properties = new HashMap<String,String>();
			addDBProperties(gwgDBName, clientId, properties);
			setPerformanceProperties(properties);
			instance = new TransactionManager(properties, clientId);
			instances.put(instanceId, instance);
			// Runs after the put because it looks the new manager up in the cache by instanceId.
			setSchemasAndNames(instanceId, clientId, gwgDBName);
		}
		return instance;
	}
	

	/**
	 * Copies every entry of eclipselink.properties, resolved relative to this class's package,
	 * into the map. A read failure is logged and leaves the map unchanged.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void setPerformanceProperties(Map<String, String> properties) {
		Properties props = new Properties();
		URL url = TransactionManager.class.getResource("eclipselink.properties");
		try {
			props.load(url.openStream());
		} catch (IOException e) {
			logger.error("error loading eclipselink.properties", e);
		}
		if (props != null) {
			properties.putAll(new HashMap(props));
	    }
	}



	/**
	 * Sets the log level from db.loglevel, defaulting to WARNING, then reads credentials from the
	 * multi-database registry or from the db.* resources. The password is decrypted when it is
	 * encrypted. Without a data source driver, the single-database path requires all four of url,
	 * user, pass and driver.
	 */
	private static void addDBProperties(String gwgDbName, String clientId, Map<String, String> prop) {
		Resources res = Resources.instance();
		

		String loglevel = res.getOptionalString("db.loglevel", "WARNING");
		prop.put(PersistenceUnitProperties.LOGGING_LEVEL, loglevel);
		
		String url = null, user = null, pass = null, driver = null, dsName = null;
		/*
		 * load holding context for multiple database projects
		 */
		if (gcFac.isClientRequired()) {
			Database db = MDBUtils.getMDBConnectInfoForClientInTBLOGIN(gwgDbName);
			if (db != null) {
				EncryptedString encStr = EncryptedString.createInstance(db.getPass());
				if (encStr.isEncryptedByDefault())
					pass = encStr.getContent(false);
				else
					pass = db.getPass();
				url = db.getUrl();
				user = db.getUser();
				driver = db.getDriver();
				dsName = db.getDataSourceName();
			}
			else {
				logger.error("Error initiating DataBase for multiple databases - check settings in GWGDB");
			}
		}
		/*
		 * load context for non multiple database projects
		 */
		else {
				url = res.getOptionalString("db.url", null);
				user = res.getOptionalString("db.user", null);
				pass =	res.getOptionalString("db.pass", null);
				EncryptedString encStr = EncryptedString.createInstance(pass);
				if (encStr.isEncryptedByDefault())
					pass = encStr.getContent(false);

				driver = res.getOptionalString("db.driver", null);
				if (!SqlConnect.isDataSource(driver)) {
					
					if (url == null) throw new KYCException("Error creating database connection, missing required property db.url");
					if (user == null) throw new KYCException("Error creating database connection, missing required property db.user");
					if (pass == null) throw new KYCException("Error creating database connection, missing required property db.pass");
					if (driver == null) throw new KYCException("Error creating database connection, missing required property db.driver");
				}
		}
		// If a data source then the connection will be retrieved from JNDI for either client or no client projects 
		// e.g. java:comp/env/jdbc/TBellerDB
		if (SqlConnect.isDataSource(driver)) {	
		
			// For a data source only its name is passed on, under the db.datasource key that
			// DynamicPersistenceProvider reads for its JNDI lookup; a session customizer is
			// registered as well.
			prop.put("eclipselink.session.customizer", "com.teldemex.sironkyc.core.jpa.JPAEclipseLinkSessionCustomizer");
			
			if (gcFac.isClientRequired()) {
				prop.put("db.datasource", dsName);
			}
			else {
				prop.put("db.datasource", res.getOptionalString("db.datasource", null));
			}
		}
		// If not a data source then the connection will be retrieved directly
		else {
			// Without a data source, the raw JDBC url, user, password and driver go straight into
			// the EclipseLink properties.
			prop.put(PersistenceUnitProperties.JDBC_URL, url);
			prop.put(PersistenceUnitProperties.JDBC_USER, user);
			prop.put(PersistenceUnitProperties.JDBC_PASSWORD, pass);
			prop.put(PersistenceUnitProperties.JDBC_DRIVER, driver);
		}
		
	}
	
	/**
	 * Runs the transaction while holding this instance's lock.
	 */
	public synchronized <T> T executeSynchronized(Transaction<T> transaction) throws BusinessException {
			synchronizedLogger.info("Running synchronized Transaction " + transaction);
			return execute(transaction);
	}
	
	public <T> T execute(Transaction<T> transaction) throws BusinessException {
		// Each call gets a fresh entity manager, which the finally block closes whatever the
		// outcome.
		EntityManager entityManager = getEntityManagerFactory().createEntityManager();
		EntityTransaction transactionContext = null;
		try {
			transactionContext = entityManager.getTransaction();
			transactionContext.begin();
			T result = transaction.perform(entityManager);
			transactionContext.commit();
			return result;
		} catch (BusinessException e) {
			rollback(transactionContext);
			throw e;
		} catch (RuntimeException e) {
			synchronizedLogger.error("RuntimeException happeneded: " + e.getMessage(), e);
			rollback(transactionContext);
			throw new ApplicationException(Messages.getString("TransactionManager.TransactionFailed"), e);
		} finally {
			entityManager.close();
		}
	}
	
	public void clearCache() {
		// Evicts every entity from the factory's shared cache, building the factory first if there
		// is none yet.
		getEntityManagerFactory().getCache().evictAll();
	}
	
	/**
	 * Reads each key of the DbAccess resources bundle as a class name and skips keys that do not
	 * load. For each class it renames the descriptor's default table to DbAccess's name and sets
	 * the schema when that is not blank. The StaticClientID marker is turned back into null before
	 * DbAccess is asked for the schema, and string trimming is switched off on the session login.
	 */
	private static void setSchemasAndNames(EntityManager em, String clientId, String mdbId) {
		if (STATIC_CLIENT_ID.equalsIgnoreCase(clientId)) clientId = null;
		Session session = ((JpaEntityManager) em.getDelegate()).getActiveSession();
		List<Class<?>> classes = new ArrayList<Class<?>>();

		ResourceBundle bundle = ResourceBundle.getBundle(DbAccess.class.getPackage().getName() + ".resources");
		Enumeration<String> keys = bundle.getKeys();

		while(keys.hasMoreElements()) {
			try {
				String className = String.valueOf(keys.nextElement()); 
				classes.add(Class.forName(className));
			} catch (ClassNotFoundException e) { 
				// keys that are not loadable classes are skipped
			}

		}

		for (Class<?> clazz : classes) {
			DatabaseTable defaultTable = session.getActiveSession().getClassDescriptor(clazz).getDefaultTable();
			defaultTable.setName(DbAccess.getTableName(clazz));
			String schema = DbAccess.getSchema(mdbId, clientId, clazz);
			if (schema != null && schema.trim().length() > 0) 
				defaultTable.setTableQualifier(schema);
		}
		session.getLogin().setShouldTrimStrings(false);
	}
	
	/**
	 * Uses a new entity manager from the manager just cached under instanceId. A null clientId is
	 * passed on as StaticClientID, which the overload turns back into null.
	 */
	private static void setSchemasAndNames(String instanceId, String clientId, String mdbId) {
		TransactionManager instance = null;
		if (clientId == null) clientId = STATIC_CLIENT_ID;
		instance = instances.get(instanceId);
		if (instance != null) {
			EntityManagerFactory fac = instance.getEntityManagerFactory();
			EntityManager em = fac.createEntityManager();
			setSchemasAndNames(em, clientId, mdbId);
		}
	}

	
	/**
	 * Resets to empty options and drops the cached factories.
	 */
	public void configure() {
		configure(new HashMap<String, String>());
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void configure(File propertyFile) throws FileNotFoundException, IOException {
		Properties properties = new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(propertyFile);
			properties.load(in);
		}
		finally {
			if(in != null) in.close();
		}
		Map<String, String> options = new HashMap<String, String>();
		options.putAll((Map) properties);
		configure(options);
	}
	
	/**
	 * New options take effect only for factories built after this call, since the current ones are
	 * closed here.
	 */
	public void configure(Map<String, String> options) {
		this.options = options;
		close();
	}
	
	public void close() {
		// Closes each cached factory and empties the map, so the next getEntityManagerFactory
		// builds a new one.
		for (EntityManagerFactory fac : this.entityManagerFactories.values()) {
			if (fac != null) {
				fac.close();
				fac = null;
			}
		}
		entityManagerFactories.clear();
	}
	
	private EntityManagerFactory getEntityManagerFactory() {
		EntityManagerFactory entityManagerFactory = null;
		// A null clientId is replaced in the field itself by StaticClientID, and that value is the
		// cache key.
		if (clientId == null) clientId = STATIC_CLIENT_ID;
		entityManagerFactory = entityManagerFactories.get(clientId);
		if (entityManagerFactory == null) {
			entityManagerFactory = DynamicPersistence.createEntityManagerFactory(PU_JDBC, options, clientId);
			entityManagerFactories.put(clientId, entityManagerFactory);
		} 
		return entityManagerFactory;
	}
	
	private void rollback(EntityTransaction transactionContext) {
		// Rolls back only a begun, still active transaction, so a failure before begin or after a
		// completed commit does not throw again.
		if (transactionContext != null && transactionContext.isActive()) {
			transactionContext.rollback();
		}
	}
	
	
	/***
	 * Returns the number of rows for the given entity class by loading all its entities.
	 * @param clazz
	 * @return
	 */
	public int getRowCount(Class<? extends PersistentObject> clazz) {
		EntityManager entityManager = null;
		try {
			entityManager = getEntityManagerFactory().createEntityManager();
			// Counts by fetching every row of the entity named by the class's simple name and
			// taking the list size, so the cost grows with the table.
			return entityManager.createQuery("select g from " + clazz.getSimpleName() + " g", clazz).getResultList().size(); 
		} finally {
	
			if (entityManager != null)
				entityManager.close();
		}
	}


}
