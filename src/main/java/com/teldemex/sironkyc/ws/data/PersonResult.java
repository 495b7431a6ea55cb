/*
 * Holds one person's check result: id, status, comment, reason, two hit values, a detail status
 * and the detail result object. The full constructor copies id, status and detail result from a
 * same-named result class in another package and takes the other fields as arguments.
 */
package com.teldemex.sironkyc.ws.data;

import com.teldemex.old.embargo.webservice.person.server.PersonDetailResult;

public class PersonResult {

    private String personID;
    private String status;
    private String comment;
    private String reason;
    private Integer hitValueEmb;
    private Integer hitValuePep;
    private String pstatusDet;
    private PersonDetailResult personDetailResult;
    
    /**
     * Leaves every field null; only the detail result can be set afterwards.
     */
    public PersonResult() {
        
    }

    public PersonResult(com.teldemex.old.embargo.webservice.person.server.PersonResult axis1PersonResult, String comment, String reason, Integer hitValueEmb, Integer hitValuePep, String pstatusDet) {
        super();
        // A null axis1PersonResult makes this throw NullPointerException before any field is set.
        this.personDetailResult = axis1PersonResult.getDetailResult();
        this.personID = axis1PersonResult.getPersonID();
        this.status = axis1PersonResult.getStatus();
        this.comment = comment;
        
        this.reason = reason;
        this.hitValueEmb = hitValueEmb;
        this.hitValuePep = hitValuePep;
        this.pstatusDet = pstatusDet;
    }

    public String getPersonID() {
        return personID;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getComment() {
        return comment;
    }
    
    public Integer getHitValueEmb() {
        return hitValueEmb;
    }

    public Integer getHitValuePep() {
        return hitValuePep;
    }

    public String getPstatusDet() {
        return pstatusDet;
    }

    public PersonDetailResult getPersonDetailResult() {
        return personDetailResult;
    }

    public void setPersonDetailResult(PersonDetailResult personDetailResult) {
        this.personDetailResult = personDetailResult;
    }    
    
}
