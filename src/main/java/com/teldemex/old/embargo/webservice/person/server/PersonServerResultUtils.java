/*
 * Converts a map of person ID to MatchSet into Axis1 PersonResult objects on a RequestResultImpl.
 * fillInPersonResults walks the map and builds one PersonResult with status per entry, then asks
 * constructDetailResult for detail. In verbose mode that turns list matches into
 * ScoringDetailResult entries with their hit words, and business rule matches into
 * BusinessRuleResult entries. The detail is also stored back on each MatchSet's person result,
 * where callers later read it for the Axis2 form.
 */
package com.teldemex.old.embargo.webservice.person.server;

import com.teldemex.old.embargo.call.CallFoundPattern;
import com.teldemex.old.embargo.call.CallSlResult;
import com.teldemex.old.embargo.call.CallSlResultTable;
import com.teldemex.old.embargo.newsearcher.BusinessRuleMatch;
import com.teldemex.old.embargo.newsearcher.MatchSet;
import com.teldemex.old.embargo.webservice.commons.BusinessRuleResult;
import com.teldemex.old.embargo.webservice.commons.HitWord;
import com.teldemex.old.embargo.webservice.commons.ScoringDetailResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersonServerResultUtils {

    /**
     * The array holds exactly one PersonResult per map entry, in the map's iteration order.
     */
    protected static void fillInPersonResults(RequestResultImpl result, Map<String, MatchSet> resultMap, int topN, int threshold, boolean verbose) {
        Iterator<String> it = resultMap.keySet().iterator();
        PersonResult[] personResults = new PersonResult[resultMap.size()];
        int count = 0;
        while (it.hasNext()) {
            String nextKey = it.next();
            MatchSet ms = resultMap.get(nextKey);

            personResults[count] = new PersonResult(nextKey); // personId
            // A MatchSet without a person result gives a null status.
            personResults[count].setStatus(ms.getPersonResult() != null ? ms.getPersonResult().getStatus() : null);
            PersonDetailResult detailResult = constructDetailResult(nextKey, ms, topN, threshold, verbose);
            personResults[count].setDetailResult(detailResult);
            count++;
            // Raised once per person, so three persons add three to the return value.
            result.incrementReturnValue();
        }
        result.setPersonResults(personResults);
    }

    /**
     * only if verbose: read the single listmatches and constructs
     * ScoringDetailRes and the business rule results
     *
     * @param id
     * @param ms
     * @return
     */
    private static PersonDetailResult constructDetailResult(String id, MatchSet ms, int topN, int threshhold, boolean verbose) {
        // Stays null unless verbose, so the non-verbose output carries status only.
        PersonDetailResult detRes = null;
        if (verbose) {
            CallSlResultTable callSlTable = ms.getListMatches();
            detRes = new PersonDetailResult();
            ScoringDetailResult[] listMatches = constructListMatches(topN, threshhold, callSlTable);
            detRes.setListMatches(listMatches);
            BusinessRuleResult[] brMatches = constructBrMatches(ms);
            detRes.setBrMatches(brMatches);
        }
        // Writes the same detail onto the MatchSet, replacing any earlier detail with null when
        // not verbose; fillAxis2PersonResult reads it from there.
        ms.getPersonResult().setDetailResult(detRes);    // clear detail if not verbose
        return detRes;
    }

    private static BusinessRuleResult[] constructBrMatches(MatchSet ms) {
        // A null list yields null rather than an empty array, while an empty list yields an empty
        // array.
        List brMatches = ms.getBrMatches();
        if (brMatches != null) {
            Iterator iter = brMatches.iterator();
            BusinessRuleResult[] brResults = new BusinessRuleResult[brMatches.size()];
            int i = 0;
            while (iter.hasNext()) {
                BusinessRuleMatch match = (BusinessRuleMatch) iter.next();
                BusinessRuleResult brRes = new BusinessRuleResult();
                brRes.setBrId(new Integer(match.getId()));                  // businessrule_id
                brRes.setBrAction(match.getAction());               // action
                brRes.setBrDescription(match.getDescr());       // rule
                brRes.setBrPrePost(match.getPrePost());              // P/S
                brResults[i] = brRes;
                i++;
            }
            return brResults;
        }
        return null;
    }

    private static ScoringDetailResult[] constructListMatches(int topN, int threshhold, CallSlResultTable callSlTable) {
        if (callSlTable != null) {
            // Threshold and topN are passed on to getAllSorted. A null table and an empty
            // selection both yield null rather than an empty array.
            CallSlResult[] slResults = callSlTable.getAllSorted(threshhold, topN);
            if (slResults.length > 0) {
                ScoringDetailResult[] listMatches = new ScoringDetailResult[slResults.length];
                for (int i = 0; i < slResults.length; i++) {
                    CallSlResult sl = slResults[i];
                    ScoringDetailResult listRes = new ScoringDetailResult();
                    listRes.setScore(sl.getScore());
                    listRes.setSlId(sl.getListEntryId());
                    listRes.setSlListName(sl.getListName());
                    listRes.setSlInstitutsId(sl.getListInstitutsNr());
                    listRes.setHits(convertCallFoundPatternToHitwords(sl));
                    listMatches[i] = listRes;
                }
                return listMatches;
            }
        }
        return null;
    }

    protected static HitWord[] convertCallFoundPatternToHitwords(CallSlResult sl) {
        HashMap pats = sl.getFoundPattern();
        // One hit word per found pattern, taken in the HashMap's key order, which is unspecified,
        // so hit words have no guaranteed order.
        HitWord[] hws = new HitWord[pats.size()];
        Set set = pats.keySet();
        Iterator it = set.iterator();
        int i = 0;
        while (it.hasNext()) {
            CallFoundPattern pat = (CallFoundPattern) pats.get(it.next());
            HitWord hw = new HitWord();
            hw.setFieldId(pat.getSingleField());                    // field_id
            hw.setMatchedWord(pat.getFoundPattern());               // hit
            hw.setSearchedWord(pat.getSearchedPattern());           // search
            hw.setScore(pat.getScore());
            hws[i] = hw;
            i++;
        }
        return hws;
    }
}
