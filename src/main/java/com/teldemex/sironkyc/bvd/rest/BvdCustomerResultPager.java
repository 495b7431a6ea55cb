/*
 * Splits an in-memory customer list into fixed-size pages. The constructor clamps the page size to
 * at least 1 and derives the page count by ceiling division, and getPage returns the slice for a
 * zero-based index, or an empty list past the data.
 */
package com.teldemex.sironkyc.bvd.rest;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for building paged customer results.
 * 
 */
public class BvdCustomerResultPager {

	private List<BvdCustomer> customers;

	private int customerPerPage;

	private int maxPageIndex;

	public BvdCustomerResultPager(final List<BvdCustomer> customers,
			final int customerPerPage) {
		this.customers = customers;
		// Clamping avoids a division by zero below. For example, 25 customers at 10 per page give
		// 2 full pages plus 1 partial page, so maxPageIndex is 3.
		this.customerPerPage = customerPerPage < 1 ? 1 : customerPerPage;
		maxPageIndex = customers.size() / this.customerPerPage;
		if (customers.size() % this.customerPerPage != 0) {
			maxPageIndex++;
		}
	}

	public List<BvdCustomer> getPage(final int pageIndex) {
		// When everything fits on one page, page 0 returns the original list object itself rather
		// than a copy.
		if (customers.size() <= customerPerPage) {
			if (pageIndex == 0) {
				return customers;
			} else {
				return new ArrayList<BvdCustomer>();
			}
		}
		if (pageIndex > maxPageIndex) {
			return new ArrayList<BvdCustomer>();
		}
		int  startIndex = computeStartIndex(pageIndex);
		final int endIndex = computeEndIndex(startIndex, pageIndex);

		List<BvdCustomer> pageCustomer = new ArrayList<BvdCustomer>();
		for (int index = startIndex; index < endIndex; index++) {
			pageCustomer.add(customers.get(index));
		}
		return pageCustomer;
	}

	private int computeEndIndex(int startIndex, final int pageIndex) {
		int endIndex = startIndex + customerPerPage;
		final int totalCustomerCount = customers.size();
		// Clamps the end to the list size: with 25 customers, page 2 runs from 20 to 25, and page
		// 3 starts at 30, so the loop adds nothing.
		while (endIndex > totalCustomerCount) {
			endIndex--;
		}
		return endIndex;
	}

	private int computeStartIndex(final int pageIndex) {
		return pageIndex * customerPerPage;
	}

}
