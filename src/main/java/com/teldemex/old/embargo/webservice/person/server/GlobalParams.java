/*
 * Holds the settings for one search request as plain properties with no validation: each value set
 * is returned unchanged. Numbers default to zero and objects to null until set. The array given to
 * setListParams is kept by reference, so later changes the caller makes to it are visible through
 * getListParams.
 */
package com.teldemex.old.embargo.webservice.person.server;

import com.teldemex.old.embargo.webservice.commons.CommonParams;
import com.teldemex.old.embargo.webservice.commons.FieldParams;
import com.teldemex.old.embargo.webservice.commons.ListParam;

public class GlobalParams {
    private String searchMode;
    private float fuzzyFactor;
    private int topN;
    private int threshold;
    /**
     * Unlike the other fields, this one is package-private, so classes in the same package can
     * read or set it without the accessors.
     */
    boolean protocol;
    private FieldParams fieldParams;
    private ListParam[] listParams;
    private CommonParams commonParams;

    public String getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    public float getFuzzyFactor() {
        return fuzzyFactor;
    }

    public void setFuzzyFactor(float fuzzyFactor) {
        this.fuzzyFactor = fuzzyFactor;
    }

    public int getTopN() {
        return topN;
    }

    public void setTopN(int topN) {
        this.topN = topN;
    }

    public boolean isProtocol() {
        return protocol;
    }

    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }

    public FieldParams getFieldParams() {
        return fieldParams;
    }

    public void setFieldParams(FieldParams fieldParams) {
        this.fieldParams = fieldParams;
    }

    public ListParam[] getListParams() {
        return listParams;
    }

    public void setListParams(ListParam[] listParams) {
        this.listParams = listParams;
    }

    public CommonParams getCommonParams() {
        return commonParams;
    }

    public void setCommonParams(CommonParams commonParams) {
        this.commonParams = commonParams;
    }

  public void setThreshold(int threshhold) {
    this.threshold = threshhold;
  }
  
  public int getThreshold() {
    return threshold;
  }
}
