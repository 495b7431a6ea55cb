package com.teldemex.sironkyc.core.jpa;

import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceException;

/**
 * Counterpart of javax.persistence.Persistence that builds a factory per client through
 * DynamicPersistenceProvider.
 */
public class DynamicPersistence {

    private DynamicPersistence() {
    }

    /**
     * A null client id gives the plain persistence unit. Throws PersistenceException when the unit
     * is not found.
     */
    public static EntityManagerFactory createEntityManagerFactory(String persistenceUnitName,
            Map<String, String> options, String clientId) {
        EntityManagerFactory factory = new DynamicPersistenceProvider().createEntityManagerFactory(
                persistenceUnitName, options, clientId);
        if (factory == null) {
            throw new PersistenceException("No persistence unit named " + persistenceUnitName);
        }
        return factory;
    }
}
