/*
 * Holds one row of a JDBC result set as a value object with no setters. The row constructor copies
 * named columns into fields, trims the name and turns "J" flags into booleans, and the getters
 * return those fields unchanged. The empty constructor leaves every field at its Java default (0,
 * false or null). toString combines the id and the name.
 */
package com.teldemex.old.embargo.newsearcher;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EBRPE {
    private int indizId;
    private String prePost;
    private String name;
    private String action;
    private boolean mainEntry;
    private String sironCondition;
    private String base;
    private int hdaId;
    private int hdaRank;
    private String hdaShortText;
    private String hdaLongText;
    private int risklevel;
    private String riskShortName;
    private String riskName;
    private String riskComment;
    private boolean newEntry;

    /**
     * Creates a new EBRPE object from the current row of the result set.
     */
    public EBRPE(ResultSet rs) throws SQLException {
        // Reads from whatever row the result set currently points at, so the caller must position
        // it first, for example with next(); a column label the query lacks raises SQLException.
        indizId = rs.getInt("INDIZID");
        prePost = rs.getString("PREPOST");
        name = rs.getString("BEZ");
        // A null BEZ becomes "" so that getName and toString never see null from this constructor;
        // the other string columns may stay null.
        if (name != null) name = name.trim(); else name = "";
        action = rs.getString("AKTION");
        // Only an exact "J" gives true; "N", null or lowercase "j" all give false. NEWENTRY below
        // follows the same rule.
        mainEntry = "J".equals(rs.getString("MAINENTRY"));
        sironCondition = rs.getString("SIRONBED");
        base = rs.getString("BASIS");
        // getInt returns 0 for SQL NULL, so a missing HDA number, rank or risk level reads the
        // same as 0.
        hdaId = rs.getInt("HDA_LFD_NR");
        hdaRank = rs.getInt("HDA_RANG");
        hdaShortText = rs.getString("HDA_KURZTEXT");
        hdaLongText = rs.getString("HDA_LANGTEXT");
        risklevel = rs.getInt("RIK_RISIKOSTUFE");
        riskShortName = rs.getString("RIK_KUERZEL");
        riskName = rs.getString("RIK_BEZ");
        riskComment = rs.getString("RIK_KOMMENTAR");
        newEntry = "J".equals(rs.getString("NEWENTRY"));
    }

    /**
     * Creates a new EBRPE object.
     */
    public EBRPE() {
    }

    public int getIndizId() {
        return indizId;
    }

    public String getPrePost() {
        return prePost;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public boolean isMainEntry() {
        return mainEntry;
    }

    public String getSironCondition() {
        return sironCondition;
    }

    public String getBase() {
        return base;
    }

    public int getHdaId() {
        return hdaId;
    }

    public int getHdaRank() {
        return hdaRank;
    }

    public String getHdaShortText() {
        return hdaShortText;
    }

    public String getHdaLongText() {
        return hdaLongText;
    }

    public int getRisklevel() {
        return risklevel;
    }

    public String getRiskShortName() {
        return riskShortName;
    }

    public String getRiskName() {
        return riskName;
    }

    public String getRiskComment() {
        return riskComment;
    }

    public boolean isNewEntry() {
        return newEntry;
    }

    public String toString() {
        // For id 42 and name "Foo" this gives "42 - Foo"; an object made with the empty
        // constructor gives "0 - null".
        return String.format("%d - %s", new java.lang.Object[]{Integer.valueOf(indizId),
                                                          name});
    }
}
