/*
 * Maps the "file" discriminator row of the question hierarchy. Only a default value is persisted;
 * the uploaded bytes, a preset-value flag and a remove flag sit in transient fields that are not
 * stored. Callers set the bytes and then use hasValidFileSize to check them against the maximum
 * file size from the Kyc settings. Equality and hashing add the default value to the inherited
 * checks, and custom validation adds no errors.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.Collection;
import java.util.Collections;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

@Entity
@DiscriminatorValue("file")
public class FileFormQuestion extends FormQuestion {
  public FileFormQuestion() {
    setDatatype("file");
  }

  public FileFormQuestion(FormQuestion.ID id) {
    super(id);
    setDatatype("file");
  }

  /**
   * A null default value equals only another null; otherwise both values must match before the
   * inherited comparison runs.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof FileFormQuestion)) {
      return false;
    }
    FileFormQuestion nev = (FileFormQuestion) obj;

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
    int result = super.hashCode();
    result = prime * result + ((defaultvalue == null) ? 0 : defaultvalue.hashCode());
    result = prime * result + super.hashCode();
    return result;
  }

  private static final long serialVersionUID = 5996067251510234499L;

  @Column(name = "DEFAULTVALUE")
  private String defaultvalue;

  /**
   * Transient, so this flag and the two fields below are not restored when the entity is loaded
   * and must be set again afterwards.
   */
  @Transient
  private boolean hasPresetValue = false;

  @Transient
  private boolean removeValue = false;

  @Transient
  private byte[] fileData;

  public String getDefaultvalue() {
    return defaultvalue;
  }

  public void setDefaultvalue(String defaultvalue) {
    this.defaultvalue = defaultvalue;
  }

  public void setFileData(byte[] fileData) {
    this.fileData = fileData;
  }

  public byte[] getFileData() {
    return this.fileData;
  }

  public boolean hasPresetValue() {
    return this.hasPresetValue;
  }

  public void setHasPresetValue(boolean hasPresetValue) {
    this.hasPresetValue = hasPresetValue;
  }

  public boolean isRemoveValue() {
    return this.removeValue;
  }
  
  /**
   * Missing file data counts as zero bytes and passes, and a length equal to the limit also
   * passes. With a limit of 1000, 1000 bytes gives true and 1001 bytes gives false.
   */
  public boolean hasValidFileSize() {
    int maxfilesize = Kyc.instance().getSettings().getMaxfilesize();
    byte[] fileData = getFileData();
    
    int length = 0;
    if(fileData != null)
      length= fileData.length;
    
    if(length> maxfilesize)
      return false;
    
    return true;
  }

  public void setRemoveValue(boolean removeValue) {
    this.removeValue = removeValue;
  }

  @Override
  public Collection<ErrorMessage> validateQuestionCustomCriteria() {
    // no additonal validation neccessary
    return Collections.emptyList();
  }
}
