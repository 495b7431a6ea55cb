/*
 * Maps one row of table GWGINST in schema pep to a JPA entity, keyed by a four-part embedded
 * identifier and carrying many plain column values. The nested ID class holds the key columns
 * INSTITUTSNR, HISTBIS, GEPRUEFT_JN and ANWEND_KZ. Its equals and hashCode decide when two keys
 * name the same row, which the persistence context uses to tell entities apart. The named query
 * gwginst.get.inst binds all four key parts as parameters, so it selects the row for one complete
 * key. Apart from the key logic, the outer class is only state with getters and setters, and
 * nothing here validates or converts column values.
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

/**
 * Callers of gwginst.get.inst must set exactly the parameters histBis, instNr, geprueftJn and
 * anwendKz, with these spellings and cases. geprueftJn is compared with a char attribute, so its
 * value must be a char or Character. The query returns a list even though a full primary key can
 * match at most one row.
 */
@Entity
@Table(name = "GWGINST", schema = "pep")
@NamedQueries({ @NamedQuery(name = "gwginst.get.inst", query = "" 
		+ "select i from GwgInst i where i.id.histbis=:histBis and i.id.instNr=:instNr "
		+ " and i.id.geprueftJn=:geprueftJn AND i.id.anwendKz=:anwendKz") }
)
public class GwgInst implements Serializable {
	// Fixed version for Java serialization of the entity; changing it makes previously serialized
	// instances unreadable.
	private static final long serialVersionUID = 1L;

	// Composite primary key. The named query reaches its parts through paths such as i.id.instNr,
	// so renaming this field or the ID fields changes what that JPQL must say.
	private @EmbeddedId ID id;
	
	// Stored as a String, while FK_LFD_NR below is mapped as an int; the two are separate fields
	// and nothing here keeps them in step.
	private @Column(name = "LFD_NR") String lfdNr;
	// Primitive int columns start at 0 on a new instance and cannot hold null in Java, unlike the
	// String columns, which start as null.
	private @Column(name = "ANZSTATISTIKBERUEC") int anzstatistikberuec;
	private @Column(name = "ANZSTATISTIKSPEICH") int anzstatistikspeich;
	private @Column(name = "ANZTRANSAKTSPEICH") int anztransaktspeich;
	private @Column(name = "BEOBACHTUNGSTAGE") int beobachtungstage;
	private @Column(name = "BLZ") String blz; 
	private @Column(name = "BUSRULE_4AP") String busrule4ap;
	private @Column(name = "DBNAME") String dbname;
	private @Column(name = "EIGENE_ST_FELDERJN") String eigeneStFelderjn;
	
	private @Column(name = "EINSTEL_4AP") String einstel4ap;
	private @Column(name = "EINSTMC_4AP") String einstmc4ap;
	private @Column(name = "EINSTMM_4AP") String einstmm4ap;
	private @Column(name = "EINSTPP_4AP") String einstpp4ap;
	private @Column(name = "ERFASSER") String erfasser;
	private @Column(name = "ERFDATTIME") String erfdattime;
	private @Column(name = "EXKL_4AP") String exkl4ap;
	
	private @Column(name = "FARBEAKTIVESFELD") int farbeaktivesfeld;
	// An int here, while GwgOrga maps a column of the same name as a String key part.
	private @Column(name = "FK_LFD_NR") int fkLfdNr;
	private @Column(name = "GESAMTSCORE") int gesamtscore;
	private @Column(name = "GOODGUY_4AP") String goodguy4ap;
	private @Column(name = "HIST_KZ") String histKz;

	private @Column(name = "HISTVON") String histvon;
	private @Column(name = "HST") String hst;
	private @Column(name = "IBAN_LEN") int ibanLen;
	private @Column(name = "IBAN_OFFSET") int ibanOffset;
	private @Column(name = "INDIZ_4AP") String indiz4ap;
	private @Column(name = "INDKOMB_4AP") String indkomb4ap;
	private @Column(name = "INKL_4AP") String inkl4ap;
	private @Column(name = "INLAND") String inland;
	private @Column(name = "INSTITUTNAME1") String institutname1;

	private @Column(name = "JOBID") String jobid;
	private @Column(name = "KATEG_4AP") String kateg4ap;
	private @Column(name = "KEIN4AP_RM") String kein4apRm;
	private @Column(name = "KOMPLETTRECHNUNGJN") String komplettrechnungjn;
	
	private @Column(name = "L_SCOREZEITID") String lScorezeitid;
	private @Column(name = "LOESCHER") String loescher;
	private @Column(name = "LSTEINT_4AP") String lsteint4ap;
	
	private @Column(name = "MAILPRIORITY") String mailpriority;
	private @Column(name = "MAILSERVER") String mailserver;
	private @Column(name = "MAX_ANZ_INDIZ") int maxAnzIndiz;
	private @Column(name = "MAXFILESIZE") int maxfilesize;
	private @Column(name = "MAXKUNDEANZ") int maxkundeanz;
	private @Column(name = "MAXTRANSANZ") int maxtransanz;
	private @Column(name = "MAXTRANSDAT") String maxtransdat;
	private @Column(name = "MAXZEITDAT") String maxzeitdat;
	private @Column(name = "MAXZEITID") String maxzeitid;
	private @Column(name = "MINTRANSDAT") String mintransdat;
	private @Column(name = "MINWAHR") int minwahr;
	private @Column(name = "MITARB_4AP") String mitarb4ap;

	private @Column(name = "ORGEIN_4AP") String orgein4ap;
	
	private @Column(name = "PDFINDB_JN") String pdfindbJn;
	private @Column(name = "PERSON_4AP") String person4ap;
	private @Column(name = "PRFDATTIME") String prfdattime;
	private @Column(name = "PRUEFER") String pruefer;
	
	private @Column(name = "RFZEINT_4AP") String rfzeint4ap;
	
	private @Column(name = "SCHEMANAME") String schemaname;
	private @Column(name = "SCORE_ALLE_JN") String scoreAlleJn;
	private @Column(name = "SEGIND_4AP") String segind4ap;
	private @Column(name = "SETUP_4AP") String setup4ap;
	private @Column(name = "SPRACHE") String sprache;
	private @Column(name = "STARTZEIT") String startzeit;
	private @Column(name = "STOPPWO_4AP") String stoppwo4ap;
	private @Column(name = "SYNCOPTION") String syncoption;
	
	private @Column(name = "TRANS_4AP") String trans4ap;
	
	private @Column(name = "UMSATZ_4AP") String umsatz4ap;
	
	private @Column(name = "VARIAB_4AP") String variab4ap;
	private @Column(name = "VERARBJN") String verarbjn;
	private @Column(name = "VFA_ANZEIGE_4AP") String vfaAnzeige4ap;
	private @Column(name = "VFA_ERLED_4AP") String vfaErled4ap;
	private @Column(name = "VFA_REAKTIV_4AP") String vfaReaktiv4ap;
	private @Column(name = "VFA_UEBERTR_4AP") String vfaUebertr4ap;
	private @Column(name = "VIERAP_KZ") String vierapKz;
	
	private @Column(name = "WAE_KZ") String waeKz;
	private @Column(name = "WORKPATH") String workpath;
	
	// The Java property is kycForm4ap but the column is QUSTDSGN_4AP, so JPQL must use the
	// property name and native SQL the column name.
	private @Column(name = "QUSTDSGN_4AP") String kycForm4ap;
	
	
	// Embedded key class. JPA requires it to be Serializable, to have a no-argument constructor
	// and to define equals and hashCode over its key columns, which it does for all four mapped
	// fields.
	@Embeddable
	public static class ID implements java.io.Serializable {
		/**
		 * Serialization version for the key class, independent of the outer entity's value of 1.
		 */
		private static final long serialVersionUID = -3056362901345050004L;
		
		private @Column(name = "INSTITUTSNR") String instNr;
		private @Column(name = "HISTBIS") String histbis;
		/**
		 * A primitive char, so it never holds null; its default value zero is still hashed and
		 * compared like any other character.
		 */
		private @Column(name = "GEPRUEFT_JN") char geprueftJn;
		private @Column(name = "ANWEND_KZ") String anwendKz;		
		
		/**
		 * Used by the persistence provider when it builds a key from a row. It leaves every String
		 * part null, so a key made this way must be filled through the setters before hashCode or
		 * equals runs, since those dereference histbis and anwendKz.
		 */
		public ID() {}
			
		/**
		 * Builds a complete key in one step, matching the four parameters of the named query.
		 * histbis and anwendKz must not be null, because hashCode and equals call methods on them
		 * directly; instNr may be null.
		 */
		public ID(String instNr, String histbis, char geprueftJn, String anwendKz) {
			this.instNr = instNr;
			this.histbis = histbis;
			this.geprueftJn = geprueftJn;
			this.anwendKz = anwendKz;
		}
		
		/**
		 * Changing any key part alters hashCode and equals. A key already stored in a hash-based
		 * collection, or serving as the id of a managed entity, must therefore not be modified in
		 * place.
		 */
		public void setHistbis(String histbis) {
			this.histbis = histbis;
		}
	
		public String getHistbis() {
			return histbis;
		}
		
		public void setGeprueftJn(char geprueftJn) {
			this.geprueftJn = geprueftJn;
		}
	
		public char getGeprueftJn() {
			return geprueftJn;
		}
		
		public void setInstNr(String instNr) {
			this.instNr = instNr;
		}
	
		public String getInstNr() {
			return instNr;
		}
		
		public void setAnwendKz(String anwendKz) {
			this.anwendKz = anwendKz;
		}
	
		public String getAnwendKz() {
			return anwendKz;
		}
		
		/**
		 * Combines the four parts in the usual 17/31 scheme, in the same order equals checks them.
		 * For example, with instNr null the first step gives 17 * 31 + 0 = 527. Each further part
		 * multiplies the running value by 31 before adding its own hash, and int overflow wraps
		 * silently.
		 */
		@Override
		public int hashCode() {
			int prime = 31;
			int hash = 17;

			hash = hash * prime + (instNr == null ? 0 : instNr.hashCode());
			// histbis and anwendKz are dereferenced without a null check, so both must be set
			// before a key is hashed.
			hash = hash * prime + histbis.hashCode();			
			// The char is widened to its numeric code, so 'A' adds 65 and the default char adds 0.
			hash = hash * prime + geprueftJn;
			hash = hash * prime + anwendKz.hashCode();

			return hash;			
		}
		
		/**
		 * Treats keys as equal when all four parts match. This agrees with hashCode, since both
		 * use exactly the same four fields.
		 */
		@Override
		public boolean equals(Object object) {
			if(this == object) {
				return true;
			}
			
			if (!(object instanceof ID)) {
				return false;
			}
			
			ID that = (ID) object;
			
			// instNr is the only null-tolerant part. A non-null value must equal the other key's
			// value, and String.equals returns false when the other side is null.
			if(instNr != null) {
				if(!instNr.equals(that.instNr)) {
					return false;
				}
			}
			
			// Covers the remaining null case: two null instNr values count as equal, while null
			// against non-null does not.
			if(instNr == null && that.instNr != null) {
				return false;
			}
			
			// Evaluation stops at the first mismatch. This key's histbis and anwendKz must be
			// non-null, while a null part on the other key simply yields false.
			return histbis.equals(that.histbis) && (geprueftJn == that.geprueftJn) && anwendKz.equals(that.anwendKz);
		}	
	}

	// Plain accessors for the non-key columns follow. None of them copies, trims or validates its
	// value, so what a caller sets is exactly what is stored in the column.
	public int getAnzstatistikberuec() {
		return anzstatistikberuec;
	}

	public void setAnzstatistikberuec(int anzstatistikberuec) {
		this.anzstatistikberuec = anzstatistikberuec;
	}

	public int getAnzstatistikspeich() {
		return anzstatistikspeich;
	}

	public void setAnzstatistikspeich(int anzstatistikspeich) {
		this.anzstatistikspeich = anzstatistikspeich;
	}

	public int getAnztransaktspeich() {
		return anztransaktspeich;
	}

	public void setAnztransaktspeich(int anztransaktspeich) {
		this.anztransaktspeich = anztransaktspeich;
	}

	public int getBeobachtungstage() {
		return beobachtungstage;
	}

	public void setBeobachtungstage(int beobachtungstage) {
		this.beobachtungstage = beobachtungstage;
	}

	public String getBlz() {
		return blz;
	}

	public void setBlz(String blz) {
		this.blz = blz;
	}

	public String getBusrule4ap() {
		return busrule4ap;
	}

	public void setBusrule4ap(String busrule4ap) {
		this.busrule4ap = busrule4ap;
	}

	public String getDbname() {
		return dbname;
	}

	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	public String getEigeneStFelderjn() {
		return eigeneStFelderjn;
	}

	public void setEigeneStFelderjn(String eigeneStFelderjn) {
		this.eigeneStFelderjn = eigeneStFelderjn;
	}

	public String getEinstel4ap() {
		return einstel4ap;
	}

	public void setEinstel4ap(String einstel4ap) {
		this.einstel4ap = einstel4ap;
	}

	public String getEinstmc4ap() {
		return einstmc4ap;
	}

	public void setEinstmc4ap(String einstmc4ap) {
		this.einstmc4ap = einstmc4ap;
	}

	public String getEinstmm4ap() {
		return einstmm4ap;
	}

	public void setEinstmm4ap(String einstmm4ap) {
		this.einstmm4ap = einstmm4ap;
	}

	public String getEinstpp4ap() {
		return einstpp4ap;
	}

	public void setEinstpp4ap(String einstpp4ap) {
		this.einstpp4ap = einstpp4ap;
	}

	public String getErfasser() {
		return erfasser;
	}

	public void setErfasser(String erfasser) {
		this.erfasser = erfasser;
	}

	public String getErfdattime() {
		return erfdattime;
	}

	public void setErfdattime(String erfdattime) {
		this.erfdattime = erfdattime;
	}

	public String getExkl4ap() {
		return exkl4ap;
	}

	public void setExkl4ap(String exkl4ap) {
		this.exkl4ap = exkl4ap;
	}

	public int getFarbeaktivesfeld() {
		return farbeaktivesfeld;
	}

	public void setFarbeaktivesfeld(int farbeaktivesfeld) {
		this.farbeaktivesfeld = farbeaktivesfeld;
	}

	public int getFkLfdNr() {
		return fkLfdNr;
	}

	public void setFkLfdNr(int fkLfdNr) {
		this.fkLfdNr = fkLfdNr;
	}

	public int getGesamtscore() {
		return gesamtscore;
	}

	public void setGesamtscore(int gesamtscore) {
		this.gesamtscore = gesamtscore;
	}

	public String getGoodguy4ap() {
		return goodguy4ap;
	}

	public void setGoodguy4ap(String goodguy4ap) {
		this.goodguy4ap = goodguy4ap;
	}

	public String getHistKz() {
		return histKz;
	}

	public void setHistKz(String histKz) {
		this.histKz = histKz;
	}

	public String getHistvon() {
		return histvon;
	}

	public void setHistvon(String histvon) {
		this.histvon = histvon;
	}

	public String getHst() {
		return hst;
	}

	public void setHst(String hst) {
		this.hst = hst;
	}

	// IBAN_LEN and IBAN_OFFSET are held as independent ints, and nothing here ties them to each
	// other or to any string length.
	public int getIbanLen() {
		return ibanLen;
	}

	public void setIbanLen(int ibanLen) {
		this.ibanLen = ibanLen;
	}

	public int getIbanOffset() {
		return ibanOffset;
	}

	public void setIbanOffset(int ibanOffset) {
		this.ibanOffset = ibanOffset;
	}

	public String getIndiz4ap() {
		return indiz4ap;
	}

	public void setIndiz4ap(String indiz4ap) {
		this.indiz4ap = indiz4ap;
	}

	public String getIndkomb4ap() {
		return indkomb4ap;
	}

	public void setIndkomb4ap(String indkomb4ap) {
		this.indkomb4ap = indkomb4ap;
	}

	public String getInkl4ap() {
		return inkl4ap;
	}

	public void setInkl4ap(String inkl4ap) {
		this.inkl4ap = inkl4ap;
	}

	public String getInland() {
		return inland;
	}

	public void setInland(String inland) {
		this.inland = inland;
	}

	public String getInstitutname1() {
		return institutname1;
	}

	public void setInstitutname1(String institutname1) {
		this.institutname1 = institutname1;
	}

	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getKateg4ap() {
		return kateg4ap;
	}

	public void setKateg4ap(String kateg4ap) {
		this.kateg4ap = kateg4ap;
	}

	public String getKein4apRm() {
		return kein4apRm;
	}

	public void setKein4apRm(String kein4apRm) {
		this.kein4apRm = kein4apRm;
	}

	public String getKomplettrechnungjn() {
		return komplettrechnungjn;
	}

	public void setKomplettrechnungjn(String komplettrechnungjn) {
		this.komplettrechnungjn = komplettrechnungjn;
	}

	public String getLScorezeitid() {
		return lScorezeitid;
	}

	public void setLScorezeitid(String lScorezeitid) {
		this.lScorezeitid = lScorezeitid;
	}

	public String getLoescher() {
		return loescher;
	}

	public void setLoescher(String loescher) {
		this.loescher = loescher;
	}

	public String getLsteint4ap() {
		return lsteint4ap;
	}

	public void setLsteint4ap(String lsteint4ap) {
		this.lsteint4ap = lsteint4ap;
	}

	public String getMailpriority() {
		return mailpriority;
	}

	public void setMailpriority(String mailpriority) {
		this.mailpriority = mailpriority;
	}

	public String getMailserver() {
		return mailserver;
	}

	public void setMailserver(String mailserver) {
		this.mailserver = mailserver;
	}

	public int getMaxAnzIndiz() {
		return maxAnzIndiz;
	}

	public void setMaxAnzIndiz(int maxAnzIndiz) {
		this.maxAnzIndiz = maxAnzIndiz;
	}

	public int getMaxfilesize() {
		return maxfilesize;
	}

	public void setMaxfilesize(int maxfilesize) {
		this.maxfilesize = maxfilesize;
	}

	public int getMaxkundeanz() {
		return maxkundeanz;
	}

	public void setMaxkundeanz(int maxkundeanz) {
		this.maxkundeanz = maxkundeanz;
	}

	public int getMaxtransanz() {
		return maxtransanz;
	}

	public void setMaxtransanz(int maxtransanz) {
		this.maxtransanz = maxtransanz;
	}

	public String getMaxtransdat() {
		return maxtransdat;
	}

	public void setMaxtransdat(String maxtransdat) {
		this.maxtransdat = maxtransdat;
	}

	public String getMaxzeitdat() {
		return maxzeitdat;
	}

	public void setMaxzeitdat(String maxzeitdat) {
		this.maxzeitdat = maxzeitdat;
	}

	public String getMaxzeitid() {
		return maxzeitid;
	}

	public void setMaxzeitid(String maxzeitid) {
		this.maxzeitid = maxzeitid;
	}

	public String getMintransdat() {
		return mintransdat;
	}

	public void setMintransdat(String mintransdat) {
		this.mintransdat = mintransdat;
	}

	public int getMinwahr() {
		return minwahr;
	}

	public void setMinwahr(int minwahr) {
		this.minwahr = minwahr;
	}

	public String getMitarb4ap() {
		return mitarb4ap;
	}

	public void setMitarb4ap(String mitarb4ap) {
		this.mitarb4ap = mitarb4ap;
	}

	public String getOrgein4ap() {
		return orgein4ap;
	}

	public void setOrgein4ap(String orgein4ap) {
		this.orgein4ap = orgein4ap;
	}

	public String getPdfindbJn() {
		return pdfindbJn;
	}

	public void setPdfindbJn(String pdfindbJn) {
		this.pdfindbJn = pdfindbJn;
	}

	public String getPerson4ap() {
		return person4ap;
	}

	public void setPerson4ap(String person4ap) {
		this.person4ap = person4ap;
	}

	public String getPrfdattime() {
		return prfdattime;
	}

	public void setPrfdattime(String prfdattime) {
		this.prfdattime = prfdattime;
	}

	public String getPruefer() {
		return pruefer;
	}

	public void setPruefer(String pruefer) {
		this.pruefer = pruefer;
	}

	public String getRfzeint4ap() {
		return rfzeint4ap;
	}

	public void setRfzeint4ap(String rfzeint4ap) {
		this.rfzeint4ap = rfzeint4ap;
	}

	public String getSchemaname() {
		return schemaname;
	}

	public void setSchemaname(String schemaname) {
		this.schemaname = schemaname;
	}

	public String getScoreAlleJn() {
		return scoreAlleJn;
	}

	public void setScoreAlleJn(String scoreAlleJn) {
		this.scoreAlleJn = scoreAlleJn;
	}

	public String getSegind4ap() {
		return segind4ap;
	}

	public void setSegind4ap(String segind4ap) {
		this.segind4ap = segind4ap;
	}

	public String getSetup4ap() {
		return setup4ap;
	}

	public void setSetup4ap(String setup4ap) {
		this.setup4ap = setup4ap;
	}

	public String getSprache() {
		return sprache;
	}

	public void setSprache(String sprache) {
		this.sprache = sprache;
	}

	public String getStartzeit() {
		return startzeit;
	}

	public void setStartzeit(String startzeit) {
		this.startzeit = startzeit;
	}

	public String getStoppwo4ap() {
		return stoppwo4ap;
	}

	public void setStoppwo4ap(String stoppwo4ap) {
		this.stoppwo4ap = stoppwo4ap;
	}

	public String getSyncoption() {
		return syncoption;
	}

	public void setSyncoption(String syncoption) {
		this.syncoption = syncoption;
	}

	public String getTrans4ap() {
		return trans4ap;
	}

	public void setTrans4ap(String trans4ap) {
		this.trans4ap = trans4ap;
	}

	public String getUmsatz4ap() {
		return umsatz4ap;
	}

	public void setUmsatz4ap(String umsatz4ap) {
		this.umsatz4ap = umsatz4ap;
	}

	public String getVariab4ap() {
		return variab4ap;
	}

	public void setVariab4ap(String variab4ap) {
		this.variab4ap = variab4ap;
	}

	public String getVerarbjn() {
		return verarbjn;
	}

	public void setVerarbjn(String verarbjn) {
		this.verarbjn = verarbjn;
	}

	public String getVfaAnzeige4ap() {
		return vfaAnzeige4ap;
	}

	public void setVfaAnzeige4ap(String vfaAnzeige4ap) {
		this.vfaAnzeige4ap = vfaAnzeige4ap;
	}

	public String getVfaErled4ap() {
		return vfaErled4ap;
	}

	public void setVfaErled4ap(String vfaErled4ap) {
		this.vfaErled4ap = vfaErled4ap;
	}

	public String getVfaReaktiv4ap() {
		return vfaReaktiv4ap;
	}

	public void setVfaReaktiv4ap(String vfaReaktiv4ap) {
		this.vfaReaktiv4ap = vfaReaktiv4ap;
	}

	public String getVfaUebertr4ap() {
		return vfaUebertr4ap;
	}

	public void setVfaUebertr4ap(String vfaUebertr4ap) {
		this.vfaUebertr4ap = vfaUebertr4ap;
	}

	public String getVierapKz() {
		return vierapKz;
	}

	public void setVierapKz(String vierapKz) {
		this.vierapKz = vierapKz;
	}

	public String getWaeKz() {
		return waeKz;
	}

	public void setWaeKz(String waeKz) {
		this.waeKz = waeKz;
	}

	public String getWorkpath() {
		return workpath;
	}

	public void setWorkpath(String workpath) {
		this.workpath = workpath;
	}

	// Replacing the key object gives the entity a new identity. JPA does not allow the id of a
	// managed entity to change, so this is for entities not yet persisted, which need a complete
	// key before persist because both the provider and ID.hashCode read its parts.
	public void setId(ID id) {
		this.id = id;
	}

	public ID getId() {
		return id;
	}
	
	// Accessors for the QUSTDSGN_4AP column under the property name kycForm4ap.
	public void setKycForm4ap(String kycForm4ap) {
		this.kycForm4ap = kycForm4ap;
	}
	
	public String getKycForm4ap() {
		return kycForm4ap;
	}
	
	// lfdNr is a plain column outside the key, so changing it does not affect entity identity.
	public void setLfdNr(String lfdNr) {
		this.lfdNr = lfdNr;
	}
	
	public String getLfdNr() {
		return lfdNr;
	}
}
