/*
 * JAX-RPC service view that reports the configured scoring endpoint address and hands out
 * PersonScoringImpl stubs, either for that address or for a given URL.
 */
package com.teldemex.old.embargo.webservice.person.client;

public interface PersonScoringImplService extends javax.xml.rpc.Service {
    public java.lang.String getPersonScoringAddress();

    public com.teldemex.old.embargo.webservice.person.client.PersonScoringImpl getPersonScoring() throws javax.xml.rpc.ServiceException;

    public com.teldemex.old.embargo.webservice.person.client.PersonScoringImpl getPersonScoring(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
