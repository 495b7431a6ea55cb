/*
 * Holds one hit row read from a JDBC ResultSet. The constructor copies each named column once and
 * maps the J flags in MAINENTRY and NEWENTRY to booleans. It trims list name and id, turning null
 * into an empty string. The no-argument constructor leaves every field at its Java default, and no
 * method changes a field afterwards.
 */
package com.teldemex.old.embargo.newsearcher;

import java.sql.ResultSet;
import java.sql.SQLException;

public class PHIT {
	private boolean mainEntry;
	private String slClientId;
	private String slListName;
	private String slId;
	private String provider;
	private String FUNDSTELLE;
	private String type;
	private int hitsInPercent;
	private String creationDate;
	private int sortOrder;
	private String slListType;
	private boolean newEntry;
	public PHIT(ResultSet rs) throws SQLException{
		this.mainEntry = "J".equals(rs.getString("MAINENTRY"));
		this.slClientId = rs.getString("SL_INSTITUTSNR");
		this.slListName = rs.getString("SL_LISTNAME")!=null?rs.getString("SL_LISTNAME").trim():"";
		this.slId = rs.getString("SL_ID")!=null?rs.getString("SL_ID").trim():"";
		this.provider = rs.getString("PROVIDER");
		this.FUNDSTELLE = rs.getString("FUNDSTELLE");
		this.type = rs.getString("TYP");
		// JDBC getInt returns 0 for SQL NULL, so a missing percent or sort order reads as 0.
		this.hitsInPercent = rs.getInt("TREFFERPROZ");
		this.creationDate = rs.getString("PEPDATUM");
		this.sortOrder = rs.getInt("SORTORDER");
		this.slListType = rs.getString("SL_LISTTYPE");
		this.newEntry = "J".equals(rs.getString("NEWENTRY"));
	}
	
	
	public PHIT(){
		//empty hit, all fields unset
	}
	public boolean isMainEntry() {
		return mainEntry;

	}

	public String getSlClientId() {
		return slClientId;
	}

	public String getSlListName() {
		return slListName;
	}

	public String getSlId() {
		return slId;
	}

	public String getProvider() {
		return provider;
	}

	public String getFUNDSTELLE() {
		return FUNDSTELLE;
	}

	public String getType() {
		return type;
	}

	public int getHitsInPercent() {
		return hitsInPercent;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getSlListType() {
		return slListType;
	}

	public boolean isNewEntry() {
		return newEntry;
	}
	
	@Override
	public String toString() {		
		// Prints list name, id and percent; for list name X, id 7 and 85 this gives "X 7, 85%",
		// since %% writes a literal percent sign.
		return String.format("%s %s, %d%%", this.slListName, this.slId, this.hitsInPercent);
	}

}
