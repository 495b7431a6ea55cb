/*
 * Maps rows of pep.TBFILIAL, keyed by institution number, running number and histbis. Both named
 * queries return only the bez column as strings: one for every row of a histbis, the other for a
 * single institution and running number. The entity exposes getters only, so its values come
 * solely from what JPA loads.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name="TBFILIAL", schema="pep")
@NamedQueries({
	@NamedQuery(
		name="tbfilial.get.all.branches", 
		query="SELECT f.bez FROM TBFilial f WHERE f.id.histbis=:histbis"),
	@NamedQuery(
		name="tbfilial.get.users.branch",
		query="SELECT f.bez FROM TBFilial f WHERE f.id.histbis=:histbis AND f.id.instNr=:instNr AND f.id.lfdNr=:lfdnr")
})

public class TBFilial implements Serializable {

	/**
	 * Composite primary key
	 */
	@EmbeddedId
	private ID id;

	@Embeddable
	public static class ID implements Serializable {
		
		@Column(name="INSTITUTSNR")
		private String instNr;

		@Column(name="LFD_NR")
		private int lfdNr;

		@Column(name="HISTBIS")
		private String histbis;

		public ID() {
		}

		public ID(String instNr, int lfdNr, String histbis) {
			this.instNr = instNr;
			this.lfdNr = lfdNr;
			this.histbis = histbis;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			// Starts at 17 and folds in each key part with 31; instNr may be null, but histbis is
			// hashed directly and must be non-null.
			int hash = 17;
			hash = hash * prime + (this.instNr == null ? 0 : this.instNr.hashCode());
			hash = hash * prime + Integer.valueOf(this.lfdNr).hashCode();
			hash = hash * prime + this.histbis.hashCode();
			return hash;
		}
		
		@Override
		public boolean equals(Object object) {
			// instNr is compared null-safely, histbis is dereferenced on this side, and lfdNr is
			// compared as a primitive, so keys match only when all three parts agree.
			if (this == object) return true;
			if (!(object instanceof ID)) {
				return false;
			}			
			ID that=(ID)object;
            if((instNr!=null) && !instNr.equals(that.instNr)){
                return false;
            } 
            if((instNr==null) && (that.instNr!=null)){
                return false;
            }           			
			return this.histbis.equals(that.histbis) && this.lfdNr == that.lfdNr; 
		}
	}

	@Column(name="BEZ")
	private String bez;
	
	@Column(name="KOMMENTAR")
	private String comment;
	
	@Column(name="ERFASSER")
	private String author;
	
	@Column(name="ERFDATTIME")
	private String creationDate;
	
	@Column(name="LOESCHER")
	private String deleteFromUser;
	
	@Column(name="HIST_KZ")
	private String histKz;
	
	@Column(name="HISTVON")
	private String histvon;
	
	public TBFilial() {
	}

	// The key getters read through id, which JPA fills on load; on an object made with the no-arg
	// constructor, id is null.
	public String getInstNr() {
		return id.instNr;
	}
	
	public int getLfdNr() {
		return id.lfdNr;
	}
	
	public String getHistbis() {
		return id.histbis;
	}

	public String getBez() {
		return bez;
	}
	
	public String getComment() {
		return comment;
	}
	
	public String getAuthor() {
		return author;
	}
	
	public String getCreationDate() {
		return creationDate;
	}

	public String getDeleteFromUser() {
		return deleteFromUser;
	}
	
	public String getHistKz() {
		return histKz;
	}
	
	public String getHistvon() {
		return histvon;
	}
	
}
