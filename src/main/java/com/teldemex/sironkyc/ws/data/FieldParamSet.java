/*
 * Holds a named set of search field parameters for one region type, keyed by field name. The
 * constructor seeds every fixed field with a neutral SingleParam, addEntry replaces entries by
 * name, and the typed getters fetch them. toString writes one semicolon-separated line per entry,
 * and the ignore flag blanks out weight and options in that output.
 */
package com.teldemex.sironkyc.ws.data;

import com.teldemex.old.embargo.newsearcher.SingleParam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FieldParamSet {
    
    public static final String FLD_PASS = "passport";
    public static final String FLD_LASTNAME = "lastname";
    public static final String FLD_FIRSTNAME = "firstname";
    public static final String FLD_DOB = "dob";
    public static final String FLD_DOBDATA = "dobdata";
    public static final String FLD_POB = "pob";
    public static final String FLD_NAT = "nat";
    public static final String FLD_POR = "por";
    public static final String FLD_STREET = "street";
    public static final String FLD_WHLNAME = "wholename";
    public static final String FLD_WHLADDR = "wholeaddr";

    /**
     * Fixed field names the constructor seeds, one SingleParam each.
     */
    private static final String[] FLD_LIST = new String[] {
        FLD_PASS, FLD_LASTNAME, FLD_FIRSTNAME,
        FLD_DOB, FLD_DOBDATA, FLD_POB, FLD_NAT,
        FLD_POR, FLD_STREET, FLD_WHLNAME, FLD_WHLADDR
    };

    private char type;
    private String title;
    private Map entries;
    private boolean ignore;

    public FieldParamSet(String title, char type) {
        this.type = type;
        this.title = title;
        // Each seeded entry has weight 0.0 with fuzzy and ignoreMissing off, so an unconfigured
        // field contributes nothing.
        entries = new HashMap();
        for (int i = 0; i < FLD_LIST.length; i++) {
            SingleParam sp = new SingleParam();
            sp.setName (FLD_LIST[i]);
            sp.setWeight(0.0);
            sp.setFuzzy(false);
            sp.setIgnoreMissing(false);
            entries.put(sp.getName(), sp);
        }
    }
    
    public boolean isIgnore() {
        return ignore;
    }
    
    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
    
    public void addEntry (SingleParam sp) {
        // A SingleParam whose name is already present replaces the old one; a new name adds an
        // entry that toString prints but no getter returns.
        entries.put(sp.getName(), sp);
    }
    
    /**
     * @return Returns the title.
     */
    public String getTitle() {
        return title;
    }
    public SingleParam getPass() {
        return selectByName (FLD_PASS);
    }
    public SingleParam getLastname() {
        return selectByName (FLD_LASTNAME);
    }
    public SingleParam getFirstname() {
        return selectByName (FLD_FIRSTNAME);
    }
    public SingleParam getDob() {
        return selectByName(FLD_DOB);
    }
    public SingleParam getDobdata() {
        return selectByName (FLD_DOBDATA);
    }
    public SingleParam getPob() {
        return selectByName(FLD_POB);
    }
    public SingleParam getNat() {
        return selectByName (FLD_NAT);
    }
    public SingleParam getPor() {
        return selectByName (FLD_POR);
    }
    public SingleParam getStreet() {
        return selectByName (FLD_STREET);
    }
    public SingleParam getWholename() {
        return selectByName(FLD_WHLNAME);
    }
    public SingleParam getWholeaddr() {
        return selectByName(FLD_WHLADDR);
    }
    
    private SingleParam selectByName (String name) {
        Object ret = entries.get(name);
        if (ret != null) {
            return (SingleParam)ret;
        } 
        else {
            // The constructor seeds all fixed names and nothing removes entries, so this only
            // triggers for a map lacking them.
            throw new IllegalStateException ("Invalid paramset - no param '" + name+"' found!");
        }
    }
    
    @Override
    public String toString() {
        // e.g. I;lastname;0.75;N;N
        StringBuffer sb = new StringBuffer();
        // HashMap iteration order is unspecified, so lines do not follow FLD_LIST order.
        Iterator it = entries.values().iterator();
        while(it.hasNext()) {
            SingleParam sp = (SingleParam)it.next();
            // Type 'I' with lastname at weight 0.75, fuzzy on and ignoreMissing off gives
            // "I;lastname;0.75;J;N"; with ignore set, the same entry gives "I;lastname;0.0;N;N".
            sb .append (type) .append (';')
               .append (sp.getName()) .append (';')
               .append (ignore ? 0.0 : sp.getWeight()) .append (';')
               .append (!ignore && sp.isFuzzy() ? "J" : "N") .append (';')
               .append (!ignore && sp.isIgnoreMissing() ? "J" : "N")
               .append (Constants.LINE_SEP);
        }
        return sb.toString();
    }
}
