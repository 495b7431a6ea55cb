package com.teldemex.sironkyc.core.cache;

import com.teldemex.sironkyc.core.AttributeFetcher;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.util.QuestionReferenceFetcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds at most one QuestionReferenceFetcher at a time, because a new one is only stored after
 * clearing all others.
 */
public class CachedQuestionReferenceFetcher {

	private static final String WEB_KEY = "CachedQuestionReferenceFetcher";

	private final Map<Integer, QuestionReferenceFetcher> questionReferenceFetcherList;

	private CachedQuestionReferenceFetcher() {
		this.questionReferenceFetcherList = new HashMap<Integer, QuestionReferenceFetcher>();
	}

	/**
	 * Retrieve an instance of this class from the AttributeFetcher
	 * @return {@link CachedQuestionReferenceFetcher}
	 */
	public static CachedQuestionReferenceFetcher getInstance() {
		AttributeFetcher fetcher = Kyc.instance().getAttributeFetcher();
		CachedQuestionReferenceFetcher list = (CachedQuestionReferenceFetcher) fetcher
				.getAttribute(WEB_KEY);
		// Only the holder is created here; fetchers are built on demand in get().
		if (list == null) {
			list = new CachedQuestionReferenceFetcher();
			fetcher.setAttribute(WEB_KEY, list);
		}
		return list;
	}

	/**
	 * Get the QuestionReferenceFetcher for a given formId. If a new fetcher is needed, all cached
	 * fetchers are dropped first.
	 * 
	 * @param formId		ID of the form for which a QuestionReferenceFetcher is about to be retrieved
	 * @param unchecked		boolean passed to the QuestionReferenceFetcher; a cached fetcher with a different
	 * 			setting is replaced
	 * @return {@link QuestionReferenceFetcher}
	 */
	public QuestionReferenceFetcher get(int formId, boolean unchecked) {
		QuestionReferenceFetcher fetcher = questionReferenceFetcherList.get(formId);
		if (needNewFetcher(fetcher, unchecked)) {
			// Drops every cached fetcher, including those for other form IDs, so switching forms
			// or the unchecked flag always rebuilds.
			this.clear();
			fetcher = new QuestionReferenceFetcher(formId, unchecked);
			questionReferenceFetcherList.put(formId, fetcher);
		}
		return fetcher;
	}

	/**
	 * Check if for a given formId a new QuestionReferenceFetcher is needed, based on if it already exists and its configuration
	 * (checked/unchecked) or not.
	 * 
	 * @param fetcher						a cached {@link QuestionReferenceFetcher}, it may be null
	 * @param isRequestedFetcherUnchecked	True if the fetcher requires unchecked values, otherwise False
	 * @return								True if a new QuestionReferenceFetcher is needed or False otherwise
	 */
	private boolean needNewFetcher(QuestionReferenceFetcher fetcher, boolean isRequestedFetcherUnchecked) {
		// A cached fetcher is reused only if it exists and its unchecked setting equals the
		// requested one.
		if (fetcher == null || fetcher.isUnchecked() != isRequestedFetcherUnchecked) {
			return true;
		}
		return false;
	}

	/**
	 * Empties the map but keeps this instance registered under WEB_KEY.
	 */
	public void clear() {
		questionReferenceFetcherList.clear();
	}
}
