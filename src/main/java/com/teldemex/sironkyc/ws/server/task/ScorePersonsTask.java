/*
 * Scores a set of persons through the embargo library's PersonScorer, using the given
 * GlobalParams. Login and person data are converted with transformLoginData and
 * transformPersonData before the call. The library's result replaces the superclass result object.
 * If the call throws, that preset object is marked with ERROR_SEARCH_PROCESS, the exception is
 * logged, and the object is returned, so exceptions are not passed to the caller.
 */
package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.old.embargo.webservice.person.server.GlobalParams;
import com.teldemex.old.embargo.webservice.person.server.PersonScorer;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.PersonData;
import com.teldemex.sironkyc.ws.data.PersonScorerRequestResult;
import com.teldemex.sironkyc.ws.server.impl.ErrorInfo;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * This is a wrapper class to the embargo-webservice-lib.
 * 
 *
 */
public class ScorePersonsTask extends AbstractAxis1WebServiceTask
                               implements Callable<PersonScorerRequestResult> {

    private GlobalParams params;
    private PersonData[] persons;

	/**
	 * Constructor.
	 * @param params embargo specific parameter object
	 * @param persons object data
	 */
	public ScorePersonsTask(LoginData loginData, GlobalParams params, PersonData[] persons) {
		super(loginData, new PersonScorerRequestResult());
		this.params = params;
		this.persons = persons;
	}

	/**
	 * This is a wrapper call to the Embargo-Library.
	 */
	@Override
	public PersonScorerRequestResult call() {
		PersonScorer scoringRunner = new PersonScorer();
		
		// Preset with the superclass object so that the error path has a result to mark and
		// return.
		PersonScorerRequestResult result = (PersonScorerRequestResult)getRequestErrorData();
        
        try {
            result = scoringRunner.scorePersonsAxis2(transformLoginData(loginData), params,
            			transformPersonData(persons));
        } catch (Exception e) {
            // result still refers to the preset object here, because the assignment above only
            // happens when the library call returns.
            ErrorInfo.setResultData(ErrorInfo.ERROR_SEARCH_PROCESS, result);
            Logger.getLogger(ScorePersonsTask.class).error("", e);
        }
        
        return result;
	}
}
