package com.teldemex.old.embargo.call;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Holds one search-list entry's score and its found patterns, keyed by lower-case pattern text.
 */
public class CallSlResult
{

	/**
	 * My key in result table.
	 */
	private String tableKey = null;

	/**
	 * The search list.
	 */
	private String listName = null;

	/**
	 * The entry id of my search entry.
	 */
	private String listEntryId = null;

	private String listInstitutsNr = null;

	/**
	 * The score for this result.
	 */
	private double score = 0.0;

	/**
	 * Table of patterns found for the result.
	 * Contains CallFoundPattern objects.
	 */
	private HashMap foundPattern = null;

	/**
	 * Creates a new CallSlResult object.
	 */
	public CallSlResult()
	{
		// The map starts empty, so getFoundPattern and toString never see null.
		foundPattern = new HashMap();
	}

	/**
	 * Adds a result to this result structure and assumes multiple pattern matches.
	 * 
	 * @param pResult
	 *        The feature to be added to the Result attribute
	 * @param pMaxScore
	 *        Indicates if score values will be inserted as maximum values (true) or simply summed up (false)
	 * @throws CallSearchException
	 */
	public void add(CallSlResult pResult, boolean pMaxScore) throws CallSearchException
	{

		// If list and id of this result are not equal to the list and id of the 
		// parameter result, then an CallSearchException is thrown.
		if ((!listName.equals(pResult.getListName())) || (!listEntryId.equals(pResult.getListEntryId())))
		{
			// Both this result and pResult must have listName and listEntryId set; a null listName
			// or listEntryId on this object raises NullPointerException before the check.
			throw new CallSearchException("CallSlResult.add()", "Wrong Listname and ListEntryId");
		}

		// depending the maxscore value the highest score will be choosen
		if (pMaxScore)
		{
			// With scores 0.4 and 0.7, the maximum mode keeps 0.7 and the sum mode gives 1.1.
			if (score < pResult.getScore())
			{
				score = pResult.getScore();
			}
		}
		else
		{
			// the scores will be summed up
			score += pResult.getScore();
		}

		if (foundPattern != null)
		{
			// Add all Objects of foundPattern from parameter pResult
			Iterator iter = pResult.getFoundPattern().values().iterator();
			while (iter.hasNext())
			{
				CallFoundPattern pattern = (CallFoundPattern) iter.next();
				// Patterns from pResult are merged by text, so their field ids join existing
				// entries instead of replacing them.
				addFoundPattern(pattern);
			}
		}
	}

	/**
	 * 
	 * Adds a found pattern to the foundPattern HashMap.
	 * 
	 * @param pPattern The pattern to add.
	 * @throws CallSearchException
	 */
	public void addFoundPattern(CallFoundPattern pPattern) throws CallSearchException
	{
		// get the key and check if there is already an entry with this key
		String elementKey = pPattern.getFoundPattern().toLowerCase();
		// "ABC" and "abc" share the key "abc" and merge into one entry.
		CallFoundPattern matchingPattern = (CallFoundPattern) foundPattern.get(elementKey);
		if (matchingPattern != null)
		{
			// if there is already an entry with the given key, then add the given Pattern to the 
			// patterns which are already in place.
			matchingPattern.addFieldIds(pPattern);
		}
		else
		{
			// put the new pattern to the HashMap
			foundPattern.put(elementKey, pPattern);
		}
	}
	
	public String toString()
	{		
		StringBuffer str = new StringBuffer(1024);
		str.append("ListName: ");
		str.append(listName);
		str.append(", ListEntry: ");
		str.append(listEntryId);
		str.append(", ListInstitutsNr: ");
		str.append(listInstitutsNr);
		str.append(", Score: ");
		str.append(score);
		Collection c = foundPattern.values();
		// Lines are sorted so the output order does not depend on HashMap order.
		SortedSet patterns = new TreeSet();
		Iterator iter = c.iterator();
		while (iter.hasNext())
		{
			CallFoundPattern pattern = (CallFoundPattern) iter.next();
			String s = "\n  found: " + pattern.toString();
			patterns.add(s);
		}
		iter = patterns.iterator();
		while (iter.hasNext())
		{
			String element = (String) iter.next();
			str.append(element);
		}			
		return str.toString();		
	}
	
	public void calcWeight(double weight)
	{
		// The score is scaled in place, so 0.8 with weight 0.5 becomes 0.4.
		score = score * weight;
	}

	/**
	 * Gets the foundPattern attribute of the CallSlResult object.
	 * 
	 * @return The foundPattern value HashMap(String,CallFoundPattern)
	 */
	public HashMap getFoundPattern()
	{
		// This returns the live map, so changes by the caller alter this result.
		return foundPattern;
	}

	/**
	 * Gets the listEntryId attribute of the CallSlResult object.
	 * 
	 * @return The listEntryId value
	 */
	public String getListEntryId()
	{
		return listEntryId;
	}

	/**
	 * Sets the listEntryId attribute of the CallSlResult object.
	 * 
	 * @param pListEntryId
	 *        The new listEntryId value
	 */
	public void setListEntryId(String pListEntryId)
	{
		listEntryId = pListEntryId;
	}

	/**
	 * Gets the listName attribute of the CallSlResult object.
	 * 
	 * @return The listName value
	 */
	public String getListName()
	{
		return listName;
	}

	/**
	 * Sets the listName attribute of the CallSlResult object.
	 * 
	 * @param pListName
	 *        The new listName value
	 */
	public void setListName(String pListName)
	{
		listName = pListName;
	}

	/**
	 * Gets the score attribute of the CallSlResult object.
	 * 
	 * @return The score value
	 */
	public double getScore()
	{
		return score;
	}

	/**
	 * Sets the score attribute of the CallSlResult object.
	 * 
	 * @param pScore
	 *        The new score value
	 */
	public void setScore(double pScore)
	{
		score = pScore;
	}

	/**
	 * This is my key in result table.
	 * 
	 * @return Returns the my key in result table.
	 */
	public String getTableKey()
	{
		return tableKey;
	}

	/**
	 * This is my key in result table.
	 * 
	 * @param pKey my key in result table.
	 */
	public void setTableKey(String pKey)
	{
		tableKey = pKey;
	}

	/**
	 * Gets the listInstitutsNr attribute of the CallSlResult object
	 * 
	 * @return The listInstitutsNr value
	 */
	public String getListInstitutsNr()
	{
		return listInstitutsNr;
	}

	/**
	 * Sets the listInstitutsNr attribute of the CallSlResult object
	 * 
	 * @param listInstitutsNr
	 *        The new listInstitutsNr value
	 */
	public void setListInstitutsNr(String listInstitutsNr)
	{
		this.listInstitutsNr = listInstitutsNr;
	}

	/**
	 * Add to score-value
	 * @param score additional score
	 */
	public void addScore(double score) {
		this.score += score;
	}
}
