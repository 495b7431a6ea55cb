package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;

import java.util.Map;

/**
 * Interface to read the countries from the database
 *
 */
public interface GwgLandDAO
{
	/**
	 * Reads all countries.
	 * @param onlyActives true if only active countries should be loaded
	 * a active country is visible in the country selection lists
	 * @return all coutries
	 */
	Map<Integer, Gwgland> getCountries( boolean onlyActives ) throws BusinessException;
	
	/**
	 * Reads a country for the given id.
	 * 
	 * @param countryId
	 * @return
	 */
	Gwgland getCountry( int countryId ) throws BusinessException;
}
