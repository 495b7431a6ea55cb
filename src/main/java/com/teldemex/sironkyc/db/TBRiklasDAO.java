package com.teldemex.sironkyc.db;

import java.util.List;

/**
 * DAO returning customer ratings as Strings.
 */
public interface TBRiklasDAO {

	/**
	 * Returns all available customer ratings.
	 */
	List<String> getAllCustomerRisk( String instNr, int beginnOffSet, int maxResults );

	/**
	 * This overload takes only the institute number instNr, without the paging offsets.
	 */
	List<String> getAllCustomerRisk( String instNr );
}
