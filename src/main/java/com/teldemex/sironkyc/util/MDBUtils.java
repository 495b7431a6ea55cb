package com.teldemex.sironkyc.util;

import com.teldemex.gwgconnect.ClientNotFoundException;
import com.teldemex.gwgconnect.Database;
import com.teldemex.gwgconnect.DatabaseDAO;
import com.teldemex.gwgconnect.GwgConnectFactory;
import com.teldemex.gwgconnect.GwgConnectProperties;
import com.teldemex.gwgconnect.impl.DatabaseDAOImpl;
import com.teldemex.gwgconnect.impl.GwgConnectFactoryImpl;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.tbutils.sqlconnect.DbTypeFactory;
import com.teldemex.tbutils.sqlconnect.SqlConnect;
import com.teldemex.wcf.controller.RequestContext;

import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Utilities for GwgConnect
 */
public class MDBUtils {

	private static final Logger logger = Logger.getLogger(MDBUtils.class);
	
	/**
	 * Returns connection information from TBLogin: mdbId is taken from TBLogin for
	 * current user and the requested DB entry returned.
	 * 
	 * @param mdbId
	 *            database name for which the connect information is returned 
	 *            (if parameter is null the current RequestContext is taken)
	 * @return the database entry, or null if the database could not be accessed
	 */
	public static Database getMDBConnectInfoForClientInTBLOGIN(String mdbId) {
		Database db = null;
		GwgConnectFactory gcf = new GwgConnectFactoryImpl();
		// Connect info is requested with the mdbId as given, even when it is null.
		GwgConnectFactory.ConnectInfo connectInfo = gcf.getConnectInfo(mdbId, GwgConnectProperties.getPropAppCode());
		try {
			DataSource ds = SqlConnect.getDataSource(
					connectInfo.getDbDatasource(),
					connectInfo.getDbDriver(),
					connectInfo.getDbUrl(),
					connectInfo.getDbUser(),
					connectInfo.getDbPass()
				);
			DatabaseDAO impl = new DatabaseDAOImpl(ds, 
							connectInfo.getStaticSchema(),
							DbTypeFactory.instance(ds));
			String usedGwgDbName = null;
			// A null mdbId means the client id of the logged-in user in the current session is
			// used as the database name.
			if(mdbId == null) {
				RequestContext ctx = RequestContext.instance(false);
				if(ctx == null) {
					// No request context, so there is no session to take a client id from. This
					// ends in the RuntimeException below.
					throw new ClientNotFoundException("mdbId is null and no context found");
				}
				usedGwgDbName = TBLogin.instance(ctx.getSession()).getClientId();
			}
			else {
				usedGwgDbName = mdbId;
			}
		
			db = impl.findDatabase(usedGwgDbName,
				GwgConnectProperties.getPropAppCode());
		
			// A missing GWGDB entry is treated as fatal rather than returned as null.
			if ( db == null ) {
				// connection information was not found for the current client
				throw new ClientNotFoundException(usedGwgDbName);
			}
		} catch(SQLException e) {
			logger.error("Error initiating DB for multiple.databases in KYC - error accessing db", e);
		} catch(ClassNotFoundException e) {
			logger.error("Error initiating DB for multiple.databases in KYC - class not found", e);
		} catch (ClientNotFoundException e) {
			logger.error("Error initiating DB for multiple.databases in KYC - using properties", e);
			throw new RuntimeException("ClientNotFoundException when accessing table GWGDB for multiple.databases", e);
		}
		
		return db;
	}
	
	/**
	 * Return the mdbId of the current context.
	 * @return string mdbId
	 */
	public static String getMdbId() {
		String usedGwgDbName = null;
		GwgConnectFactory gcf = new GwgConnectFactoryImpl();
        // Returns null when no client is required or when there is no request context.
        if (gcf.isClientRequired()) {
			RequestContext ctx = RequestContext.instance(false);
			if (ctx != null) {
				usedGwgDbName = TBLogin.instance(ctx.getSession()).getClientId();
			}
        }
        return usedGwgDbName;
	}

}
