/*
 * Remote contract for the scoring service: getPersonStatus fetches results for the given person
 * IDs, and scorePersons scores a batch of persons under the global settings; both take login data
 * and may throw RemoteException.
 */
package com.teldemex.old.embargo.webservice.person.client;

public interface PersonScoringImpl extends java.rmi.Remote {
    public com.teldemex.old.embargo.webservice.person.client.RequestResult getPersonStatus(com.teldemex.old.embargo.webservice.person.client.LoginData loginData, java.lang.String[] personIds) throws java.rmi.RemoteException;

    public com.teldemex.old.embargo.webservice.person.client.RequestResult scorePersons(com.teldemex.old.embargo.webservice.person.client.LoginData loginData, com.teldemex.old.embargo.webservice.person.client.GlobalParams globalParams, com.teldemex.old.embargo.webservice.person.client.PersonData[] persons) throws java.rmi.RemoteException;
}
