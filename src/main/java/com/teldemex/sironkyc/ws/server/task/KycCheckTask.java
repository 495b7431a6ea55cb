/*
 * Runs a KYC check and returns the result object held by the superclass. Each incoming person is
 * turned into search data, the beneficial owner data is validated, and a SearchRequestHandler runs
 * the search. The entries it returns are stored on that result object. The steps run in a fixed
 * order: connect, licence check, transform, search. The transformer and the handler are both built
 * on dbAccess after connect, and a failed licence check stops the task before any search work.
 * Exceptions are not caught here and reach the caller. disconnect runs in the finally block
 * whether the call returns or throws.
 */
package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.BoData;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.PersonData;
import com.teldemex.sironkyc.ws.data.RequestResult01;
import com.teldemex.sironkyc.ws.data.ResultData01;
import com.teldemex.sironkyc.ws.personsearcher.SearchData;
import com.teldemex.sironkyc.ws.personsearcher.SearchDataTransformer;
import com.teldemex.sironkyc.ws.personsearcher.SearchRequestHandler;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * This class implements the kycCheck method.
 */
public class KycCheckTask extends AbstractTask
                                    implements Callable<RequestResult01> {
    private PersonData[] persons;
	private BoData[] beneficialOwnerData;

    private final static Logger logger = Logger.getLogger(KycCheckTask.class);
    
    /**
     * Constructor.
     * @param loginData login and authentication data
     * @param persons object data, including container array
     * @param beneficialOwnerData beneficialOwner data container array
     */
    public KycCheckTask(LoginData loginData, PersonData[] persons, 
                        BoData[] beneficialOwnerData) {
        super(loginData, new RequestResult01());
        this.persons = persons;
        this.beneficialOwnerData = beneficialOwnerData;
    }
    
    /**
     * Run method.
     */
    @Override
	public RequestResult01 call() throws Exception {
        
    	// Persons are written to the log one by one, and only at debug level.
    	if (logger.isDebugEnabled()) {
    	    for (PersonData personData : persons) {
                logger.debug(personData.toString());
            }
    	}

	    try {
	        connect();
	        checkKycLicence();
            
        	// searchData is index-aligned with persons: entry i is the transform of persons[i], so
        	// both arrays have the same length.
        	SearchData[] searchData = new SearchData[persons.length];
            SearchDataTransformer searcher = new SearchDataTransformer(dbAccess);
            
            for (int i = 0; i < searchData.length; i++) {
                searchData[i] = searcher.transform(persons[i]);
            }
            
            SearchRequestHandler handler = new SearchRequestHandler(dbAccess);
			// Runs right before the search, so doSearch is only reached once this check returns
			// normally.
			assertInvalidBoData(beneficialOwnerData);
			ResultData01[] resultData = handler.doSearch(loginData, searchData, beneficialOwnerData);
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
