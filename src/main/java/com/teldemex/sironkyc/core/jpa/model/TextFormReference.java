/*
 * A FormReference subtype stored with the discriminator value "text". Both constructors set the
 * datatype to "text". Equality also requires the other object to be a TextFormReference, and
 * hashing is left to the superclass.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("text")
public class TextFormReference extends FormReference {
	private static final long serialVersionUID = 723299098508812536L;

	public TextFormReference() {
		super();
		setDatatype("text");
	}
	
	public TextFormReference(FormReference.ID id){
		super(id);
		setDatatype("text");
	}
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof TextFormReference))
			return false;
		return super.equals(obj);
	}
}
