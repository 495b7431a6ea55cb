/*
 * Screens persons for web service clients and returns each answer in both an Axis1
 * RequestResultImpl and an Axis2 PersonScorerRequestResult, wrapped in one
 * GetPersonStatusCommonResult. scorePersons and getPersonStatus delegate to common methods: these
 * log in through checkAccessAndInitialize and then either run a new search or read stored
 * MatchSets. For a search, persons become SearchData. The request options become a ParamSet filled
 * separately for pep and embargo lists, taking database defaults from NewEmbargoDAO where the
 * client sent nothing. The resulting map of person ID to MatchSet is turned into results by
 * PersonServerResultUtils and then fillAxis2PersonResult. The instance field verbose is set by
 * each common method and read while results are built. Login failures and the caught search
 * exceptions are written into both result forms rather than thrown.
 */
package com.teldemex.old.embargo.webservice.person.server;

import com.teldemex.old.embargo.newsearcher.MatchSet;
import com.teldemex.old.embargo.newsearcher.NewEmbargoDAO;
import com.teldemex.old.embargo.newsearcher.NewOnlineSearchRequestHandler;
import com.teldemex.old.embargo.newsearcher.ParamSet;
import com.teldemex.old.embargo.newsearcher.SearchData;
import com.teldemex.old.embargo.newsearcher.SearchProcessException;
import com.teldemex.old.embargo.newsearcher.SearchProcessTimeoutException;
import com.teldemex.old.embargo.webservice.commons.CommonParams;
import com.teldemex.old.embargo.webservice.commons.ErrorInfo;
import com.teldemex.old.embargo.webservice.commons.FieldParams;
import com.teldemex.old.embargo.webservice.commons.ListParam;
import com.teldemex.old.embargo.webservice.commons.LoginData;
import com.teldemex.old.embargo.webservice.commons.WebserviceUtils;
import com.teldemex.old.embargo.webservice.person.PersonScoring;
import com.teldemex.sironkyc.ws.data.GetPersonStatusCommonResult;
import com.teldemex.sironkyc.ws.data.PersonScorerRequestResult;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class implements the complete PersonScorer service. A client can send a list of persons and receives the calculated scoring.
 * <p>
 * It's based on the newsearcher, so all "our" search functionality is available here.
 * <p>
 * To join the service the web service client has to transfer PersonData for each person to be searched and a GlobalParams object. The
 * resuls are sent in the RequestResult incl. the detailed PersonResult. That personresult can be controlled via the
 * searchmode; the detail is only filled for searchMode 'verbose'.
 * <p>
 * The search can be controlled by the GlobalParams object, if approriate.
 */
@Deprecated
public class PersonScorer extends WebserviceUtils implements PersonScoring {
    /**
     * Search mode value that turns on detail results. It is compared with equals, so the match is
     * case-sensitive and a null mode counts as non-verbose.
     */
    private static final String VERBOSE = "verbose";
    private static final Logger logger = Logger.getLogger(PersonScorer.class);

    /**
     * List type keys passed to NewEmbargoDAO, so that parameters and usable lists are loaded once
     * for pep lists and once for embargo lists.
     */
    public static final String LIST_TYPE_PEP = "pep";
    public static final String LIST_TYPE_EMBARGO = "embargo";

    /**
     * Set from the search mode in scorePersonsCommon and forced to true in getPersonStatusCommon.
     * It is read through isVerbose when person results are filled, so it must be set before that
     * step.
     */
    private boolean verbose;

    /**
     * Do the searching. For each person a search call is made. Returns the result of the search.
     *
     * @param loginData
     * @param params
     * @param persons
     */
    public RequestResultImpl scorePersons(LoginData loginData, GlobalParams params, PersonData[] persons)  {
        // Returns only the Axis1 half of the common result; the Axis2 half is built too but
        // dropped.
        return scorePersonsCommon(loginData, params, persons).getAxis1Result();
    }

	/**
	 * Axis2 entry point: same processing as scorePersons, returning the other half of the common
	 * result.
	 */
	public PersonScorerRequestResult scorePersonsAxis2(LoginData loginData, GlobalParams params, PersonData[] persons) {
		return scorePersonsCommon(loginData, params, persons).getAxis2Result();
	}
	
    /**
     * persons must be non-null, since it is iterated before any check. A null params throws
     * IllegalArgumentException, which is not caught here and so reaches the caller.
     */
    private GetPersonStatusCommonResult scorePersonsCommon(LoginData loginData, GlobalParams params, PersonData[] persons)  {
        // Persons are logged only when info logging is on, which avoids their toString calls
        // otherwise.
        if(logger.isInfoEnabled()) {
            logger.info("Person webservice method 'scorePersons()' called");
            for (PersonData person : persons) {
                logger.info(person.toString());
            }
        }
        if (params == null) {
            throw new IllegalArgumentException("Parameter [params] needed");
        }

        // Tracks IDs seen so far so a repeated ID can be renamed before searching, since person
        // results come back keyed by ID.
        Map<String, PersonData> allPersonIDs = new HashMap();
        for (int i = 0; i < persons.length; i++) {
            String personID = persons[i].getPersonID();
            // Null or blank IDs are skipped and never checked for duplicates.
            if (personID != null && personID.trim().length() > 0) {
                if (allPersonIDs.containsKey(personID) == true) {
                    // A duplicate gets its array index appended: a second "P1" at index 3 becomes
                    // "P13". The new ID is written back to the person object, which is later
                    // handed to fillSearchData.
                    personID += i;
                    persons[i].setPersonID(personID);
                    // no exception - we a lenient ;)
                    logger.warn("You submitted two persons with the same personID. That problem has been corrected.");
                }
                allPersonIDs.put(personID, persons[i]);
            }
        }

        // Null means the login succeeded; a non-null value already carries the error code.
        RequestResultImpl axis1Result = checkAccessAndInitialize(loginData);  // catches exceptions and returns them as return value
        PersonScorerRequestResult axis2Result = new PersonScorerRequestResult();
        
        verbose = VERBOSE.equals(params.getSearchMode());
        // On login failure the Axis1 error text and code are copied to the Axis2 result, and the
        // method returns without searching.
        if (axis1Result != null) { // login failed or error happened
        	axis2Result.setErrorText(axis1Result.getErrorText());
        	axis2Result.setReturnCode(axis1Result.getReturnValue());
    		return new GetPersonStatusCommonResult(axis1Result, axis2Result);
        }

        // Fresh result to collect person results or error data in place of the login check's null.
        axis1Result = new RequestResultImpl();
        axis1Result = new RequestResultImpl();
        // Stays null when a search exception is caught, which skips the result filling below.
        Map<String, MatchSet> resultMap = null;
        try {
            // The DAO and searcher are built on the inherited dbAccess and clientId fields.
            NewEmbargoDAO dao = new NewEmbargoDAO(dbAccess);
            NewOnlineSearchRequestHandler searcher = new NewOnlineSearchRequestHandler(dbAccess.getDataRootPath(), clientId, dao);
            // One SearchData per person, at the same index, filled from that person's fields.
            SearchData searchData[] = new SearchData[persons.length];
            for (int i = 0; i < searchData.length; i++) {
                searchData[i] = new SearchData();
                PersonServerSearchUtils.fillSearchData(searchData[i], persons[i], dbAccess);
            }
            // Request params are translated into the searcher's ParamSet. The username is then set
            // on its CommonParams, which is the client's own object when one was sent.
            ParamSet paramSet = fillParamSet(params, dao);
            paramSet.getCommonParams().setUsername(loginData.getUserName());
            // Runs the search for all persons in one call and returns their MatchSets keyed by
            // person ID.
            resultMap = searcher.doSearch(searchData, paramSet);
        } catch (SearchProcessException pe) {
            // Each caught type maps to its own error code. Timeouts get the timeout code, SQL and
            // driver-class failures get database codes, parse errors count as search-process
            // errors, and IllegalStateException counts as wrong input.
            handleException(pe, ErrorInfo.ERROR_PERSON_SEARCHPROZ, axis1Result, axis2Result);
        } catch (com.teldemex.sironkyc.ws.personsearcher.SearchProcessException e) {
            handleException(e, ErrorInfo.ERROR_PERSON_SEARCHPROZ, axis1Result, axis2Result);
		} catch (SearchProcessTimeoutException pe) {
            handleException(pe, ErrorInfo.ERROR_SIRON_TIMEOUT, axis1Result, axis2Result);
        } catch (SQLException sql) {
            handleException(sql, ErrorInfo.ERROR_PERSON_SQL, axis1Result, axis2Result);
        } catch (ClassNotFoundException e) {
            handleException(e, ErrorInfo.ERROR_PERSON_JDBC, axis1Result, axis2Result);
        } catch (ParseException e) {
            handleException(e, ErrorInfo.ERROR_PERSON_SEARCHPROZ, axis1Result, axis2Result);
        } catch (IllegalStateException e) {
            handleException(e, ErrorInfo.ERROR_PERSON_WRONGINPUT, axis1Result, axis2Result);
        }

        // Results are filled only after a successful search; on error the results hold just what
        // handleException wrote.
        if (resultMap != null) {
            // Axis1 results apply the client's topN and threshold. This call also sets or clears
            // each MatchSet's detail result, which fillAxis2PersonResult reads on the next line,
            // so the two calls must stay in this order.
            PersonServerResultUtils.fillInPersonResults(axis1Result, resultMap, params.getTopN(), params.getThreshold(), isVerbose());
            axis2Result.setPersonResult(fillAxis2PersonResult(resultMap));
        }
        
        GetPersonStatusCommonResult commonResult = new GetPersonStatusCommonResult(axis1Result, axis2Result);
        return commonResult;
    }

    /**
     * ErrorInfo sets the Axis1 code first, and the Axis2 text and code are then copied from it, so
     * both forms report the same error. The raw exception message is also kept as exception text.
     */
    private void handleException(Exception e, int errorCode, RequestResultImpl axis1Result, PersonScorerRequestResult axis2Result) {
        logger.error("", e);
        ErrorInfo.setResultData(errorCode, axis1Result);
        axis1Result.setErrorText(e.getMessage());
        axis2Result.setErrorText(axis1Result.getErrorText());
        axis2Result.setReturnCode(axis1Result.getReturnValue());
        axis2Result.setExceptionText(e.getMessage());
    }

    /**
     * Fills separate field, global and list parameters for pep and embargo lists, reading from the
     * database any part the client left out. A null params is tolerated here, and then every part
     * comes from the database defaults.
     */
    protected ParamSet fillParamSet(GlobalParams params, NewEmbargoDAO dao) throws SQLException, ClassNotFoundException {
        ParamSet ret = new ParamSet();
        FieldParams fieldParams = null;
        CommonParams commonParams = null;
        ListParam[] listParams = null;
        if (params != null) {
            fieldParams = params.getFieldParams();
            listParams = params.getListParams();
            commonParams = params.getCommonParams();
        }
        // first the pep lists/fieldparams/global params
        ret.setFieldParamsPep(fillFieldParams(fieldParams, dao, LIST_TYPE_PEP));
        ret.setGlobalParamsPep(fillGlobalParams(params, dao, LIST_TYPE_PEP));
        ret.setListParamsPep(fillListParams(listParams, dao, LIST_TYPE_PEP));

        // now embargo lists/fieldparams/global params
        ret.setFieldParamsEmbargo(fillFieldParams(fieldParams, dao, LIST_TYPE_EMBARGO));
        ret.setGlobalParamsEmbargo(fillGlobalParams(params, dao, LIST_TYPE_EMBARGO));
        ret.setListParamsEmbargo(fillListParams(listParams, dao, LIST_TYPE_EMBARGO));

        ret.setCommonParams(fillCommonParams(commonParams));
        return ret;
    }

    /**
     * Uses the client's CommonParams unchanged; otherwise creates a new one with search type 'A'.
     */
    private CommonParams fillCommonParams(final CommonParams commonParams) {
        if (commonParams != null) {
            return commonParams;
        } else {
            CommonParams params = new CommonParams();
            params.setSearchtype(String.valueOf('A'));
            return params;
        }
    }

    /**
     * If no list params are specified, we fill all available lists from database
     *
     * @param listParams
     * @param dao
     * @param listType   pep or embargo
     * @return
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    private Map<String, ListParam> fillListParams(ListParam[] listParams, NewEmbargoDAO dao, String listType) throws SQLException, ClassNotFoundException {
        // Client lists are kept only if the DAO confirms they exist for this list type, and those
        // are marked for use. Unknown names are dropped without error, and a repeated name
        // replaces the earlier entry in the map.
        if (listParams != null && listParams.length > 0) {
            Map<String, ListParam> listMap = new HashMap();

            for (ListParam listParam : listParams) {
                if (checkListExistsForListType(listParam.getName(), dao, listType)) {
                    // Sets the flag on the client's own ListParam. If the list exists for both
                    // types, the same object ends up in both the pep and the embargo map.
                    listParam.setUseList(true);
                    listMap.put(listParam.getName(), listParam);
                }
            }
            return listMap;
        } else {
            return dao.getUsableLists('A', listType);
        }
    }

    /**
     * Check if list exists for given purpose (pep/embargo)
     *
     * @param name
     * @param dao
     * @param listType
     * @return
     * @throws java.sql.SQLException
     * @throws ClassNotFoundException
     */
    private boolean checkListExistsForListType(String name, NewEmbargoDAO dao, String listType) throws SQLException, ClassNotFoundException {
        return dao.checkListExists('A', name, listType);
    }

    private FieldParams fillFieldParams(FieldParams fieldParams, NewEmbargoDAO dao, String listType) throws SQLException, ClassNotFoundException {
        // Client field params are used unchanged for both list types; otherwise each type reads
        // its own from the database.
        if (fieldParams != null) {
            return fieldParams;
        } else {
            FieldParams ret = dao.readFieldParams('A', listType);
            return ret;
        }
    }

    private com.teldemex.old.embargo.newsearcher.GlobalParams fillGlobalParams(GlobalParams params, NewEmbargoDAO dao, String listType) throws SQLException, ClassNotFoundException {
        // The database branch runs only for a null params, which scorePersonsCommon never passes
        // since it rejects null. Otherwise fuzzy factor, topN and the verbose flag come from the
        // request, identical for both list types.
        if (params == null) {
            return dao.readGlobalParams('A', listType);
        } else {
            return new com.teldemex.old.embargo.newsearcher.GlobalParams(params.getFuzzyFactor(), params.getTopN(), VERBOSE.equals(params.getSearchMode()));
        }
    }

    /**
     * Axis1 view of stored results for the given IDs; exceptions from the database read propagate
     * to the caller.
     */
    public RequestResultImpl getPersonStatus(LoginData loginData, String[] personIDs) throws Exception {
        return getPersonStatusCommon(loginData, personIDs).getAxis1Result();
    }

	public PersonScorerRequestResult getPersonStatusAxis2(LoginData loginData, String[] personIDs) throws Exception {
		return getPersonStatusCommon(loginData, personIDs).getAxis2Result();
	}
    
    /**
     * Reads previously stored MatchSets for the IDs instead of searching. It always runs in
     * verbose mode, with topN 100 and threshold 0.
     */
    private GetPersonStatusCommonResult getPersonStatusCommon(LoginData loginData, String[] personIDs) throws Exception {
        // read latest data from database and return it. currently: setVerbose(true)
        if (logger.isInfoEnabled()) {
            logger.info("Person webservice method 'getPersonStatus()' called");
            for (String personID : personIDs) {
                // Null IDs are skipped in logging only; the whole array is still passed to
                // readResults.
                if (personID != null) {
                    logger.info(personID);
                }
            }
        }
        RequestResultImpl axis1Result = checkAccessAndInitialize(loginData);
        PersonScorerRequestResult axis2Result = new PersonScorerRequestResult();
        NewEmbargoDAO dao = new NewEmbargoDAO(dbAccess);
        if (axis1Result != null) {
            axis2Result.setErrorText(axis1Result.getErrorText());
            axis2Result.setReturnCode(axis1Result.getReturnValue());
    		return new GetPersonStatusCommonResult(axis1Result, axis2Result);
        }

        axis1Result = new RequestResultImpl();
        axis1Result = new RequestResultImpl();
        // Forces detail results, so stored status always comes back with list and business rule
        // matches.
        setVerbose(true);
        Map<String, MatchSet> results = dao.readResults(personIDs);
        // The fixed topN 100 and threshold 0 take the place of the client values that scorePersons
        // uses.
        PersonServerResultUtils.fillInPersonResults(axis1Result, results, 100, 0, isVerbose());
        axis2Result.setPersonResult(fillAxis2PersonResult(results));
        GetPersonStatusCommonResult commonResult = new GetPersonStatusCommonResult(axis1Result, axis2Result);
        return commonResult;
		
    }

	/**
	 * Pairs each MatchSet's Axis2 person result with the detail result that fillInPersonResults
	 * stored on it, so this must run after that call. With verbose off the attached detail is
	 * null. The array follows the map's entry order.
	 */
	private com.teldemex.sironkyc.ws.data.PersonResult[] fillAxis2PersonResult(Map<String, MatchSet> results) {
		com.teldemex.sironkyc.ws.data.PersonResult[] axis2PersonResult = new com.teldemex.sironkyc.ws.data.PersonResult[results.size()];
		int i = 0;
		for (Map.Entry<String, MatchSet> entry : results.entrySet()) {
			MatchSet ms = entry.getValue();
			axis2PersonResult[i] = ms.getAxis2PersonResult();
			axis2PersonResult[i].setPersonDetailResult(ms.getPersonResult().getDetailResult());
			i++;
		}
		return axis2PersonResult;
	}

    /**
     * Tries to login user. If ok, returns null. If login fails a RequestResultImpl is returned with the error data.
     */
    private RequestResultImpl checkAccessAndInitialize(LoginData loginData) {
        RequestResultImpl result = null;
        try {
            // A negative code from initialize is passed straight to ErrorInfo as the error code;
            // zero or positive goes on to the access check.
            int rc = initialize(loginData);
            if (rc < 0) {
                result = new RequestResultImpl();
                ErrorInfo.setResultData(rc, result);
                return result;
            } else if (this.hasUserAccess(loginData) == true) {
                return null;
            } else {
                result = new RequestResultImpl();
                logger.error("Login check failed for user: " + loginData.getUserName());
                ErrorInfo.setResultData(ErrorInfo.ERROR_NO_ACCESS, result);
                return result;
            }
        } catch (SQLException e) {
            // A database error during login becomes a write-db error result; the stack trace is
            // printed rather than logged through log4j.
            result = new RequestResultImpl();
            ErrorInfo.setResultData(ErrorInfo.ERROR_WRITE_DB, result);
            e.printStackTrace();
            return result;
        }
    }

    private void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    private boolean isVerbose() {
        return verbose;
    }
}
