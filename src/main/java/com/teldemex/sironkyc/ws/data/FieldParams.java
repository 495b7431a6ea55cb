/*
 * Groups three FieldParamSet objects, one each for the domestic, EU and other types, titled from
 * resource strings. addEntry routes a SingleParam to the set matching its type char, and toString
 * joins the three sets' output.
 */
package com.teldemex.sironkyc.ws.data;

import com.teldemex.old.embargo.newsearcher.SingleParam;
import com.teldemex.tbutils.res.Resources;

public class FieldParams {
    
    public static final char TYPE_OTHER = 'A';
    public static final char TYPE_EU = 'E';
    public static final char TYPE_DOMESTIC = 'I';
    
    private FieldParamSet domestic;
    private FieldParamSet eu;
    private FieldParamSet other;
    
    public FieldParams() {
        // Uses the default Resources instance; the other constructor takes one explicitly.
        this (Resources.instance());
    }

    public FieldParams(Resources res) {
        // A missing title key leaves that set's title null.
        domestic = new FieldParamSet (res.getOptionalString("param.title.home", null), TYPE_DOMESTIC);
        eu = new FieldParamSet (res.getOptionalString("param.title.eu", null), TYPE_EU);
        other = new FieldParamSet (res.getOptionalString("param.title.other", null), TYPE_OTHER);
    }
    
    public void addEntry (char type, SingleParam sp) {
        switch (type) {
        case TYPE_DOMESTIC:
            domestic.addEntry (sp);
            break;
        case TYPE_EU:
            eu.addEntry (sp);
            break;
        case TYPE_OTHER:
            other.addEntry (sp);
            break;
        default:
            // Any char other than 'I', 'E' or 'A' is rejected, e.g. 'X' throws "Type X not
            // found!".
            throw new RuntimeException ("Type " + type + " not found!");
        }
    }
        
    /**
     * @return Returns the domestic.
     */
    public FieldParamSet getDomestic() {
        return domestic;
    }
    /**
     * @param domestic The domestic to set.
     */
    public void setDomestic(FieldParamSet domestic) {
        this.domestic = domestic;
    }
    /**
     * @return Returns the eu.
     */
    public FieldParamSet getEu() {
        return eu;
    }
    /**
     * @param eu The eu to set.
     */
    public void setEu(FieldParamSet eu) {
        this.eu = eu;
    }
    /**
     * @return Returns the other.
     */
    public FieldParamSet getOther() {
        return other;
    }
    /**
     * @param other The other to set.
     */
    public void setOther(FieldParamSet other) {
        this.other = other;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Output order is fixed as domestic, EU, other; setting any set to null makes this throw.
        sb .append (domestic.toString());
        sb .append (eu.toString());
        sb .append (other.toString());
        return sb.toString();
    }
}
