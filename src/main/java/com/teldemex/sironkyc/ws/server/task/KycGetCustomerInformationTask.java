package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.CustomerData01;
import com.teldemex.sironkyc.ws.data.CustomerResult01;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.personsearcher.GWGCustomerHandler;
import com.teldemex.sironkyc.ws.server.task.exceptions.GetGwgCustomerDataException;

import java.util.concurrent.Callable;

/**
 * Get the results stored in Sironium database for a given customerID.
 *
 */
public class KycGetCustomerInformationTask extends AbstractTask
                                                implements Callable<CustomerResult01> {

    private String custId;

    /**
     * @param loginData login data
     * @param custId customer id
     */
    public KycGetCustomerInformationTask(LoginData loginData, String custId) {
        super(loginData, new CustomerResult01());
        this.custId = custId;
    }

    /**
     * Get Customer Data.
     * @return the CustomerResult01 with the return code and description
     */
    @Override
    public CustomerResult01 call() throws Exception {
        // connect() must precede the licence check and the handler, which both use dbAccess. The
        // finally block closes the connection on every path.
        try {
            connect();
            checkKycLicence();
            getRes().setCustomer(getGwgCustomerData());
            return getRes();
        } finally {
            disconnect();
        }
    }

    /**
     * @return gwg customer data
     * @throws GetGwgCustomerDataException if something is wrong
     */
    private CustomerData01 getGwgCustomerData() throws GetGwgCustomerDataException {
        GWGCustomerHandler handler = new GWGCustomerHandler(dbAccess);
        try {
            // Only custId is passed here; no client id is given to this handler.
            return handler.getResults(custId);
        } catch (Exception e) {
            throw new GetGwgCustomerDataException(e);
        }
    }

    /**
     * @return the casted superclass' object
     */
    private CustomerResult01 getRes() {
        return (CustomerResult01)super.getRequestErrorData();
    }
}
