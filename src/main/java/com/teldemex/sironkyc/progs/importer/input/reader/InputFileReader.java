package com.teldemex.sironkyc.progs.importer.input.reader;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.splitter.RecordSplitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

/**
 * Interface for importer input file reader.
 */
public interface InputFileReader {

	/**
	 * Closes safely the reader.
	 */
	void close();

	/**
	 * @return is reader closed
	 */
	boolean isClosed();

	/**
	 * Writes message error into output file.
	 * @param key string <client:custno> or <client:custno:bvd_id>
	 * @param message error message
	 */
	void error(String key, String message);

	/**
	 * Find values in input file by client and cust no.
	 * @param client
	 * @param custNo
	 * @return found value map
	 * @throws IOException
	 */
	ValueMap findValues(String client, String custNo)
			throws IOException;

	/**
	 * Find multiple values in input file by client and custno
	 * @return found value map list
	 * @throws IOException
	 */
	List<ValueMap> findMultipleValues(String client, String custNo)
			throws IOException;

	/**
	 * Splitter that turns one raw line of this file into fields.
	 */
	RecordSplitter getSplitter();

	/**
	 * Underlying line reader over the input file.
	 */
	BufferedReader getReader();

}
