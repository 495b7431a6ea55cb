/*
 * Asks the embargo library's PersonScorer for the status of the given customer ids and returns the
 * library's result. The login data is converted with transformLoginData before the call. If the
 * call throws, the exception is logged, and the preset result object from the superclass is marked
 * with ERROR_SEARCH_PROCESS and returned instead. This task opens no database connection of its
 * own.
 */
package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.old.embargo.webservice.person.server.PersonScorer;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.PersonScorerRequestResult;
import com.teldemex.sironkyc.ws.server.impl.ErrorInfo;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetPersonStateTask extends AbstractAxis1WebServiceTask
                                    implements Callable<PersonScorerRequestResult> {

    private String[] custIds;

    public GetPersonStateTask(LoginData loginData, String[] personIDs) {
        super(loginData, new PersonScorerRequestResult());
        custIds = personIDs;
    }

    /**
     * This call is a wrapper for the Embargo-Library.
     */
    @Override
    public PersonScorerRequestResult call() {
        PersonScorer scoringRunner = new PersonScorer();
        
        // Starts from the superclass result object so that a failed call still has an object to
        // carry the error code.
        PersonScorerRequestResult result = (PersonScorerRequestResult)getRequestErrorData();
        
        try {
            result = scoringRunner.getPersonStatusAxis2(transformLoginData(loginData), custIds);
        } catch (Exception e) {
            Logger.getLogger(GetPersonStateTask.class).error("", e);
            // Only reached when the library call threw, so result still holds the superclass
            // object and not a partial library result.
            ErrorInfo.setResultData(ErrorInfo.ERROR_SEARCH_PROCESS, result);
        }
        
        return result;
    }
}
