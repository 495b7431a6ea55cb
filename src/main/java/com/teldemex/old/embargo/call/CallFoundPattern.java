package com.teldemex.old.embargo.call;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class stores an Pattern that was matched. The pattern can be used in
 * different fields, so the structure of this class is as following.: pattern "abc" in Fields FIELD_1 FIELD_2
 * FIELD_3
 */
public class CallFoundPattern
{

	/**
	 * The pattern that was searched for.
	 */
	private String searchedPattern;

	/**
	 * The pattern that was found.
	 */
	private String foundPattern;

	/**
	 * The score for this pattern
	 */
	private double score;

	/**
	 * The FieldIds (Set of Strings) - "where" this pattern was found.
	 */
	private HashSet fieldIds;

	/**
	 * Creates a new CallFoundPattern object without a searched pattern.
	 */
	public CallFoundPattern(String pFoundPattern, Set pFieldIds)
	{
		foundPattern = pFoundPattern;
		// The set is copied, so later changes to the caller's set do not reach this pattern.
		fieldIds = new HashSet(pFieldIds);
	}

	/**
	 * Creates a new CallFoundPattern object without a searched pattern.
	 */
	public CallFoundPattern(String pFoundPattern, String pFieldId)
	{
		// This constructor leaves searchedPattern null and score 0.0.
		foundPattern = pFoundPattern;
		fieldIds = new HashSet();
		fieldIds.add(pFieldId);
	}

	public CallFoundPattern(String pSearchedPattern, String pFoundPattern, double pScore, Set pFieldIds)
	{
		searchedPattern = pSearchedPattern;
		foundPattern = pFoundPattern;
		score = pScore;
		fieldIds = new HashSet(pFieldIds);
	}

	/**
	 * A single field id starts a new set, so further ids can be merged into it by addFieldIds.
	 */
	public CallFoundPattern(String pSearchedPattern, String pFoundPattern, double pScore, String pFieldId)
	{
		searchedPattern = pSearchedPattern;
		foundPattern = pFoundPattern;
		score = pScore;
		fieldIds = new HashSet();
		fieldIds.add(pFieldId);
	}

	/**
	 * Adds the field ids of another pattern with the same found pattern
	 * (ignoring case).
	 * 
	 * @param pPattern
	 *        the pattern whose field ids are added
	 * @throws CallSearchException
	 *         if the found patterns differ
	 */
	public void addFieldIds(CallFoundPattern pPattern) throws CallSearchException
	{
		// The comparison ignores case, which matches CallSlResult keying patterns by their
		// lower-case text.
		int i = foundPattern.compareToIgnoreCase(pPattern.getFoundPattern());
		if (i != 0)
		{
			throw new CallSearchException("CallFoundPattern", "Illegal try to add different pattern");
		}

		// Field ids already present are not duplicated, because fieldIds is a set.
		fieldIds.addAll(pPattern.getFieldIds());
	}

	/**
	 * Gets the fieldIds attribute of the CallFoundPattern object
	 * 
	 * @return The fieldIds value
	 */
	public Set getFieldIds()
	{
		// This returns the live set, so changes made by the caller alter this pattern.
		return fieldIds;
	}

	/**
	 * Gets the foundPattern attribute of the CallFoundPattern object
	 * 
	 * @return The foundPattern value
	 */
	public String getFoundPattern()
	{
		return foundPattern;
	}

	/**
	 * Sets the foundPattern attribute of the CallFoundPattern object
	 * 
	 * @param pPattern
	 *        The new foundPattern value
	 */
	public void setFoundPattern(String pPattern)
	{
		foundPattern = pPattern;
	}

	/**
	 * Gets the score attribute of the CallFoundPattern object
	 * 
	 * @return The score value
	 */
	public double getScore()
	{
		return score;
	}

	public String toString()
	{
		// The field order follows the HashSet and is not fixed; each field is followed by a space.
		StringBuffer str = new StringBuffer(1024);
		str.append("Pattern \"" + foundPattern + "\" in Fields: ");
		Iterator iter = fieldIds.iterator();
		while (iter.hasNext())
		{
			String field = (String) iter.next();
			str.append(field);
			str.append(" ");
		}
		return str.toString();
	}

	/**
	 * Sets the score attribute of the CallFoundPattern object
	 * 
	 * @param pScore
	 *        The new score value
	 */
	public void setScore(double pScore)
	{
		score = pScore;
	}

	/**
	 * Gets the searchedPattern attribute of the CallFoundPattern object
	 * 
	 * @return The searchedPattern value
	 */
	public String getSearchedPattern()
	{
		return searchedPattern;
	}

	/**
	 * Sets the searchedPattern attribute of the CallFoundPattern object
	 * 
	 * @param pSearchedPattern
	 *        The new searchedPattern value
	 */
	public void setSearchedPattern(String pSearchedPattern)
	{
		searchedPattern = pSearchedPattern;
	}

	/**
	 * Gets single field id of the list of fields. May be null.
	 * 
	 * @return The singleFieldId.
	 */
	public String getSingleField()
	{
		// With several field ids, which one comes first depends on HashSet order.
		Iterator it = getFieldIds().iterator();
		if (it.hasNext())
		{
			return String.valueOf(it.next());
		}
		else
		{
			// An empty field set gives null instead of an empty string.
			return null;
		}
	}

}
