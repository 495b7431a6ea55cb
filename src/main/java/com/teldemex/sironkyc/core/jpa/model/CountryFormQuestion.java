/*
 * JPA subtype of FormQuestion for the discriminator value "country", which also sets its datatype
 * to "country". The optional default country is joined from the question's DEFAULTVALUE column to
 * LANDEXT. The selectable countries live in a transient list that getCountries fills on demand
 * from the Kyc singleton's country map. The selected value is transient too. equals and hashCode
 * add the default country to FormQuestion's comparison, and clone copies the ID and the default
 * country along with the question.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

/**
 * Formularfrage vom Typ Land, optional mit einem Default-Land.
 */
@Entity
@DiscriminatorValue("country")
public class CountryFormQuestion extends FormQuestion {

	public CountryFormQuestion() {
		this.setDatatype("country");
		if (this.defaultCountry != null) {
			this.setSelectedValue(String.valueOf(this.defaultCountry
					.getNumber()));
		}
	}

	public CountryFormQuestion(ID id) {
		super(id);
		this.setDatatype("country");
		if (this.defaultCountry != null) {
			this.setSelectedValue(String.valueOf(this.defaultCountry
					.getNumber()));
		}
	}

	private static final long serialVersionUID = 4111804572355686579L;

	/**
	 * Only REFRESH cascades, so persisting or merging a question does not write the default
	 * country.
	 */
	@ManyToOne(cascade = { CascadeType.REFRESH })
	@JoinColumns({ @JoinColumn(name = "DEFAULTVALUE", referencedColumnName = "LANDEXT") })
	private GwglandDefault defaultCountry;

	/**
	 * Not persisted; getCountries fills it when it is empty or null.
	 */
	@Transient
	private java.util.List<Gwgland> countries = new ArrayList<Gwgland>();

	@Transient
	private String selectedValue;

	// Basisfuntionen --------------------------------------------------------------------------

	public boolean equals(Object obj) {
		if (!(obj instanceof CountryFormQuestion)) {
			return false;
		}
		CountryFormQuestion nev = (CountryFormQuestion) obj;
		if (this.defaultCountry == null && nev.getDefaultCountry() != null) {
			return false;
		}
		if (this.defaultCountry != null && nev.getDefaultCountry() == null) {
			return false;
		}
		if (this.defaultCountry != null) {
			// Pruefen nur, wenn nicht null!
			if (!(this.defaultCountry.equals(nev.getDefaultCountry()))) {
				return false;
			}
		}
		return super.equals(obj);
	}

	/**
	 * The hash uses only what equals compares: the default country and FormQuestion's hash.
	 */
	public int hashCode() {
		// The parent hash is mixed in twice; for example, with a parent hash of 1 and no default
		// country, 31 * 1 + 0 = 31, then 31 * 31 + 1 = 962.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((defaultCountry == null) ? 0 : defaultCountry.hashCode());

		result = prime * result + super.hashCode();
		return result;
	}

	/**
	 * Klont die Frage samt ID und Default-Land.
	 */
	public FormQuestion clone(String histbis, char geprueftJn) {
		CountryFormQuestion clone = null;
		try {
			// The ID is cloned with the given history end and checked flag. The default country is
			// cloned so the copy does not share it. A failed clone is logged and null is returned.
			clone = (CountryFormQuestion) super.clone(histbis, geprueftJn);
			if (clone != null) {
				clone.setId(this.getId().clone(histbis, geprueftJn));
				// default value clone
				if (this.getDefaultCountry() != null) {
					clone.setDefaultCountry(this.getDefaultCountry().clone());
				}

			}
		} catch (CloneNotSupportedException e) {
			logger.error("error cloning FormQuestion " + this, e);
		}
		return clone;
	}

	// Getter und Setter --------------------------------------------------------------------------

	public void setDefaultCountry(GwglandDefault country) {
		this.defaultCountry = country;
	}

	public GwglandDefault getDefaultCountry() {
		return this.defaultCountry;
	}

	/**
	 * Returns the default country's English name, or an empty string when no default is set.
	 */
	public String getDefaultvalue() {
		if (defaultCountry != null) {
			return String.valueOf(defaultCountry.getEnglishName());
		} else {
			return "";
		}
	}

	/**
	 * Same effect as setDefaultCountry; the getter of this pair returns a name, not the object.
	 */
	public void setDefaultvalue(GwglandDefault defaultCountry) {
		this.defaultCountry = defaultCountry;
	}

	public void setCountries(java.util.List<Gwgland> countries) {
		this.countries = countries;
	}

	/**
	 * A list that is null or empty is rebuilt from the values of Kyc.instance().getCountries(), in
	 * that map's iteration order. A non-empty list, including one passed to setCountries, is
	 * returned unchanged. The caller receives the internal list itself.
	 */
	public java.util.List<Gwgland> getCountries() {
		if (countries == null || countries.size() == 0) {
			logger.debug("Initializing Countries for Country-Element...");
			if (countries != null) {
				countries.clear();
			} else {
				countries = new ArrayList<Gwgland>();
			}
			Kyc kyc = Kyc.instance();
			Map<Integer, Gwgland> ctr = kyc.getCountries();
			Iterator<Gwgland> it = ctr.values().iterator();
			while (it.hasNext()) {
				Gwgland country = it.next();
				countries.add(country);
			}
		}
		return countries;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public String getSelectedValue() {
		return this.selectedValue;
	}

	/**
	 * No extra checks for this type; returns the shared immutable empty list.
	 */
	public Collection<ErrorMessage> validateQuestionCustomCriteria() {
		return Collections.emptyList();
	}
}
