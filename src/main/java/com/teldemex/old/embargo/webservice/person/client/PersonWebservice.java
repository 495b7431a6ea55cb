/*
 * Wraps the remote scoring calls for the client: setters copy entered values into one LoginData
 * and one GlobalParams that every request reuses, so settings persist between calls. setServiceUrl
 * has to run first because it creates the remote stub kept in scorer, which is null until that
 * succeeds. scorePerson and updatePerson wrap a single value in a one-element array and delegate
 * to their batch forms.
 */
package com.teldemex.old.embargo.webservice.person.client;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.ServiceException;

public class PersonWebservice {

    private static final String ID_START = "WS_PRS_";

    // person service fields
    public Map persons = new HashMap(); // personID->person

    private PersonScoringImplServiceLocator serviceLocator = new PersonScoringImplServiceLocator();

    // input
    public LoginData loginData = new LoginData();

    public GlobalParams scoringParams = new GlobalParams();

    private String serviceUrl = null;

    PersonScoringImpl scorer = null;

    /**
     * The client argument is not stored.
     */
    PersonWebservice(PersonClient client) {
    }

    public void setUserName(String text) {
        loginData.setUserName(text);
    }

    public void setPass(String realPass) {
        loginData.setPass(realPass);
    }

    public void setSearchMode(String selectedItem) {
        scoringParams.setSearchMode(selectedItem);
    }

    public void setProtocol(boolean value) {
        scoringParams.setProtocol(value);
    }

    public void setTopN(int topN) {
        scoringParams.setTopN(topN);
    }

    public void setTreshold(int treshold) {
        scoringParams.setThreshold(treshold);
    }

    public void setFuzzyFactor(float fuzzyFactor) {
        scoringParams.setFuzzyFactor(fuzzyFactor);
    }

    public void setCommonParams(CommonParams commonParams) {
        scoringParams.setCommonParams(commonParams);
    }

    public void setFieldParams(FieldParams fieldParams) {
        scoringParams.setFieldParams(fieldParams);
    }

    public void setListParams(ListParam[] listParams) {
        scoringParams.setListParams(listParams);
    }

    public RequestResult scorePerson(PersonData data) throws RemoteException {
        return scorePersons(new PersonData[] { data });
    }

    /**
     * updateScoringParams runs before every request and sets default commonParams only when none
     * were given through setCommonParams.
     */
    public RequestResult scorePersons(PersonData[] data) throws RemoteException {
        updateScoringParams();
        // The same loginData and scoringParams objects go out on every call, so values set earlier
        // still apply.
        RequestResult res = scorer.scorePersons(loginData, scoringParams, data);
        return res;
    }

    private void updateScoringParams() {
        // Once commonParams is set, by a caller or by an earlier request, the default is not
        // applied again unless commonParams is set back to null.
        if (scoringParams.getCommonParams() != null) {
            return;
        }
        // just set search type='A' by default
        CommonParams commonParams = new CommonParams();
        commonParams.setSearchtype(String.valueOf('A'));
        scoringParams.setCommonParams(commonParams);

    }

    public void setServiceUrl(String text) {
        serviceUrl = text;
        serviceLocator.setPersonScoringEndpointAddress(serviceUrl);
        try {
            // If getPersonScoring fails, the stack trace is printed and scorer keeps its previous
            // stub, or stays null on the first call, so later requests do not reach the new URL.
            scorer = serviceLocator.getPersonScoring();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    public RequestResult updatePerson(String personID) throws RemoteException {
        return updatePersons(new String[] { personID });
    }

    public RequestResult updatePersons(String[] personIDs) throws RemoteException {
        RequestResult returnValue = scorer.getPersonStatus(this.loginData, personIDs);
        return returnValue;
    }

}
