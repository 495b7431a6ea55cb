package com.teldemex.sironkyc.ws.personsearcher;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Holds the customer data used for a person search.
 * 
 */
public class SearchData implements Comparable {

  private final static Logger logger = Logger.getLogger(SearchData.class);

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


  /**
   * These are raw maps. The getters cast values to String, and the add methods only put Strings,
   * which keeps that cast from failing.
   */
  private Map zusGWNKdFelder = new HashMap();
  
  private Map kuKzeFelder = new HashMap();
  
  private Map<String, String> kycFields1 = new HashMap<String, String>();
  
  private Map<String, String> kycFields2 = new HashMap<String, String>();
  
  private Map<String, String> kycFields3 = new HashMap<String, String>();

  /*
   * constructor, sets default values
   */
  public SearchData() {
    // Positional flag string: index 0 is the name merge flag and index 1 the address merge flag.
    // isMerge and setMerge read this field directly, so any value given to setGwnku_spkz must be
    // non-null and at least two characters long, or charAt/setCharAt will throw.
    this.gwnku_spkz = "                        ";
  }

  /**
   * @return a DateFormat, used to format the various Date-Values as String
   */
  public DateFormat getDateFormat() {
    // Builds a new SimpleDateFormat on every call, since that class is not thread-safe and a
    // shared instance could garble results. The pattern gives eight digits, year then month then
    // day, with no separators.
    return new SimpleDateFormat("yyyyMMdd");
  }

  /**
   * @return Returns the ant_verm.
   */
  public Integer getAnt_verm() {
    return ant_verm;
  }

  /**
   * @param ant_verm
   *          The ant_verm to set.
   */
  public void setAnt_verm(Integer ant_verm) {
    this.ant_verm = ant_verm;
  }

  /**
   * @return Returns the asylbjn.
   */
  public String getAsylbjn() {
    return asylbjn != null ? asylbjn : "";
  }

  /**
   * @param asylbjn
   *          The asylbjn to set.
   */
  public void setAsylbjn(String asylbjn) {
    this.asylbjn = asylbjn;
  }

  /**
   * @return Returns the bankorg.
   */
  public String getBankorg() {
    return bankorg != null ? bankorg : "";
  }

  /**
   * @param bankorg
   *          The bankorg to set.
   */
  public void setBankorg(String bankorg) {
    this.bankorg = bankorg;
  }

  /**
   * @return Returns the beruf.
   */
  public String getBeruf() {
    return beruf != null ? beruf : "";
  }

  /**
   * @param beruf
   *          The beruf to set.
   */
  public void setBeruf(String beruf) {
    this.beruf = beruf;
  }

  /**
   * @return Returns the branche.
   */
  public String getBranche() {
    // Returns null when unset, not an empty string as most String getters here do.
    return branche;
  }

  /**
   * @param branche
   *          The branche to set.
   */
  public void setBranche(String branche) {
    this.branche = branche;
  }

  /**
   * @return Returns the datgeh.
   */
  public Date getDatgeh() {
    return datgeh;
  }

  /**
   * @return Returns the datgeh, formatted with a DateFormat.
   */
  public String getDatgehFormatted() {
    return datgeh != null ? getDateFormat().format(datgeh) : "";
  }

  /**
   * @param datgeh
   *          The datgeh to set.
   */
  public void setDatgeh(Date datgeh) {
    this.datgeh = datgeh;
  }

  /**
   * @return Returns the emplno.
   */
  public String getEmplno() {
    return emplno != null ? emplno : "";
  }

  /**
   * @param emplno
   *          The emplno to set.
   */
  public void setEmplno(String emplno) {
    this.emplno = emplno;
  }

  /**
   * @return Returns the fk_betrnr.
   */
  public String getFk_betrnr() {
    // Treats the literal text "null" like a missing value, so both come back as an empty string.
    return (fk_betrnr == null || "null".equals(fk_betrnr)) ? "" : fk_betrnr;
  }

  /**
   * @param fk_betrnr
   *          The fk_betrnr to set.
   */
  public void setFk_betrnr(String fk_betrnr) {
    this.fk_betrnr = fk_betrnr;
  }

  /**
   * @return Returns the freistbetr.
   */
  public Double getFreistbetr() {
    return freistbetr;
  }

  /**
   * @param freistbetr
   *          The freistbetr to set.
   */
  public void setFreistbetr(Double freistbetr) {
    this.freistbetr = freistbetr;
  }

  /**
   * @return Returns the freistjn.
   */
  public String getFreistjn() {
    return freistjn != null ? freistjn : "";
  }

  /**
   * @param freistjn
   *          The freistjn to set.
   */
  public void setFreistjn(String freistjn) {
    this.freistjn = freistjn;
  }

  /**
   * @return Returns the geb_land.
   */
  public String getGeb_land() {
    return geb_land;
  }

  /**
   * @param geb_land
   *          The geb_land to set.
   */
  public void setGeb_land(String geb_land) {
    this.geb_land = geb_land;
  }

  /**
   * @return Returns the geb_ort.
   */
  public String getGeb_ort() {
    return geb_ort;
  }

  /**
   * @param geb_ort
   *          The geb_ort to set.
   */
  public void setGeb_ort(String geb_ort) {
    this.geb_ort = geb_ort;
  }

  /**
   * @return Returns the gebdat.
   */
  public Date getGebdat() {
    return gebdat;
  }

  /**
   * @return Returns the gebdat, formatted with a DateFormat.
   */
  public String getGebdatFormatted() {
    return gebdat != null ? getDateFormat().format(gebdat) : "";
  }

  /**
   * @param gebdat
   *          The gebdat to set.
   */
  public void setGebdat(Date gebdat) {
    this.gebdat = gebdat;
  }

  /**
   * @return Returns the gehmo.
   */
  public Double getGehmo() {
    return gehmo;
  }

  /**
   * @param gehmo
   *          The gehmo to set.
   */
  public void setGehmo(Double gehmo) {
    this.gehmo = gehmo;
  }

  /**
   * @return Returns the ges_verm.
   */
  public Double getGes_verm() {
    return ges_verm;
  }

  /**
   * @param ges_verm
   *          The ges_verm to set.
   */
  public void setGes_verm(Double ges_verm) {
    this.ges_verm = ges_verm;
  }

  /**
   * @return Returns the gwnsp_kz.
   */
  public String getGwnku_spkz() {
    return gwnku_spkz != null ? gwnku_spkz : "";
  }

  /**
   * @param gwnsp_kz
   *          The gwnsp_kz to set.
   */
  public void setGwnku_spkz(String gwnsp_kz) {
    this.gwnku_spkz = gwnsp_kz;
  }

  /**
   * @return Returns the h_land.
   */
  public String getH_land() {
    return h_land;
  }

  /**
   * @param h_land
   *          The h_land to set.
   */
  public void setH_land(String h_land) {
    this.h_land = h_land;
  }

  /**
   * @return Returns the kdoeff.
   */
  public Date getKdoeff() {
    return kdoeff;
  }

  /**
   * @return Returns the kdoeff, formatted with a DateFormat.
   */
  public String getKdoeffFormatted() {
    return kdoeff != null ? getDateFormat().format(kdoeff) : "";
  }

  /**
   * @param kdoeff
   *          The kdoeff to set.
   */
  public void setKdoeff(Date kdoeff) {
    this.kdoeff = kdoeff;
  }

  /**
   * @return Returns the ku_art.
   */
  public String getKu_art() {
    return ku_art != null ? ku_art : "";
  }

  /**
   * @param ku_art
   *          The ku_art to set.
   */
  public void setKu_art(String ku_art) {
    this.ku_art = ku_art;
  }

  /**
   * @return Returns the kundnr.
   */
  public String getKundnr() {
    return kundnr != null ? kundnr : "";
  }

  /**
   * @param kundnr
   *          The kundnr to set.
   */
  public void setKundnr(String kundnr) {
    this.kundnr = kundnr;
  }

  /**
   * @return Returns the kusy.
   */
  public String getKusy() {
    return kusy != null ? kusy : "";

  }

  /**
   * @param kusy
   *          The kusy to set.
   */
  public void setKusy(String kusy) {
    this.kusy = kusy;
  }

  /**
   * @return Returns the nachname.
   */
  public String getNachname() {
    // Returns null when unset, not an empty string; callers must check.
    return nachname;
  }

  /**
   * @param nachname
   *          The nachname to set.
   */
  public void setNachname(String nachname) {
    this.nachname = nachname;
  }

  /**
   * @return Returns the nat_land.
   */
  public String getNat_land() {
    return nat_land;
  }

  /**
   * @param nat_land
   *          The nat_land to set.
   */
  public void setNat_land(String nat_land) {
    this.nat_land = nat_land;
  }

  /**
   * @return Returns the passnr.
   */
  public String getPassnr() {
    return passnr != null ? passnr : "";
  }

  /**
   * @param passnr
   *          The passnr to set.
   */
  public void setPassnr(String passnr) {
    this.passnr = passnr;
  }

  /**
   * @return Returns the plz.
   */
  public String getPlz() {
    return plz != null ? plz : "";
  }

  /**
   * @param plz
   *          The plz to set.
   */
  public void setPlz(String plz) {
    this.plz = plz;
  }

  /**
   * @return Returns the strasse.
   */
  public String getStrasse() {
    return strasse != null ? strasse : "";
  }

  /**
   * @param strasse
   *          The strasse to set.
   */
  public void setStrasse(String strasse) {
    this.strasse = strasse;
  }

  /**
   * @return Returns the v_land.
   */
  public String getV_land() {
    // Upper-cased on read, not on write. The stored value keeps its case and null stays null.
    return v_land == null ? null : v_land.toUpperCase();
  }

  /**
   * @param v_land
   *          The v_land to set.
   */
  public void setV_land(String v_land) {
    this.v_land = v_land;
  }

  /**
   * @return Returns the vorname.
   */
  public String getVorname() {
    return vorname != null ? vorname : "";
  }

  /**
   * @param vorname
   *          The vorname to set.
   */
  public void setVorname(String vorname) {
    this.vorname = vorname;
  }

  /**
   * @return Returns the wohnort.
   */
  public String getWohnort() {
    return wohnort != null ? wohnort : "";
  }

  /**
   * @param wohnort
   *          The wohnort to set.
   */
  public void setWohnort(String wohnort) {
    this.wohnort = wohnort;
  }

  /**
   * Verschmelzungskennzeichen for names: first character of gwnku_spkz.
   * 
   * @return true means 'name merged'
   */
  public boolean isMergeNames() {
    return isMerge(0);
  }

  /**
   * Verschmelzungskennzeichen for addresses: second character of gwnku_spkz.
   * 
   * @return true means 'address merged'
   */
  public boolean isMergeAddresses() {
    return isMerge(1);
  }

  /**
   * see #isMergeNames() and #isMergeAddressses() for Verschmelzungskennzeichen.
   * 
   * @param b
   */
  public void setMergeNames(boolean b) {
    setMerge(0, b);
  }

  /**
   * see #isMergeNames() and #isMergeAddressses() for Verschmelzungskennzeichen.
   * 
   * @param b
   */
  public void setMergeAddresses(boolean b) {
    setMerge(1, b);
  }

  private boolean isMerge(int offset) {
    // Any character other than a space counts as merged, not only 'J'.
    return (' ' == gwnku_spkz.charAt(offset)) ? false : true;
  }

  private void setMerge(int offset, boolean b) {
    // Only one position changes. For example, 'J' followed by spaces becomes 'JJ' followed by
    // spaces after setMergeAddresses(true), and the length stays the same.
    StringBuffer sb = new StringBuffer(gwnku_spkz);
    sb.setCharAt(offset, b ? 'J' : ' ');
    gwnku_spkz = sb.toString();
  }

  /**
   * set risk class
   * 
   * @param ku30
   */
  public void setRisikoKlasse(String ku30) {
    this.risikoKlasse = ku30;
  }

  /**
   * get risk class
   * @return
   */
  public String getRisikoKlasse() {
    return this.risikoKlasse != null ? this.risikoKlasse : "";
  }
  

  /**
   * set Gender
   * 
   * @param gender
   */
  public void setGender(String gender) {
    this.gender = gender;
  }

  /**
   * get Gender
   * @return
   */
  public String getGender() {
    return this.gender != null ? this.gender : "";
  }
  
  
  
  
  /**
   * Add KU_KZE data to a special map, so that this key is not overwritten.
   * 
   * @param key
   * @param value
   */
  public void addKuKzeFeld(String key, String value){
    // Each key may be filled only once. A second add for the same key logs the key and value and
    // throws IllegalStateException, leaving the first value in place.
    if (kuKzeFelder.containsKey(key)){
      String message = "We tried to fill " + key + " as additional KU_KZE column more than once. That shouldn't happen!";
      logger.error(message);
      logger.error("value = " + value);
      throw new IllegalStateException(message);
    }
    kuKzeFelder.put(key, value);
  }
  
  /**
   * Get an additional KU_KZE column value from the given special map.
   * 
   * @param key the key to retrieve the value
   * @return the column value or null
   */
  public String getKuKzeFeld(String key){
    // Null means either no entry or an entry stored with a null value.
    return (String)kuKzeFelder.get(key);
  }
  
  
  
  
  /**
   * Add KD_SP data to a special map, so that this key is not overwritten.
   * 
   * @param key
   * @param value
   */
  public void addZusatzFeld(String key, String value){
    // Same once-only rule as the KU_KZE map; removeZusatzFeld is the only way to free a key for
    // another add.
    if (zusGWNKdFelder.containsKey(key)){
      String message = "We tried to fill " + key + " as additional KD_SP column more than once. That shouldn't happen!";
      logger.error(message);
      logger.error("value = " + value);
      throw new IllegalStateException(message);
    }
    zusGWNKdFelder.put(key, value);
  }
  
  /**
   * add additional KYC data (set 1)
   * 
   * @param key
   * @param value
   */
  public void addKYCFields1(String key, String value){
    // Once-only per key, like the other add methods. Each of the three KYC sets checks only its
    // own map, so one key may appear in all three.
    if (kycFields1.containsKey(key)){
      String message = "We tried to fill " + key + " as additional KYC_?P_ column more than once. That shouldn't happen!";
      logger.error(message);
      logger.error("value = " + value);
      throw new IllegalStateException(message);
    }
    kycFields1.put(key, value);
  }

  /**
   * add additional KYC data (set 2)
   * 
   * @param key
   * @param value
   */
  public void addKYCFields2(String key, String value){
    if (kycFields2.containsKey(key)){
      String message = "We tried to fill " + key + " as additional KYC_?P_ column more than once. That shouldn't happen!";
      logger.error(message);
      logger.error("value = " + value);
      throw new IllegalStateException(message);
    }
    kycFields2.put(key, value);
  }

  /**
   * add additional KYC data (set 3)
   * 
   * @param key
   * @param value
   */
  public void addKYCFields3(String key, String value){
    if (kycFields3.containsKey(key)){
      String message = "We tried to fill " + key + " as additional KYC_?P_ column more than once. That shouldn't happen!";
      logger.error(message);
      logger.error("value = " + value);
      throw new IllegalStateException(message);
    }
    kycFields3.put(key, value);
  }

  public Map<String, String> getKYC1Fields(){
    // Returns the live map, not a copy, so changes made by the caller show up in this object and
    // in hasAddKYCFelder.
    return kycFields1;
  }
  
  public Map<String, String> getKYC2Fields(){
    return kycFields2;
  }

  public Map<String, String> getKYC3Fields(){
    return kycFields3;
  }
  
  
  /**
   * Get an additional KD_SP column value from the given special map.
   * 
   * @param key the key to retrieve the value
   * @return the column value or null
   */
  public String getZusatzFeld(String key){
    return (String)zusGWNKdFelder.get(key);
  }
  
  
  /**
   * Are there any additional KD_SP columns values?
   * 
   * @return true if an entry exists in the KD_SP column map.
   */
  public boolean hasZusatzFelder(){
    // Counts keys, so an entry whose value is null still makes this true.
    return zusGWNKdFelder.size() > 0;
  }
  
  /**
   * Remove an entry from the ZusatzFelder from the given special map.
   * 
   * @param key the key to remove the value from.
   */
  public void removeZusatzFeld(String key){
    zusGWNKdFelder.remove(key);
  }

  
  /**
   * 
   * set DarnehmJN
   * 
   * @param darnehmjn
   */
  public void setDarnehmJN(String darnehmjn) {
    this.darnehmJN = darnehmjn;
  }

  /**
   * get DarnehmJN
   * @return
   */
  public String getDarnehmJN() {                       
    // Passes null through, unlike getGender and getRisikoKlasse.
    return this.darnehmJN;
  }

  
  /**
   * 
   * set EinzermJN
   * 
   * @param einzermjn
   */
  public void setEinzermJN(String einzermjn) {
    this.einzermJN = einzermjn;
  }
  
  /**
   * get EinzermJN
   * @return
   */
  public String getEinzermJN() {                       
    return this.einzermJN;
  }

  public boolean hasAddKYCFelder() {
    // True as soon as any of the three KYC maps holds an entry.
    if (this.kycFields1.size() <= 0 && this.kycFields2.size() <= 0 && this.kycFields3.size() <= 0) {
      return false;
    }else {
      return true;
    }
  }
  
  
  /**
   * The customer numbers are compared
   * 
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   * 
   * 
   * @bugfinder EQ_COMPARETO_USE_OBJECT_EQUALS = Our implementation of
   *            compareTo() returns 0 for objects which is not the same as object
   *            equals
   * 
   */
  @Override
  @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "EQ_COMPARETO_USE_OBJECT_EQUALS", justification = "Ignore equals warning")
  public int compareTo(Object other) {
    // Any instance ranks above null, so nulls sort first in ascending order.
    if (other == null) {
      return 1;
    }
    int res = 0;

    // Throws ClassCastException if other is not a SearchData.
    SearchData sd = (SearchData) other;
    // Only the customer number is compared. On this side the field is read raw, but on the other
    // side it goes through getKundnr, which turns null into an empty string.
    res = Compare.compareTo(this.kundnr, sd.getKundnr());
    return res;

  }

}
