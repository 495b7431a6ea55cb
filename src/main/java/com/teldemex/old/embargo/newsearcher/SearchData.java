package com.teldemex.old.embargo.newsearcher;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Mutable holder for one search's fields. Most String getters return "" for null, but getBranche,
 * getNachname, getDarnehmJN and getEinzermJN return the raw value, and the country getters keep
 * null.
 */
public class SearchData {
	/**
	 * Exactly 24 spaces. This matches the 24 positions getGwnku_spkz builds and the offsets used
	 * by the merge flags.
	 */
	private static final String ALL_BLANK = "                        ";
	private static final Logger logger = Logger.getLogger(SearchData.class);
	private Double freistbetr;
	private Double gehmo;
	private Double ges_verm;
	private Integer ant_verm;
	private Date gebdat;
	private Date kdoeff;
	private Date datgeh;
	private String kundnr;
	private String vorname;
	private String nachname;
	private String strasse;
	private String plz;
	private String wohnort;
	private String h_land;
	private String v_land;
	private String kusy;
	private String fk_betrnr;
	private String beruf;
	private String branche;
	private String freistjn;
	private String asylbjn;
	private String nat_land;
	private String bankorg;
	private String ku_art;
	private String gwnku_spkz;
	private String emplno;
	private String passnr;
	private String geb_land;
	private String geb_ort;
	private String risikoKlasse;
	private String darnehmJN;
	private String einzermJN;
	private String gender;
	private Map<String, String> zusGWNKdFelder = new HashMap<String, String>();
	private Map<String, String> kuKzeFelder = new HashMap<String, String>();

	/**
	 * Creates a new instance of SearchData and sets some needed default
	 * values...
	 */
	public SearchData() {
		super();
		/*
		 * gwnku_spkz behaves like a database char column of 24 characters and
		 * starts out as 24 spaces until it is set. Other char fields are not
		 * initialized; their getters return the empty string instead of null.
		 */
		gwnku_spkz = ALL_BLANK;
	}

	/**
	 * @return the default format for unified date formatting within the
	 *         application
	 */
	public DateFormat getDateFormat() {
		// A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
		// eight digits run year, month, day, so formatted dates sort in date order.
		return new SimpleDateFormat("yyyyMMdd");
	}

	/**
	 * @return the ant_verm
	 */
	public Integer getAnt_verm() {
		return ant_verm;
	}

	/**
	 * @param ant_verm
	 *            the ant_verm to set
	 */
	public void setAnt_verm(Integer ant_verm) {
		this.ant_verm = ant_verm;
	}

	/**
	 * @return the asylbjn
	 */
	public String getAsylbjn() {
		return asylbjn != null ? asylbjn : "";
	}

	/**
	 * @param asylbjn
	 *            the asylbjn to set
	 */
	public void setAsylbjn(String asylbjn) {
		this.asylbjn = asylbjn;
	}

	/**
	 * @return the bankorg
	 */
	public String getBankorg() {
		return bankorg != null ? bankorg : "";
	}

	/**
	 * @param bankorg
	 *            the bankorg to set
	 */
	public void setBankorg(String bankorg) {
		this.bankorg = bankorg;
	}

	public String getBeruf() {
		return beruf != null ? beruf : "";
	}

	public void setBeruf(String beruf) {
		this.beruf = beruf;
	}

	/**
	 * @return the branche
	 */
	public String getBranche() {
		return branche;
	}

	/**
	 * @param branche
	 *            the branche to set
	 */
	public void setBranche(String branche) {
		this.branche = branche;
	}

	/**
	 * @return the datgeh
	 */
	public Date getDatgeh() {
		return datgeh;
	}

	/**
	 * @return datgeh as formatted String in the default format
	 */
	public String getDatgehFormatted() {
		return datgeh != null ? getDateFormat().format(datgeh) : "";
	}

	/**
	 * @param datgeh
	 *            the datgeh to set
	 */
	public void setDatgeh(Date datgeh) {
		this.datgeh = datgeh;
	}

	/**
	 * @return the emplno
	 */
	public String getEmplno() {
		return emplno != null ? emplno : "";
	}

	/**
	 * @param emplno
	 *            the emplno to set
	 */
	public void setEmplno(String emplno) {
		this.emplno = emplno;
	}

	/**
	 * @return the fk_betrnr
	 */
	public String getFk_betrnr() {
		// The literal text "null" is treated the same as a missing value, so it never reaches the
		// caller.
		return fk_betrnr != null && !"null".equals(fk_betrnr) ? fk_betrnr : "";
	}

	/**
	 * @param fk_betrnr
	 *            the fk_betrnr to set
	 */
	public void setFk_betrnr(String fk_betrnr) {
		this.fk_betrnr = fk_betrnr;
	}

	/**
	 * @return the freistbetr
	 */
	public Double getFreistbetr() {
		return freistbetr;
	}

	/**
	 * @param freistbetr
	 *            the freistbetr to set
	 */
	public void setFreistbetr(Double freistbetr) {
		this.freistbetr = freistbetr;
	}

	/**
	 * @return the freistjn
	 */
	public String getFreistjn() {
		return freistjn != null ? freistjn : "";
	}

	/**
	 * @param freistjn
	 *            the freistjn to set
	 */
	public void setFreistjn(String freistjn) {
		this.freistjn = freistjn;
	}

	/**
	 * @return the geb_land
	 */
	public String getGeb_land() {
		// The value is upper-cased when read, not when set, so the stored value keeps its original
		// case. Null stays null here, unlike most other String getters.
		return geb_land == null ? null : geb_land.toUpperCase();
	}

	/**
	 * @param geb_land
	 *            the geb_land to set
	 */
	public void setGeb_land(String geb_land) {
		this.geb_land = geb_land;
	}

	/**
	 * @return the geb_ort
	 */
	public String getGeb_ort() {
		return geb_ort != null ? geb_ort : "";
	}

	/**
	 * @param geb_ort
	 *            the geb_ort to set
	 */
	public void setGeb_ort(String geb_ort) {
		this.geb_ort = geb_ort;
	}

	/**
	 * @return the gebdat
	 */
	public Date getGebdat() {
		return gebdat;
	}

	/**
	 * @return gebdat in default format
	 */
	public String getGebdatFormatted() {
		return gebdat != null ? getDateFormat().format(gebdat) : "";
	}

	/**
	 * @param gebdat
	 *            the gebdat to set
	 */
	public void setGebdat(Date gebdat) {
		this.gebdat = gebdat;
	}

	/**
	 * @return the gehmo
	 */
	public Double getGehmo() {
		return gehmo;
	}

	/**
	 * @param gehmo
	 *            the gehmo to set
	 */
	public void setGehmo(Double gehmo) {
		this.gehmo = gehmo;
	}

	/**
	 * @return the ges_verm
	 */
	public Double getGes_verm() {
		return ges_verm;
	}

	/**
	 * @param ges_verm
	 *            the ges_verm to set
	 */
	public void setGes_verm(Double ges_verm) {
		this.ges_verm = ges_verm;
	}

	/**
	 * @return the gwnku_spkz - we have to generate this on the fly if we have
	 *         kuKzeFelder
	 */
	public String getGwnku_spkz() {
		// A stored value that is not all blank always wins. Only a null or 24-blank value is
		// rebuilt from kuKzeFelder, so after setMergeNames(true) the map is ignored.
		if (gwnku_spkz == null || ALL_BLANK.equals(gwnku_spkz)) {
			if (kuKzeFelder != null && kuKzeFelder.size() > 0) {
				StringBuffer ret = new StringBuffer();
				String key = null;
				String number = null;
				String value = null;
				// Positions 1 to 24 give two-digit key suffixes "01" to "24". CUST_FLAG_nn takes
				// precedence over KU_KZE_nn.
				for (int i = 1; i < 25; i++) {
					if (i < 10) {
						number = "0" + i;
					} else {
						number = String.valueOf(i);
					}
					/*
					 * at first we try to get the regular CUST_FLAG field, if it
					 * is not set we try the other version but remember if there
					 * is no value for both variants of field versions at all.
					 * it isn't bad but we set the column char to a blank then
					 * if there is no value found. sorry...
					 */
					key = "CUST_FLAG_" + number;
					value = null;
					value = kuKzeFelder.get(key);
					key = "KU_KZE_" + number;
					if (value == null) {
						value = kuKzeFelder.get(key);
					}
					// A position with no value in either key becomes one space. Values are
					// appended whole, so a value longer than one character shifts every later
					// position. For example, CUST_FLAG_01="J" and KU_KZE_03="X" give "J X"
					// followed by 21 spaces.
					ret.append(value != null ? value : " ");
				}
				return ret.toString();
			} else {
				// An empty map gives "", not 24 blanks, so callers cannot rely on the length here.
				return "";
			}
		} else {
			return gwnku_spkz;
		}
	}

	/**
	 * @param gwnku_spkz
	 *            the gwnku_spkz to set
	 */
	public void setGwnku_spkz(String gwnku_spkz) {
		this.gwnku_spkz = gwnku_spkz;
	}

	/**
	 * @return the h_land
	 */
	public String getH_land() {
		return h_land == null ? null : h_land.toUpperCase();
	}

	/**
	 * @param h_land
	 *            the h_land to set
	 */
	public void setH_land(String h_land) {
		this.h_land = h_land;
	}

	/**
	 * @return the kdoeff
	 */
	public Date getKdoeff() {
		return kdoeff;
	}

	/**
	 * @return kdoeff in standard format
	 */
	public String getKdoeffFormatted() {
		return kdoeff != null ? getDateFormat().format(kdoeff) : "";
	}

	/**
	 * @param kdoeff
	 *            the kdoeff to set
	 */
	public void setKdoeff(Date kdoeff) {
		this.kdoeff = kdoeff;
	}

	/**
	 * @return the ku_art
	 */
	public String getKu_art() {
		return ku_art != null ? ku_art : "";
	}

	/**
	 * @param ku_art
	 *            the ku_art to set
	 */
	public void setKu_art(String ku_art) {
		this.ku_art = ku_art;
	}

	/**
	 * @return the kundnr
	 */
	public String getKundnr() {
		return kundnr != null ? kundnr : "";
	}

	/**
	 * @param kundnr
	 *            the kundnr to set
	 */
	public void setKundnr(String kundnr) {
		this.kundnr = kundnr;
	}

	/**
	 * @return the kusy
	 */
	public String getKusy() {
		return kusy != null ? kusy : "";
	}

	/**
	 * @param kusy
	 *            the kusy to set
	 */
	public void setKusy(String kusy) {
		this.kusy = kusy;
	}

	/**
	 * @return the nachname
	 */
	public String getNachname() {
		return nachname;
	}

	/**
	 * @param nachname
	 *            the nachname to set
	 */
	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	/**
	 * @return the nat_land
	 */
	public String getNat_land() {
		return nat_land == null ? null : nat_land.toUpperCase();
	}

	/**
	 * @param nat_land
	 *            the nat_land to set
	 */
	public void setNat_land(String nat_land) {
		this.nat_land = nat_land;
	}

	/**
	 * @return the passnr
	 */
	public String getPassnr() {
		return passnr != null ? passnr : "";
	}

	/**
	 * @param passnr
	 *            the passnr to set
	 */
	public void setPassnr(String passnr) {
		this.passnr = passnr;
	}

	/**
	 * @return the plz
	 */
	public String getPlz() {
		return plz != null ? plz : "";
	}

	/**
	 * @param plz
	 *            the plz to set
	 */
	public void setPlz(String plz) {
		this.plz = plz;
	}

	/**
	 * @return the strasse
	 */
	public String getStrasse() {
		return strasse != null ? strasse : "";
	}

	/**
	 * @param strasse
	 *            the strasse to set
	 */
	public void setStrasse(String strasse) {
		this.strasse = strasse;
	}

	/**
	 * @return the v_land
	 */
	public String getV_land() {
		return v_land == null ? null : v_land.toUpperCase();
	}

	/**
	 * @param v_land
	 *            the v_land to set
	 */
	public void setV_land(String v_land) {
		this.v_land = v_land;
	}

	/**
	 * @return the vorname
	 */
	public String getVorname() {
		return vorname != null ? vorname : "";
	}

	/**
	 * @param vorname
	 *            the vorname to set
	 */
	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

	/**
	 * @return the wohnort
	 */
	public String getWohnort() {
		return wohnort != null ? wohnort : "";
	}

	/**
	 * @param wohnort
	 *            the wohnort to set
	 */
	public void setWohnort(String wohnort) {
		this.wohnort = wohnort;
	}

	/**
	 * Position 0 holds the names flag and position 1 the addresses flag.
	 */
	public boolean isMergeNames() {
		return isMerge(0);
	}

	public boolean isMergeAddresses() {
		return isMerge(1);
	}

	public void setMergeNames(boolean b) {
		setMerge(0, b);
	}

	public void setMergeAddresses(boolean b) {
		setMerge(1, b);
	}

	/**
	 * Reads the stored field, not the derived getter, so flags coming from kuKzeFelder are not
	 * seen. Throws if gwnku_spkz was set to null or to fewer than two characters.
	 */
	private boolean isMerge(int offset) {
		// Any non-blank character counts as set, not only 'J'.
		return ' ' != gwnku_spkz.charAt(offset);
	}

	private void setMerge(int offset, boolean b) {
		// Only the one position changes; all other characters of the stored value are kept.
		StringBuffer sb = new StringBuffer(gwnku_spkz);
		sb.setCharAt(offset, b ? 'J' : ' ');
		gwnku_spkz = sb.toString();
	}

	public void setRisikoKlasse(String risikoKlasse) {
		this.risikoKlasse = risikoKlasse;
	}

	public String getRisikoKlasse() {
		return risikoKlasse != null ? risikoKlasse : "";
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender != null ? gender : "";
	}

	/**
	 * Use this method to fill additional field names for the transaction
	 * message.
	 * 
	 * @param key
	 *            - The field name
	 * @param value
	 *            - The fields content
	 */
	public void addKuKzeFeld(String key, String value) {
		// A key can be added only once. A second add logs both messages and throws, and the first
		// value stays.
		if (kuKzeFelder.containsKey(key)) {
			String message = "We tried to fill " + key + " as additional KU_KZE column more than once. That shouldn't happen!";
			logger.error(message);
			logger.error("value = " + value);
			throw new IllegalStateException(message);
		}
		// A null value is stored as given; getGwnku_spkz then treats that key as missing.
		kuKzeFelder.put(key, value);
	}

	/**
	 * Use this method to retrieve additional fields content for a field name.
	 * 
	 * @param key
	 *            - The field name
	 * @return content of the field.
	 */
	public String getKuKzeFeld(String key) {
		return kuKzeFelder.get(key);
	}

	/**
	 * Use this method to fill additional field names for the transaction
	 * message.
	 * 
	 * @param key
	 *            - The field name
	 * @param value
	 *            - The fields content
	 */
	public void addZusatzFeld(String key, String value) {
		// Same once-only rule as addKuKzeFeld. Call removeZusatzFeld first to replace a value.
		if (zusGWNKdFelder.containsKey(key)) {
			String message = "We tried to fill " + key + " as additional KD_SP column more than once. That shouldn't happen!";
			logger.error(message);
			logger.error("value = " + value);
			throw new IllegalStateException(message);
		}
		zusGWNKdFelder.put(key, value);
	}

	/**
	 * Use this method to retrieve additional fields content for a field name.
	 * 
	 * @param key
	 *            - The field name
	 * @return content of the field.
	 */
	public String getZusatzFeld(String key) {
		return zusGWNKdFelder.get(key);
	}

	/**
	 * Use this method to determine if this SearchData object has additional
	 * fields for the transaction message.
	 * 
	 * @return true if it has additional fields, else false.
	 */
	public boolean hasZusatzFelder() {
		// Counts keys, so a key stored with a null value still counts.
		return zusGWNKdFelder.size() > 0;
	}

	/**
	 * Use this method to remove additional field from the transaction message.
	 * 
	 * @param key
	 *            - The field name
	 */
	public void removeZusatzFeld(String key) {
		zusGWNKdFelder.remove(key);
	}

	public void setDarnehmJN(String darnehmJN) {
		this.darnehmJN = darnehmJN;
	}

	public String getDarnehmJN() {
		return darnehmJN;
	}

	public void setEinzermJN(String einzermJN) {
		this.einzermJN = einzermJN;
	}

	public String getEinzermJN() {
		return einzermJN;
	}
}
