package com.teldemex.sironkyc.db;

import java.util.List;

/**
 * DAO returning customer ratings as Strings.
 */
public interface TBRiklasDAO {

	/**
	 * Returns all available customer ratings.
	 */
	List<String> getAllCustomerRisk( String custRegNr, int formId, int branchId );

	/**
	 * This overload takes only an order String.
	 */
	List<String> getAllCustomerRisk( String order );
}
