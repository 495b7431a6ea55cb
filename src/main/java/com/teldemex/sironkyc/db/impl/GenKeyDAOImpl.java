/*
 * Reserves the next generated key for a table in the GWGGENKEY table through the GenkeyDAO helper.
 * Each call uses a fresh connection from the SqlConnect data source and closes it again.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.db.GenKeyDAO;
import com.teldemex.tbutils.sqlconnect.GenkeyDAO;
import com.teldemex.tbutils.sqlconnect.SqlConnect;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implementation of the GenKeyDAO interface
 * 
 *
 */
public class GenKeyDAOImpl implements GenKeyDAO {
	/** Log4j */
	private static Logger logger = Logger.getLogger(GenKeyDAOImpl.class);
	
	/*
	 * (non-Javadoc)
	 * @see com.teldemex.sironkyc.db.GenKeyDAO#getNextGenKey(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public int getNextGenKey(String mdbId, String clientId, String tableName) {
		Connection con = null;
		
		List<Integer> genKeys = null;
		// The value -1 is returned when no key arrives, whether because of a null or empty list or
		// one of the three caught exceptions, so callers must test for it.
		int genKey = -1;
		try {
			con = getConnection();
			// DbAccess.qualify builds both the key table name and the row key from mdbId and
			// clientId.
			String genKeyTableName = DbAccess.qualify(mdbId, clientId, "GWGGENKEY");
			String genKeyKey = DbAccess.qualify(mdbId, clientId, tableName);
			//Row key, padded to 31 characters
			genKeyKey = BvDUtils.stringFiller(genKeyKey,31);
			// Requests exactly one key inside a transaction on this connection, and only the first
			// element of the returned list is used.
			genKeys = GenkeyDAO.nextGenKeyTransactional(con, genKeyTableName,
					genKeyKey, 1);
			if(logger.isDebugEnabled()){
				logger.debug(" Genkeys fetched from "+genKeyTableName+" Row: "+genKeyKey);
			}
			if(genKeys != null && genKeys.size() >0)
				genKey = (genKeys.get(0));
		} catch (BusinessException e) {
			logger.error("List of genkeys is empty..." + e+genKey,e);
		} catch (SQLException e) {
			logger.error("Connection problems...", e);
		} catch (ClassNotFoundException e) {
			logger.error("ClassNotFoundException problems...", e);
		} finally {
			// Runs on every path, so the connection opened by getConnection is closed after
			// success and after each caught failure.
			SqlUtils.close(con);
		}
		return genKey;
	}

	
	/**
	 * @return a new connection that must be closed by the caller.
	 * @throws BusinessException
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	private Connection getConnection() throws BusinessException,
			SQLException, ClassNotFoundException {
		// Opens a new connection on every call; getNextGenKey owns it and closes it in its finally
		// block.
		if(logger.isDebugEnabled()){
				logger.debug("Getting connection from SqlConnect DataSource for GenkeyDAO");
			}
			return SqlConnect.getDataSource()
					.getConnection();
	}

}
