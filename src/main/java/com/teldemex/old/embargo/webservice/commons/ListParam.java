/*
 * Holds the settings of one searchable list. Equality and hash code look only at instnr and name,
 * after trimming and with null treated as empty. Two entries that differ only in type, threshold,
 * provider or useList therefore count as the same list in sets and maps. toString renders the
 * delimited line for the list parameter file, using Param.DELIM between fields and Param.LINE_SEP
 * at the end.
 */
package com.teldemex.old.embargo.webservice.commons;

import com.teldemex.old.embargo.newsearcher.Param;

/**
 * One list to search (PSLSET / SL_LISTINFO row): institution number, list name, list type,
 * threshold and provider. Only lists with useList set are written to the list parameter file.
 */
public class ListParam {

    private String instnr;
    private String name;
    private String type;
    private int threshold;
    private String provider;
    /**
     * Lists read from the database are used unless a caller turns them off.
     */
    private boolean useList = true;

    public String getInstnr() {
        return instnr;
    }

    public void setInstnr(String instnr) {
        this.instnr = instnr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public boolean isUseList() {
        return useList;
    }

    public void setUseList(boolean useList) {
        this.useList = useList;
    }

    /**
     * Two lists are the same list when institution number and name match, ignoring surrounding
     * blanks (CHAR columns).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListParam)) {
            return false;
        }
        ListParam other = (ListParam) obj;
        // Because trim maps null to "", a null name equals "" or "   ". An instnr of " 01" equals
        // "01 ".
        return trim(instnr).equals(trim(other.instnr)) && trim(name).equals(trim(other.name));
    }

    @Override
    public int hashCode() {
        // Built from the same trimmed values as equals, so equal lists always hash alike, as
        // hash-based collections need.
        return 31 * trim(instnr).hashCode() + trim(name).hashCode();
    }

    /**
     * One line of the list parameter file: instnr;name;type;threshold;provider (null as empty).
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Null text fields appear as nothing between delimiters, and the threshold is printed as a
        // plain int.
        sb.append(trim(instnr)).append(Param.DELIM)
          .append(trim(name)).append(Param.DELIM)
          .append(trim(type)).append(Param.DELIM)
          .append(threshold).append(Param.DELIM)
          .append(trim(provider)).append(Param.LINE_SEP);
        return sb.toString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
