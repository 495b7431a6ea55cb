/*
 * splitRecord takes one raw record string; getClient, getCustomerNumber and getValues each may
 * throw DataConversionException.
 */
package com.teldemex.sironkyc.progs.importer.input.splitter;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;

public interface RecordSplitter {

	void splitRecord(String record);
	
	String getClient() throws DataConversionException;
	
	String getCustomerNumber() throws DataConversionException;
	
	ValueMap getValues() throws DataConversionException;
	
}
