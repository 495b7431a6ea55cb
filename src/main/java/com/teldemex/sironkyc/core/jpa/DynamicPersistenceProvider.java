/*
 * Builds EclipseLink entity manager factories per client id, so each client gets its own
 * persistence unit setup and session. Without a client id the call goes to the inherited provider
 * method. With one, the client path first finds the unit info and can bind a non-JTA DataSource
 * looked up in JNDI from the db.datasource option. It then finds, reuses or predeploys an
 * EntityManagerSetupImpl in the provider's shared registry and wraps it in a factory. Registry
 * lookups and inserts happen under a lock on that shared map.
 */
package com.teldemex.sironkyc.core.jpa;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.eclipse.persistence.config.PersistenceUnitProperties;
import org.eclipse.persistence.exceptions.PersistenceUnitLoadingException;
import org.eclipse.persistence.internal.jpa.EntityManagerFactoryImpl;
import org.eclipse.persistence.internal.jpa.EntityManagerFactoryProvider;
import org.eclipse.persistence.internal.jpa.EntityManagerSetupImpl;
import org.eclipse.persistence.internal.jpa.deployment.JPAInitializer;
import org.eclipse.persistence.internal.jpa.deployment.SEPersistenceUnitInfo;
import org.eclipse.persistence.jpa.PersistenceProvider;

public class DynamicPersistenceProvider extends PersistenceProvider {
	
	/**
	 * Prepended to every data source name so lookups go to the component's naming context, e.g.
	 * jdbc/X becomes java:comp/env/jdbc/X.
	 */
	private static final String PREFIX = "java:comp/env/";

	private static final Logger logger = Logger.getLogger(DynamicPersistenceProvider.class);

	/**
	 * A null clientId uses the inherited two-argument method; any other value goes through the
	 * per-client path, where the id becomes the unit's unique name.
	 */
	public EntityManagerFactory createEntityManagerFactory(String emName, @SuppressWarnings("rawtypes") Map options, String clientId) {
		if(clientId == null) return createEntityManagerFactory(emName, options);
		else return createEntityManagerFactoryClient(emName, clientId, options);
	}
	
	private EntityManagerFactory createEntityManagerFactoryClient(String emName, String clientId, @SuppressWarnings("rawtypes") Map properties) {
		EntityManagerFactoryImpl factory = null;
		EntityManagerSetupImpl emSetupImpl = null;
		SEPersistenceUnitInfo puInfo = null;
		boolean isNew = false;
		String uniqueName;
		String sessionName;

		@SuppressWarnings("unchecked")
		Map<String, Object> nonNullProperties = (properties == null) ? new HashMap<String, Object>() : properties;
		if (clientId== null) clientId = "";

		JPAInitializer initializer = this.getInitializer(emName, nonNullProperties);

		try {
			// Find/Build the persistence unit info
			puInfo = initializer.findPersistenceUnitInfo(emName, nonNullProperties);
			// No persistence unit info. Then there is nothing more to do
			if (puInfo == null) {
				// No matching unit means null is returned and nothing is registered.
				return null;
			}

			/*
			 * The client id is used as the unique persistence unit name.
			 */
			uniqueName = clientId;
			// configuring non jta data source
			if (nonNullProperties.get("db.datasource") != null)  {
				// The DataSource object is set on the unit info, and its JNDI name is also put in
				// the properties as the non-JTA source. A failed lookup comes back as SQLException
				// and is wrapped by the catch below.
				addNonJTADatasource(String.valueOf(nonNullProperties.get("db.datasource")), puInfo);
				nonNullProperties.put(PersistenceUnitProperties.NON_JTA_DATASOURCE, getDataSourceName(String.valueOf(nonNullProperties.get("db.datasource"))));
			}
			/*
			 * extract session name
			 */
			sessionName = EntityManagerSetupImpl.getOrBuildSessionName(nonNullProperties, puInfo, uniqueName);
			// Lookup, rename and registration share one lock on the shared registry, so two
			// threads building the same session cannot both register a setup.
			synchronized (EntityManagerFactoryProvider.emSetupImpls) {
				emSetupImpl = EntityManagerFactoryProvider.getEntityManagerSetupImpl(sessionName);
				if (emSetupImpl == null) {
					if (EntityManagerFactoryProvider.emSetupImpls != null) {
						/*
						 * reuse a setup registered under the unique name and
						 * rename it to the session name.
						 */
						emSetupImpl = EntityManagerFactoryProvider.emSetupImpls.remove(uniqueName);
						// A setup stored under the bare client id is taken out and re-keyed to the
						// session name instead of being built again.
						if (emSetupImpl != null) {
							emSetupImpl.changeSessionName(sessionName);
						}
					}
					if (emSetupImpl == null) {
						// A new setup is created only when none exists under either key.
						emSetupImpl = initializer.callPredeploy(puInfo, nonNullProperties, uniqueName, sessionName);
					}
					// Both new and reused setups are predeployed with the current properties
					// before they are registered.
					emSetupImpl.predeploy(emSetupImpl.getPersistenceUnitInfo(), nonNullProperties);
					EntityManagerFactoryProvider.addEntityManagerSetupImpl(sessionName, emSetupImpl);
					isNew = true;
				}
			}
		} catch (Exception e) {
			// Any failure while searching or predeploying, including the JNDI SQLException, is
			// wrapped with the initializer's class loader.
			throw PersistenceUnitLoadingException.exceptionSearchingForPersistenceResources(
					initializer.getInitializationClassLoader(), e);
		}

		// A setup found in the registry must belong to the same client id, or the session name
		// clash is reported. A matching setup is predeployed again under its own lock, and if it
		// was undeployed the whole call is repeated.
		if (isNew) {
			// do nothing
		} else if (!uniqueName.equals(emSetupImpl.getPersistenceUnitUniqueName())) {
			// two persistence units with the same session name but different ids are rejected
			throw PersistenceUnitLoadingException.sessionNameAlreadyInUse(sessionName, uniqueName,
					emSetupImpl.getPersistenceUnitUniqueName());
		} else {
			boolean undeployed = false;
			synchronized (emSetupImpl) {
				if (emSetupImpl.isUndeployed()) {
					undeployed = true;
				}
				emSetupImpl.predeploy(emSetupImpl.getPersistenceUnitInfo(), nonNullProperties);
			}
			// A setup that was undeployed meanwhile is not reused here; the call is made again
			// through this method with the same unit name and client id.
			if (undeployed) {
				// try again, recursively calling.
				return createEntityManagerFactoryClient(emName, clientId, properties);
			}
		}
		
		// At this point, we have the EntityManagerSetupImpl already upon which this 
		// EntityManagerFactory will be built
		try {
			// The server session is obtained right away only when the setup asks for it through
			// these properties.
			factory = new EntityManagerFactoryImpl(emSetupImpl, nonNullProperties);

			if (emSetupImpl.shouldGetSessionOnCreateFactory(nonNullProperties))
				factory.getServerSession();

		} catch (RuntimeException ex) {
			// If building fails, a partly built factory is closed; if the constructor itself
			// failed, the setup is undeployed instead. The original exception is rethrown either
			// way.
			if (factory != null) {
				factory.close();
			} else {
				emSetupImpl.undeploy();
			}
			throw ex;
		}
		return factory;
	}
	
	
	private void addNonJTADatasource(String dsName, SEPersistenceUnitInfo puInfo) throws SQLException {
		dsName = getDataSourceName(dsName);
		if (logger.isInfoEnabled()) logger.info("creating JNDI DataSource for " + dsName);
		try {
			InitialContext ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup(dsName);
			puInfo.setNonJtaDataSource(ds);
		} catch (NamingException e) {
			e.printStackTrace();
			throw new SQLException(e.toString());
		}
	}



	/**
	 * A null name is taken from the bundles local, user and sqlconnect in that order, and the
	 * first one found wins; if none has it, jdbc/TBellerDB is used. The prefix is then always
	 * added, e.g. null with no bundles gives java:comp/env/jdbc/TBellerDB.
	 */
	private static String getDataSourceName(String dsName) {
		
		if (dsName == null) dsName = loadFromBundle("local");
		if (dsName == null) dsName = loadFromBundle("user");
		if (dsName == null) dsName = loadFromBundle("sqlconnect");
		if (dsName == null) dsName = "jdbc/TBellerDB";

		dsName = PREFIX + dsName;
		return dsName;
	}


	/**
	 * A missing bundle or a missing sqlconnect.datasource.name key gives null, so the caller tries
	 * the next source.
	 */
	private static String loadFromBundle(String bundleName) {
		try {
			ResourceBundle resb = ResourceBundle.getBundle(bundleName);
			return resb.getString("sqlconnect.datasource.name");
		} catch (MissingResourceException e) {
			return null;
		}
	}

	
}
