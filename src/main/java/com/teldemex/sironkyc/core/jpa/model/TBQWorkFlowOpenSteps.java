/*
 * JPA entity for table TBQWKFLOPENSTEPS in schema pep1, one row per open workflow step of a
 * customer. Its five-part embedded key holds the institution number, source and target form ids,
 * customer number and histBis. The WorkFlowStep constructor takes the step data and fills in the
 * institution number from the current Kyc instance. The named queries read the open steps for a
 * customer and target form at one histBis, read all open steps of a customer, or delete them all.
 * clone(histbis) copies a row under another histBis.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.workflow.WorkFlowStep;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Verlaufsstruktur
 * 
 * WorkFlow
 * 
 */
@Entity
@Table(name = "TBQWKFLOPENSTEPS", schema = "pep1")
@NamedQueries({
		// Parameters are clientId, custNr, histBis and formId. The delete query bulk-removes every
		// open step of the customer for that client, whatever their histBis or form ids.
		@NamedQuery(name = "get.all.open.steps", query = "select os FROM TBQWorkFlowOpenSteps os WHERE os.iD.institutsNr=:clientId AND os.iD.kundenNr=:custNr AND os.iD.histBis=:histBis AND os.iD.targetFormId=:formId"),
		@NamedQuery(name = "get.all.open.steps.for.custNr", query = "select os FROM TBQWorkFlowOpenSteps os WHERE os.iD.institutsNr=:clientId AND os.iD.kundenNr=:custNr"),
		@NamedQuery(name = "delete.open.steps", query = "delete FROM TBQWorkFlowOpenSteps os WHERE os.iD.institutsNr=:clientId AND os.iD.kundenNr=:custNr")

})
public class TBQWorkFlowOpenSteps extends PersistentObject implements Serializable, Cloneable {
	
	private static Logger logger = Logger.getLogger(TBQWorkFlowOpenSteps.class);

	private static final long serialVersionUID = 1L;

	// Composite key. equals and hashCode compare all five columns, so steps that differ only in
	// source form are distinct rows.
	@Embeddable
	public static class ID implements Serializable, Cloneable {

		private static final long serialVersionUID = 1L;

		@Column(name = "INSTITUTSNR")
		private String institutsNr;

		@Column(name = "SOURCE_FORMID")
		private int sourceFormId;

		@Column(name = "TARGET_FORMID")
		private int targetFormId;

		@Column(name = "KUNDNR")
		private String kundenNr;

		@Column(name = "HISTBIS")
		private String histBis;

		public ID() {
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((histBis == null) ? 0 : histBis.hashCode());
			result = prime * result + ((institutsNr == null) ? 0 : institutsNr.hashCode());
			result = prime * result + ((kundenNr == null) ? 0 : kundenNr.hashCode());
			// The int form ids are added directly into the 31-based hash.
			result = prime * result + sourceFormId;
			result = prime * result + targetFormId;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ID other = (ID) obj;
			if (histBis == null) {
				if (other.histBis != null)
					return false;
			} else if (!histBis.equals(other.histBis))
				return false;
			if (institutsNr == null) {
				if (other.institutsNr != null)
					return false;
			} else if (!institutsNr.equals(other.institutsNr))
				return false;
			if (kundenNr == null) {
				if (other.kundenNr != null)
					return false;
			} else if (!kundenNr.equals(other.kundenNr))
				return false;
			if (sourceFormId != other.sourceFormId)
				return false;
			if (targetFormId != other.targetFormId)
				return false;

			return true;
		}

		/**
		 * Shallow copy through Object.clone, after which only histBis is replaced.
		 */
		public ID clone(String histbis) throws CloneNotSupportedException {
			ID clone = (ID) super.clone();
			clone.setHistBis(histbis);
			return clone;
		}

		/**
		 * The arguments come in the order institutsNr, histBis, targetFormId, workFlowId,
		 * kundenNr, and the workFlowId argument is stored into sourceFormId. Callers must keep
		 * that order, because two Strings and two ints can be swapped without a compile error.
		 */
		public ID(String institutsNr, String histBis, int targetFormId, int workFlowId, String kundenNr) {
			this.institutsNr = institutsNr;
			this.setSourceFormId(workFlowId);
			this.targetFormId = targetFormId;
			this.setKundenNr(kundenNr);
			this.histBis = histBis;
		}

		public String getInstitutsNr() {
			return institutsNr;
		}

		public void setInstitutsNr(String institutsNr) {
			this.institutsNr = institutsNr;
		}

		public int getSourceFormId() {
			return sourceFormId;
		}

		public void setSourceFormId(int sourceFormId) {
			this.sourceFormId = sourceFormId;
		}

		public int getTargetFormId() {
			return targetFormId;
		}

		public void setTargetFormId(int targetFormId) {
			this.targetFormId = targetFormId;
		}

		public String getHistBis() {
			return histBis;
		}

		public void setHistBis(String histBis) {
			this.histBis = histBis;
		}

		public String getKundenNr() {
			return kundenNr;
		}

		public void setKundenNr(String kundenNr) {
			this.kundenNr = kundenNr;
		}

	}

	@EmbeddedId
	private ID iD;

	// Defaults to KYCConstants.HISTVON for rows built with the no-arg constructor. The
	// WorkFlowStep constructor overwrites it with the step's value.
	@Column(name = "HISTVON")
	private String histVon = KYCConstants.HISTVON;

	public TBQWorkFlowOpenSteps() {

	}

	// The institution number comes from Kyc.instance().getClientId(), not from the step. The other
	// key fields and histVon are copied from the step.
	public TBQWorkFlowOpenSteps(WorkFlowStep step) {
		ID iD = new ID();
		iD.setHistBis(step.getHistBis());
		iD.setInstitutsNr(Kyc.instance().getClientId());
		iD.setTargetFormId(step.getTargetFormId());
		iD.setSourceFormId(step.getSourceFormId());
		iD.setKundenNr(step.getKundenNr());
		this.setiD(iD);
		this.histVon = step.getHistVon();
	}

	public ID getiD() {
		return iD;
	}

	public void setiD(ID iD) {
		this.iD = iD;
	}

	public String getHistVon() {
		return histVon;
	}

	public void setHistVon(String histVon) {
		this.histVon = histVon;
	}

	// Gives the copy a new ID that differs only in histBis. If CloneNotSupportedException is
	// thrown, the error is logged and null is returned.
	public TBQWorkFlowOpenSteps clone(String histbis) {
		TBQWorkFlowOpenSteps clone = null;
		try {
			clone = (TBQWorkFlowOpenSteps) super.clone();
			clone.iD = this.iD.clone(histbis);
			logger.info("cloning TBQBStruct : " + clone);

		} catch (CloneNotSupportedException e) {
			logger.error("error cloning FormQuestion " + this, e);
		}
		return clone;
	}
}
