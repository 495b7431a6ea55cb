/*
 * Maps the "file" discriminator row of the reference hierarchy, with both constructors setting
 * datatype "file". Equality only adds a type check to the inherited comparison, and hashing stays
 * inherited.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("file")
public class FileFormReference extends FormReference {
  public FileFormReference() {
    setDatatype("file");
  }

  public FileFormReference(FormReference.ID id) {
    super(id);
    setDatatype("file");
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof FileFormReference)) {
      return false;
    }

    return super.equals(obj);
  }

  private static final long serialVersionUID = 723299098508812536L;
}
