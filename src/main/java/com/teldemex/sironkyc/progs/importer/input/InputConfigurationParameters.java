/*
 * Read-only view of the settings the importer needs, filled from command line and property file.
 */
package com.teldemex.sironkyc.progs.importer.input;

public interface InputConfigurationParameters {
	String getClient();

	String getPathToInputDir();

	String getFileEncoding();

	String getFormId();

	int getBlockSize();

	boolean isCheckCustomer();

	boolean isSimulation();

	boolean isSplitLastnameToFirstName();
}
