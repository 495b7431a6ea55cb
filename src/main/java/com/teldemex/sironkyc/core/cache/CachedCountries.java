package com.teldemex.sironkyc.core.cache;

import com.teldemex.sironkyc.core.AttributeFetcher;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;
import com.teldemex.sironkyc.db.GwgLandDAO;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Class that caches the list of countries stored in the application database
 * This list is stored in the {@link AttributeFetcher} so multiple calls to the DB are avoided
 */
public class CachedCountries {
	private static final Logger logger = Logger.getLogger(CachedCountries.class);

	private static final String WEB_KEY = "CachedCountries";

	private Map<Integer, Gwgland> countries;

	private CachedCountries() {
		// Start with an empty map, so a failed read leaves an empty map rather than null.
		this.countries = new HashMap<Integer, Gwgland>();

		Kyc kyc = Kyc.instance();
		GwgLandDAO gwgLandDAO = kyc.getDaoFactory().getGwgLandDAO();
		try {
			// The result depends on kyc.isGerman() at load time and is not reloaded until clear().
			countries = gwgLandDAO.getCountries(kyc.isGerman());
		} catch (BusinessException e) {
			logger.error("Unable to read countries", e);
		}
	}

	/**
	 * Return an instance of CachedCountries from the {@link AttributeFetcher}, if not already in there, a new instance is 
	 * created and stored.
	 * 
	 * @return Instance of {@link CachedCountries}
	 */
	public static CachedCountries getInstance() {
		// Created on first use and stored under WEB_KEY; later calls reuse it without a database
		// query.
		AttributeFetcher fetcher = Kyc.instance().getAttributeFetcher();
		CachedCountries cachedCountries = (CachedCountries) fetcher.getAttribute(WEB_KEY);
		if (cachedCountries == null) {
			cachedCountries = new CachedCountries();
			fetcher.setAttribute(WEB_KEY, cachedCountries);
		}
		return cachedCountries;
	}

	/**
	 *  Get the set of countries available in the application database
	 *  
	 * @return Map of the countries, the Value being the {@link Gwgland} object
	 */
	public Map<Integer, Gwgland> get() {
		// Returns the cached map itself, not a copy, so changes made by callers alter the cache.
		return countries;
	}

	/**
	 * Removes all information from the CachedCountries instance and removes it from the {@link AttributeFetcher}
	 */
	public void clear() {
		// Holders of this instance see an empty map afterwards; the next getInstance reloads from
		// the database.
		this.countries = new HashMap<Integer, Gwgland>();

		AttributeFetcher fetcher = Kyc.instance().getAttributeFetcher();
		fetcher.removeAttribute(WEB_KEY);
	}
}
