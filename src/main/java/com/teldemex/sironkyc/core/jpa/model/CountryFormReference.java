/*
 * JPA subtype of FormReference for the discriminator value "country". clone, equals and hashCode
 * delegate to FormReference, and equals first requires the other object to be of this type.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.util.DesignerUtils;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Formularreferenz vom Typ Land.
 */
@Entity
@DiscriminatorValue("country")
public class CountryFormReference extends FormReference implements Cloneable {

	private static final long serialVersionUID = 723299098508812536L;

	public CountryFormReference() {
		this.setDatatype("country");
	}

	public CountryFormReference(ID id) {
		super(id);
		this.setDatatype("country");
	}

	public CountryFormReference clone(String histbis, char geprueftJn) throws CloneNotSupportedException {
		CountryFormReference ret = (CountryFormReference) super.clone(histbis, geprueftJn);
		return ret;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof CountryFormReference)) {
			return false;
		}
		return super.equals(obj);
	}

	/**
	 * Delegiert an FormReference
	 */
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * The refList argument is not used; the result is whatever
	 * DesignerUtils.convertCountryToLandInt returns for optVal.
	 */
	public String formatOptValue(String optVal, String refList) {

		String lovInt = DesignerUtils.convertCountryToLandInt(optVal);

		return lovInt;
	}
}
