/*
 * Maps the "formlink" discriminator row of the reference hierarchy; both constructors set datatype
 * "formlink" through initialDataType, and equality and hashing stay inherited.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("formlink")
public class FormLinkFormReference extends FormReference {

  private static final long serialVersionUID = -1933965706800695878L;

  public FormLinkFormReference() {
    initialDataType();
  }

  public FormLinkFormReference(FormReference.ID id) {
    super(id);
    initialDataType();
  }

  private void initialDataType() {
    setDatatype("formlink");
  }
}
