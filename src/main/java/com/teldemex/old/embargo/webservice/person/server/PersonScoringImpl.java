/*
 * Web-service entry point that creates a new PersonScorer for each call and delegates to it, so a
 * scorer's verbose field belongs to one call only. Exceptions are logged first. Checked ones are
 * rethrown wrapped in RuntimeException, while in scorePersons an IllegalStateException is rethrown
 * as is.
 */
package com.teldemex.old.embargo.webservice.person.server;

import com.teldemex.old.embargo.webservice.commons.LoginData;
import com.teldemex.old.embargo.webservice.person.PersonScoring;

import org.apache.log4j.Logger;

/**
 * Implements the person-Searches on a SironServer
 */
public class PersonScoringImpl implements PersonScoring {
    private static final Logger logger = Logger.getLogger(PersonScoringImpl.class);

    public RequestResultImpl getPersonStatus(LoginData loginData, String[] personIDs) {
        PersonScorer scorer = new PersonScorer();
        try {
            RequestResultImpl result = scorer.getPersonStatus(loginData, personIDs);
            return result;
        } catch (Exception e) {
            logger.error("Error in SironEmbargo person web service call 'getPersonStatus()'", e);
            // Wrapping keeps this method free of a throws clause although the scorer's
            // getPersonStatus declares Exception.
            throw new RuntimeException(e);
        }
    }

    public RequestResultImpl scorePersons(LoginData loginData, GlobalParams params, PersonData[] persons)
             {
        PersonScorer 	scorer = new PersonScorer();

        try {
			RequestResultImpl result = scorer.scorePersons(loginData, params, persons);
			return result;
		} catch (IllegalStateException e) {
			logger.error("Error in SironEmbargo person web service call 'scorePersons()'", e);
			// Already unchecked, so it passes through unwrapped.
			throw e;
		} catch (Exception e){
			logger.error("Error in SironEmbargo person web service call 'scorePersons()'", e);
			throw new RuntimeException(e);
		} 
        
    }

}
