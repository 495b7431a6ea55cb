/*
 * Mutable holder of string settings in which each field starts as an empty string and each getter
 * returns the stored value unchanged, so a value stays empty until its setter is called.
 * ReminderStarter fills it from command-line arguments and CSV data, then passes it to the
 * WVLEMail constructor.
 */
package com.teldemex.sironkyc.wvl;

public class EmailOptions {
	
	private String client = "";
	/**
	 * ReminderStarter fills this with the current date formatted as yyyyMMdd.
	 */
	private String currentDateWvl = "";
	private String mailServer = "";
	private String sender = "";
	private String link = "";
	private String groupLanguage = "";
	private String userFontDir = "";
	private String reportDir = "";
	private String userFont = "";
	private String userCharSet = "";
	/**
	 * ReminderStarter stores null here when the tenth argument is missing, so this is not always
	 * non-null.
	 */
	private String multiDataBaseId = "";

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getCurrentDateWvl() {
		return currentDateWvl;
	}

	public void setCurrentDateWvl(String currentDateWvl) {
		this.currentDateWvl = currentDateWvl;
	}

	public String getMailServer() {
		return mailServer;
	}

	public void setMailServer(String mailServer) {
		this.mailServer = mailServer;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getGroupLanguage() {
		return groupLanguage;
	}

	public void setGroupLanguage(String groupLanguage) {
		this.groupLanguage = groupLanguage;
	}

	/**
	 * The getter and setter named UserFontURL read and write the userFontDir field; there is no
	 * separate URL field.
	 */
	public String getUserFontURL() {
		return userFontDir;
	}

	public void setUserFontURL(String userFontURL) {
		this.userFontDir = userFontURL;
	}

	public String getReportDir() {
		return reportDir;
	}

	public void setReportDir(String reportDir) {
		this.reportDir = reportDir;
	}

	public String getUserFont() {
		return userFont;
	}

	public void setUserFont(String userFont) {
		this.userFont = userFont;
	}

	public String getUserCharSet() {
		return userCharSet;
	}

	public void setUserCharSet(String userCharSet) {
		this.userCharSet = userCharSet;
	}

	public String getMultiDataBaseId() {
		return multiDataBaseId;
	}

	public void setMultiDataBaseId(String multiDataBaseId) {
		this.multiDataBaseId = multiDataBaseId;
	}

}
