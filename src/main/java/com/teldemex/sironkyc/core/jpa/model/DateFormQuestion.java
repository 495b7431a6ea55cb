/*
 * Maps the "date" discriminator row of the question hierarchy to a question whose datatype both
 * constructors set to "date", and which stores a default value and a date format column. Equality
 * and hashing add the default value on top of the inherited checks, while the date format takes
 * part in neither. Custom validation adds no errors.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.Collection;
import java.util.Collections;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("date")
public class DateFormQuestion extends FormQuestion {
  private static final long serialVersionUID = 4111804572355686579L;

  public DateFormQuestion() {
    setDatatype("date");
  }

  public DateFormQuestion(FormQuestion.ID id) {
    super(id);
    setDatatype("date");
  }

  /**
   * Two null default values count as equal, and a non-null one must equal the other's. Only then
   * are the inherited fields compared.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof DateFormQuestion)) {
      return false;
    }
    DateFormQuestion nev = (DateFormQuestion) obj;

    //prüfe defaultvalue
    if (defaultvalue != null && !defaultvalue.equals(nev.getDefaultvalue())) {
      return false;
    }
    if (defaultvalue == null && nev.getDefaultvalue() != null) {
      return false;
    }

    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    // Mixes the default value's hash into the inherited hash, with a null default contributing 0.
    int result = super.hashCode();
    result = prime * result + ((defaultvalue == null) ? 0 : defaultvalue.hashCode());
    result = prime * result + super.hashCode();
    return result;
  }

  @Column(name = "DEFAULTVALUE")
  private String defaultvalue;

  @Column(name = "DFORMAT")
  private String dateFormat;

  public String getDefaultvalue() {
    return defaultvalue;
  }

  public void setDefaultvalue(String defaultvalue) {
    this.defaultvalue = defaultvalue;
  }

  public void setDateFormat(String dateFormat) {
    this.dateFormat = dateFormat;
  }

  public String getDateFormat() {
    return dateFormat;
  }

  @Override
  public Collection<ErrorMessage> validateQuestionCustomCriteria() {
    // no additonal validation neccessary
    return Collections.emptyList();
  }
}
