/*
 * Mutable result of one person: id, status text and an optional detail. The detail is set only for
 * verbose searches, so readers must handle null, as XMLSearchAPI.writePerson does.
 */
package com.teldemex.old.embargo.webservice.person.server;

/**
 * Scoring status of one person, with the details for search mode "verbose".
 */
public class PersonResult {

    private String personID;
    private String status;
    private PersonDetailResult detailResult;

    public PersonResult() {
    }

    /**
     * Sets only the id; status and detail stay null until their setters run.
     */
    public PersonResult(String personID) {
        this.personID = personID;
    }

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PersonDetailResult getDetailResult() {
        return detailResult;
    }

    public void setDetailResult(PersonDetailResult detailResult) {
        this.detailResult = detailResult;
    }
}
