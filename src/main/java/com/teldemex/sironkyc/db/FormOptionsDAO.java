package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.taglib.RefListObj;

import java.util.Map;

/**
 * DAO to access meta data for options and reference lists
 *
 */
public interface FormOptionsDAO
{

	/**
	 * Creates a reflist for the designer of all selectable options
	 * @return
	 */
	public Map<Integer, RefListObj> getLists() throws BusinessException;

	/**
	 * Reads the options from the database
	 * 
	 * @return
	 */
	public Map<Integer, FormOption> getOptions(String refList) throws BusinessException;
	
	/**
	 * Reads the reference lists.
	 * 
	 * @return
	 */
	public Map<String, RefList> getReferenceLists() throws BusinessException;
	
	/**
	 * Returns a single option as a String and takes only the option id, unlike getOptions, which
	 * takes a reference list and returns FormOption objects keyed by id.
	 */
	String getOption( int optId ) throws BusinessException;
}
