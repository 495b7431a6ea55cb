/*
 * Prepares everything a load needs when constructed, then sends customer bundles to the
 * webservice. The constructor builds login data and fetches the configured form row, failing if it
 * is absent. It then publishes client, user, database id and institute language into the static
 * OfflineKYCParameter fields, loads the extended component objects and creates the webservice
 * wrapper. Each transferData call checks user access until it succeeds once, turns customers and
 * beneficial owners into form rows, optionally checks them, saves them and updates running totals.
 */
package com.teldemex.sironkyc.progs.loadcustomerdata;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.GwgInst;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.server.impl.WsHelper;

import java.sql.SQLException;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Access to webservice and database.
 * Converts the customer data into formulars and passes them to the webservice.
 */
public class BulkLoaderConnection {

    private final static Logger logger = Logger.getLogger(BulkLoaderConnection.class);

    private BulkLoaderConfiguration config = null;
    private LoginData login = null;
    /**
     * Caches a successful access check, so the lookup is repeated only until it first succeeds.
     */
    private boolean access = false;
    private BulkLoaderWebservice webservice = null;
    private FormRow formular = null;
    private List<CompObj> compObjList = null;

    // Some statistics
    private static int bosCounter = 0;
    /**
     * Both totals are static, so they accumulate across every connection instance in the JVM.
     */
    private static int customerCounter = 0;

    public BulkLoaderConnection(BulkLoaderConfiguration config) throws Exception {

        this.config = config;
        login = createLoginData();
        formular = initFormular(this.config.getFormId(), this.config.getClient());
        // A missing form row stops construction, reporting the configured form id.
        if (formular == null) {
            throw new IllegalStateException(String.format("Formular %s not found!", config.getFormId()));
        }
        // set the offline parameters
        OfflineKYCParameter.multiDBId = this.config.getMultipleDatabaseId();
        // These static fields are shared process-wide, so the values from the most recently
        // constructed connection are in effect.
        OfflineKYCParameter.clientID = this.config.getClient();
        OfflineKYCParameter.userName = this.config.getUserId();
        OfflineKYCParameter.instLanguage = getInstLanguage(this.config.getClient());

        // get extended compobjects
        compObjList = getCompObjList(this.config.getClient());

        // Initialize the webservice. 
        webservice = new BulkLoaderWebservice(config);

    }

    private List<CompObj> getCompObjList(String client) throws BusinessException {
        return Kyc.instance().getDaoFactory().getCompObjectDAO().getExtendedCompObjects();
    }

    private LoginData createLoginData() {
        LoginData loginData = new LoginData();
        loginData.setUserName(config.getUserId());
        loginData.setPass(config.getUserPassword());
        // The multiple database id is passed on as the login type.
        loginData.setType(config.getMultipleDatabaseId());
        return loginData;
    }

    /**
     * Retrieve a formular from the database.
     *
     * @return The found formular
     */
    private FormRow initFormular(final String formId, final String client) throws BusinessException {
        return TransactionManager.getInstance(client).execute(
                new Transaction<FormRow>() {
                    @Override
                    public FormRow perform(EntityManager entityManager) throws BusinessException {
                        // Looks the form up by client, the HISTBIS constant and the numeric form
                        // id; Integer.valueOf throws NumberFormatException for a non-numeric form
                        // id.
                        return entityManager
                                .find(FormRow.class, new FormRow.ID(client, KYCConstants.HISTBIS, Integer.valueOf(formId)));
                    }
                });
    }

    private String getInstLanguage(final String client) throws BusinessException {
        return TransactionManager.getInstance(client).execute(
                new Transaction<String>() {
                    @Override
                    public String perform(EntityManager entityManager) throws BusinessException {
                        // Reads the institute row keyed by client, HISTBIS, 'J' and "P"; when no
                        // such row exists, the language falls back to "en".
                        GwgInst find = entityManager
                                .find(GwgInst.class, new GwgInst.ID(client, KYCConstants.HISTBIS, 'J', "P"));
                        if (find != null) {
                            return find.getSprache();
                        }
                        return "en";
                    }
                });
    }

    /**
     * Create formulars from customer and beneficial owner data,
     * optionally check them and then store them via the webservice.
     *
     * @throws SQLException
     * @throws IllegalAccessException
     */
    public void transferData(List<GwgKunde> customers, List<BeneficOwner> bos) throws SQLException, IllegalAccessException {
        logger.info("Call transferData()");
        verifyAccess();
        logger.debug("Create formular list");
        // Every customer's form row is derived from the single form row loaded in the constructor.
        List<FormRow> formulars = BulkLoaderUtils.createFormularList(customers, bos, formular);
        // Checking runs only when checkCustomer is Y, and always before saving.
        if (config.isCheckCustomer()) {
            logger.info("Check customers");
            webservice.checkCustomerAnswers(formulars);
        }
        logger.info("Save customers");
        webservice.saveCustomerAnswers(formulars);
        logger.info("End of transferData()");
        // Counters are updated only after saving returns, and a null owner list counts as zero.
        customerCounter += customers.size();
        bosCounter += (bos == null ? 0 : bos.size());
        logger.info("Customer count: " + customerCounter);
        logger.info("Beneficial owner count: " + bosCounter);
    }

    private void verifyAccess() throws SQLException, IllegalAccessException {
        if (!access) {
            // Access is checked for the configured client with "P". Denial logs an error and
            // throws IllegalAccessException, which propagates out of the loader's loop.
            access = WsHelper.hasUserAccess(login, config.getClient(), "P");
            if (!access) {
                logger.error("User has no access");
                throw new IllegalAccessException();
            }
        }
    }

    public BulkLoaderConfiguration getConfig() {
        return config;
    }

    public List<CompObj> getCompObjList() {
        return compObjList;
    }


}
