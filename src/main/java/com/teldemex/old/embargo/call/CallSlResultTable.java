package com.teldemex.old.embargo.call;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A collection of SlResults containing search results.
 */
public class CallSlResultTable {

	/**
	 * Results are kept in a map with a unique id as key. The id is a concatenation
	 * of listname and entry-id.
	 */
	HashMap results = new HashMap();

	/**
	 * Orders results by higher score first; equal scores fall back to list name, then entry id, so
	 * both must be non-null.
	 */
	private static class ScoreComparator implements Serializable, Comparator {
		private static final long serialVersionUID = 1562579085752331195L;

		/**
		 * Orders results by descending score, then by list name and entry id.
		 * 
		 * @param w1
		 *        the first object to be compared.
		 * @param w2
		 *        the second object to be compared.
		 * @return a negative integer, zero, or a positive integer as the first
		 *         argument is less than, equal to, or greater than the second.
		 * @throws ClassCastException
		 *         if the arguments' types prevent them from being compared by
		 *         this Comparator.
		 */
		public int compare(Object w1, Object w2) {
			CallSlResult r1 = (CallSlResult) w1;
			CallSlResult r2 = (CallSlResult) w2;
			if (r1.getScore() == r2.getScore()) {
				int cmp = r1.getListName().compareTo(r2.getListName());
				if (cmp == 0) {
					return r1.getListEntryId().compareTo(r2.getListEntryId());
				} else
					return cmp;
			} else {
				return r1.getScore() > r2.getScore() ? -1 : 1;
			}
		}
	}

	/**
	 * Returns the results with a score above the given minimum, sorted by score.
	 * 
	 * @param pMinScore minimum score (exclusive)
	 * @param pMaxRecords maximum number of results; all if &lt;= 0
	 * @return the sorted results
	 */
	public CallSlResult[] getAllSorted(double pMinScore, int pMaxRecords) {
		ArrayList ar = new ArrayList();
		Iterator iter = results.values().iterator();

		// Add all the elements of the HashMap to an ArrayList.
		while (iter.hasNext()) {

			// foreach element add them to the List
			CallSlResult element = (CallSlResult) iter.next();
			// The minimum is exclusive: a result that scores exactly pMinScore is left out.
			if (element.getScore() > pMinScore) {
				ar.add(element);
			}
		}

		// sort the List with a Comparator, which is customized to this specific task
		Collections.sort(ar, new ScoreComparator());

		// only returns pMaxRecords entries.
		// if pMaxRec <= 0 or > (size of ArrayList) use the whole ArrayList
		if (pMaxRecords <= 0 || pMaxRecords > ar.size()) {
			// Example: with 5 matches, pMaxRecords 3 returns the top 3, while 0 or 10 returns all
			// 5.
			pMaxRecords = ar.size();
		}

		// create a CallSlResult Array and fill it sorted with the values from the ArrayList
		CallSlResult[] resArray = new CallSlResult[pMaxRecords];

		for (int i = 0; i < pMaxRecords; i++) {
			resArray[i] = (CallSlResult) ar.get(i);
		}

		return resArray;
	}

	/**
	 * Deletes entries lower than the given score.
	 * 
	 * @param pScore the score threshold
	 */
	public void cutLower(double pScore) {
		Iterator iter = results.values().iterator();
		while (iter.hasNext()) {
			CallSlResult element = (CallSlResult) iter.next();

			// Entries scoring exactly pScore are kept, which differs from size(double) and
			// getAllSorted, where equal scores are excluded.
			if (element.getScore() < pScore) {
				// Removal has to go through the iterator, since changing the map directly during
				// iteration throws ConcurrentModificationException.
				iter.remove();
			}
		}
	}

	/**
	 * Multiplies the score of every entry with a weight factor.
	 * 
	 * @param value the weight factor
	 */
	public void calcWeight(double value) {
		Iterator iter = results.values().iterator();
		while (iter.hasNext()) {
			CallSlResult element = (CallSlResult) iter.next();
			element.calcWeight(value);
		}
	}

	/**
	 * Number of entries in the table
	 * 
	 * @return size of this
	 */
	public int size() {
		return results.size();
	}

	/**
	 * Returns the number of entries with higher scores than given.
	 * 
	 * @param pScore the score threshold
	 * @return number of entries above the threshold
	 */
	public int size(double pScore) {
		int i = 0;
		Iterator iter = results.values().iterator();
		while (iter.hasNext()) {
			CallSlResult element = (CallSlResult) iter.next();
			// Strictly greater, so an entry scoring exactly pScore is not counted.
			if (element.getScore() > pScore) {
				i++;
			}
		}

		return i;
	}

	/**
	  * Adds a result. Modifies the result only if the list and id of the result
	  * are already given in this class.
	  * 
	  * @param newResult SL Result to be added
	  * @param maximum  take maximum score (and ignore others), otherwise the sum of scores 
	  * @throws CallSearchException raised if inconsistent data 
	  */
	public void add(CallSlResult newResult, boolean maximum) throws CallSearchException {

		// List "L" with entry "42" gives the key "L.42".
		String newResultId = createUniqueId(newResult.getListName(), newResult.getListEntryId());

		CallSlResult existingEntry = (CallSlResult) results.get(newResultId);

		if (existingEntry == null) {
			// The first result for a key is stored itself and owns the key; later results for the
			// same key are merged into it and change it.
			newResult.setTableKey(newResultId);
			results.put(newResultId, newResult);
		} else {
			existingEntry.add(newResult, maximum);
		}

	}

	/**
	 * Add the contents of another map to this map. 
	 * 
	 * @param res the table whose entries are added
	 * @throws CallSearchException raised if inconsistent data
	 */
	public void addTable(CallSlResultTable res) throws CallSearchException {
		Iterator iter = res.iterator();
		// iterator() returns null for an empty table, so the null check is required.
		while (iter != null && iter.hasNext()) {
			CallSlResult element = (CallSlResult) iter.next();
			// Scores from the other table are always summed, never maximised.
			add(element, false);
		}
	}

	/**
	 * Returns the highest scored element of this result
	 * 
	 * @return highest scored element
	 */
	public CallSlResult getHighest() {
		// For an empty table, a new empty result with score 0.0 is returned instead of null.
		CallSlResult highestResult = new CallSlResult();
		Collection all = results.values();
		ScoreComparator comp = new ScoreComparator();
		for (Iterator iter = all.iterator(); iter.hasNext();) {
			CallSlResult element = (CallSlResult) iter.next();
			if (highestResult.getListName() == null ? element.getScore() >= highestResult.getScore()
					: comp.compare(highestResult, element) > 0) {
				highestResult = element;
			}
		}
		return highestResult;
	}

	/**
	 * Create unique id for map entry out of listname and entry-id
	 * 
	 * @param listName Name of list
	 * @param listEntryId Id of entry
	 * @return unique id
	 */
	private String createUniqueId(String listName, String listEntryId) {
		return listName + "." + listEntryId;
	}

	/**
	 * Iterator over the results, or null if there are none.
	 */
	private Iterator iterator() {
		if (results == null || results.isEmpty()) {
			// Callers must handle null here, not just an iterator that has no elements.
			return null;
		}

		return results.values().iterator();
	}

	/**
	 * @return the String representation of this SlResultTable
	 */
	public String toString() {
		if (results == null) {
			return "(no results)";
		}

		StringBuffer txt = new StringBuffer();
		for (Iterator it = iterator(); it != null && it.hasNext();) {
			CallSlResult result = (CallSlResult) it.next();
			txt.append(result.toString()).append('\n');
		}

		return txt.toString();
	}
	
}
