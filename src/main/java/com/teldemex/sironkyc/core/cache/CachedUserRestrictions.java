package com.teldemex.sironkyc.core.cache;

import com.teldemex.sironkyc.core.AttributeFetcher;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.taglib.logic.UserRestrictionInfoHolder;

import org.apache.log4j.Logger;

/**
 * Class to cache the information on user restrictions
 */
public class CachedUserRestrictions {

	private static final String WEB_KEY = "CachedUserRestrictionFetcher";

	private UserRestrictionInfoHolder userRestrictionFetcher;

	private static final Logger logger = Logger.getLogger(CachedUserRestrictions.class);

	/**
	 * If construction fails, the error is logged and get() returns null for this cached instance.
	 */
	private CachedUserRestrictions() {
		try {
			this.userRestrictionFetcher = new UserRestrictionInfoHolder();
		} catch (BusinessException e) {
			logger.error("", e);
		}
	}

	/**
	 * Retrieve instance of current class from the AttributeFetcher
	 * @return {@link CachedUserRestrictions}
	 */
	public static CachedUserRestrictions getInstance() {
		// Created on first use and stored under WEB_KEY; later calls reuse the same holder.
		AttributeFetcher fetcher = Kyc.instance().getAttributeFetcher();
		CachedUserRestrictions cachedUserRestriction = (CachedUserRestrictions) fetcher
				.getAttribute(WEB_KEY);
		if (cachedUserRestriction == null) {
			cachedUserRestriction = new CachedUserRestrictions();
			fetcher.setAttribute(WEB_KEY, cachedUserRestriction);
		}
		return cachedUserRestriction;
	}

	/**
	 * Return the cached UserRestrictionInfoHolder object
	 * 
	 * @return {@link UserRestrictionInfoHolder} 
	 */
	public UserRestrictionInfoHolder get() {
		return userRestrictionFetcher;
	}

	/**
	 * After this the next getInstance() loads the restrictions again, as the other caches do.
	 */
	public void clear() {
		this.userRestrictionFetcher = null;

		AttributeFetcher fetcher = Kyc.instance().getAttributeFetcher();
		fetcher.removeAttribute(WEB_KEY);
	}
}
