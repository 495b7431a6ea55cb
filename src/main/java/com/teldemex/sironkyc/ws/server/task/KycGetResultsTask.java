/*
 * Reads the KYC results already stored for a list of customer ids, without running a new search.
 * After connecting and checking the KYC licence, a SearchRequestHandler built on dbAccess fetches
 * the results. They are set on the RequestResult01 held by the superclass, which is returned.
 * disconnect runs in finally on both return and exception.
 */
package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.RequestResult01;
import com.teldemex.sironkyc.ws.data.ResultData01;
import com.teldemex.sironkyc.ws.personsearcher.SearchRequestHandler;

import java.util.concurrent.Callable;

/**
 * Gets the stored results for the given customer ids.
 */
public class KycGetResultsTask extends AbstractTask
                                         implements Callable<RequestResult01> {

    private String custIds[];
    
    /**
     * Constructor.
     * @param custIds customer ids
     */
    public KycGetResultsTask(LoginData loginData, String[] custIds) {
        super(loginData, new RequestResult01());
        this.custIds = custIds;
    }
    
    /**
     * Run method.
     */
    @Override
	public RequestResult01 call() throws Exception {
        try {
            connect();
            checkKycLicence();
            
            SearchRequestHandler handler = new SearchRequestHandler(dbAccess);
            ResultData01[] resultData = handler.getResults(custIds);
            getRes().setResultData(resultData);
            return getRes();
        } finally {
            disconnect();
        }
    }
    
    /**
     * @return the casted superclass' object
     */
    private RequestResult01 getRes() {
        // The cast holds because the constructor passed a RequestResult01 to the superclass.
        return (RequestResult01)super.getRequestErrorData();
    }
}
