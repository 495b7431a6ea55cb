package com.teldemex.sironkyc.manager;

import com.teldemex.tbutils.res.Resources;

/**
 * <code>CustomerNumberGenerator</code> generates different types of customer
 * numbers depending on the input param
 */

public class CustomerNumberGenerator {

	/**
	 * Generated numbers are cut to this many characters from the right.
	 */
	private static final int MAX_CUSTOMER_NUMBER_LENGTH = 16;
	
	long currentTimeInMilliSeconds;
	boolean isCreationOfCustomerNumberAllowed;
	
	public CustomerNumberGenerator() {
		// Goes through the synchronized, sleeping time source, so generators created one after
		// another get different timestamps.
		this(getCurrentTime());
	}
	
	public CustomerNumberGenerator(long timeInMilliSeconds) {
		currentTimeInMilliSeconds = timeInMilliSeconds;
		isCreationOfCustomerNumberAllowed = Resources.instance().getOptionalBoolean("kyc.createDefaultCustNo", true);
	}
	
	/**
	 * The 2 ms sleep inside a static synchronized method spaces out callers, so two callers do not
	 * read the same millisecond. An interrupt is ignored and the time is still returned.
	 */
	private static synchronized long getCurrentTime(){
		try {
			Thread.sleep(2);
		} catch (InterruptedException e) {
			// nothing todo
		}
		return System.currentTimeMillis();
	}
	
	/**
	 * This Method should return a generated customer number for the CUSTOMERTYP
	 * KYC.
	 * 
	 * @return
	 */
	public String generateKycCustomerNumber() {
		return generateNumber("KYC", 0);
	}
	
	/**
	 * This Method should return a generated customer number for the CUSTOMERTYP
	 * BO.
	 * 
	 * @param beneficialOwnerIndex
	 * @return
	 */
	public String generateBeneficialOwnerNumber(int beneficialOwnerIndex) {
		return generateNumber("BO", beneficialOwnerIndex);
	}
	
	/*
	 * Generate the String out of customer type and beneficialer owner index
	 * @return
	 */
	private String generateNumber(String customerType, int boNumber) {
		// Returns null when kyc.createDefaultCustNo is false. The option defaults to true.
		if (!isCreationOfCustomerNumberAllowed) {
			return null;
		} else {
			// Example: "KYC" plus a 13-digit millisecond value is 16 characters. "BO" plus 13
			// digits plus one index digit is also 16.
			String generatedNumber = customerType + String.valueOf(currentTimeInMilliSeconds);

			if ("BO".equals(customerType)) {
				int normalizedBoNumber = boNumber;
				// Only the last digit of an index above 9 is kept, so indexes 2 and 12 give the
				// same number.
				if (boNumber > 9) {
					normalizedBoNumber = boNumber % 10;
				}
				generatedNumber += normalizedBoNumber;
			}

			return ensureThatNumberIsAtMaximum16CharactersLong(generatedNumber);
		}
	}

	/*
	 * ensure that the String is at maximum 16 Characters long
	 * @return
	 */
	private String ensureThatNumberIsAtMaximum16CharactersLong(
			String generatedNumber) {
		if (generatedNumber.length() <= MAX_CUSTOMER_NUMBER_LENGTH) {
			return generatedNumber;
		} else {
			return generatedNumber.substring(0, MAX_CUSTOMER_NUMBER_LENGTH);
		}
	}

}
