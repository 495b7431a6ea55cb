package com.teldemex.sironkyc.ws.db;

import com.teldemex.tbutils.sqlconnect.GenkeyDAO;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Hands out blocks of keys from the GWGGENKEY table, where each row is selected by a key name.
 */
public class GenKeyDAO
{
    private static Logger logger = Logger.getLogger(GenKeyDAO.class);
    private static final String PSLW = "PSLW";
    private static final String GWGGENKEY = "GWGGENKEY";
    private DbUtils dbAccess;

    public GenKeyDAO(DbUtils dbAccess)
    {
        this.dbAccess = dbAccess;
    }

    /**
     * Fetches list of generated keys
     * 
     * @param amount the number of keys to fetch
     * @return the list of generated keys
     * @throws ClassNotFoundException
     * @throws SQLException
     */
    public List<Integer> getGenkeys(int amount) throws SQLException, ClassNotFoundException
    {
        // Falls back to the PSLW row when the caller names no row.
        return getGenkeys(amount, PSLW);
    }

    /**
     * Fetches list of generates keys
     * 
     * @param amount
     *            the number of keys to fetch
     * @param tableName
     *            a single identificator that looks up the record in the genkey table
     * @return the list of generated keys
     * @throws SQLException
     *             if something goes wrong in database
     */
    public List<Integer> getGenkeys(int amount, String tableName) throws SQLException, ClassNotFoundException
    {
        // Opens its own connection and always closes it in finally, even when fetching the keys
        // fails.
        Connection con = null;
        List<Integer> genKeys = null;
        try
        {
            con = dbAccess.getConnection();
            String genKeyTableName = dbAccess.qualify(GWGGENKEY);
            // The row key is qualified the same way as a table name before it is used for the
            // lookup.
            String genKeyKey = dbAccess.qualify(tableName);
            genKeys = GenkeyDAO.nextGenKeyTransactional(con, genKeyTableName, genKeyKey, amount);
            if (logger.isDebugEnabled())
            {
                logger.debug(amount + " Genkeys fetched from " + genKeyTableName + " Row: " + genKeyKey);
            }
        }
        finally
        {
            SqlUtils.close(con);
        }
        return genKeys;
    }

}
