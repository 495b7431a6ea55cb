/*
 * A FormReference subtype stored with the discriminator value "restrictionOE". Both constructors
 * call initUserRestriction with that same value, and hashing is left to the superclass.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("restrictionOE")
public class UserRestrictionOEFormReference extends FormReference {

	private static final long serialVersionUID = 1325386979432708123L;
	
	public UserRestrictionOEFormReference() {
		super();
		initUserRestriction("restrictionOE");
	}

	public UserRestrictionOEFormReference(FormReference.ID id) {
		super(id);
		initUserRestriction("restrictionOE");
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Because of the instanceof check, an object of another FormReference subtype is unequal even
	 * when the superclass fields match.
	 */
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof UserRestrictionOEFormReference))
			return false;
		return super.equals(obj);
	}
}
