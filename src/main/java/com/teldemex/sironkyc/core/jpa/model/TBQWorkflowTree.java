/*
 * JPA entity for table TBQWKFLTREE in schema pep1. Each row is an edge of a workflow tree from a
 * source form to a target form, scoped by institution number and histBis in the embedded key. The
 * named queries delete every edge leaving a source form, count the edges touching a form at either
 * end, or list all edges of an institution. clone(histbis) copies an edge under another histBis.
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

import org.apache.log4j.Logger;

@NamedQueries( {
		// Neither the delete query nor the count query filters on histBis. Because JPQL COUNT
		// yields a Long, "workflow.exists" returns a number, and a value above 0 means the form
		// sits at either end of some edge.
		@NamedQuery(name = "workflow.delete.all.treenodes", query = "DELETE FROM TBQWorkflowTree w WHERE w.iD.institutsNr=:institutsNr AND w.iD.srcFormId=:srcId"),
		@NamedQuery(name = "workflow.exists", query = "SELECT Count(w) FROM TBQWorkflowTree w WHERE w.iD.institutsNr=:institutsNr AND (w.iD.srcFormId=:formId OR w.iD.tarFormId=:formId) "),
		@NamedQuery(name = "workflow.all", query = "SELECT wkfT FROM TBQWorkflowTree wkfT WHERE wkfT.iD.institutsNr=:institutsNr") })
@Entity
@Table(name = "TBQWKFLTREE", schema = "pep1")
public class TBQWorkflowTree extends PersistentObject implements Serializable {

	private static Logger logger = Logger.getLogger(TBQWorkflowTree.class);

	private static final long serialVersionUID = -9105599883250500850L;

	// Four-column composite key. Two edges are the same row only when institution, both form ids
	// and histBis all match.
	@Embeddable
	public static class ID implements Serializable, Cloneable {

		private static final long serialVersionUID = 1L;

		@Column(name = "INSTITUTSNR")
		private String institutsNr;

		@Column(name = "SOURCE_FORMID")
		private int srcFormId;

		@Column(name = "TARGET_FORMID")
		private int tarFormId;

		@Column(name = "HISTBIS")
		private String histBis;

		public String getHistBis() {
			return histBis;
		}

		public void setHistBis(String histBis) {
			this.histBis = histBis;
		}

		public int getTarFormId() {
			return tarFormId;
		}

		public void setTarFormId(int tarFormId) {
			this.tarFormId = tarFormId;
		}

		public int getSrcFormId() {
			return srcFormId;
		}

		public void setSrcFormId(int srcFormId) {
			this.srcFormId = srcFormId;
		}

		public String getInstitutsNr() {
			return institutsNr;
		}

		public void setInstitutsNr(String institutsNr) {
			this.institutsNr = institutsNr;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((histBis == null) ? 0 : histBis.hashCode());
			result = prime * result + ((institutsNr == null) ? 0 : institutsNr.hashCode());
			// The int form ids are added to the hash without conversion, so swapping source and
			// target usually gives a different hash.
			result = prime * result + srcFormId;
			result = prime * result + tarFormId;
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
			if (srcFormId != other.srcFormId)
				return false;
			if (tarFormId != other.tarFormId)
				return false;
			return true;
		}

		/**
		 * Shallow copy through Object.clone with only histBis replaced.
		 */
		public ID clone(String histbis) throws CloneNotSupportedException {
			ID clone = (ID) super.clone();
			clone.setHistBis(histbis);
			return clone;
		}

	}

	// Unlike TBQWorkFlowOpenSteps, there is no default here, so histVon stays null until set.
	@Column(name = "HISTVON")
	private String histVon;

	public String getHistVon() {
		return histVon;
	}

	public void setHistVon(String histVon) {
		this.histVon = histVon;
	}

	@EmbeddedId
	private ID iD;

	public ID getiD() {
		return iD;
	}

	public void setiD(ID iD) {
		this.iD = iD;
	}

	// Returns a copy carrying a new ID at the given histBis. If CloneNotSupportedException is
	// thrown, the error is logged and null is returned.
	public TBQWorkflowTree clone(String histbis) {
		TBQWorkflowTree clone = null;
		try {
			clone = (TBQWorkflowTree) super.clone();
			clone.iD = this.iD.clone(histbis);
			logger.info("cloning TBQBStruct : " + clone);

		} catch (CloneNotSupportedException e) {
			logger.error("error cloning FormQuestion " + this, e);
		}
		return clone;
	}

}
