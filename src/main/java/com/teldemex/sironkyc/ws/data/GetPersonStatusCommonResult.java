/*
 * Pairs the two results of one person status request; both are fixed in the constructor, with no
 * setters, and read through getters.
 */
package com.teldemex.sironkyc.ws.data;

import com.teldemex.old.embargo.webservice.person.server.RequestResultImpl;

/**
 * Holds the axis1 and the axis2 result of a person status request.
 */
public class GetPersonStatusCommonResult {

    private RequestResultImpl axis1Result;
    private PersonScorerRequestResult axis2Result;

    public GetPersonStatusCommonResult(RequestResultImpl axis1Result, PersonScorerRequestResult axis2Result) {
        this.axis1Result = axis1Result;
        this.axis2Result = axis2Result;
    }

    public RequestResultImpl getAxis1Result() {
        return axis1Result;
    }

    public PersonScorerRequestResult getAxis2Result() {
        return axis2Result;
    }

}
