/*
 * Maps rows of table GWGORGA in schema pep to a JPA entity whose six-part embedded key includes
 * the integer ORGEINHEIT. The named query returns only the ORGEINHEIT values of rows whose HISTBIS
 * equals the parameter, so callers get a list of Integer rather than entities. No accessors are
 * declared, so the provider fills the fields through field access.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "GWGORGA", schema = "pep")
@NamedQueries({
	// The parameter is spelled histbis here, while GwgInst's query uses histBis.
	@NamedQuery(name = "gwgorga.get.all.oes", query = "SELECT o.id.orgUnit FROM GwgOrga o WHERE o.id.histbis=:histbis") }
)
public class GwgOrga {

	@EmbeddedId private ID id;
	
	private @Column(name = "BEZ") String bez;
	private @Column(name = "HISTVON") String histvon;
	
	@Embeddable
	public static class ID implements Serializable {

		private @Column(name = "INSTITUTSNR") String instNr;
		private @Column(name = "ORGEINHEIT") int orgUnit;
		private @Column(name = "FK_LFD_NR") String lfdNr; 
		private @Column(name = "FK_GEPRUEFT_JN") String geprueft; 
		private @Column(name = "FK_ANWEND_KZ") String anwendKz; 
		private @Column(name = "HISTBIS") String histbis;
		
		public ID() {}
		
		public ID(String instNr, int orgUnit, String lfdNr, String geprueft, String anwendKz, String histbis) {
			this.instNr = instNr;
			this.orgUnit = orgUnit;
			this.lfdNr = lfdNr;
			this.geprueft = geprueft;
			this.anwendKz = anwendKz;
			this.histbis = histbis;
		}
		
		/**
		 * Integer.valueOf(orgUnit).hashCode() equals orgUnit itself, so an orgUnit of 5 adds 5.
		 * instNr and lfdNr may be null and hash as 0, while geprueft, anwendKz and histbis must be
		 * non-null.
		 */
		@Override
		public int hashCode() {
			int prime = 31;
			int hash = 17;
			
			hash = hash * prime + (instNr == null ? 0 : instNr.hashCode());
			hash = hash * prime + Integer.valueOf(orgUnit).hashCode();
			hash = hash * prime + (lfdNr == null ? 0 : lfdNr.hashCode());
			hash = hash * prime + geprueft.hashCode();
			hash = hash * prime + anwendKz.hashCode();
			hash = hash * prime + histbis.hashCode();
			
			return hash;
		}
		
		@Override
		public boolean equals(Object object) {
			if(this == object) {
				return true;
			}
			
			if(!(object instanceof ID)) {
				return false;
			}
			
			ID that = (ID) object;
			
			// Only instNr and, through Objects.equals, lfdNr treat two nulls as equal.
			if(instNr != null) {
				if(!instNr.equals(that.instNr)) {
					return false;
				}
			}
			
			if(instNr == null && that.instNr != null) {
				return false;
			}
			
			return (histbis.equals(that.histbis) && orgUnit == that.orgUnit && Objects.equals(lfdNr, that.lfdNr) && geprueft.equals(that.geprueft) &&
					anwendKz.equals(that.anwendKz));
		}
	}
	
	
}
