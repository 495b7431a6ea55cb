/*
 * Holds the outcome of a customer search: a total count and a list of customers. They are passed
 * in separately, so the count need not equal the list size. The constants name the count, the list
 * and each customer field, and toBvdCustomer converts manager-layer entries into the BvdCustomer
 * objects that fill the list.
 */
package com.teldemex.sironkyc.bvd.rest;

import com.teldemex.sironkyc.manager.CustomerEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the result of a customer service call.
 * 
 */
public class BvdCustomerResult extends BvdResult {

	public static final String CUSTOMERS_COUNT = "count";
	
	public static final String CUSTOMERS_LIST = "customers";

	public static final String CUSTOMER_BVDID = "bvdId";

	public static final String CUSTOMER_NAME = "name";

	public static final String CUSTOMER_COUNTRY = "country";

	public static final String CUSTOMER_CITY = "city";

	public static final String CUSTOMER_STREET = "street";

	public static final String CUSTOMER_ZIPCODE = "zipCode";

	public static final String CUSTOMER_SCORE = "score";

	private int totalNumberOfCustomers;

	private List<BvdCustomer> customers;

	public BvdCustomerResult(int totalCustomerCount,
			List<BvdCustomer> customers) {
		this.totalNumberOfCustomers = totalCustomerCount;
		this.customers = customers;
	}

	public static List<BvdCustomer> toBvdCustomer(
			List<CustomerEntry> customerEntries) {
		List<BvdCustomer> customerList = new ArrayList<BvdCustomer>();
		// Fields map last name to name, nat to country, addr to street, post code to zip code and
		// BvD score to score; the order of the input list is kept.
		for (CustomerEntry entry : customerEntries) {
			BvdCustomer customer = new BvdCustomer();
			customer.setBvdId(entry.getBvdId());
			customer.setName(entry.getLastName());
			customer.setCountry(entry.getNat());
			customer.setCity(entry.getCity());
			customer.setScore(entry.getBvdScore());
			customer.setStreet(entry.getAddr());
			customer.setZipCode(entry.getPostCode());
			customerList.add(customer);
		}
		return customerList;

	}

	/**
	 * @return list of customer entries found
	 */
	public List<BvdCustomer> getCustomers() {
		return customers;
	}

	/**
	 * @return total number of customers
	 */
	public int getTotalNumberOfCustomers() {
		return totalNumberOfCustomers;
	}
}
