package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.jpa.model.TBQBAnsw;

import java.util.List;

/**
 * DAO for reading the BvD answers
 * 
 */
public interface TBQBAnswerDAO
{

	/**
	 * Reads BvD answers per customer id; no checked exception is declared.
	 */
	public List<TBQBAnsw> getBvDAnswer(int customerId);

}
