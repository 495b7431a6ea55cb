/*
 * A FormReference subtype stored with the discriminator value "restrictionUserType". Both
 * constructors call initUserRestriction with that same value, and hashing is left to the
 * superclass.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("restrictionUserType")
public class UserRestrictionUserTypeFormReference extends FormReference {

	private static final long serialVersionUID = -1936727537969945652L;
	

	public UserRestrictionUserTypeFormReference() {
		super();
		initUserRestriction("restrictionUserType");
	}
	
	public UserRestrictionUserTypeFormReference(FormReference.ID id) {
		super(id);
		initUserRestriction("restrictionUserType");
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
		if(!(obj instanceof UserRestrictionUserTypeFormReference))
			return false;
		return super.equals(obj);
	}
}
