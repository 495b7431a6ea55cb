package com.teldemex.sironkyc.core.cache;

import com.teldemex.sironkyc.core.AttributeFetcher;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.RefList;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Class that caches the set of ReferenceList that were previously stored in the application database
 * This class is saved in the {@link AttributeFetcher} so multiple queries to the DB are avoided.
 */
public class CachedReferenceList {
	private static final Logger logger = Logger.getLogger(CachedReferenceList.class);

	private static final String WEB_KEY = "CachedReferenceList";

	private Map<String, RefList> refLists;

	private CachedReferenceList() {
		// Start with an empty map, so a failed load leaves lookups returning null instead of
		// failing.
		this.refLists = new HashMap<String, RefList>();

		try {
			this.refLists = Kyc.instance().getDaoFactory().getFormOptionsDAO().getReferenceLists();
		} catch (BusinessException e) {
			logger.error("Error initializing RefLists", e);
		}
	}

	/**
	 * Created on first use and stored under WEB_KEY; the reference lists are loaded once per
	 * instance.
	 */
	public static CachedReferenceList getInstance() {
		AttributeFetcher fetcher = Kyc.instance().getAttributeFetcher();
		CachedReferenceList cachedReferenceList = (CachedReferenceList) fetcher.getAttribute(WEB_KEY);
		if (cachedReferenceList == null) {
			cachedReferenceList = new CachedReferenceList();
			fetcher.setAttribute(WEB_KEY, cachedReferenceList);
		}
		return cachedReferenceList;
	}

	/**
	 * Retrieve the ReferenceList for a given rlKuerzel from the ReferenceList cache
	 * 
	 * @param rlKuerzel Key of the required ReferenceList
	 * @return The required {@link RefList} or null if there is no ReferenceList stored in the cache with the given rlKuerzel
	 */
	public RefList get(String rlKuerzel) {
		return refLists.get(rlKuerzel);
	}

	/**
	 * Holders of this instance see an empty cache; the next getInstance builds and loads a fresh
	 * one.
	 */
	public void clear() {
		this.refLists = new HashMap<String, RefList>();

		AttributeFetcher fetcher = Kyc.instance().getAttributeFetcher();
		fetcher.removeAttribute(WEB_KEY);
	}
}
