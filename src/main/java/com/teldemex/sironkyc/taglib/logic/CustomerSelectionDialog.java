/*
 * Builds the HTML for a paged customer search dialog from the options of one request, using
 * StringTemplate groups for every piece of markup. The constructor maps the numeric search target
 * of the options onto a SearchStrategy and builds the two filter objects once. renderDialog then
 * branches on the clicked link code: even codes build the full dialog through createBlock, which
 * counts hits, builds numbered page links plus first/previous/next/last links and the result
 * table, while odd codes render only the table for one page. Hits come from CustomerHandler
 * queries or from a remote BvD search, and the options object is both read and written, so its
 * customer size and some search fields carry state between these steps.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.bvd.BvDAnswerEntry;
import com.teldemex.sironkyc.bvd.BvDSearchEntries;
import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.bvd.rest.BvdCustomerParameter;
import com.teldemex.sironkyc.bvd.rest.BvdInvalidDateException;
import com.teldemex.sironkyc.bvd.webservice.BvDHandler;
import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.db.impl.SearchFilterCriteria;
import com.teldemex.sironkyc.db.impl.SearchReminderFilterCriteria;
import com.teldemex.sironkyc.manager.CustomerEntry;
import com.teldemex.sironkyc.manager.CustomerHandler;
import com.teldemex.sironkyc.manager.CustomerSelectionBlockOption;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.tbutils.res.Resources;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

/**
 * Holds one request's options in actOpt and writes back into it (customer size, and for reminder
 * searches some search fields), so an instance serves a single rendering pass.
 */
public class CustomerSelectionDialog {

	private Kyc kyc = null;
	private UIStrings locale = null;
	private CustomerSelectionBlockOption actOpt = null;
	private CustomerHandler dbHandler = null;
	private StringTemplateGroup editGroup = null;
	/**
	 * Chosen once in the constructor from the numeric search target and read by almost every
	 * method to pick queries, link codes and template flags.
	 */
	private SearchStrategy searchStrategy;
	/**
	 * Filter values are copied from the options at construction, so later changes to actOpt (as
	 * renderBlock makes for reminder searches) do not reach these queries.
	 */
	private SearchFilterCriteria searchFilter;
	private SearchReminderFilterCriteria reminderFilter;

	protected static final Logger logger = Logger.getLogger(CustomerSelectionDialog.class);

	/**
	 * Relative folder of the navigation button images; createBlock prefixes it with the request's
	 * context path.
	 */
	private static final String IMG_URL = "images/buttons/";

	public CustomerSelectionDialog(CustomerSelectionBlockOption custSelOpt) {
		actOpt = custSelOpt;
		kyc = Kyc.instance();
		locale = kyc.getStrings();
		dbHandler = new CustomerHandler();
		editGroup = kyc.getTemplate().getEditGroup();
		// Codes 0 to 4 select KYC, AML, BvD, BvD report and reminder searches; any other value
		// leaves the strategy NONE, for which no list is loaded in createBlock.
		switch (actOpt.getSearchInDB()) {
		case 0:
			searchStrategy = SearchStrategy.IN_KYC;
			break;
		case 1:
			searchStrategy = SearchStrategy.IN_AML;
			break;
		case 2:
			searchStrategy = SearchStrategy.IN_BVD;
			break;
		case 3:
			searchStrategy = SearchStrategy.IN_BVD_REPORT;
			break;
		case 4:
			searchStrategy = SearchStrategy.IN_REMINDER;
			break;
		default:
			searchStrategy = SearchStrategy.NONE;
			break;

		}

		searchFilter = new SearchFilterCriteria(actOpt.getSearchCust(), actOpt.getSearchCustNr(),
				actOpt.getSearchLastname(), actOpt.getDateFrom(), actOpt.getDateTo(), actOpt.getFormularId(),
				actOpt.getCustomCompObj(), actOpt.getCustomCompObjValue());

		reminderFilter = new SearchReminderFilterCriteria(actOpt.getCustomerAgent(), actOpt.getSearchCustNr(),
				actOpt.getCustomerRisk(), actOpt.getReminderDateFrom(), actOpt.getReminderDateTo());
	}

	private enum SearchStrategy {
		IN_AML, IN_KYC, IN_BVD, IN_BVD_REPORT, IN_REMINDER, NONE;
	}

	/**
	 * Codes 0, 2, 4 and 6 are the ones getClickedLink gives the first/previous/next/last links and
	 * render the whole dialog; codes 1, 3, 5 and 7 are the ones createBlockLink gives the numbered
	 * page links and return only the result table for that page.
	 */
	public String renderDialog(boolean openDialog) throws BvdInvalidDateException {
		String response = "";
		int beginOffset = actOpt.getBeginOffset();
		int maxResult = actOpt.getMaxResult();
		int clickedLink = actOpt.getClickedLink();

		List<CustomerEntry> customers = null;

		switch (clickedLink) {
		case 0: // initial search
			response = createBlock(openDialog, actOpt.isSearchFrame());
			break;
		case 1: // navigation search slave call, local search 
			// Fetch the filter list which was existing due to the previous call.
			// If no filter list was existing (the method getFilteredCustNr returns null) we
			// initialize it.
			List<String> filteredCustNr = actOpt.getFilteredCustNr();

			// The filter list holds every matching customer number from an earlier search; only
			// the slice for the requested page is passed on, e.g. 25 numbers with offset 20 and
			// maxResult 10 pass numbers 20 to 24.
			if ((filteredCustNr != null) && (!filteredCustNr.isEmpty())) {

				// Adapt the filter list removing the elements which are not in the range of the
				// beginOffset and maxResult values.
				filteredCustNr = adaptFilterCustomerList(filteredCustNr, beginOffset, maxResult);

			} else {
				// create a new customer number list if no filter list was existing
				filteredCustNr = new ArrayList<String>();
			}

			customers = createCustomerList(filteredCustNr, beginOffset, maxResult, kyc.getAccess(), actOpt.getSearchInDB(),
					searchFilter);
			response = renderCustomerTableList(customers);
			break;
		case 2: // navigation search bvd, local search
			response = createBlock(openDialog, actOpt.isSearchFrame());
			break;
		case 3: // navigation search BvD, remote search
			customers = createCustomerListBvD(beginOffset, maxResult, actOpt);
			response = renderCustomerTableList(customers);
			break;
		case 4: // navigation search, local search
			response = createBlock(openDialog, actOpt.isSearchFrame());
			break;
		case 5:
			customers = createCustomerListBVDReport(beginOffset, maxResult, actOpt.getCustomerId());
			response = renderCustomerTableList(customers);
			break;
		case 6:
			response = createBlock(openDialog, actOpt.isSearchFrame());
			break;
		case 7:
			customers = createCustomerListReminder(beginOffset, maxResult, kyc.getAccess(), reminderFilter);
			response = renderCustomerTableList(customers);
			break;

		default:
			break;
		}
				
		// Read after the switch, so the list may already be sorted by createBlock; with the
		// default limit of 1000, a filter list of 1000 or more numbers appends the too-many-hits
		// warning to whatever was rendered.
		Resources res = Resources.instance();
		int maxCustomerSize = res.getOptionalInteger("kyc.search.resultlist.maxresults", 1000);
		if (actOpt.getFilteredCustNr() != null && actOpt.getFilteredCustNr().size() >= maxCustomerSize ) {
			String para = Integer.valueOf(maxCustomerSize).toString();
			String message  = res.getString("tooltip_too_many_hits", para);
			response += addWarning(message);
		}

		return response;
	}



	/**
	 * Creates the customer selection dialog block for the current options.
	 *
	 * @param openDialog
	 * @param searchFrame
	 * @return the customer selection dialog block.
	 * @throws BvdInvalidDateException
	 */
	private String createBlock(boolean openDialog, boolean searchFrame) throws BvdInvalidDateException {

		List<String> filteredCustomerList;
		if (null != actOpt.getFilteredCustNr()) {
			filteredCustomerList = actOpt.getFilteredCustNr();
			// Sorts the options' own list in place, so the page slices taken later and in
			// renderDialog use this sorted order.
			Collections.sort(filteredCustomerList);
		} else {
			filteredCustomerList = Collections.emptyList();
		}

		List<CustomerEntry> customer = null;

		// For a BvD search with no known size the first page is fetched up front, because
		// createCustomerListBvD stores the remote hit count in actOpt, which determineCustSize
		// then returns.
		if (actOpt.getCustomerSize() == 0 && searchStrategy.equals(SearchStrategy.IN_BVD)) {
			customer = createCustomerListBvD(actOpt.getBeginOffset(), actOpt.getMaxResult(), actOpt);
		}

		long custSize = determineCustSize(filteredCustomerList);

		if (custSize == 0) { // No entries exist in database for this search
			return renderNoSuccessSearch(kyc.getAccess().hasShowAllRights(), searchFrame);
		} else {
			// Stored so that createBlockLink and the link objects built below see the total hit
			// count.
			actOpt.setCustomerSize(custSize);
		}

		int maxResult = actOpt.getMaxResult();
		int blockSize = actOpt.getBlockSize();
		int pageNr = actOpt.getPageNumber();

		/* Create the block links */
		List<CustomerSelectionBlockOption> blockLinks = createBlockLink(actOpt);

		/* Render the block links */
		String naviBlockLink = renderBlockLinks(blockLinks);

		String conFilterList = convertFilterCustomerListToString(filteredCustomerList);

		String firstBlock = "";
		String previewBlock = "";
		String nextBlock = "";
		String lastBlock = "";

		// One link object is reused for all four global links; each renderGlobalLinks call turns
		// it into a string at once, so every later create call may overwrite offset, page and link
		// number without changing links already rendered.
		CustomerSelectionBlockOption glLink = new CustomerSelectionBlockOption();
		/* Render the links to the first, preview, next and last block */
		if (existsMoreBlocks(custSize, blockSize, maxResult)) {
			glLink.setMaxResult(maxResult);
			glLink.setCustomerSize(custSize);
			glLink.setOverAllCustomer(kyc.getAccess().hasShowAllRights());
			glLink.setFilterCustomerNr(conFilterList);
			glLink.setSearchFrame(searchFrame);
			glLink.setSearchBvdCountry(actOpt.getSearchBvdCountry());
			glLink.setSearchBvdCity(actOpt.getSearchBvdCity());
			glLink.setSearchBvdId(actOpt.getSearchBvdId());
			glLink.setFormId(actOpt.getFormId());
			glLink.setSearchReminder(searchStrategy == SearchStrategy.IN_REMINDER);
			glLink.setDateFrom(actOpt.getDateFrom());
			glLink.setDateTo(actOpt.getDateTo());
			glLink.setSearchCust(actOpt.getSearchCust());
			glLink.setFormularId(actOpt.getFormularId());
			glLink.setCustomCompObj(actOpt.getCustomCompObj());


			String imgUrl = actOpt.getContextPath()+IMG_URL ;

			// First and previous links are offered only beyond the first block; next and last only
			// before the last block computed by getLastPageNumber.
			if (pageNr > 1) {
				glLink = createFirstBlockLink(glLink);
				firstBlock = renderGlobalLinks(glLink, locale.getProperty("mngr_custSel_firstblock"),
						imgUrl+"firstBlock.png");

				glLink = createPreviewBlockLink(glLink, pageNr);
				previewBlock = renderGlobalLinks(glLink, locale.getProperty("mngr_custSel_previewblock"),
						imgUrl+"previewBlock.png");					
			}

			if (pageNr < getLastPageNumber(custSize, maxResult, blockSize)) {

				glLink = creatNextBlockLink(glLink, pageNr);
				nextBlock = renderGlobalLinks(glLink, locale.getProperty("mngr_custSel_nextblock"), imgUrl+"nextBlock.png");

				glLink = createLastBlockLink(glLink);
				lastBlock = renderGlobalLinks(glLink, locale.getProperty("mngr_custSel_lastblock"),imgUrl+"lastBlock.png");
			}
		}

		String block = renderBlock(naviBlockLink, firstBlock, previewBlock, nextBlock, lastBlock, conFilterList,
				searchFrame, custSize, actOpt.getCustomCompObj(), actOpt.getCustomCompObjValue());

		// If the customerList is null extract the customer.
		List<String> adaptList = adaptFilterCustomerList(filteredCustomerList, actOpt.getBeginOffset(), maxResult);

		if (customer == null) {
			switch (searchStrategy) {
			case IN_AML:
			case IN_KYC: {
				customer = createCustomerList(adaptList, actOpt.getBeginOffset(), maxResult, kyc.getAccess(),
						actOpt.getSearchInDB(), searchFilter);

				// Return null if there was no customer found --> nothing needs to be rendered
				if ((customer == null) || (customer.isEmpty())) {
					// An empty KYC or AML page yields null rather than an info message, and
					// renderDialog passes that value on.
					return null;
				}

				break;
			}
			case IN_BVD:
				customer = createCustomerListBvD(actOpt.getBeginOffset(), maxResult, actOpt);
				break;
			case IN_BVD_REPORT:
				customer = createCustomerListBVDReport(actOpt.getBeginOffset(), actOpt.getMaxResult(),
						actOpt.getCustomerId());
				break;
			case IN_REMINDER:
				customer = createCustomerListReminder(actOpt.getBeginOffset(), actOpt.getMaxResult(), kyc.getAccess(),
						reminderFilter);
				// The reminder case continues into default, which only leaves the switch.
				if (customer.size() == 0) {
					return renderNoSuccessSearch(kyc.getAccess().hasShowAllRights(), searchFrame);
				}
			default:
				break;

			}
		}

		String customerTableHtml = renderCustomerTableList(customer);

		// The two flags tell the dialog template whether this is a BvD report or a reminder
		// search.
		return rendernCustomerSelectionDialog(openDialog, customerTableHtml, block, searchFrame, actOpt.getFormId(),
				searchStrategy.equals(SearchStrategy.IN_BVD_REPORT), searchStrategy.equals(SearchStrategy.IN_REMINDER));
	}

	/**
	 * Determines the customer size for the search.
	 *
	 * @param filteredCustomerList
	 * @return
	 * @throws BvdInvalidDateException
	 */
	private long determineCustSize(List<String> filteredCustomerList) throws BvdInvalidDateException {
		final long custSize = actOpt.getCustomerSize();
		if ((custSize != 0) && (!searchStrategy.equals(SearchStrategy.IN_BVD))
				&& !searchStrategy.equals(SearchStrategy.IN_REMINDER) ) {
			return custSize;
		}
		// the search in local database was already done
		if (!filteredCustomerList.isEmpty()) {
			return actOpt.getFilteredCustNr().size();
		}
		// need to make search in local database
		// search value was transferred as search parameter
		final String lastName = actOpt.getSearchLastname();
		final String lastNameQuestionId = actOpt.getLastNameQuestionId();
		final String dateFrom = actOpt.getDateFrom();
		final String dateTo = actOpt.getDateTo();
		final int searchCust = actOpt.getSearchCust();

		switch (searchStrategy) {
		case IN_AML:
			return dbHandler.getCustomerSizeAML(actOpt.getSearchCustNr(), lastName);
		case IN_KYC: {
			final boolean isLastNameEmpty = lastName == null || lastName.trim().length() <= 0;
			final boolean isLastNameQuestionIdEmpty = lastNameQuestionId == null;

			// The last-name query needs both a non-blank name and a question id; the id string is
			// parsed with Integer.valueOf, which throws NumberFormatException on non-numeric text.
			if (!isLastNameEmpty && !isLastNameQuestionIdEmpty) {
				final Integer questionId = Integer.valueOf(lastNameQuestionId);

				return dbHandler.getCustomerSizeForLastNameSearch(kyc.getAccess(), lastName, actOpt.getFormId(), questionId,
						dateFrom, dateTo, searchCust);
			} else {
				return dbHandler.getCustomerSize(kyc.getAccess(), dateFrom, dateTo, searchCust);
			}
		}
		case IN_BVD:
			// the size was set while creating the BvD customer list
			return actOpt.getCustomerSize();
		case IN_BVD_REPORT:
			// Report and reminder counts are the sizes of the lists returned for offset 0 and
			// maxResult 0; what 0 means there is decided by CustomerHandler.
			return createCustomerListBVDReport(0, 0, actOpt.getCustomerId()).size();
		case IN_REMINDER:
			return createCustomerListReminder(0, 0, kyc.getAccess(), reminderFilter).size();
		default:
			break;
		}

		return custSize;
	}

	/**
	 * Sets the link to page 1, offset 0 and link number 1, keeping the search target of the
	 * current options.
	 */
	private CustomerSelectionBlockOption createFirstBlockLink(CustomerSelectionBlockOption linkOpt) {
		int clickedLink = getClickedLink();
		if (clickedLink == 4) {
			// For the BvD report code 4 the link carries the link object's own customer id as its
			// search customer number.
			linkOpt.setSearchCustNr(String.valueOf(linkOpt.getCustomerId()));
		}
		linkOpt.setClickedLink(clickedLink);
		linkOpt.setBeginOffset(0);
		linkOpt.setPageNumber(1);
		linkOpt.setLinkNumber(1);
		linkOpt.setSearchInDB(actOpt.getSearchInDB());
		return linkOpt;
	}

	/**
	 * Gives the even link codes that renderDialog answers with a full dialog: 2 for BvD, 4 for BvD
	 * report, 6 for reminder and 0 otherwise.
	 */
	private int getClickedLink() {
		int clickLinked;
		switch (searchStrategy) {
		case IN_BVD:
			clickLinked = 2;
			break;
		case IN_BVD_REPORT:
			clickLinked = 4;
			break;
		case IN_REMINDER:
			clickLinked = 6;
			break;
		default:
			clickLinked = 0;
			break;
		}
		return clickLinked;
	}

	/**
	 * Points the link at the block before pageNumber; with 10 results per page and 5 pages per
	 * block, page 3 gives previous page 2, offset (2-1)*50 = 50 and first link number 6, while
	 * page 2 gives page 1, offset 0 and link 1.
	 */
	private CustomerSelectionBlockOption createPreviewBlockLink(CustomerSelectionBlockOption linkOpt, int pageNumber) {
		int maxResult = linkOpt.getMaxResult();
		int blockSize = linkOpt.getBlockSize();
		int prevPage = pageNumber - 1;
		int offset = 0;
		int clickedLink = getClickedLink();
		if (clickedLink == 4) {
			linkOpt.setSearchCustNr(String.valueOf(linkOpt.getCustomerId()));
		}

		if (pageNumber > 2) {
			offset = ((prevPage - 1) * (maxResult * blockSize));
		}
		linkOpt.setBeginOffset(offset);
		// Guards against a page number of 0 when called from page 1.
		linkOpt.setPageNumber(prevPage == 0 ? 1 : prevPage);
		linkOpt.setLinkNumber(getNextBlockStartLinkNumber(prevPage, maxResult, blockSize));
		linkOpt.setClickedLink(clickedLink);
		linkOpt.setSearchInDB(actOpt.getSearchInDB());

		return linkOpt;
	}

	/**
	 * Points the link at the following block; from page 1 with 10 results and block size 5 the
	 * offset is 1*50 = 50, the page is 2 and the first link number is 6.
	 */
	private CustomerSelectionBlockOption creatNextBlockLink(CustomerSelectionBlockOption linkOpt, int pageNumber) {
		int maxResult = linkOpt.getMaxResult();
		int blockSize = linkOpt.getBlockSize();
		int nextPage = pageNumber + 1;
		int offset = (pageNumber * (maxResult * blockSize));
		int clickedLink = getClickedLink();
		if (clickedLink == 4) {
			linkOpt.setSearchCustNr(String.valueOf(linkOpt.getCustomerId()));
		}
		linkOpt.setClickedLink(clickedLink);
		linkOpt.setBeginOffset(offset);
		linkOpt.setPageNumber(nextPage);
		linkOpt.setLinkNumber(getNextBlockStartLinkNumber(nextPage, maxResult, blockSize));
		linkOpt.setSearchInDB(actOpt.getSearchInDB());
		return linkOpt;
	}

	/**
	 * Jumps to the final block; for 123 hits, 10 results and block size 5 the last page is 3, so
	 * the offset is 2*50 = 100 and the first link number is 11.
	 */
	private CustomerSelectionBlockOption createLastBlockLink(CustomerSelectionBlockOption linkOpt) {
		long custSize = linkOpt.getCustomerSize();
		int maxResult = linkOpt.getMaxResult();
		int blockSize = linkOpt.getBlockSize();
		int lastPageNumber = getLastPageNumber(custSize, maxResult, blockSize);
		int lastOffset = ((lastPageNumber - 1) * (maxResult * blockSize));
		int clickedLink = getClickedLink();
		if (clickedLink == 4) {
			linkOpt.setSearchCustNr(String.valueOf(linkOpt.getCustomerId()));
		}

		linkOpt.setBeginOffset(lastOffset);
		linkOpt.setClickedLink(clickedLink);
		linkOpt.setPageNumber(lastPageNumber);
		linkOpt.setLinkNumber(getNextBlockStartLinkNumber(linkOpt.getPageNumber(), maxResult, blockSize));
		linkOpt.setSearchInDB(actOpt.getSearchInDB());
		return linkOpt;
	}

	/**
	 * Numbers links across blocks: page p starts at blockSize*(p-1)+1, so with block size 5 page 3
	 * starts at link 11.
	 */
	private int getNextBlockStartLinkNumber(int pageNumber, int maxResult, int blockSize) {
		if (pageNumber == 1) {
			return 1;
		} else {
			return blockSize * (pageNumber - 1) + 1;
		}

	}

	/**
	 * Ceiling division of hits by results per block, e.g. 123 hits at 50 per block give 2 full
	 * blocks plus a remainder, so 3; 100 hits give exactly 2. A zero page size or block size
	 * throws ArithmeticException.
	 */
	private int getLastPageNumber(long custSize, int maxResult, int blockSize) {
		int custpBlock = (maxResult * blockSize);
		int lastNumber = (int) (custSize / custpBlock);
		if ((custSize % custpBlock == 0)) {
			return lastNumber;
		} else {
			return lastNumber + 1;
		}
	}

	/**
	 * Create the navigation block links.
	 *
	 * @param option
	 * @return
	 */
	private List<CustomerSelectionBlockOption> createBlockLink(CustomerSelectionBlockOption option) {
		// Links in the current block start at the options' offset and link number and step by one
		// page (maxResult) each.
		int maxResult = option.getMaxResult();
		int nextLinkOffset = option.getBeginOffset();
		int linkNumber = option.getLinkNumber();
		int pageNumber = option.getPageNumber();
		boolean overAll = option.isOverAllCustomer();
		long custSize = option.getCustomerSize();

		// How many numbers do we have for the whole search result
		int linkCount = getLinkCount(custSize, actOpt.getBlockSize(), maxResult, pageNumber);

		String custId = actOpt.getSearchCustNr();
		int clickLinked;

		// Numbered links use the odd codes that renderDialog answers with just the result table: 3
		// for BvD, 5 for BvD report with the customer id as search number, 7 for reminder and 1
		// for database searches.
		switch (searchStrategy) {
		case IN_BVD:
			clickLinked = 3;
			break;
		case IN_BVD_REPORT:
			clickLinked = 5;
			custId = String.valueOf(actOpt.getCustomerId());
			break;
		case IN_REMINDER:
			clickLinked = 7;
			break;
		default: // search in the database
			clickLinked = 1;
			break;
		}

		// The whole filter list goes into every link as one pipe-joined string, so each page
		// request can slice it again without rerunning the search.
		String convertedList = convertFilterCustomerListToString(option.getFilteredCustNr());
		List<CustomerSelectionBlockOption> options = new ArrayList<CustomerSelectionBlockOption>();
		/* We iterate over the number of block links */
		for (int i = 0; i < linkCount; i++) {
			if (i > 0) {
				nextLinkOffset = nextLinkOffset + maxResult;
			}
			CustomerSelectionBlockOption opt = new CustomerSelectionBlockOption();
			opt.setMaxResult(maxResult);
			opt.setCustomerSize(custSize);
			opt.setClickedLink(clickLinked);
			opt.setPageNumber(pageNumber);
			opt.setBeginOffset(nextLinkOffset);
			opt.setLinkNumber(linkNumber++);
			opt.setFilterCustomerNr(convertedList);
			opt.setLinkText();
			opt.setOverAllCustomer(overAll);
			opt.setSearchFrame(actOpt.isSearchFrame());
			opt.setFormId(actOpt.getFormId());
			opt.setSearchCustNr(custId);
			opt.setSearchLastname(actOpt.getSearchLastname());
			opt.setSearchBvdId(actOpt.getSearchBvdId());
			opt.setSearchBvdCountry(actOpt.getSearchBvdCountry());
			opt.setSearchBvdCity(actOpt.getSearchBvdCity());
			opt.setSearchInDB(actOpt.getSearchInDB());
			opt.setDateFrom(actOpt.getDateFrom());
			opt.setDateTo(actOpt.getDateTo());
			opt.setSearchCust(actOpt.getSearchCust());
			opt.setFormularId(actOpt.getFormularId());
			opt.setCustomCompObj(actOpt.getCustomCompObj());

			boolean isReminderCustSearch = searchStrategy.equals(SearchStrategy.IN_REMINDER);
			// Reminder criteria have no fields of their own on the link, so agent, risk and
			// reminder start date travel in the last-name, BvD id and BvD country fields.
			if (isReminderCustSearch) {
				opt.setSearchReminder(isReminderCustSearch);
				opt.setSearchLastname(actOpt.getCustomerAgent());
				opt.setSearchBvdId(actOpt.getCustomerRisk());
				opt.setSearchBvdCountry(actOpt.getReminderDateFrom());
			}
			options.add(opt);
		}

		return options;
	}

	/**
	 * Checks if there are more blocks then defined by the block size.
	 *
	 * @param custSize
	 * @param blockSize
	 * @param maxResult
	 * @return
	 */
	private boolean existsMoreBlocks(long custSize, int blockSize, int maxResult) {
		double size = Double.valueOf(custSize) / Double.valueOf(maxResult);

		return (size > blockSize) ? true : false;
	}

	/**
	 * Calculate the number of links for a specific block depend on the amount of
	 * customers and the current page number.
	 *
	 * @param custSize
	 * @param blockSize
	 * @param maxResult
	 * @param pageNumber
	 * @return
	 */
	private int getLinkCount(long custSize, int blockSize, int maxResult, int pageNumber) {
		// fullPages counts complete blocks; if the current page lies beyond them, this is the
		// last, partial block and gets one link per started page, e.g. 123 hits, 10 per page,
		// block size 5, page 3: rest 23 gives 3 links, while page 2 gets all 5.
		int fullPages = (int) (custSize / (maxResult * blockSize));
		int The_block;
		if ((fullPages < pageNumber)) {
			int rest = (int) (custSize - (maxResult * blockSize) * fullPages);
			// A remainder smaller than one page, including 0, still yields a single link.
			if ((rest < maxResult)) {
				return 1;
			} else {
				The_block = rest / maxResult;
				if ((rest % maxResult == 0)) {
					return The_block;
				} else {
					return The_block + 1;
				}
			}

		} else {
			return blockSize;
		}
	}

	/**
	 * Reverses convertFilterCustomerListToString: null, blank or the text "null" give an empty
	 * list, otherwise the string is split at every pipe character.
	 */
	public static List<String> convertCustNumbersToList(String customerNumbers) {
		if (customerNumbers == null || customerNumbers.trim().length() <= 0 || customerNumbers.equalsIgnoreCase("null")) {
			return new ArrayList<String>();
		}

		List<String> numbers = new ArrayList<String>();
		String[] splitNumbers = customerNumbers.split("\\|");
		for (String number : splitNumbers) {
			numbers.add(number);
		}

		return numbers;
	}

	/**
	 * Copies entries from beginOffset up to beginOffset+maxResult, capped at the list size; an
	 * offset at or past the end gives an empty list.
	 */
	private List<String> adaptFilterCustomerList(List<String> filteredList, int beginOffset, int maxResult) {
		List<String> searchFilter = new ArrayList<String>();

		int loop = beginOffset + maxResult;
		if (loop > filteredList.size()) {
			loop = filteredList.size();
		}
		for (int i = beginOffset; i < loop; i++) {
			searchFilter.add(filteredList.get(i));
		}
		return searchFilter;
	}

	/**
	 * Joins numbers with a pipe and no trailing separator, e.g. [A, B, C] becomes "A|B|C"; a null
	 * or empty list becomes the text "null", which convertCustNumbersToList reads back as empty.
	 */
	private String convertFilterCustomerListToString(List<String> filterCustNrList) {
		if ((filterCustNrList == null) || (filterCustNrList.isEmpty())) {
			return "null";
		}

		int size = filterCustNrList.size();
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < size; i++) {
			String custNr = filterCustNrList.get(i);
			if ((i + 1) < size) {
				buffer.append(custNr + "|");
			} else {
				buffer.append(custNr);
			}
		}

		return buffer.toString();
	}

	/*
	 * If no customer exists in the database for a search, inform the user. This happens not, if 
	 * the main search frame ( search template) is called. 
	 */
	private String renderNoSuccessSearch(boolean showAll, boolean searchFrame) {

		StringBuilder noSuccessSearch = new StringBuilder();
		// In the search frame the caller receives the literal text "null" instead of markup;
		// otherwise an info message is followed by the autocomplete template with reminder mode
		// off.
		if (!searchFrame) {
			StringTemplate dialogTemplate = kyc.getTemplate().getUtilGroup().getInstanceOf("getInfoMessage");
			dialogTemplate.setErrorListener(TemplateErrorListener.getInstance());

			StringTemplate autoCompleteTemplate = kyc.getTemplate().getEditGroup().getInstanceOf("getAutoComplete");
			autoCompleteTemplate.setErrorListener(TemplateErrorListener.getInstance());

			dialogTemplate.setAttribute("isInfo", Boolean.valueOf(true));
			dialogTemplate.setAttribute("infoMsg", locale.getProperty("edit_noansweravailablelastname"));
			noSuccessSearch.append(dialogTemplate.toString());

			autoCompleteTemplate.setAttribute("isReminder", Boolean.valueOf(false));
			noSuccessSearch.append(autoCompleteTemplate.toString());
		} else {
			noSuccessSearch.append("null");
		}

		return noSuccessSearch.toString();
	}

	private String renderBlockLinks(List<CustomerSelectionBlockOption> blockOpt) {
		StringTemplate blockLinks = editGroup.getInstanceOf("getCustomerSelectionBlockLinks");
		blockLinks.setErrorListener(TemplateErrorListener.getInstance());
		blockLinks.setAttribute("bLOpt", blockOpt);

		return blockLinks.toString();
	}

	/**
	 * Wraps the rendered table and navigation in the dialog template; a null or empty table string
	 * gives the no-customer info message instead.
	 */
	private String rendernCustomerSelectionDialog(boolean openDialog, String customerList,
			String custSelectionNavigation, boolean searchFrame, int formId, boolean isBvDReport,
			boolean isReminderSearch) {

		UIStrings localizeMessages = kyc.getStrings();

		if ((customerList != null) && (customerList.length() > 0)) {
			StringTemplate renderCustSelection = editGroup.getInstanceOf("getCustomerSelectionDialog");
			renderCustSelection.setErrorListener(TemplateErrorListener.getInstance());
			renderCustSelection.setAttribute("localizeMessages", localizeMessages);
			renderCustSelection.setAttribute("customerList", customerList);
			renderCustSelection.setAttribute("openDialog", Boolean.valueOf(openDialog));
			renderCustSelection.setAttribute("searchFrame", Boolean.valueOf(searchFrame));
			renderCustSelection.setAttribute("formId", formId);
			renderCustSelection.setAttribute("custSelectionNavigation", custSelectionNavigation);
			renderCustSelection.setAttribute("isBvDReport", Boolean.valueOf(isBvDReport));
			renderCustSelection.setAttribute("isReminderSearch", Boolean.valueOf(isReminderSearch));
			return renderCustSelection.toString();
		} else {
			StringTemplate dialogTemplate = kyc.getTemplate().getUtilGroup().getInstanceOf("getInfoMessage");
			dialogTemplate.setErrorListener(TemplateErrorListener.getInstance());
			dialogTemplate.setAttribute("isInfo", Boolean.valueOf(true));
			dialogTemplate.setAttribute("infoMsg", localizeMessages.getProperty("edit_nocustomeravailable"));
			return dialogTemplate.toString();
		}
	}

	/**
	 * Chooses table columns by the numeric search target (0 KYC, 2 BvD, 3 BvD report, 4 reminder)
	 * rather than by the strategy field, and links rows to the report print page only for BvD
	 * reports.
	 */
	private String renderCustomerTableList(List<CustomerEntry> customerList) {
		StringTemplate custList = editGroup.getInstanceOf("getCustomerTableList");
		custList.setErrorListener(TemplateErrorListener.getInstance());

		final boolean isKYCSearch = actOpt.getSearchInDB() == 0;
		final boolean isBVDSearch = actOpt.getSearchInDB() == 2;
		final boolean isBVDReportSearch = actOpt.getSearchInDB() == 3;
		final boolean isReminderSearch = actOpt.getSearchInDB() == 4;
		String customCompObj = actOpt.getCustomCompObj();
		// A custom comparison object name is replaced by its external field name when Kyc knows
		// it; otherwise the raw name is shown.
		if (customCompObj != null) {
			CompObj object = Kyc.instance().getCompObject(customCompObj.trim());
			if (object != null) {
				customCompObj = object.getFeldnameext();
			}
		}

		custList.setAttribute("customerList", customerList);
		custList.setAttribute("localizeMessages", locale);
		custList.setAttribute("kycTable", Boolean.valueOf(isKYCSearch));
		custList.setAttribute("bvdTable", Boolean.valueOf(isBVDSearch));
		custList.setAttribute("bvdReportTable", Boolean.valueOf(isBVDReportSearch));
		custList.setAttribute("reminderCustTable", Boolean.valueOf(isReminderSearch));
		custList.setAttribute("url", (isBVDReportSearch ? "print/printBvdReport.jsp" : "mergeForm.jsp"));
		custList.setAttribute("customCompObj", customCompObj);

		return custList.toString();
	}

	private String renderGlobalLinks(CustomerSelectionBlockOption glOpt, String title, String imageURL) {
		StringTemplate blockLinks = editGroup.getInstanceOf("getCustomerSelectionGlobalLinks");
		blockLinks.setErrorListener(TemplateErrorListener.getInstance());
		blockLinks.setAttribute("bO", glOpt);
		blockLinks.setAttribute("title", title);
		blockLinks.setAttribute("imageURL", imageURL);
		return blockLinks.toString();
	}

	/**
	 * Fills the navigation template with the prerendered links and all search values, so that the
	 * template can carry the current search into its forms.
	 */
	private String renderBlock(String blockLink, String firstBlock, String previewBlock, String nextBlock,
			String lastBlock, String filterCustomerNr, boolean searchFrame, long customerSize, String customCompObj,
			String compObjValue) {
		StringTemplate block = editGroup.getInstanceOf("getCustomerSelectionBlock");
		block.setErrorListener(TemplateErrorListener.getInstance());
		String tmpCustId = actOpt.getSearchCustNr();
		// BvD report searches are keyed by customer id, so that id is sent as the customer number.
		if (searchStrategy == SearchStrategy.IN_BVD_REPORT) {
			tmpCustId = String.valueOf(actOpt.getCustomerId());
		}

		block.setAttribute("headLine", locale.getProperty("mngr_custSel_maxresult"));
		block.setAttribute("goToFirstBlock", firstBlock);
		block.setAttribute("goToPreviewBlock", previewBlock);
		block.setAttribute("currentBlockLink", blockLink);
		block.setAttribute("customCompObj", customCompObj);
		block.setAttribute("compObjValue", compObjValue);
		block.setAttribute("goToNextBlock", nextBlock);
		block.setAttribute("goToLastBlock", lastBlock);
		block.setAttribute("filterCustomerNr", filterCustomerNr);
		block.setAttribute("overAll", actOpt.isOverAllCustomer());
		block.setAttribute("searchInDB", actOpt.getSearchInDB());
		block.setAttribute("searchFrame", Boolean.valueOf(searchFrame));
		block.setAttribute("formId", actOpt.getFormId());
		block.setAttribute("clickedLink", actOpt.getClickedLink());
		block.setAttribute("customerSizeLabel", locale.getProperty("mngr_custSel_customerSize"));
		block.setAttribute("customerSize", Long.valueOf(customerSize));
		final boolean isReminderCustSearch = searchStrategy.equals(SearchStrategy.IN_REMINDER);
		// Overwrites the options themselves, so the reminder values stay in these fields after
		// this call; the reminder query is unaffected because reminderFilter was built in the
		// constructor.
		if (isReminderCustSearch) {
			actOpt.setSearchLastname(actOpt.getCustomerAgent());
			actOpt.setSearchBvdId(actOpt.getCustomerRisk());
			actOpt.setSearchBvdCountry(actOpt.getReminderDateFrom());
		}
		block.setAttribute("searchCustNr", tmpCustId);
		block.setAttribute("searchLastname", actOpt.getSearchLastname());
		block.setAttribute("searchBvdId", actOpt.getSearchBvdId());
		block.setAttribute("searchBvdCountry", actOpt.getSearchBvdCountry());
		block.setAttribute("searchBvdCity", actOpt.getSearchBvdCity());
		block.setAttribute("isReminder", isReminderCustSearch);
		block.setAttribute("dateFrom", actOpt.getDateFrom());
		block.setAttribute("dateTo", actOpt.getDateTo());
		block.setAttribute("searchCust", actOpt.getSearchCust());
		block.setAttribute("formularId", actOpt.getFormularId());

		return block.toString();
	}

	/**
	 * Static so other callers can load a page without a dialog; only targets 0 (KYC) and 1 (AML)
	 * run a query, and any other value returns null.
	 */
	public static List<CustomerEntry> createCustomerList(List<String> filteredCustNr, int beginOffset, int maxResult,
			KYCAccessControl kycAccessControl, int searchInDB, SearchFilterCriteria filter) {

		List<CustomerEntry> customers = null;
		CustomerHandler dbHandler = new CustomerHandler();

		final boolean isKYCSearch = searchInDB == 0;
		final boolean isAMLSearch = searchInDB == 1;
		// An empty filter list is passed to the handler as null.
		if (filteredCustNr.isEmpty()) {
			filteredCustNr = null;
		}
		if (isKYCSearch) {
			customers = dbHandler.getCustomerSelectionListKYC(filteredCustNr, filter, beginOffset, maxResult, kycAccessControl);
		} else if (isAMLSearch) {
			// The AML query takes customer number and surname from the filter, not the full filter
			// object.
			customers = dbHandler.getCustomerSelectionListGWG(filteredCustNr, beginOffset, maxResult, filter.getCustomerNumber(), filter.getSurname());
		}


		return customers;
	}

	/**
	 * Runs the remote BvD search for one page and stores the remote hit count in actOpt as a side
	 * effect, which createBlock and determineCustSize rely on.
	 */
	private List<CustomerEntry> createCustomerListBvD(int beginOffset, int maxResult, CustomerSelectionBlockOption options) {

		List<CustomerEntry> customers = new ArrayList<CustomerEntry>();
		//Check for a valid connection parameter
		if (!BvDUtils.existBvdLoginData()) {
			// Without login data an empty list is returned and the stored customer size is not
			// touched.
			logger.warn("No BvD connection data available");
			return customers;
		}


		final String user = BvDUtils.getUser();
		final String pwd = BvDUtils.getPsw();
		final String url = BvDUtils.getUrl();
		BvDHandler handler = new BvDHandler(user, pwd, url);

		String searchLastName = options.getSearchLastname();
		String searchBvdId = options.getSearchBvdId();
		String searchBvdCountry = options.getSearchBvdCountry();
		String searchBvdCity = options.getSearchBvdCity();
		String bvdRequest = "";
		// The sample branch reads a stored response keyed by the last name instead of calling the
		// service.
		if (BvDUtils.isSampleEnvironment()) {
			bvdRequest = BvDUtils.readRequestFromFileForTestPurposeOnly(searchLastName);
			// In the sample environment the size is set to 10
			actOpt.setCustomerSize(10);
		} else {
			BvdCustomerParameter parameter = new BvdCustomerParameter(searchLastName, searchBvdId, searchBvdCountry,
					searchBvdCity, beginOffset, maxResult);
			try {
				bvdRequest = handler.getSearchRequest(parameter);
			} catch (RemoteException e) {
				logger.error("", e);
				return customers;
			}
			actOpt.setCustomerSize(handler.getFoundRecordSize());
		}

		// After either branch the stored size is set from the handler's found record count.
		actOpt.setCustomerSize(handler.getFoundRecordSize());

		// The response is parsed into one entry list per hit using the configured search entry
		// definitions, then turned into customer entries for the table.
		List<List<BvDAnswerEntry>> bvdEntries = BvDHandler.parseResponse(bvdRequest, BvDSearchEntries.getSearchEntries());
		customers = BvDUtils.convertBvDEntriesToCustomEntry(bvdEntries);
		return customers;
	}

	/**
	 * Loads a page of report entries for one customer; BvdInvalidDateException from the handler
	 * passes to the caller.
	 */
	private List<CustomerEntry> createCustomerListBVDReport(int beginOffset, int maxResult, int customerId)
			throws BvdInvalidDateException {

		List<CustomerEntry> customers = new ArrayList<CustomerEntry>();
		CustomerHandler dbHandler = new CustomerHandler();
		customers = dbHandler.getCustomerSelectionListBvDReport(beginOffset, maxResult, customerId);
		return customers;
	}

	/**
	 * Delegates to the reminder query with the filter built in the constructor.
	 */
	private List<CustomerEntry> createCustomerListReminder(int beginOffset,
			int maxResult, KYCAccessControl kycAccessControl, SearchReminderFilterCriteria filter) {
		CustomerHandler dbHandler = new CustomerHandler();
		return dbHandler.getCustomerSelectionListReminder(beginOffset, maxResult, kycAccessControl, filter);
	}
	
	/**
	 * Renders the warning that renderDialog appends below the result list.
	 */
	private String addWarning(String message) {
		StringTemplate template = editGroup.getInstanceOf("showWarningInSearchResultListDialog");
		template.setErrorListener(TemplateErrorListener.getInstance());
		template.setAttribute("message", message);
		return template.toString();
	}

}
