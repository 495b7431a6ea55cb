/*
 * Persists a person record in table TBQBO, holding name, address, birth data, nationality,
 * economic interest, comment, char flags and up to three tax numbers with country codes, linked to
 * a form answer. The record is keyed by an embedded composite ID of client, customer, form, owner
 * customer number, question and histBis. The many-to-one answer link reuses five of these key
 * columns as join columns. clone(histbis) copies a record under another histBis value, and
 * toOutputString hands the record to BOFieldAppender to produce text.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "TBQBO", schema = "pep1")
@NamedQueries({
    // Each select binds histBis, so it returns only rows with that histBis value. The delete has
    // no histBis or formId condition, so it removes a customer's rows for the question across all
    // histBis values and forms.
    @NamedQuery(name = "tbqbo.custnr.select", query = "select bo from FormBeneficOwner bo WHERE bo.id.institutsNr=:clientId AND bo.id.boCustNr=:boCustNr AND bo.id.histBis=:histBis"),
    @NamedQuery(name = "tbqbo.get.customerForm.bo", query = "select bo from FormBeneficOwner bo WHERE bo.id.institutsNr=:clientId AND bo.id.kundenNr=:kundenNr AND bo.id.formId=:formId AND bo.id.histBis=:histBis"),
    @NamedQuery(name = "tbqbo.get.customerForm.bo.without.formid", query = "select bo from FormBeneficOwner bo WHERE bo.id.institutsNr=:clientId AND bo.id.kundenNr=:kundenNr AND bo.id.histBis=:histBis"),
    @NamedQuery(name = "tbqbo.delete.bo.without.formid", query = "delete FROM FormBeneficOwner bo WHERE bo.id.institutsNr=:clientId AND bo.id.kundenNr=:kundenNr AND bo.id.questionId=:questionId") })
public class FormBeneficOwner extends PersistentObject implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  // Composite key embedded in FormBeneficOwner; relType is mapped here but is left out of equals
  // and hashCode.
  @Embeddable
  public static class ID implements Serializable, Cloneable {
    private static final long serialVersionUID = -2913957462826706961L;

    /**
     * The five key columns marked insertable and updatable false are exactly the five join columns
     * of the answer link, so JPA does not write them through this ID. Only BOCUSTNR and
     * KBA_KUERZEL are written from here.
     */
    @Column(name = "INSTITUTSNR", nullable = false, insertable = false, updatable = false)
    private String institutsNr;

    @Column(name = "FK_KUNDENNR", nullable = false, insertable = false, updatable = false)
    private String kundenNr;

    @Column(name = "FK_FORMID", nullable = false, insertable = false, updatable = false)
    private int formId;

    @Column(name = "BOCUSTNR")
    private String boCustNr;

    @Column(name = "FK_QUESTID", nullable = false, insertable = false, updatable = false)
    private int questionId;

    @Column(name = "HISTBIS", nullable = false, insertable = false, updatable = false)
    private String histBis;

    @Column(name = "KBA_KUERZEL")
    private String relType;

    /**
     * Creates a new objekt, not all fields are setted
     *
     */
    public ID() {
    }

    /**
     * Constructor, sets only the id
     * @param boCustNr
     */
    public ID(String boCustNr) {
      // The other string parts stay null, so hashCode and equals throw NullPointerException on
      // this object until they are set.
      this.boCustNr = boCustNr;
    }

    /**
     * Sets every key part except relType, which stays null until setRelType is called.
     */
    public ID(String institutsNr, String kundenNr, int formId, String boCustNr, int questionId, String histBis) {
      this.institutsNr = institutsNr;
      this.kundenNr = kundenNr;
      this.formId = formId;
      this.boCustNr = boCustNr;
      this.questionId = questionId;
      this.histBis = histBis;
    }

    public void setInstitutsnr(String institutsnr) {
      this.institutsNr = institutsnr;
    }
    public String getInstitutsnr() {
      return institutsNr;
    }
    public void setKundennr(String kundennr) {
      this.kundenNr = kundennr;
    }
    public String getKundennr() {
      return kundenNr;
    }
    public void setFormId(int formId) {
      this.formId = formId;
    }
    public int getFormId() {
      return formId;
    }
    public void setBoCustNr(String boCustNr) {
      this.boCustNr = boCustNr;
    }
    public String getBoCustNr() {
      return boCustNr;
    }
    public void setQuestionId(int questionId) {
      this.questionId = questionId;
    }
    public int getQuestionId() {
      return questionId;
    }
    public void setHistBis(String histBis) {
      this.histBis = histBis;
    }
    public String getHistBis() {
      return histBis;
    }
    public String getRelType() {
      // Trims surrounding whitespace on read only, so the stored value keeps it; null is returned
      // as null.
      return relType != null ? relType.trim() : relType;
    }
    public void setRelType(String relType) {
      this.relType = relType;
    }

    /**
     * Object.clone makes a field-by-field copy, and only histBis is replaced, so the original
     * stays unchanged. Because ID implements Cloneable the catch cannot run, so the result is
     * never null.
     */
    public ID clone(String histbis) {
      ID clone = null;
      try {
        clone = (ID) super.clone();
        clone.setHistBis(histbis);
      } catch (CloneNotSupportedException e) {
        //never thrown;
      }
      return clone;
    }

    /**
     * Combines all six key fields, starting from 17 with multiplier 31. Each string part must be
     * non-null, or a NullPointerException is thrown.
     */
    @Override
    public int hashCode(){
      final int prime = 31;
      int hash = 17;

      hash = hash * prime + institutsNr.hashCode();
      hash = hash * prime + kundenNr.hashCode();
      hash = hash * prime + formId;
      hash = hash * prime + boCustNr.hashCode();
      hash = hash * prime + questionId;
      hash = hash * prime + histBis.hashCode();

      return hash;
    }

    /**
     * Compares the same six fields as hashCode; relType is ignored, so two IDs that differ only
     * there are equal.
     */
    @Override
    public boolean equals(Object object) {
      if ( this == object ) return true;
      if (!(object instanceof ID) ) return false;

      ID that = (ID) object;

      return  institutsNr.equals(that.institutsNr)
           && kundenNr.equals(that.kundenNr)
           && formId == that.formId
           && boCustNr.equals(that.boCustNr)
           && questionId == that.questionId
           && histBis.equals(that.histBis);
    }
  }

  @Column(name = "LASTNAME")
  private String lastName;

  @Column(name = "FIRSTNAME")
  private String firstName;

  @Column(name = "STREET")
  private String street;

  @Column(name = "ZIP")
  private String zipCode;

  @Column(name = "TOWN")
  private String town;

  @Column(name = "H_COUNTRY")
  private String hCountry;

  @Column(name = "PASS_NO")
  private String passNo;

  @Column(name = "BIRTHDATE")
  private String birthDate;

  @Column(name = "NAT_COUNTRY")
  private String natCountry;

  @Column(name = "ECO_INTEREST")
  private String ecoInterest;

  @Column(name = "BOCOMMENT")
  private String comment;

  // Char flags that are never set keep Java's default char value of zero.
  @Column(name = "FLAG1")
  private char flag1;

  @Column(name = "FLAG2")
  private char flag2;

  @Column(name = "FLAG3")
  private char flag3;

  @Column(name = "ISBOBVD")
  private char isBoBvd;

  @Column(name = "STATUSFLAG")
  private char statusFlag;

  @Column(name = "BIRTHPLACE")
  private String birthPlace;

  // Three tax number slots, each paired with its own country code column.
  @Column(name = "TIN")
  private String tin1;

  @Column(name = "TIN_COUNTRY")
  private String tin1CountryCode;

  @Column(name = "TIN2")
  private String tin2;

  @Column(name = "TIN2_COUNTRY")
  private String tin2CountryCode;

  @Column(name = "TIN3")
  private String tin3;

  @Column(name = "TIN3_COUNTRY")
  private String tin3CountryCode;

  // Leaves id null, and setId must be called before clone(histbis), which dereferences the id.
  public FormBeneficOwner() {
  }

  @EmbeddedId
  private ID id;

  // Persisting this entity also persists a new answer through cascade PERSIST. Its five join
  // columns are the same columns that the ID maps read-only.
  @ManyToOne(cascade=CascadeType.PERSIST)
  @JoinColumns( {
    @JoinColumn(name = "INSTITUTSNR", referencedColumnName = "INSTITUTSNR"),
    @JoinColumn(name = "FK_KUNDENNR", referencedColumnName = "KUNDENNR"),
    @JoinColumn(name = "FK_FORMID", referencedColumnName = "FK_FORMID"),
    @JoinColumn(name = "FK_QUESTID", referencedColumnName = "FK_QUESTID"),
    @JoinColumn(name = "HISTBIS", referencedColumnName = "HISTBIS")
  })
  private FormAnswer answer;


  public char getStatusFlag() {
    return statusFlag;
  }

  public void setStatusFlag(char statusFlag) {
    this.statusFlag = statusFlag;
  }

  public void setId(ID id) {
    this.id = id;
  }
  public ID getId() {
    return id;
  }
  public void setLastName(String lastName) {
    this.lastName = lastName;
  }
  public String getLastName() {
    return lastName;
  }
  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }
  public String getFirstName() {
    return firstName;
  }
  public void setStreet(String street) {
    this.street = street;
  }
  public String getStreet() {
    return street;
  }
  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }
  public String getZipCode() {
    return zipCode;
  }
  public void setTown(String town) {
    this.town = town;
  }
  public String getTown() {
    return town;
  }
  public void sethCountry(String hCountry) {
    this.hCountry = hCountry;
  }
  public String gethCountry() {
    return hCountry;
  }
  public void setPassNo(String passNo) {
    this.passNo = passNo;
  }
  public String getPassNo() {
    return passNo;
  }
  public void setBirthDate(String birthDate) {
    this.birthDate = birthDate;
  }
  public String getBirthDate() {
    return birthDate;
  }
  public void setNatCountry(String natCountry) {
    this.natCountry = natCountry;
  }
  public String getNatCountry() {
    return natCountry;
  }
  public void setEcoInterest(String ecoInterest) {
    this.ecoInterest = ecoInterest;
  }
  public String getEcoInterest() {
    return ecoInterest;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }
  public String getComment() {
    return comment;
  }

  public void setFlag1(char flag1) {
    this.flag1 = flag1;
  }
  public char getFlag1() {
    return flag1;
  }
  public void setFlag2(char flag2) {
    this.flag2 = flag2;
  }
  public char getFlag2() {
    return flag2;
  }
  public void setAnswer(FormAnswer answer) {
    this.answer = answer;
  }
  public FormAnswer getAnswer() {
    return answer;
  }

  public void setFlag3(char flag3) {
    this.flag3 = flag3;
  }
  public char getFlag3() {
      return flag3;
  }

  public char getIsBoBvd() {
    return isBoBvd;
  }
  public void setIsBoBvd(char isBoBvd) {
    this.isBoBvd = isBoBvd;
  }

  public String getBirthPlace() {
      return birthPlace;
  }

  public void setBirthPlace(String birthPlace) {
      this.birthPlace = birthPlace;
  }

  public String getTin1() {
      return tin1;
  }

  public void setTin1(String tin) {
      this.tin1 = tin;
  }

  public void setTin1CountryCode(String tin1Country) {
      this.tin1CountryCode = tin1Country;
  }

  public String getTin1CountryCode() {
      return tin1CountryCode;
  }

  public void setTin2(String tin2) {
      this.tin2 = tin2;
  }

  public String getTin2() {
      return tin2;
  }

  public void setTin2CountryCode(String tin2Country) {
      this.tin2CountryCode = tin2Country;
  }

  public String getTin2CountryCode() {
      return tin2CountryCode;
  }

  public void setTin3(String tin3) {
      this.tin3 = tin3;
  }

  public String getTin3() {
      return tin3;
  }

  public void setTin3CountryCode(String tin3Country) {
      this.tin3CountryCode = tin3Country;
  }

  public String getTin3CountryCode() {
      return tin3CountryCode;
  }

  // Copies this entity and gives the copy its own ID clone carrying histbis, so the two objects do
  // not share a key. A null id makes getId().clone throw NullPointerException.
  public FormBeneficOwner clone(String histbis) {

    FormBeneficOwner clone = null;

    try {
      clone = (FormBeneficOwner) super.clone();
      clone.setId(this.getId().clone(histbis));
    } catch (CloneNotSupportedException e) {
      //never thrown;
    }

    return clone;
  }

  // Creates a new BOFieldAppender on this entity and returns its concatenated fields.
  public String toOutputString() {
    BOFieldAppender fieldAppender = new BOFieldAppender(this);
    return fieldAppender.getConcattedFields();
  }

}
