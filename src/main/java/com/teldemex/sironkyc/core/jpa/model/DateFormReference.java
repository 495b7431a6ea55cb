/*
 * Maps the "date" discriminator row of the reference hierarchy, with both constructors setting the
 * datatype to "date". Hashing stays inherited, and equality only adds a type check.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.util.DesignerUtils;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("date")
public class DateFormReference extends FormReference {
  private static final long serialVersionUID = 4111804572355686579L;

  public DateFormReference() {
    setDatatype("date");
  }

  public DateFormReference(FormReference.ID id) {
    super(id);
    setDatatype("date");
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof DateFormReference)) {
      return false;
    }

    return super.equals(obj);
  }
  
  /**
   * The option value and the reference list go to DesignerUtils.convertToDBDateFormat, and its
   * result is returned unchanged.
   */
  @Override
  public String formatOptValue(String optVal, String refList) {
    return DesignerUtils.convertToDBDateFormat(optVal, refList);
  }
}
