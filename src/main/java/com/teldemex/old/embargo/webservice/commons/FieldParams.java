package com.teldemex.old.embargo.webservice.commons;

import com.teldemex.old.embargo.newsearcher.SingleParam;
import com.teldemex.tbutils.res.Resources;

/**
 *field params for the domestic, EU and other types,
 *adapted to the process data engine
 */
public class FieldParams{
    /**
     * Each set writes its type character as the first field of every one of its lines.
     */
    public static final char TYPE_OTHER = 'A';
    public static final char TYPE_EU = 'E';
    public static final char TYPE_DOMESTIC = 'I';

    private FieldParamSet domestic;
    private FieldParamSet eu;
    private FieldParamSet other;

    public FieldParams() {
    	this(Resources.instance());
    }

    /**
     * A missing resource key leaves that set's title null.
     */
    public FieldParams(Resources res) {
       domestic = new FieldParamSet(res.getOptionalString("param.title.home", null), TYPE_DOMESTIC);
       eu = new FieldParamSet(res.getOptionalString("param.title.eu", null), TYPE_EU);
       other = new FieldParamSet(res.getOptionalString("param.title.other", null), TYPE_OTHER);
   }
   
   /**
    * An unknown type throws, so any new type needs its own case here.
    */
   public void addEntry(char type, SingleParam sp) {
   	switch(type) {
   		case TYPE_DOMESTIC: domestic.addEntry(sp);
   		break;
   		case TYPE_EU: eu.addEntry(sp);
   		break;
   		case TYPE_OTHER: other.addEntry(sp);
   		break;
   		default: throw new RuntimeException("Type "+type+" not found!");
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
    
    /**
     * Output order is always domestic, then EU, then other.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(domestic.toString());
        sb.append(eu.toString());
        sb.append(other.toString());
        return sb.toString();
    }
}
