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
	 * @param isGerman true reads the countries with the German query,
	 * false with the English one
	 * @return all coutries
	 */
	Map<Integer, Gwgland> getCountries( boolean isGerman ) throws BusinessException;
	
	/**
	 * Reads a country for the given id.
	 * 
	 * @param lfdNr
	 * @return
	 */
	Gwgland getCountry( int lfdNr ) throws BusinessException;
}
