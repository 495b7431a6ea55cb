package com.teldemex.sironkyc.db;

/**
 * Generates keys for the genkey table.
 *
 */
public interface GenKeyDAO
{

	/**
	 * Returns the next generated key.
	 *
	 * @param tableName
	 * @param field
	 * @param languageParam
	 */
	public int getNextGenKey(String tableName, String field, String languageParam);
}
