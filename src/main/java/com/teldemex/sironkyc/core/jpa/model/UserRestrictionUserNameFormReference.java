/*
 * A FormReference subtype stored with the discriminator value "restrictionUserName". Both
 * constructors call initUserRestriction with that same value, and hashing is left to the
 * superclass.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("restrictionUserName")
public class UserRestrictionUserNameFormReference extends FormReference {

	private static final long serialVersionUID = -5911940171217503302L;
	

	public UserRestrictionUserNameFormReference() {
		super();
		initUserRestriction("restrictionUserName");
	}

	public UserRestrictionUserNameFormReference(FormReference.ID id) {
		super(id);
		initUserRestriction("restrictionUserName");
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
		if(!(obj instanceof UserRestrictionUserNameFormReference))
			return false;
		return super.equals(obj);
	}
}
