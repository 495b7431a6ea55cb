/*
 * Lets Mondrian queries run without stored metadata: missing metadata is created with this class's
 * name as a marker data source. allowOverride then recognizes that marker, swaps in a real
 * DataSource chosen per login client, and sets DynResolver so the schema is expanded through
 * Jelly.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.bii.repository.launch.MondrianAttributeHandler;
import com.teldemex.gwgconnect.Database;
import com.teldemex.gwgconnect.impl.GwgConnectFactoryImpl;
import com.teldemex.jpivot.tags.MondrianConfig;
import com.teldemex.repository.Repository;
import com.teldemex.repository.content.MondrianMetadata;
import com.teldemex.repository.content.MondrianQuery;
import com.teldemex.repository.content.RepositoryFactory;
import com.teldemex.sironkyc.util.MDBUtils;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.tbutils.crypt.EncryptedString;
import com.teldemex.tbutils.sqlconnect.SqlConnect;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class KycMondrianAttributeHandler extends MondrianAttributeHandler {
    private static final Logger logger = Logger.getLogger(KycMondrianAttributeHandler.class);

    /**
     * Marker data-source name; it tells allowOverride which configs were created by
     * findMondrianMetadata.
     */
    private static final String EMBDS = KycMondrianAttributeHandler.class.getName();

    
    protected MondrianMetadata findMondrianMetadata(Repository repository, MondrianQuery mq) throws IOException {
        // Stored metadata wins; a new object is built only when the repository has none under that
        // name.
        if (repository.exists(mq.getMetadataName()))
            return (MondrianMetadata) repository.load(mq.getMetadataName());

        MondrianMetadata mm = RepositoryFactory.eINSTANCE.createMondrianMetadata();
        mm.setSchemaName(mq.getMetadataName());
        mm.setDataSource(EMBDS);
        return mm;
    }

    protected void allowOverride(RequestContext context, MondrianConfig cfg) {
        // Configs with any other data source are left untouched.
        if (EMBDS.equals(cfg.getDataSource())) {
            // clear datasource
            cfg.setDataSource(null);

            // Creates the session's KycOLAPBean if it does not exist yet.
            KycOLAPBean.instance(context.getSession());

            DataSource ds = null;
            try {
            	
            	GwgConnectFactoryImpl gcFac = new GwgConnectFactoryImpl();

            	// multiple client option(s)
            	if(gcFac.isClientRequired()){
            		Database db = MDBUtils.getMDBConnectInfoForClientInTBLOGIN(TBLogin.instance(context.getSession()).getClientId());

            		// client is set in GWGDB
            		if(db != null){
            			// handle encryption
            			EncryptedString encStr = EncryptedString.createInstance(db.getPass());
            			String pass;

            			// A password flagged as encrypted is decrypted; otherwise the stored value
            			// is used as it is.
            			if(encStr.isEncryptedByDefault())
            				pass = encStr.getContent(false);
            			else
            				pass = db.getPass();

            			String url = db.getUrl();
            			String user = db.getUser();
            			String driver = db.getDriver();
            			String dsName = db.getDataSourceName();
            			ds = SqlConnect.getDataSource(dsName, driver, url, user, pass);
            		}
            		// client is not set
            		else{
            			// No entry exists for this client, so the default data source is used
            			// instead.
            			logger.error("Error initiating DataBase for multiple databases - check settings in GWGDB");
            			ds = SqlConnect.getDataSource();
            		}
            	}
            	// single database connection
            	else{
            		ds = SqlConnect.getDataSource();
            	}

            }
            catch (Exception e) {
                // Any failure is logged only, and ds stays null, so the config receives a null
                // external data source.
                logger.error("Error retrieving/assigning datasource to MondrianMetadata", e);
            }
            cfg.setExternalDataSource(ds);
            // Schemas for these configs are processed by DynResolver, and so through
            // JellyProcessor.
            cfg.setDynResolver("com.teldemex.sironkyc.olap.DynResolver");
        }
    }
}
