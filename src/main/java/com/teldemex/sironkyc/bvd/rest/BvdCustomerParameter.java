/*
 * Parses and validates the search parameters of a customer request. The URL constructor takes
 * either a BvD-ID from the path, or company, country, city, paging, score limit and simulation
 * flag from the query string; the second constructor sets criteria and offsets directly. Numeric
 * fields use -1 for not set and -2 for unparsable, and throwExceptionIfNotValid turns those
 * markers and an out-of-range score limit into BvdServiceParameterException. The page offset is
 * derived from the page index and the page limit.
 */
package com.teldemex.sironkyc.bvd.rest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Class for encapsulating parameter for searching for customers.
 * 
 */
public class BvdCustomerParameter {

	public static final String PARAMETER_CUSTOMER = "company";

	public static final String PARAMETER_COUNTRY = "country";

	public static final String PARAMETER_CITY = "city";

	public static final String PARAMETER_PAGE_INDEX = "pageindex";

	public static final String PARAMETER_PAGE_LIMIT = "pagelimit";

	public static final String PARAMETER_SCORE_LIMIT = "scorelimit";
	
	public static final String PARAMETER_SIMULATION = "simulation";

	public static final int DEFAULT_PAGE_INDEX = 0;

	public static final int DEFAULT_PAGE_LIMIT = 10;

	public static final int DEFAULT_SCORE_LIMIT = 100;

	private static final Logger logger = Logger
			.getLogger(BvdCustomerParameter.class);

	private static final String SEPARATOR = "/";

	private static final int NUMBER_NOT_INITIALIZED = -1;

	/**
	 * Returned by toInteger when text is present but is not an integer, so the validator can
	 * report it as invalid rather than missing.
	 */
	private static final int NUMBER_INVALID = -2;

	private String company;

	private String country;

	private String city;

	private String bvdId;

	private int pageIndex = NUMBER_NOT_INITIALIZED;

	private int pageLimit = NUMBER_NOT_INITIALIZED;

	private int computedPageOffsetIndex = NUMBER_NOT_INITIALIZED;

	private int scoreLimit = DEFAULT_SCORE_LIMIT;

	private boolean simulation; 

	/**
	 * @param pathInfo
	 *            path info in URL
	 * @param queryString
	 *            query string in URL
	 */
	public BvdCustomerParameter(final String pathInfo, final String queryString) {
		// A blank path or a lone slash falls back to the query string; any other path is read as a
		// BvD-ID, and the query string is then ignored.
		if (!isParameterGiven(pathInfo) || "/".equals(pathInfo)) {
			if (isParameterGiven(queryString)) {
				retrieveParametersFromQueryString(queryString);
			}
		} else {
			retrieveParametersFromPathInfo(pathInfo);
		}
	}

	/**
	 * @param searchLastName
	 *            name searched for
	 * @param searchBvdId
	 *            BvD-ID searched for
	 * @param searchBvdCountry
	 *            customer's country
	 * @param searchBvdCity
	 *            customer's city
	 * @param beginOffset
	 *            position of first search result
	 * @param maxResult
	 *            how many search result to retrieve
	 */
	public BvdCustomerParameter(String searchLastName, String searchBvdId,
			String searchBvdCountry, String searchBvdCity, int beginOffset,
			int maxResult) {
		// The offset is stored as given and pageIndex stays at -1, so if a company is set,
		// throwExceptionIfNotValid reports pageindex as missing.
		this.company = searchLastName;
		this.bvdId = searchBvdId;
		this.country = searchBvdCountry;
		this.city = searchBvdCity;
		this.computedPageOffsetIndex = beginOffset;
		this.pageLimit = maxResult;
	}

	private void retrieveParametersFromPathInfo(String pathInfo) {
		// A path without a leading slash, such as "ABC", sets nothing and leaves all fields at
		// their initial values.
		if (isParameterGiven(pathInfo) && pathInfo.length() > 1
				&& pathInfo.startsWith(SEPARATOR)) {
			this.bvdId = pathInfo.substring(1);
			// configure stuff to return only 1 customer data, in case there are
			// more than 1
			this.pageIndex = DEFAULT_PAGE_INDEX;
			this.pageLimit = 1;
			this.computedPageOffsetIndex = DEFAULT_PAGE_INDEX;
		}
	}

	private void retrieveParametersFromQueryString(String queryString) {
		BvdRequestParameter reqParameter = new BvdRequestParameter(queryString);
		this.company = reqParameter.getParameter(PARAMETER_CUSTOMER);
		this.country = reqParameter.getParameter(PARAMETER_COUNTRY);
		this.city = reqParameter.getParameter(PARAMETER_CITY);
		this.scoreLimit = toInteger(
				reqParameter.getParameter(PARAMETER_SCORE_LIMIT),
				DEFAULT_SCORE_LIMIT);
		this.pageIndex = toInteger(
				reqParameter.getParameter(PARAMETER_PAGE_INDEX),
				DEFAULT_PAGE_INDEX);
		this.pageLimit = toInteger(
				reqParameter.getParameter(PARAMETER_PAGE_LIMIT),
				DEFAULT_PAGE_LIMIT);
		// Must run after pageIndex and pageLimit are set; for example, pageindex=2 and
		// pagelimit=10 give offset 20.
		computeOffsetIndex(pageIndex, pageLimit);
		this.simulation = toBoolean(reqParameter.getParameter(PARAMETER_SIMULATION));
	}

	private boolean toBoolean(String parameter) {
		if (!isParameterGiven(parameter)) {
			return false;
		}
		// Boolean.parseBoolean returns true only for "true" in any letter case; any other text
		// gives false.
		return Boolean.parseBoolean(parameter);
	}

	private void computeOffsetIndex(int index, int limit) {
		computedPageOffsetIndex = 0;
		// Zero, negative values and the -2 invalid marker all give offset 0, so a bad page index
		// alone never yields a negative offset.
		if (index <= 0) {
			return;
		}
		computedPageOffsetIndex = (index * limit);
	}

	/**
	 * Null, empty and whitespace-only strings all count as not given.
	 */
	public static boolean isParameterGiven(String parameterName) {
		return StringUtils.isNotBlank(parameterName);
	}

	private int toInteger(final String parameter, final int defaultValue) {
		if (!isParameterGiven(parameter)) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(parameter);
		} catch (NumberFormatException nfe) {
			// A parse failure is logged and mapped to -2 instead of the default; for example,
			// pagelimit=abc yields -2.
			logger.error("Unable to convert parameter", nfe);
		}
		return NUMBER_INVALID;
	}

	public String getBvdId() {
		return bvdId;
	}

	public String getCity() {
		return city;
	}

	public String getCompany() {
		return company;
	}

	public String getCountry() {
		return country;
	}

	public int getComputedPageOffsetIndex() {
		return computedPageOffsetIndex;
	}

	public int getPageLimit() {
		return pageLimit;
	}

	public int getScoreLimit() {
		return scoreLimit;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public boolean isSimulation() {
		return simulation;
	}

	/**
	 * Called to test all search parameters. 
	 * @throws BvdServiceParameterException
	 */
	public void throwExceptionIfNotValid()
			throws BvdServiceParameterException {
		String missingParameter = "Missing parameter: ";
		if (isParameterGiven(company) == false
				&& isParameterGiven(bvdId) == false) {
			throw new BvdServiceParameterException(missingParameter
					+ PARAMETER_CUSTOMER + " or "
					+ "BVDID");
		} else {
			// Paging values are checked only for a company search; a request with only a BvD-ID
			// skips them.
			if (isParameterGiven(company)) {
				if (pageIndex == NUMBER_NOT_INITIALIZED) {
					throw new BvdServiceParameterException(missingParameter
							+ PARAMETER_PAGE_INDEX);
				}
				if (pageLimit == NUMBER_NOT_INITIALIZED) {
					throw new BvdServiceParameterException(missingParameter
							+ PARAMETER_PAGE_LIMIT);
				}
				String invalidValue = "Invalid number found for parameter: ";
				if (pageIndex == NUMBER_INVALID) {
					throw new BvdServiceParameterException(invalidValue
							+ PARAMETER_PAGE_INDEX);
				}
				if (pageLimit == NUMBER_INVALID) {
					throw new BvdServiceParameterException(invalidValue
							+ PARAMETER_PAGE_LIMIT);
				}
			}
		}
		// Checked for every request; an unparsable scorelimit becomes -2 and is reported here as
		// out of range rather than invalid.
		if (scoreLimit < 1 || scoreLimit > 100) {
			throw new BvdServiceParameterException("scorelimit is out of range: "
					+ scoreLimit + " Allowed is a number between 1 and 100.");
		}
	}

	

}
