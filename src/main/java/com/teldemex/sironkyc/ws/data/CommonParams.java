/*
 * Collects the common call parameters and writes them as six lines for a downstream consumer. The
 * constructor fills dbtype and tracelevel from the class's resources; setters supply the rest.
 * toString emits dbtype, search type, trace level, user name and the two offsets, each followed by
 * the platform line separator.
 */
package com.teldemex.sironkyc.ws.data;

import com.teldemex.tbutils.res.Resources;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class CommonParams {

    public static final char SEARCHTYPE_API = 'A';
    public static final char SEARCHTYPE_WEB = 'O';
    public static final String LINE_SEP = System.getProperty( "line.separator" );

    private String dbtype;
    private String username;
    private String searchtype;
    private int    tracelevel;
    private int nameOffset;
    private int addrOffset;
    private static final NumberFormat OFFSET_FORMAT = new DecimalFormat("00");
    private Resources             res               = Resources.instance(CommonParams.class);

    public CommonParams () {
        // A missing param.dbtype falls back to "odbc" and a missing param.tracelevel to 0.
        dbtype = res.getOptionalString("param.dbtype", "odbc");
        tracelevel = res.getOptionalInteger("param.tracelevel", 0);
    }

    public String getDbtype() {
        return dbtype;
    }
    public void setDbtype(String dbtype) {
        this.dbtype = dbtype;
    }
    public String getSearchtype() {
        return searchtype;
    }
    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }
    public int getTracelevel() {
        return tracelevel;
    }
    public void setTracelevel(int tracelevel) {
        this.tracelevel = tracelevel;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

    public void setAddrOffset(int addrOffset) {
        this.addrOffset = addrOffset;
    }

    public void setNameOffset(int nameOffset) {
        this.nameOffset = nameOffset;
    }

    @Override
    public String toString() {
        // searchtype must be set and non-empty first, or indexing its first char fails; search
        // type "A" is written as 'I', any other first letter as is.
        char realSearchtype = searchtype.toCharArray() [0];
        if (realSearchtype == 'A') { realSearchtype = 'I'; }
        StringBuffer sb = new StringBuffer();
        // An unset username prints as "null", and unset offsets print as "00".
        sb
        .append (getDbtype()) .append(LINE_SEP)
        .append (realSearchtype) .append(LINE_SEP)
        .append (getTracelevel()) .append (LINE_SEP)
        .append (getUsername()) .append(LINE_SEP)
        .append (formatOffset (nameOffset)) .append(LINE_SEP)
        .append (formatOffset (addrOffset)) .append(LINE_SEP)
            ;
        return sb.toString();
    }

    private static String formatOffset(int offset) {
        // The DecimalFormat is one static instance shared by all callers, and DecimalFormat is not
        // thread-safe, hence the lock; 5 formats as "05", 123 as "123".
        synchronized (OFFSET_FORMAT) {
            return OFFSET_FORMAT.format(offset);
        }
    }

}
