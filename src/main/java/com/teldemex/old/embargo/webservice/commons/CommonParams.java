/*
 * Holds the general search settings that go out ahead of the field parameters. Database type and
 * trace level come from the resources, with the defaults odbc and 0. Search type, user name and
 * the name and address offsets are set by the caller. toString writes six values in a fixed order:
 * db type, search type, trace level, user name, name offset and address offset.
 */
package com.teldemex.old.embargo.webservice.commons;

import com.teldemex.old.embargo.newsearcher.Param;
import com.teldemex.tbutils.res.Resources;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 *parameters belonging to other overall parameters
 */
public class CommonParams {

    /**
     * Search type codes; toString compares only the first character of searchtype with them.
     */
    public static final char SEARCHTYPE_API = 'A';
    public static final char SEARCHTYPE_WEB = 'O';
               
    private String dbtype;
    private String username;
    private String searchtype;
    private int tracelevel;
    private int nameOffset;
    private int addrOffset;
    /**
     * The two-digit pattern writes offset 5 as 05 and offset 12 as 12.
     */
    private static final NumberFormat OFFSET_FORMAT = new DecimalFormat("00");
    private Resources res = Resources.instance(CommonParams.class);
	
    /**
     * searchtype stays null until it is set, but toString needs it set and non-empty: null or an
     * empty string makes it throw.
     */
    public CommonParams() {
        dbtype = res.getOptionalString("param.dbtype", "odbc");
        tracelevel = res.getOptionalInteger("param.tracelevel", 0);
    }

    /**
     * @return Returns the dbtype.
     */
    public String getDbtype() {
        return dbtype;
    }
    /**
     * @param dbtype The dbtype to set.
     */
    public void setDbtype(String dbtype) {
        this.dbtype = dbtype;
    }
    /**
     * @return Returns the searchtype.
     */
    public String getSearchtype() {
        return searchtype;
    }
    /**
     * @param searchtype The searchtype to set.
     */
    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }
    /**
     * @return Returns the tracelevel.
     */
    public int getTracelevel() {
        return tracelevel;
    }
    /**
     * @param tracelevel The tracelevel to set.
     */
    public void setTracelevel(int tracelevel) {
        this.tracelevel = tracelevel;
    }

    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

	public int getAddrOffset() {
		return addrOffset;
	}
	public void setAddrOffset(int addrOffset) {
		this.addrOffset = addrOffset;
	}
	public int getNameOffset() {
		return nameOffset;
	}
	public void setNameOffset(int nameOffset) {
		this.nameOffset = nameOffset;
	}
    
    public String toString() {
    	// the API search type is passed on as 'I'
    	char realSearchtype = searchtype.toCharArray()[0];
    	// Only the first character is used, so "A" and "Api" both become I, "O" stays O, and any
    	// other value is written as its own first character.
    	if (realSearchtype == SEARCHTYPE_API) {
    		realSearchtype = 'I';
    	}
    	
        StringBuffer sb = new StringBuffer();
        // Every value ends with LINE_SEP, including the last one; a null username is written as
        // the text null.
        sb.append(getDbtype()).append(Param.LINE_SEP)
          .append(realSearchtype).append(Param.LINE_SEP)
          .append(getTracelevel()).append(Param.LINE_SEP)
          .append(getUsername()).append(Param.LINE_SEP)
		  .append(formatOffset(nameOffset)).append(Param.LINE_SEP)
		  .append(formatOffset(addrOffset)).append(Param.LINE_SEP);
          return sb.toString();
    }

    private static String formatOffset(int offset) {
        // DecimalFormat is not thread-safe, so every call shares the single static instance under
        // this lock.
        synchronized (OFFSET_FORMAT) {
            return OFFSET_FORMAT.format(offset);
        }
    }
    
 }
