package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.DetailRequestResult01;
import com.teldemex.sironkyc.ws.data.DetailResultData01;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.personsearcher.SearchRequestHandler;

import java.util.concurrent.Callable;

/**
 * Gets the detail results for the given customer ids.
 */
public class KycGetDetailResultsTask extends AbstractTask
                                         implements Callable<DetailRequestResult01> {
    
    private String custIds[];

    /**
     * @param loginData Login data
     * @param custIds Customer ids
     */
    public KycGetDetailResultsTask(LoginData loginData, String[] custIds) {
        super(loginData, new DetailRequestResult01());
        this.custIds = custIds;
    }

    /**
     * Get Details.
     * @return the DetailRequestResult01 with the return code and description
     */    
    @Override
    public DetailRequestResult01 call() throws Exception  {
        // Same order as the other tasks: connect, check the licence, query, and always disconnect.
        try {
            connect();
            checkKycLicence();
            
            SearchRequestHandler handler = new SearchRequestHandler(dbAccess);
            // Handler exceptions are not wrapped here and reach the caller of call() unchanged.
            DetailResultData01[] resultData = handler.getDetailResults(custIds);
            getRes().setResultData(resultData);
            return getRes();
        } finally {
            disconnect();
        }
    }
    
    /**
     * @return the casted superclass' object
     */
    private DetailRequestResult01 getRes() {
        return (DetailRequestResult01)super.getRequestErrorData();
    }
}
