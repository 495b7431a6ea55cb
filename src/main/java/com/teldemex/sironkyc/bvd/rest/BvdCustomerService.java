/*
 * REST service that returns BvD customers. The constructor parses path info and query string into
 * a BvdCustomerParameter. getResult validates it, then either reads the sample file (simulation)
 * or asks a BvDHandler, by BvD id or by fuzzy company search. Both paths wrap the customers,
 * together with a total count, in a BvdCustomerResult. Remote failures are logged and rethrown as
 * BvdServiceException. The protected no-arg constructor leaves parameter null; BvdInfoService uses
 * such an instance only for getDescription.
 */
package com.teldemex.sironkyc.bvd.rest;

import com.teldemex.sironkyc.bvd.BvDAnswerEntry;
import com.teldemex.sironkyc.bvd.BvDSearchEntries;
import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.bvd.webservice.BvDHandler;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Searches BvD customers: by BvD id (path "/BVDID", at most one customer) or by company name
 * (query parameters, fuzzy search with score limit and paging). With simulation=true the sample
 * answer file of the company is read instead of calling BvD.
 */
public class BvdCustomerService extends BvdService {

    private static final Logger logger = Logger.getLogger(BvdCustomerService.class);

    private BvdCustomerParameter parameter;

    public BvdCustomerService(String pathInfo, String queryString) {
        parameter = new BvdCustomerParameter(pathInfo, queryString);
    }

    protected BvdCustomerService() {
    }

    @Override
    public BvdResult getResult() throws BvdServiceException {
        // Validation runs first, so an invalid request throws before any file read or remote call.
        parameter.throwExceptionIfNotValid();
        if (parameter.isSimulation()) {
            return getSimulatedResult();
        }
        BvDHandler handler = getBvdHandler();
        List<BvdCustomer> customers;
        try {
            // A given BvD id takes precedence over the company name in the live search.
            if (BvdCustomerParameter.isParameterGiven(parameter.getBvdId())) {
                // The id search returns a raw response that toCustomers must parse, while the
                // fuzzy search already returns customers.
                customers = toCustomers(handler.getSearchRequest(parameter));
            } else {
                customers = handler.getCustomersFromFuzzySearchRequest(parameter);
            }
        } catch (RemoteException e) {
            logger.error("BvD web service error", e);
            throw new BvdServiceException(e);
        }
        // getFoundRecordSize is read after the request on the same handler, so it reflects the
        // search just made.
        return new BvdCustomerResult(handler.getFoundRecordSize(), customers);
    }

    private BvdCustomerResult getSimulatedResult() {
        // In simulation, the company name takes precedence and the BvD id is used only without it,
        // the reverse of the live order.
        String name = BvdCustomerParameter.isParameterGiven(parameter.getCompany()) ? parameter.getCompany()
                : parameter.getBvdId();
        List<BvdCustomer> customers = toCustomers(BvDUtils.readRequestFromFileForTestPurposeOnly(name));
        // The total is counted before paging: 25 customers with page limit 10 give count 25, while
        // the list holds at most 10.
        int count = customers.size();
        // A page limit of 0 or less returns every customer unpaged.
        if (parameter.getPageLimit() > 0) {
            customers = new BvdCustomerResultPager(customers, parameter.getPageLimit())
                    .getPage(parameter.getPageIndex());
        }
        return new BvdCustomerResult(count, customers);
    }

    private List<BvdCustomer> toCustomers(String response) {
        // The raw answer is parsed against the standard search entries, converted to custom
        // entries, then mapped to BvdCustomer objects.
        List<List<BvDAnswerEntry>> entries = BvDHandler.parseResponse(response, BvDSearchEntries.getSearchEntries());
        return BvdCustomerResult.toBvdCustomer(BvDUtils.convertBvDEntriesToCustomEntry(entries));
    }

    @Override
    public BvdServiceDescription getDescription() {
        BvdServiceDescription serviceDescription = new BvdServiceDescription("Customer Service", "",
                "The customers whose names match the specified company are returned, best score first.");
        serviceDescription.addQueryParameter(BvdCustomerParameter.PARAMETER_CUSTOMER, "Company name (required).");
        serviceDescription.addQueryParameter(BvdCustomerParameter.PARAMETER_COUNTRY, "ISO code of the country.");
        serviceDescription.addQueryParameter(BvdCustomerParameter.PARAMETER_CITY, "City.");
        serviceDescription.addQueryParameter(BvdCustomerParameter.PARAMETER_PAGE_INDEX,
                "Page to return, starting at 0 (default 0).");
        serviceDescription.addQueryParameter(BvdCustomerParameter.PARAMETER_PAGE_LIMIT,
                "Customers per page, 0 for all (default 10).");
        serviceDescription.addQueryParameter(BvdCustomerParameter.PARAMETER_SCORE_LIMIT,
                "Lowest score (1-100) of a returned customer (default 100).");
        serviceDescription.addQueryParameter(BvdCustomerParameter.PARAMETER_SIMULATION,
                "true: answer from the sample file of the company instead of BvD.");
        return serviceDescription;
    }
}
