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
	 * @param mdbId
	 * @param clientId
	 * @param tableName
	 */
	public int getNextGenKey(String mdbId, String clientId, String tableName);
}
