package com.teldemex.sironkyc.progs.loadcustomerdata;

/**
 * Mutable static defaults; any assignment is seen process-wide.
 */
public class OfflineKYCParameter {

	//initial client
	public static String clientID = "0001";

	// initial language
	public static String instLanguage = "";
	
	// user name
	public static String userName = "demo";
	
	// multiDBId; it could be null 
	public static String multiDBId = null;
}
