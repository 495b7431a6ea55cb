/*
 * Resolves the fixed input file names of a bulk load against the directory passed first on
 * construction, and can take the beneficial-owner file from a second directory. Construction fails
 * with a ParameterException when the customer file is missing, or when a second directory is given
 * and the owner file is not in it. The other files are optional and are not checked up front, so
 * readers call the matching exist method before opening one.
 */
package com.teldemex.sironkyc.progs.loadcustomerdata;

import com.beust.jcommander.ParameterException;

import java.io.File;

public class BulkLoaderFiles {

	/**
	 * The names are fixed and only their directory varies, so every input must carry exactly these
	 * names.
	 */
	private final String INCUSTOMER  = "in_customer.txt";
	private final String INKYC01     = "in_kyc1.txt";
	private final String INKYC02     = "in_kyc2.txt";
	private final String INKYC03     = "in_kyc3.txt";
	private final String INBVDBO     = "in_bvd_bo.txt";

	private final String INCUSTOMEREXTENSIONNOHIST = "in_customer_extension_nohist.txt";
	private final String INCUSTOMEREXTENSIONHIST   = "in_customer_extension_hist.txt";

	private File inCustomer;
	private File inKYC1;
	private File inKYC2;
	private File inKYC3;
	private File inCustomerExt1;
	private File inCustomerExt2;
	private File inBVDBo;

	/**
	 * The raw constructor arguments are kept because validFiles checks the second one again.
	 */
	private String[] pathToFiles = null;

	/**
	 * Konstruktor
	 *
	 * @param pathToFile
	 * @throws ParameterException
	 */
	public BulkLoaderFiles(String ... pathToFile) throws ParameterException{
		// initFiles must run before validFiles, which tests the File objects it builds; at least
		// one argument is needed, since initFiles reads the first.
		pathToFiles = pathToFile;
		initFiles();
		validFiles();
	}


	private void initFiles(){

		String seperator = System.getProperty("file.separator");
		// For example, /data with separator / gives /data/in_customer.txt.
		String pathToDir = pathToFiles[0] + seperator;

		inCustomer = new File( pathToDir + INCUSTOMER );
		inBVDBo     = new File( pathToDir + INBVDBO );

		inKYC1         = new File( pathToDir + INKYC01 );
		inKYC2         = new File( pathToDir + INKYC02 );
		inKYC3         = new File( pathToDir + INKYC03 );

		inCustomerExt1 = new File( pathToDir + INCUSTOMEREXTENSIONNOHIST );
		inCustomerExt2 = new File( pathToDir + INCUSTOMEREXTENSIONHIST );

		// check if bo file is in different path
		if ( pathToFiles.length == 2 && pathToFiles[1] != null && pathToFiles[1].trim().isEmpty() == false ){
			// Called with ("/data", "/bo"), the owner file becomes /bo/in_bvd_bo.txt; a null or
			// blank second argument leaves it in /data.
			inBVDBo     = new File( pathToFiles[1] + seperator + INBVDBO );
		}
	}

	private void validFiles() throws ParameterException{

		if ( inCustomer.exists() == false )
			throw new ParameterException( String.format("%s not exists", INCUSTOMER) );

		// The owner file is required only when its own directory was named; otherwise it may be
		// missing, and existInBVDBoFile reports that.
		if ( pathToFiles.length == 2 && pathToFiles[1] != null && pathToFiles[1].trim().isEmpty() == false && inBVDBo.exists() == false)
			throw new ParameterException( String.format("%s not exists", INBVDBO) );
	}

	/* getter/setter */

	public File getInCustomer() {
		return inCustomer;
	}

	public void setInCustomer(File inCustomer) {
		this.inCustomer = inCustomer;
	}

	public File getInKYC1() {
		return inKYC1;
	}

	public void setInKYC1(File inKYC1) {
		this.inKYC1 = inKYC1;
	}

	public File getInKYC2() {
		return inKYC2;
	}

	public void setInKYC2(File inKYC2) {
		this.inKYC2 = inKYC2;
	}

	public File getInKYC3() {
		return inKYC3;
	}

	public void setInKYC3(File inKYC3) {
		this.inKYC3 = inKYC3;
	}

	public File getInCustomerExt1() {
		return inCustomerExt1;
	}

	public void setInCustomerExt1(File inCustomerExt1) {
		this.inCustomerExt1 = inCustomerExt1;
	}

	public File getInCustomerExt2() {
		return inCustomerExt2;
	}

	public void setInCustomerExt2(File inCustomerExt2) {
		this.inCustomerExt2 = inCustomerExt2;
	}

	public File getInBVDBo() {
		return inBVDBo;
	}

	public void setInBVDBo(File inBVDBo) {
		this.inBVDBo = inBVDBo;
	}

	/**
	 * The exist methods test the current File at call time, so a file swapped in by a setter is
	 * checked too; a null File counts as absent.
	 */
	public boolean existInCustomerFile(){
		return inCustomer != null && inCustomer.exists();
	}

	public boolean existInKYC1File(){
		return inKYC1 != null && inKYC1.exists();
	}

	public boolean existInKYC2File(){
		return inKYC2 != null && inKYC2.exists();
	}

	public boolean existInKYC3File(){
		return inKYC3 != null && inKYC3.exists();
	}

	public boolean existInBVDBoFile(){
		return inBVDBo != null && inBVDBo.exists();
	}

	public boolean existInExtentionFileNoHistFile(){
		return inCustomerExt1 != null && inCustomerExt1.exists();
	}

	public boolean existInExtentionFileHistFile(){
		return inCustomerExt2 != null && inCustomerExt2.exists();
	}
}
