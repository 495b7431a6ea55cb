/*
 * Runs the tax act search for a set of persons and beneficial owners, in the same steps as the KYC
 * check but behind the FATCA licence check. Persons are transformed index by index into
 * SearchData, the beneficial owner data is validated, and SearchRequestHandler.doSearchTaxAct
 * produces the entries. These are stored on the RequestResultTaxAct01 held by the superclass. A
 * null search result is not thrown as an error: ERROR_NO_TAXACT_DATA is set on that object, and
 * the object is returned. disconnect runs in finally on every path.
 */
package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.BoData;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.PersonData;
import com.teldemex.sironkyc.ws.data.RequestResultTaxAct01;
import com.teldemex.sironkyc.ws.data.ResultDataTaxAct01;
import com.teldemex.sironkyc.ws.personsearcher.SearchData;
import com.teldemex.sironkyc.ws.personsearcher.SearchDataTransformer;
import com.teldemex.sironkyc.ws.personsearcher.SearchRequestHandler;
import com.teldemex.sironkyc.ws.server.impl.ErrorInfo;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * This class implements the taxActScore() method.
 */
public class TaxActScoreTask extends AbstractTask
                                    implements Callable<RequestResultTaxAct01> {
    private PersonData[] persons;
	private BoData[] beneficialOwnerData;

    private final static Logger logger = Logger.getLogger(TaxActScoreTask.class);
    
    /**
     * Constructor.
     * @param loginData login and authentication data
     * @param persons object data, including container array
     * @param beneficialOwnerData beneficialOwner data container array
     */
    public TaxActScoreTask(LoginData loginData, PersonData[] persons, 
                       BoData[] beneficialOwnerData) {
        super(loginData, new RequestResultTaxAct01());
        this.persons = persons;
        this.beneficialOwnerData = beneficialOwnerData;
    }
    
    /**
     * Run method.
     */
    @Override
	public RequestResultTaxAct01 call() throws Exception {
        
    	if (logger.isDebugEnabled()) {
    	    for (PersonData personData : persons) {
                logger.debug(personData.toString());
            }
    	}

	    try {
	        connect();
	        // This task needs the FATCA licence, not the KYC licence checked by the other tasks.
	        checkFatcaLicence();
            
        	SearchData[] searchData = new SearchData[persons.length];
            SearchDataTransformer searcher = new SearchDataTransformer(dbAccess);
            
            // Entry i of searchData is the transform of persons[i].
            for (int i = 0; i < searchData.length; i++) {
                searchData[i] = searcher.transform(persons[i]);
            }
            
            SearchRequestHandler handler = new SearchRequestHandler(dbAccess);
			assertInvalidBoData(beneficialOwnerData);
			ResultDataTaxAct01[] resultData = handler.doSearchTaxAct(loginData, searchData, beneficialOwnerData);
			// Only null selects the no-data error; an empty array is stored as a normal result.
			if (resultData == null) {
			    logger.info("No customer data available");
                ErrorInfo.setResultData(ErrorInfo.ERROR_NO_TAXACT_DATA, getRes());
                return getRes();
			} else {
	            getRes().setResultData(resultData);
			}
        } finally {
            disconnect();
        }
		// Reached only through the non-null branch, after disconnect has run.
		return getRes();
    }
    
    /**
     * @return the casted superclass' object
     */
    private RequestResultTaxAct01 getRes() {
        // The cast holds because the constructor passed a RequestResultTaxAct01 to the superclass.
        return (RequestResultTaxAct01)super.getRequestErrorData();
    }
}
