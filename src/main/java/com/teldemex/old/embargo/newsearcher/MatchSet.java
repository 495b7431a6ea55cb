/*
 * Collects the results of one search: a table of list matches, a list of further matches, two
 * person result objects of different types and a PDF protocol URL. Each is set and read through
 * plain accessors, with no checks between them. The string constants are the internal state codes,
 * and the static getLongState turns such a code into display text through a Resources bundle.
 */
package com.teldemex.old.embargo.newsearcher;

import com.teldemex.old.embargo.call.CallSlResultTable;
import com.teldemex.old.embargo.webservice.person.server.PersonResult;
import com.teldemex.tbutils.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class MatchSet {
    /**
     * These seven codes are the only values getLongState translates; matching is exact and
     * case-sensitive.
     */
    public static final String CHECK = "check";

    public static final String RELEASE = "release";

    public static final String BLOCK = "block";

    public static final String DCRELEASE = "dcrelease";

    public static final String DCBLOCK = "dcblock";

    public static final String PENDING = "pending";

    public static final String INCONSPIC = "inconspic";
    private PersonResult presult;

	/**
	 * Comes from a different package than presult's PersonResult; the two are stored and returned
	 * independently.
	 */
	private com.teldemex.sironkyc.ws.data.PersonResult axis2PersonResult;

    private CallSlResultTable listMatches;
    /**
     * Starts as an empty raw ArrayList; setBrMatches stores the given reference, null included,
     * and getBrMatches hands out that same list, so a caller's edits change this set.
     */
    private List brMatches = new ArrayList();
    private String pdfProtocolURL;

    public String getPdfProtocolURL() {
        return pdfProtocolURL;
    }

    public void setPdfProtocolURL(String pdfProtocolURL) {
        this.pdfProtocolURL = pdfProtocolURL;
    }

    /**
     * Creates a new MatchSet object.
     */
    public MatchSet() {
        // Gives listMatches a fresh table so getListMatches does not return null until
        // setListMatches replaces it.
        listMatches = new CallSlResultTable();
    }

    public List getBrMatches() {
        return brMatches;
    }

    public void setBrMatches(List matches) {
        brMatches = matches;
    }

    public CallSlResultTable getListMatches() {
        return listMatches;
    }

    public void setListMatches(CallSlResultTable matches) {
        listMatches = matches;
    }

    public PersonResult getPersonResult() {
        return presult;
    }

    public void setPersonResult(PersonResult presult) {
        this.presult = presult;
    }

	/**
	 * Gets the axis2PersonResult.
	 * @return Returns a com.teldemex.sironkyc.ws.data.PersonResult
	 */
	public com.teldemex.sironkyc.ws.data.PersonResult getAxis2PersonResult() {
		return axis2PersonResult;
	}

	/**
	 * Sets the axis2PersonResult.
	 * @param axis2PersonResult The axis2PersonResult to set
	 */
	public void setAxis2PersonResult(com.teldemex.sironkyc.ws.data.PersonResult axis2PersonResult) {
		this.axis2PersonResult = axis2PersonResult;
	}

    /**
     * Returns null for a null state; each known code looks up the key "search.result.state." plus
     * the code.
     */
    public static String getLongState(Resources res, String internalState) {
        if (null == internalState) {
            return null;
        }
        if (CHECK.equals(internalState)) {
            return res.getString("search.result.state.check");
        }
        else if (BLOCK.equals(internalState)) {
            return res.getString("search.result.state.block");
        } else if (RELEASE.equals(internalState)) {
            return res.getString("search.result.state.release");
        } else if (DCBLOCK.equals(internalState)) {
            return res.getString("search.result.state.dcblock");
        } else if (DCRELEASE.equals(internalState)) {
            return res.getString("search.result.state.dcrelease");
        } else if (PENDING.equals(internalState)) {
            return res.getString("search.result.state.pending");
        } else if (INCONSPIC.equals(internalState)) {
            return res.getString("search.result.state.inconspic");
        }
        // Any other value falls through here, so "BLOCK" gives "unknown internal state :BLOCK"
        // because case differs from "block".
        return "unknown internal state :" + internalState;
    }
}
