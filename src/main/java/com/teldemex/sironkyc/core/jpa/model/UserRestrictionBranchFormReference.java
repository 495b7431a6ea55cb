/*
 * A FormReference subtype stored with the discriminator value "restrictionBranch". Both
 * constructors call initUserRestriction with that same value, and hashing is left to the
 * superclass.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("restrictionBranch")
public class UserRestrictionBranchFormReference extends FormReference {

	private static final long serialVersionUID = 7550162381372027602L;

	public UserRestrictionBranchFormReference() {
		super();
		initUserRestriction("restrictionBranch");
	}

	public UserRestrictionBranchFormReference(FormReference.ID id) {
		super(id);
		initUserRestriction("restrictionBranch");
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
		if(!(obj instanceof UserRestrictionBranchFormReference))
			return false;
		return super.equals(obj);
	}
}
