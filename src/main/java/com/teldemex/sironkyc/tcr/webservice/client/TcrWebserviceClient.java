/*
 * Entry point for the TCR web service operations: each public method wraps one
 * TcrWebserviceContext in a fresh service object and calls it. The context is created once in the
 * constructor and holds the settings and the cached web token that every call shares. When a call
 * throws TcrWebTokenExpiredException, the token is cleared and the same call is made exactly once
 * more. Any exception from that retry reaches the caller.
 */
package com.teldemex.sironkyc.tcr.webservice.client;

import com.teldemex.sironkyc.tcr.webservice.TcrSslConfigurationException;
import com.teldemex.sironkyc.tcr.webservice.TcrWebTokenExpiredException;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.api.CustomerDto;
import com.teldemex.sironkyc.tcr.webservice.api.PersonIdDto;
import com.teldemex.sironkyc.tcr.webservice.api.ScoringResultDto;
import com.teldemex.sironkyc.tcr.webservice.service.CaseStatusService;
import com.teldemex.sironkyc.tcr.webservice.service.ChangeCustomerNumberService;
import com.teldemex.sironkyc.tcr.webservice.service.CreateOrUpdateCustomerService;
import com.teldemex.sironkyc.tcr.webservice.service.DeleteCustomerService;
import com.teldemex.sironkyc.tcr.webservice.service.OnlineCheckService;

import org.apache.log4j.Logger;

public class TcrWebserviceClient {

    private static final Logger logger = Logger.getLogger(TcrWebserviceClient.class);

    private TcrWebserviceContext context;

    public TcrWebserviceClient(String clientId, String userName, String userPassword) throws TcrSslConfigurationException {
        // All configuration is read here, so a bad SSL setup makes construction fail rather than
        // the first request.
        this.context = new TcrWebserviceContext(clientId, userName, userPassword); // SSL config may throw config exception

        logger.info("TCR Webservice client created for client " + clientId);
    }

    public ScoringResultDto onlineCheckCustomer(String custNo) throws TcrWebserviceException {

        try {
            return new OnlineCheckService(context).check(custNo);
        } catch (TcrWebTokenExpiredException e) {
            // The retry builds a new service instance, but it sees the cleared token because the
            // context object is shared.
            ensureThatWeGetANewWebToken();
            return new OnlineCheckService(context).check(custNo);
        }

    }

    public void createCustomer(CustomerDto customer) throws TcrWebserviceException {
        try {
            new CreateOrUpdateCustomerService(context).createOrUpdate(customer);
        } catch (TcrWebTokenExpiredException e) {
            ensureThatWeGetANewWebToken();
            new CreateOrUpdateCustomerService(context).createOrUpdate(customer);
        }
    }

    public void changeCustomerNumber(String oldCustomerNo, PersonIdDto personId) throws TcrWebserviceException {
        try {
            new ChangeCustomerNumberService(context).change(oldCustomerNo, personId);
        } catch (TcrWebTokenExpiredException e) {
            ensureThatWeGetANewWebToken();
            new ChangeCustomerNumberService(context).change(oldCustomerNo, personId);
        }
    }

    public ScoringResultDto getCaseStatus(String custNo) throws TcrWebserviceException {

        try {
            return new CaseStatusService(context).getStatus(custNo);
        } catch (TcrWebTokenExpiredException e) {
            ensureThatWeGetANewWebToken();
            return new CaseStatusService(context).getStatus(custNo);
        }

    }

    public void deleteCustomer(String custNo) throws TcrWebserviceException {
        try {
            new DeleteCustomerService(context).delete(custNo);
        } catch (TcrWebTokenExpiredException e) {
            ensureThatWeGetANewWebToken();
            new DeleteCustomerService(context).delete(custNo);
        }
    }

    /**
     * Exposes the shared context, so callers can read settings such as isServiceEnabled or change
     * the cached token directly.
     */
    public TcrWebserviceContext getContext() {
        return context;
    }

    /**
     * Only sets the shared token to null; no request is made here.
     */
    private void ensureThatWeGetANewWebToken() {
        context.setWebToken(null);
    }
}
