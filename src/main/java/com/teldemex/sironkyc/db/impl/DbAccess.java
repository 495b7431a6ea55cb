package com.teldemex.sironkyc.db.impl;

import com.teldemex.gwgconnect.ClientNotFoundException;
import com.teldemex.gwgconnect.Database;
import com.teldemex.gwgconnect.GwgConnect;
import com.teldemex.gwgconnect.Institut;
import com.teldemex.gwgconnect.impl.GwgConnectFactoryImpl;
import com.teldemex.sironkyc.core.DbTestUser;
import com.teldemex.sironkyc.util.MDBUtils;
import com.teldemex.tbutils.res.Resources;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Supplies database access. Supports static and dynamic schemas
 */
public class DbAccess
{
    /**
     * Resolves the schema for each table from the "schema.<TABLE>" resource key. "static" selects
     * the shared static schema; any other value, or none, selects the client's dynamic schema.
     */
    private static final Logger logger = Logger.getLogger( DbAccess.class );

    /**
     * Returns a schema prefix with trailing period.
     * 
     * @param clientId
     *            the clientId of the mandant
     * @return May return empty string, never null
     */
    private static String getDynamicSchemaPrefix( String mdbId, String clientId )
    {
        String dynamicSchema = getDynamicSchema( mdbId, clientId );
        // An empty schema yields no prefix, so the table stays unqualified. For example, "" +
        // "FORM" gives "FORM", while "KYC1." + "FORM" gives "KYC1.FORM".
        if ( "".equals( dynamicSchema ) )
        {
            logger.error( "Returning empty dynamic schema! Could not initialize it correctly" );
            return "";
        }

        return dynamicSchema + ".";
    }

    /**
     * Returns a schema prefix with trailing period.
     * 
     * @return never null
     */
    private static String getStaticSchemaPrefix(String mdbId)
    {
        return getStaticSchema(mdbId) + ".";
    }

    /**
     * Returns the static schema name.
     * 
     * @return May return empty string, never null
     */
    private static String getStaticSchema(String mdbId)
    {
        Resources res = Resources.instance( DbAccess.class );
        // Without GWGDB client handling, the resource value is used. With it, a schema found in
        // TBLOGIN for mdbId replaces the resource value, even when that schema is null.
        String schema = res.getOptionalString( "db.schema", null );
        
        //GWGDB
        if (new GwgConnectFactoryImpl().isClientRequired())
        {
            //get schema from TBLOGIN through MDBUtils
            Database db = MDBUtils.getMDBConnectInfoForClientInTBLOGIN(mdbId);
            if (db!=null)
                schema = db.getSchema();
        }
        String staticSchema = "";
        if ( schema != null )
        {
            // Blank values become "" without logging. Only a null schema logs the error.
            schema = schema.trim();
            if ( schema.length() > 0 )
            {
                staticSchema = schema;
            }
        }
        else
        {
            logger.error( "Returning empty static schema! Could not initialize it correctly" );
        }
        return staticSchema;
    }

    /**
     * Returns a tables' name as configured in the resources of this class.
     * 
     * @param clazz
     *            The entity class, looked up by its full name.
     * 
     * @return the configured table name
     */
    public static String getTableName( Class clazz )
    {
        Resources res = Resources.instance( DbAccess.class );
        // The resource key is the fully qualified class name.
        String tableName = res.getString( clazz.getName() );
        return tableName;
    }

    public static String getSchema( String mdbId, String clientId, Class clazz )
    {
        return getSchema(mdbId, clientId, getTableName( clazz ) );
    }

    /**
     * Returns the schema in which the given table lies.
     * Tables configured as static get the static schema; otherwise
     * the given unique mandant will be matched against the
     * GWGConnectDb and its dynamic schema will be returned.
     * 
     * Returns null if the table is not static and clientId is null.
     */
    public static String getSchema( String mdbId, String clientId, String tableName )
    {
        Resources res = Resources.instance( DbAccess.class );
        // The key and the qualified name use the upper-cased table, e.g. "form" looks up
        // "schema.FORM".
        tableName = tableName.toUpperCase();
        String s = res.getOptionalString( "schema." + tableName, null );

        if ( "static".equals( s ) )
        {
            logger.info( "Getting static schema for " + tableName );
            return getStaticSchema(mdbId);
        }
        else 
        {
            // Unlike qualify, this returns null rather than "" when clientId is null.
            if (clientId == null)
            {
                logger.info( "Not initiating dynmic schemas here!" );
                return null;
            }
            else
            {
                logger.info( "Getting dynamic schema for " + tableName );
                return getDynamicSchema( mdbId, clientId);
            }
        }
    }

    /**
     * Gets the schemaName from the DB corresponding to clientId.
     * May return "", never null
     */
    private static String getDynamicSchema( String mdbId, String clientId )
    {
        String dynamicSchema = "";
        GwgConnect c = null;
        try
        {
            // With client handling active, the connection is chosen by mdbId. Otherwise it is
            // chosen by clientId. The institut is always looked up by clientId.
            if (new GwgConnectFactoryImpl().isClientRequired())
            {
                if (mdbId==null)
                    throw new IllegalArgumentException("multiple databases active but no GWGDB-name given \"" + clientId + "\"");
                c = new GwgConnectFactoryImpl().createInstance(mdbId);
            }
            else
            {
                c = new GwgConnectFactoryImpl().createInstance(clientId);
            }
                
            Institut inst = c.findInstitut( clientId );

            if ( inst == null )
            {
                // This exception is not caught below and reaches the caller. Only SQLException and
                // ClientNotFoundException fall back to "".
                throw new IllegalArgumentException(
                        "could not find institut \"" + clientId + "\"" );
            }

            String schema = inst.getSchemaName();
            // Trim white spaces and set dynamic schema
            if ( schema != null )
            {
                schema = schema.trim();
                if ( schema.length() > 0 )
                {
                    dynamicSchema = schema;
                    return dynamicSchema;
                }
            }
            // A null or blank institut schema returns "" without logging.
            return dynamicSchema;
        }
        catch ( SQLException e )
        {
            logger.error( "Error initializing dynamic schema for clientID: " + clientId, e );
        }
        catch ( ClientNotFoundException e )
        {
            logger.error( "Error initializing dynamic schema for clientID: " + clientId, e );
        }

        logger.error( "Returning empty dynamic schema! Could not initialize it correctly" );
        return "";
    }

    /**
     * Qualifies a tablename.
     * 
     * @param clientId
     *            the client id
     * 
     * @param tableName
     *            The table name not qualified by default schema. Read schema and
     *            qualify with table.
     */
    public static String qualify( String mdbId, String clientId, String tableName )
    {
        // Defaults to the non-test path.
        return qualify( mdbId, clientId, tableName, false );
    }

    /**
     * Qualifies a tablename.
     * 
     * @param mdbId
     *            the GWGDB the Transaction should run in
     * @param clientId
     *            the client id
     * @param tableName
     *            The table name not qualified by default schema. Read schema and
     *            qualify with table.
     */
    public static String qualify( String mdbId, String clientId, String tableName, boolean isTest )
    {
        Resources res = Resources.instance( DbAccess.class );
        tableName = tableName.toUpperCase();
        String s = res.getOptionalString( "schema." + tableName, null );
        if ( "static".equals( s ) )
        {
            return getStaticSchemaPrefix(mdbId) + tableName;
        }
        else
        {
            // Test mode always qualifies with DbTestUser.SCHEMA and ignores mdbId.
            if ( !isTest )
                return getDynamicSchemaPrefix( mdbId, clientId ) + tableName;
            else
                return getDynamicSchemaPrefixTest( clientId ) + tableName;
        }
    }

    private static String getDynamicSchemaPrefixTest( String clientId )
    {
        logger.error( "Returning empty dynamic schema! Could not initialize it correctly" );
        return DbTestUser.SCHEMA + ".";
    }

}
