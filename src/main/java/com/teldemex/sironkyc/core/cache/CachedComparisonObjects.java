package com.teldemex.sironkyc.core.cache;

import com.teldemex.sironkyc.core.AttributeFetcher;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.CompObj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Class that caches the information related to Comparison Objects
 * These are stored in the {@link AttributeFetcher} so multiple calls into the DB are avoided.
 */

public class CachedComparisonObjects {
	private static final Logger logger = Logger.getLogger(CachedComparisonObjects.class);

	private static final String WEB_KEY = "CachedComparisonObjects";

	/**
	 * Keyed by the entry's LfdNr; if two entries share one, the later one read from the list wins.
	 */
	private Map<Integer, CompObj> comparisonObjects = new HashMap<Integer, CompObj>();

	/**
	 * On a BusinessException the map stays empty, and getInstance still caches this empty
	 * instance, so lookups return null until clear() is called.
	 */
	private CachedComparisonObjects() {
		try {
			List<CompObj> comparisonObjectsFromDB = Kyc.instance().getDaoFactory().getCompObjectDAO()
					.getComparisonObjects();

			for (CompObj compObj : comparisonObjectsFromDB) {
				comparisonObjects.put(compObj.getId().getLfdNr(), compObj);
			}

		} catch (BusinessException e) {
			logger.error("Error initializing Comparison Objects", e);
		}
	}

	/**
	 * Retrieve an instance of this class from the attribute fetcher.
	 * 
	 * @return {@link CachedComparisonObjects}
	 */
	public static CachedComparisonObjects getInstance() {
		// One instance per AttributeFetcher; the database is only queried the first time, or again
		// after clear().
		AttributeFetcher fetcher = Kyc.instance().getAttributeFetcher();
		CachedComparisonObjects cachedComparisonObjects = (CachedComparisonObjects) fetcher
				.getAttribute(WEB_KEY);
		if (cachedComparisonObjects == null) {
			cachedComparisonObjects = new CachedComparisonObjects();
			fetcher.setAttribute(WEB_KEY, cachedComparisonObjects);
		}
		return cachedComparisonObjects;
	}

	/**
	 * Return the Comparison Object with a given ID
	 * 
	 * @param compObjID The ID of the Comparison Object that is about to be retrieved
	 * @return {@link CompObj}
	 */
	public CompObj get(int compObjID) {
		return comparisonObjects.get(compObjID);
	}

	/**
	 * Return the Comparison Object with a given internalName
	 * 
	 * @param internalName The internal name of the Comparison Object that is about to be retrieved
	 * @return {@link CompObj}
	 */
	public CompObj get(String internalName) {
		// A null name returns null and logs; an empty string is scanned like any other name and
		// matches only an empty internal name.
		if (internalName == null) {
			logger.error("Cannot obtain Comparison Objects for empty internalName");
			return null;
		}

		// Linear scan with a case-insensitive match; if several entries match, which one is
		// returned follows HashMap iteration order.
		Collection<CompObj> values = comparisonObjects.values();
		for (CompObj compObj : values) {
			if (internalName.equalsIgnoreCase(compObj.getFeldnameint())) {
				return compObj;
			}
		}
		return null;
	}

	/**
	 * Return a list of all available Comparison Objects
	 * 
	 * @return List of {@link CompObj}
	 */
	public List<CompObj> getAll() {
		// Returns a copy, so callers can change the list without touching the cache.
		return new ArrayList<CompObj>(comparisonObjects.values());
	}

	/**
	 * Reinitialize the CachedComparisonObject cache and remove it from the Attribute Fetcher
	 */
	public void clear() {
		// Callers still holding this instance see an empty cache; the next getInstance builds and
		// loads a fresh one.
		this.comparisonObjects = new HashMap<Integer, CompObj>();

		AttributeFetcher fetcher = Kyc.instance().getAttributeFetcher();
		fetcher.removeAttribute(WEB_KEY);
	}
}
