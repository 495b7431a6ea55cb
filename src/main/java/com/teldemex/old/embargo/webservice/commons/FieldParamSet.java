/*
 * Holds the per-field search parameters for one field category, which is identified by a type
 * character and a title. The constructor fills a map with one default SingleParam for each of the
 * eleven fixed field names, at weight 0 with fuzzy and ignore-missing off. addEntry replaces
 * entries by name, the getters look them up, and toString writes every entry as one
 * semicolon-separated line. Setting ignore zeroes all weights and flags in the output but leaves
 * the stored entries unchanged.
 */
package com.teldemex.old.embargo.webservice.commons;

import com.teldemex.old.embargo.newsearcher.Param;
import com.teldemex.old.embargo.newsearcher.SingleParam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * set of parameters for one field code
 */
public class FieldParamSet extends Param {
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
	 * This order only drives construction; the HashMap does not keep it, so entries appear in
	 * toString in no fixed order.
	 */
	private static final String[] FLD_LIST = { FLD_PASS,
			FLD_LASTNAME, FLD_FIRSTNAME, FLD_DOB, FLD_DOBDATA, FLD_POB, FLD_NAT,
			FLD_POR, FLD_STREET, FLD_WHLNAME, FLD_WHLADDR };
	
	private char type;
	private String title;
	/**
	 * Keyed by SingleParam name, so each name occurs at most once and a later entry replaces an
	 * earlier one.
	 */
	private Map entries;
	private boolean ignore;
	
	/**
	 * The defaults give every getter an entry to find even when a field was never added.
	 */
	public FieldParamSet(String title, char type) {
		this.type = type;
		this.title = title;
		entries = new HashMap();
		for (int i = 0; i < FLD_LIST.length; i++) {
			SingleParam sp = new SingleParam();
			sp.setName(FLD_LIST[i]);
			sp.setWeight(0.0);
			sp.setFuzzy(false);
            sp.setIgnoreMissing(false);
			entries.put(sp.getName(), sp);
		}
	}
	
	/**
	 * @return Returns the ignore.
	 */
	public boolean isIgnore() {
		return ignore;
	}
	/**
	 * @param ignore The ignore to set.
	 */
	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}
	
	/**
	 * A name outside the fixed list is still stored and printed by toString, but no getter returns
	 * it.
	 */
	public void addEntry(SingleParam sp) {
		entries.put(sp.getName(), sp);
	}
	
	public String getTitle() {
		return title;
	}

	public SingleParam getPass() {
		return selectByName(FLD_PASS);
	}

	public SingleParam getLastname() {
		return selectByName(FLD_LASTNAME);
	}

	public SingleParam getFirstname() {
		return selectByName(FLD_FIRSTNAME);
	}

	public SingleParam getDob() {
		return selectByName(FLD_DOB);
	}

	public SingleParam getDobdata() {
		return selectByName(FLD_DOBDATA);
	}

	public SingleParam getPob() {
		return selectByName(FLD_POB);
	}

	public SingleParam getNat() {
		return selectByName(FLD_NAT);
	}

	public SingleParam getPor() {
		return selectByName(FLD_POR);
	}
	
	public SingleParam getStreet() {
		return selectByName(FLD_STREET);
	}
	
	public SingleParam getWholename() {
		return selectByName(FLD_WHLNAME);
	}
	
	public SingleParam getWholeaddr() {
		return selectByName(FLD_WHLADDR);
	}

	/**
	 * Throws IllegalStateException rather than return null when a name has no entry.
	 */
	private SingleParam selectByName(String name) {
		Object ret = entries.get(name);
		if (ret != null){
			return (SingleParam)ret;
		} else {
			throw new IllegalStateException("Invalid paramset - no param '" + name + "' found!");
		}
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		SingleParam sp;
		for (Iterator it = entries.values().iterator(); it.hasNext();) {
			sp = (SingleParam) it.next();
			// Format is type;name;weight;fuzzy;ignoreMissing with J/N flags; for example, type I,
			// lastname, weight 0.5 and fuzzy on give I;lastname;0.5;J;N, and with ignore set the
			// same entry gives I;lastname;0.0;N;N.
			sb.append(type).append(';').append(sp.getName()).append(';')
					.append(!ignore ? sp.getWeight() : 0.0).append(';')
					.append(!ignore && sp.isFuzzy() ? "J" : "N").append(';')
					.append(!ignore && sp.isIgnoreMissing() ? "J" : "N")
					.append(LINE_SEP);
		}
		return sb.toString();
	}
}
