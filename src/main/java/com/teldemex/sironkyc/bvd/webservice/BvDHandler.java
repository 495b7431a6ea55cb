/*
 * Wraps a generated web service client so that each public request opens a session with the stored
 * user and password, runs its find, filter, match or data calls against that session handle, and
 * closes the session in a finally block. getSearchRequest selects companies by BvD id, or by
 * company name narrowed by country and city, and returns one page of list data.
 * getMainRequestByBvdId fetches the full data for one id, getBvDExtName fetches field labels, and
 * the fuzzy search returns scored, sorted and paged customers. Both searches overwrite
 * foundRecordSize, so getFoundRecordSize reports on the latest search. The static parseResponse
 * methods turn a response string into entry rows, optionally taking the expected names from the
 * database.
 */
package com.teldemex.sironkyc.bvd.webservice;

import com.teldemex.sironkyc.bvd.BvDAnswerEntry;
import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.bvd.BvdLoginConfiguration;
import com.teldemex.sironkyc.bvd.rest.BvdCustomer;
import com.teldemex.sironkyc.bvd.rest.BvdCustomerParameter;
import com.teldemex.sironkyc.bvd.rest.BvdCustomerResultPager;
import com.teldemex.sironkyc.bvd.rest.BvdCustomerScoreComparator;
import com.teldemex.sironkyc.bvd.webservice.client.RemoteAccessStub;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.TBQBStruct;
import com.teldemex.sironkyc.db.TBQBStructDAO;
import com.teldemex.tbutils.res.Resources;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.axis2.AxisFault;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Provides easy access to the {@link RemoteAccessStub} (Webservice Client).<br>
 * 
 */
public class BvDHandler {
    /**
     * Credential sent in every Open call by getOpenResponse; it is only set in the constructor.
     */
    private String user = "";

    private String password = "";

    /**
     * Endpoint address handed to the stub when the client is built in the constructor.
     */
    private String url = "";

    /**
     * Instance of the log4j logger.
     */
    private static Logger logger = Logger.getLogger(BvDHandler.class);

    /**
     * RemoteAccessStub instance that implements the functionality of the
     * webservice client.
     */
    private RemoteAccessStub bvdClient = null;

    /**
     * Total number of matches of the latest search, counted before paging; it is shared by both
     * search paths and is 0 until one of them runs.
     */
    private int foundRecordSize = 0;
    /**
     * Settings source, read when a company search decides whether branches are included.
     */
    private Resources resources = Resources.instance();

    /**
     * Instantiates a new bvd handler with given username, password and url.
     * 
     * @param user
     *            the name of the bvd user
     * @param password
     *            password of the bvd user
     * @param url
     *            URL of the bvd server
     */
    public BvDHandler(String user, String password, String url) {
        super();

        this.user = user;
        this.password = password;
        this.url = url;

        // The client is built once per handler and reused by every request. A connection failure
        // is only logged, so the constructor itself never throws.
        createAndConfigureWebserviceClient();
    }

    /**
     * Instantiates a new bvd handler with {@link BvdLoginConfiguration}
     * 
     * @param config
     *            the login configuration (user, password and url)
     */
    public BvDHandler(BvdLoginConfiguration config) {
        this(config.getUser(), config.getPass(), config.getUrl());
    }

    /**
     * Requests the possible companies from the given
     * {@link BvdCustomerParameter}.
     * 
     * @param parameter
     *            the search parameters (bvd id or company, country, city, paging)
     * @return the search request
     * @throws RemoteException
     *             can thrown during request because of problems with the
     *             communication to the webservice
     */
    public String getSearchRequest(BvdCustomerParameter parameter) throws RemoteException {
        // With neither a BvD id nor a company name there is nothing to search, so null is returned
        // without opening a session.
        if (!isParameterGiven(parameter.getBvdId()) && !isParameterGiven(parameter.getCompany())) {
            return null;
        }

        // In the sample environment the answer is read from a local file keyed by the company
        // name, and the web service is not contacted at all.
        if (BvDUtils.isSampleEnvironment()) {
            return BvDUtils.readRequestFromFileForTestPurposeOnly(parameter.getCompany());
        }

        // Search request variables
        RemoteAccessStub.SelectionResult filterdResult = null;
        String sessionToken = null;

        String getListDataResult;

        try {
            // A new session per call; every later request in this method passes its handle, and
            // the finally block closes it.
            sessionToken = createSession();
            // A BvD id takes precedence: when both are given, the company, country and city are
            // ignored.
            if (isParameterGiven(parameter.getBvdId())) {
                filterdResult = getSearchRequestByBvdId(parameter.getBvdId(), sessionToken);
            } else {
                RemoteAccessStub.SelectionResult mainSearchResult = getSearchRequestByCompany(parameter.getCompany(),
                        sessionToken);

                // Country and city narrow only the name search; each given filter adds one more
                // selection step.
                filterdResult = filterResult(mainSearchResult, sessionToken, parameter.getCountry(), parameter.getCity());
            }
            // The full selection count is stored before paging, so a caller can compute page
            // counts even though only one page is fetched.
            foundRecordSize = filterdResult.getSelectionCount().intValue();
            // Get the ListData with the selection
            RemoteAccessStub.GetListData parsedListData = createListData(filterdResult, sessionToken,
                    parameter.getComputedPageOffsetIndex(), parameter.getPageLimit(),
                    BvDUtils.SEARCHLISTNAME);
            // Get the response
            RemoteAccessStub.GetListDataResponse parsedResponse = bvdClient.getListData(parsedListData);
            // The result is the raw list-data string in the format chosen by createListData,
            // formatted as XML.
            getListDataResult = parsedResponse.getGetListDataResult();
        } finally {
            // A failure while closing the session is only logged, so the search result or the
            // exception thrown while searching reaches the caller.
            try {
                destroySession(sessionToken);
            } catch (RemoteException e) {
                logger.error("", e);
            }
        }

        return getListDataResult;
    }

    /**
     * Fetches all fields of the main list for one BvD id, limited to the given line ids. It
     * returns null for a blank id, and an empty string if a remote call fails, because the
     * exception is only logged.
     */
    public String getMainRequestByBvdId(String bvdId, List<String> bvdLineIds) {
        if (!isParameterGiven(bvdId)) {
            return null;
        }

        // Main request variables
        RemoteAccessStub.SelectionResult searchResult;
        RemoteAccessStub.GetData parsedResult;
        RemoteAccessStub.GetDataResponse listData;
        // Stays empty unless the data call succeeds, which gives the empty-string result on
        // failure.
        String request = "";

        String session = null;

        try {
            // Create a connection
            session = createSession();

            // Search companies by BVDid
            RemoteAccessStub.FindByBVDId findByBVDId = new RemoteAccessStub.FindByBVDId();
            findByBVDId.setId(bvdId);
            findByBVDId.setSessionHandle(session);

            // No paging here: the record limit passed to createData below is the selection count
            // itself, so every matching record is requested.
            searchResult = bvdClient.findByBVDId(findByBVDId).getFindByBVDIdResult();

            // Get Data with the selection
            parsedResult = createData(searchResult, session, 0, searchResult.getSelectionCount().intValue(),
                    BvDUtils.MAINLISTNAME, bvdLineIds);

            // Get the response
            listData = bvdClient.getData(parsedResult);
            // An exception while closing the session is logged, and the data already read is still
            // returned.
            request = listData.getGetDataResult();
        } catch (RemoteException e) {
            logger.error("", e);
        } finally {
            try {
                destroySession(session);
            } catch (RemoteException e) {
                logger.error(e);
            }
        }

        return request;
    }

    /**
     * Blank counts as missing: null, "" and whitespace-only values all return false.
     */
    private static boolean isParameterGiven(String parameterName) {
        return StringUtils.isNotBlank(parameterName);
    }

    /**
     * Looks up the full display labels for the given presentation line ids in one request. It
     * returns null for a null or empty array and when the remote call fails.
     */
    public String[] getBvDExtName(String[] lineIds) {
        if (lineIds != null && lineIds.length > 0) {
            // Stub variables
            String sessionToken = null;
            RemoteAccessStub.GetLabelsFromModel label = null;
            RemoteAccessStub.ArrayOfFieldDefinition FieldDefs = null;
            RemoteAccessStub.FieldDefinition fieldDef = null;
            RemoteAccessStub.GetLabelsFromModelResponse labelResponse = null;

            try {
                sessionToken = createSession();
                label = new RemoteAccessStub.GetLabelsFromModel();
                FieldDefs = new RemoteAccessStub.ArrayOfFieldDefinition();

                // One field definition per id, in array order, so the returned labels can be
                // matched to the input by position.
                for (String lineId : lineIds) {
                    // Set the field definition
                    fieldDef = new RemoteAccessStub.FieldDefinition();
                    fieldDef.setPresentationLineId(lineId);

                    // Add the fieldDefinition to the collection
                    FieldDefs.addFieldDefinition(fieldDef);
                }

                label.setSessionHandle(sessionToken);
                // Requests full labels rather than short ones.
                label.setFullLabels(true);
                label.setFieldDefs(FieldDefs);

                // Get the response
                labelResponse = bvdClient.getLabelsFromModel(label);
                // The labels are returned from inside the try, but the finally block still closes
                // the session before the method exits.
                return labelResponse.getGetLabelsFromModelResult().getString();
            } catch (RemoteException e) {
                logger.error("Cann't get labels", e);
                return null;
            } finally {
                try {
                    destroySession(sessionToken);
                } catch (RemoteException e) {
                    logger.error("Cann't close connection", e);
                }
            }
        } else {
            logger.warn("Submitted internal names are empty");
            return null;
        }
    }

    /**
     * Parses a main-list response using the internal names configured in the database for the main
     * list.
     */
    public static List<List<BvDAnswerEntry>> parseResponse(String request) {
        List<String> intNameEntries = new ArrayList<String>();

        // The DAO comes from the global Kyc instance, so this static method depends on that
        // instance being available.
        TBQBStructDAO tbqbStructDAO = Kyc.instance().getDaoFactory().getTBQBStructDAO();
        try {
            List<TBQBStruct> bvdFields = tbqbStructDAO
                    .getBvdFields(BvDUtils.MAINLISTNAME);

            for (TBQBStruct tbqbStruct : bvdFields) {
                String bvdIntName = tbqbStruct.getId().getBvdIntName();
                intNameEntries.add(bvdIntName);
            }
        } catch (BusinessException e) {
            logger.error("Cannot get BvD field from TBQBSTRUCT", e);
        }

        return parseResponse(request, intNameEntries);
    }

    /**
     * Each inner list of the result is one parsed record of BvDAnswerEntry values built by
     * BvdResponseParser for the given internal names.
     */
    public static List<List<BvDAnswerEntry>> parseResponse(String request, List<String> internalNames) {
        BvdResponseParser parser = new BvdResponseParser(request, internalNames);
        return parser.parse();
    }

    /**
     * Only meaningful after a search; it returns the count from whichever search ran last on this
     * handler.
     */
    public int getFoundRecordSize() {
        return foundRecordSize;
    }

    /**
     * Search for company names.
     */
    private RemoteAccessStub.SelectionResult getSearchRequestByCompany(String company, String sessionToken) throws RemoteException {
        // A blank company yields null; getSearchRequest only reaches this method with a company
        // given.
        if (!isParameterGiven(company)) {
            return null;
        }

        RemoteAccessStub.ArrayOfSelectionParameter paramList = new RemoteAccessStub.ArrayOfSelectionParameter();
        RemoteAccessStub.SelectionParameter param = new RemoteAccessStub.SelectionParameter();
        // The two flags below and the free text together form the company-name search step on the
        // service.
        param.setParameterId("FirstWord");
        param.setParameterValue("true");
        paramList.addSelectionParameter(param);

        param = new RemoteAccessStub.SelectionParameter();
        param.setParameterId("WholeWord");
        param.setParameterValue("true");
        paramList.addSelectionParameter(param);

        param = new RemoteAccessStub.SelectionParameter();
        param.setParameterId("FreeText");
        param.setParameterValue(company);
        paramList.addSelectionParameter(param);

        param = new RemoteAccessStub.SelectionParameter();
        param.setParameterId("IncludeBranches");
        // The include-branches flag is an optional setting that defaults to true, sent as the
        // string "true" or "false".
        param.setParameterValue(String.valueOf(resources.getOptionalBoolean("bvd.settings.includeBranches", true)));
        paramList.addSelectionParameter(param);

        RemoteAccessStub.Find searchByName = new RemoteAccessStub.Find();

        searchByName.setParameters(paramList);
        searchByName.setSessionHandle(sessionToken);
        searchByName
                .setSelectionId("DNOrbisNeo:bvd.OrbisNeo.Search.Companies.SearchStepDictionary+CompanyName");

        RemoteAccessStub.SelectionResult searchResult = bvdClient
                .find(searchByName).getFindResult();

        return searchResult;
    }

    /**
     * Selects the companies with the given BvD id; returns null for a blank id.
     */
    private RemoteAccessStub.SelectionResult getSearchRequestByBvdId(String bvdId,
        String sessionToken) throws RemoteException {
        if (!isParameterGiven(bvdId)) {
            return null;
        }

        RemoteAccessStub.SelectionResult searchResult = null;

        RemoteAccessStub.FindByBVDId findByBVDId = new RemoteAccessStub.FindByBVDId();
        findByBVDId.setId(bvdId);
        findByBVDId.setSessionHandle(sessionToken);

        searchResult = bvdClient.findByBVDId(findByBVDId).getFindByBVDIdResult();
        return searchResult;
    }

    /**
     * Asks the service for the select query behind a named list format. It returns null if the
     * remote call fails; that null is then passed on to BvDUtils.prepareBvDSelectQuery.
     */
    private String getQueryFromListFormat(String listName, String session) {

        try {
            // Create the query from a list format
            RemoteAccessStub.CreateQueryFromListFormat queryFormat = new RemoteAccessStub.CreateQueryFromListFormat();
            queryFormat.setListFormatName(listName);
            queryFormat.setSessionHandle(session);

            logger.info("Getting query from list format for list " + listName);
            // Get the response
            return bvdClient
                    .createQueryFromListFormat(queryFormat).getCreateQueryFromListFormatResult();
        } catch (RemoteException e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Builds a GetData request whose record count is the smaller of the selection count and
     * maxRecord. Its query is derived from the list format, restricted to bvdLineIds, and the
     * result is requested as XML.
     */
    private RemoteAccessStub.GetData createData(RemoteAccessStub.SelectionResult searchResult, String session,
            int fromRecord, int maxRecord, String listName, List<String> bvdLineIds) {

        // Caps the record count. Example: a selection of 120 companies with maxRecord 25 gives
        // NrRecords 25, while a selection of 8 gives 8.
        int max = searchResult.getSelectionCount().intValue();
        if (max > maxRecord) {
            max = maxRecord;
        }

        RemoteAccessStub.GetData data = new RemoteAccessStub.GetData();

        data.setFromRecord(fromRecord);
        data.setNrRecords(max);
        data.setSelection(searchResult);
        data.setSessionHandle(session);

        // This costs an extra remote call within the same session to get the list-format query
        // before the data request is sent.
        String bvdSelectQuery = BvDUtils.prepareBvDSelectQuery(getQueryFromListFormat(listName, session), bvdLineIds);
        if (logger.isDebugEnabled()) {
            logger.debug(bvdSelectQuery);
        }

        data.setQuery(bvdSelectQuery);
        data.setResultFormat(RemoteAccessStub.ResultFormatting.XML);

        return data;
    }

    /**
     * Builds the paged list request used by getSearchRequest; the caller supplies the page offset
     * and limit.
     */
    private RemoteAccessStub.GetListData createListData(RemoteAccessStub.SelectionResult searchResult, String session,
            int fromRecord, int maxRecord, String listName) {

        // Same capping as in createData. Example: a selection count of 3 with a page limit of 10
        // asks for 3 records, starting at fromRecord.
        int max = searchResult.getSelectionCount().intValue();
        if (max > maxRecord) {
            max = maxRecord;
        }

        RemoteAccessStub.GetListData data = new RemoteAccessStub.GetListData();

        data.setFromRecord(fromRecord);
        data.setNrRecords(max);
        data.setSelection(searchResult);
        data.setSessionHandle(session);
        data.setListFormatName(listName);
        data.setResultformat(RemoteAccessStub.ResultFormatting.XML);

        return data;
    }

    /**
     * This method open a session for further requests and return the user
     * session id from server.
     * 
     * @return user session id
     */
    private String createSession() throws RemoteException {
        RemoteAccessStub.OpenResponse openResult;

        // Connect to the BvdWebService
        openResult = getOpenResponse(bvdClient);

        // Get the value of the session
        return openResult.getOpenResult();
    }

    /**
     * Sends the stored user and password in an Open call; any RemoteException reaches the caller,
     * so no session handle is produced.
     */
    private RemoteAccessStub.OpenResponse getOpenResponse(RemoteAccessStub bvdClient) throws RemoteException {
        RemoteAccessStub.Open openStmt = new RemoteAccessStub.Open();
        openStmt.setPassword(password);
        openStmt.setUsername(user);
        RemoteAccessStub.OpenResponse openResponse = null;
        openResponse = bvdClient.open(openStmt);
        return openResponse;
    }

    /**
     * Creates a {@link RemoteAccessStub} and configurate it. Logging errors if
     * the webservice can't be connected.
     */
    private void createAndConfigureWebserviceClient() {
        // The stub is bound to the configured URL, then switched to non-chunked requests.
        // Construction failures surface as AxisFault and are logged.
        try {
            bvdClient = new RemoteAccessStub(url);
            configureClient();
        } catch (AxisFault e) {
            logger.error("Couldn't connect to bvd webservice ", e);
        }
    }

    /**
     * Closes the given session that is held by the webservice.
     * 
     * @param sessionToken
     *            the token that identify the session of the webservice
     * @throws RemoteException
     *             can be thrown by communication related errors
     */
    private void destroySession(String sessionToken) throws RemoteException {
        // A null token means no session was opened, for example when createSession failed, so
        // there is nothing to close.
        if (sessionToken == null) {
            return;
        }

        RemoteAccessStub.Close cls = new RemoteAccessStub.Close();
        cls.setSessionHandle(sessionToken);
        bvdClient.close(cls);
    }

    /**
     * Configures the webservice client to send requests without chunking.
     */
    private void configureClient() {
        // The "__CHUNKED__" option is set on the stub's service client options, so every request
        // this handler sends uses it.
        bvdClient._getServiceClient().getOptions()
                .setProperty("__CHUNKED__", "false");
    }

    /**
     * Constrains the {@link RemoteAccessStub.SelectionResult}, with the given
     * country and city---if they aren't blank.
     * 
     * @param mainResult
     *            the result which should filtered
     * @param sessionToken
     *            the token that identifies the current session
     * @param country
     *            the country to filter
     * @param city
     *            the city to filter
     * @return the filtered result, or the main result if no filter was given
     */
    private RemoteAccessStub.SelectionResult filterResult(RemoteAccessStub.SelectionResult mainResult,
            String sessionToken, String country, String city) throws RemoteException {
        // Each filter step combines with the token of the previous selection. It starts with the
        // name search, then follows the country step when one is given.
        String filterToken = mainResult.getToken();

        RemoteAccessStub.SelectionResult filterResult = null;
        RemoteAccessStub.ArrayOfSelectionParameter paramList = null;
        RemoteAccessStub.SelectionParameter param = null;

        // The country value is trimmed and prefixed with "9" as the region id. Example: " DE "
        // becomes "9DE".
        String trimCountry = "";
        if (isParameterGiven(country)) {
            trimCountry = country.trim();
            paramList = new RemoteAccessStub.ArrayOfSelectionParameter();
            param = new RemoteAccessStub.SelectionParameter();
            param.setParameterId("Id");
            param.setParameterValue("9" + trimCountry);
            paramList.addSelectionParameter(param);

            filterResult = getFilterResult(paramList, sessionToken,
                    "WorldRegions", filterToken);
            filterToken = filterResult.getToken();
        }
        // The city is sent untrimmed as free text. If a country filter ran before, the city step
        // combines with that result.
        if (isParameterGiven(city)) {
            paramList = new RemoteAccessStub.ArrayOfSelectionParameter();
            param = new RemoteAccessStub.SelectionParameter();
            param.setParameterId("FreeText");
            param.setParameterValue(city);
            paramList.addSelectionParameter(param);

            filterResult = getFilterResult(paramList, sessionToken,
                    "City", filterToken);
            filterToken = filterResult.getToken();
        }

        // With neither country nor city given, no filter call is made and the unfiltered name
        // search is returned as is.
        if (filterResult == null) {
            filterResult = mainResult;
        }

        return filterResult;
    }

    /**
     * Runs one filter step as a Find for the given step id, then a FindAnd on the previous
     * selection token within the same session. The FindAnd result is returned and its token feeds
     * the next step.
     */
    private RemoteAccessStub.SelectionResult getFilterResult(RemoteAccessStub.ArrayOfSelectionParameter paramList,
            String sessionToken, String selctionIdPostFix, String filteredToken) throws RemoteException {
        RemoteAccessStub.Find filter = new RemoteAccessStub.Find();
        filter.setParameters(paramList);
        filter.setSelectionId("DNOrbisNeo:bvd.OrbisNeo.Search.Companies.SearchStepDictionary+" + selctionIdPostFix);
        filter.setSessionHandle(sessionToken);
        // The selection returned by the Find call is not read; the method's result comes only from
        // the FindAnd call below.
        @SuppressWarnings("unused")
        RemoteAccessStub.SelectionResult filterResultPart = bvdClient.find(filter).getFindResult();

        // FindAnd is called with the earlier selection token only; the step just run is not passed
        // explicitly.
        RemoteAccessStub.FindAnd filterAnd = new RemoteAccessStub.FindAnd();
        filterAnd.setSelectionToken(filteredToken);
        filterAnd.setSessionHandle(sessionToken);
        RemoteAccessStub.SelectionResult result = bvdClient.findAnd(filterAnd).getFindAndResult();
        return result;
    }

    /**
     * Gets a list of customer with a maximum size of the given
     * {@link BvdCustomerParameter#getPageLimit()}.
     * 
     * @param parameter
     *            the bvd customer parameter (fuzzy search entries)
     * @return a list of customers, which matches the given parameter with a
     *         score >= {@link BvdCustomerParameter#getScoreLimit()}
     * @throws RemoteException
     *             because of communication problems with the webservice.
     */
    public List<BvdCustomer> getCustomersFromFuzzySearchRequest(BvdCustomerParameter parameter) throws RemoteException {
        // The session is opened before the try, so a failure to open leaves nothing to close. Once
        // open, the session is always closed, even when the match fails.
        String sessionToken = createSession();
        try {
            List<BvdCustomer> customers = getSearchRequestByCompanyWithFuzzySearch(sessionToken, parameter);
            return customers;
        } finally {
            destroySession(sessionToken);
        }
    }

    /**
     * Runs a fuzzy match on name, country and city. It keeps matches at or above the score limit,
     * sorts them, records the total and returns the requested page. A blank company yields null.
     */
    private List<BvdCustomer> getSearchRequestByCompanyWithFuzzySearch(String sessionToken,
            BvdCustomerParameter parameter) throws RemoteException {

        String company = parameter.getCompany();
        // Country and city are passed as given, including null or blank values.
        if (!isParameterGiven(company)) {
            return null;
        }
        String country = parameter.getCountry();
        String city = parameter.getCity();
        int scoreLimit = parameter.getScoreLimit();

        RemoteAccessStub.MatchCriteria criteria = getMatchCriteria(company, country, city, scoreLimit);

        RemoteAccessStub.Match match = new RemoteAccessStub.Match();
        match.setCriteria(criteria);
        match.setSessionHandle(sessionToken);
        match.setExclusionFlags(new RemoteAccessStub.ExclusionFilterFlags());

        // Get the matching
        RemoteAccessStub.MatchResponse response = bvdClient.match(match);
        RemoteAccessStub.ArrayOfMatchResult matchResult = response.getMatchResult();

        RemoteAccessStub.MatchResult[] matchResult2 = matchResult.getMatchResult();

        // Results below the limit are dropped before sorting and paging. A match scoring below the
        // limit therefore never appears on any page.
        List<BvdCustomer> customers = getCustomersAboveTheScoreLimit(scoreLimit, matchResult2);
        sortCustomersByScoreLimit(customers);

        // The total is taken after filtering but before paging. Example: 40 matches above the
        // limit with a page limit of 10 report 40 here, while only 10 are returned.
        foundRecordSize = customers.size();

        customers = reduceCustomersToDesiredPage(customers, parameter);

        return customers;
    }

    /**
     * The order is defined by BvdCustomerScoreComparator, and the list is sorted in place.
     */
    private void sortCustomersByScoreLimit(List<BvdCustomer> customers) {
        Collections.sort(customers, new BvdCustomerScoreComparator());
    }

    private List<BvdCustomer> reduceCustomersToDesiredPage(List<BvdCustomer> customers, BvdCustomerParameter parameter) {
        // a page limit of 0 means no paging
        if (parameter.getPageLimit() == 0) {
            return customers;
        }
        return new BvdCustomerResultPager(customers, parameter.getPageLimit())
                .getPage(parameter.getPageIndex());
    }

    /**
     * The service score is scaled by 100 and truncated to an int before comparison. Example: 0.876
     * becomes 87, which passes a limit of 85, while 0.849 becomes 84 and is dropped.
     */
    private List<BvdCustomer> getCustomersAboveTheScoreLimit(int scoreLimit, RemoteAccessStub.MatchResult[] matchResult) {
        List<BvdCustomer> customers = new ArrayList<BvdCustomer>();
        for (RemoteAccessStub.MatchResult result : matchResult) {
            // The cast truncates toward zero instead of rounding, so 0.999 counts as 99.
            int currentScore = (int) (result.getScore() * 100.0);
            if (currentScore >= scoreLimit) {
                customers.add(toCustomer(result));
            }
        }

        return customers;
    }

    /**
     * Copies the id, name, city and country, and stores the score using the same scaling and
     * truncation as the limit check.
     */
    private BvdCustomer toCustomer(RemoteAccessStub.MatchResult result) {
        BvdCustomer customer = new BvdCustomer();
        customer.setBvdId(result.getBvDID());
        customer.setCity(result.getCity());
        customer.setCountry(result.getCountry());
        customer.setName(result.getName());
        customer.setScore((int) (result.getScore() * 100.0));

        return customer;
    }

    /**
     * Builds the match criteria from name, country and city only.
     */
    private RemoteAccessStub.MatchCriteria getMatchCriteria(String company, String country, String city,
            int scoreLimit) {
        RemoteAccessStub.MatchCriteria criteria = new RemoteAccessStub.MatchCriteria();
        criteria.setName(company);
        criteria.setCountry(country);
        criteria.setCity(city);
        return criteria;
    }
}
