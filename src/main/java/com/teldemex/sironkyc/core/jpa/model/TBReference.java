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
 * Reference row in GLOBAL.TBREFERENCE. The four key fields together identify one link, from a
 * typed source to a typed target.
 */
@Entity
@Table(name = "TBREFERENCE", schema="GLOBAL")
@NamedQueries({
	// get.old.reltype and delete.nonused.reltype match on the same four key fields, so a count of
	// 0 means the delete affects no row. count.delete.reltype counts FormBeneficOwner rows of a
	// relation type that are not flagged 'D' and carry the given histBis.
	@NamedQuery(name="get.old.reltype", query="SELECT COUNT (c.id.sourceId) FROM TBReference c WHERE c.id.sourceType=:sourceType AND c.id.sourceId=:sourceId AND c.id.targetType=:targetType AND c.id.targetId=:targetId"),
	@NamedQuery(name="count.delete.reltype", query="SELECT COUNT(b.id.relType) FROM FormBeneficOwner b where b.id.relType=:relType and b.statusFlag <> 'D' and b.id.histBis=:histBis"),
	@NamedQuery(name="delete.nonused.reltype", query="DELETE FROM TBReference c WHERE c.id.sourceType=:sourceType AND c.id.sourceId=:sourceId AND c.id.targetType=:targetType AND c.id.targetId=:targetId")
})
public class TBReference {

	
	@EmbeddedId
	private ID id;
	
	// JPQL and the accessors use the property name sourceUiLable. Only the column is spelled
	// SOURCE_UI_LABEL.
	@Column(name="SOURCE_UI_LABEL")
	private String sourceUiLable;
	
	// Composite key; JPA requires an embedded id to be Serializable.
	@Embeddable
	public static class ID implements Serializable {

		@Column(name="SOURCE_TYPE")
		private String sourceType;
		@Column(name="SOURCE_ID")
		private String sourceId;
		@Column(name="TARGET_TYPE")
		private String targetType;
		@Column(name="TARGET_ID")
		private String targetId;
		
		/** @return the sourceTyp */
		public String getSourceType() {
			return sourceType;
		}
		/** @param sourceTyp the sourceTyp to set */
		public void setSourceType(String sourceTyp) {
			this.sourceType = sourceTyp;
		}
		/** @return the sourceId */
		public String getSourceId() {
			return sourceId;
		}
		/** @param sourceId the sourceId to set */
		public void setSourceId(String sourceId) {
			this.sourceId = sourceId;
		}
		/** @return the targetTyp */
		public String getTargetType() {
			return targetType;
		}
		/** @param targetTyp the targetTyp to set */
		public void setTargetType(String targetTyp) {
			this.targetType = targetTyp;
		}
		/** @return the targetId */
		public String getTargetId() {
			return targetId;
		}
		/** @param targetId the targetId to set */
		public void setTargetId(String targetId) {
			this.targetId = targetId;
		}
	}

	/**
	 * @return the sourceUiLable
	 */
	public String getSourceUiLable() {
		return sourceUiLable;
	}
	/**
	 * @param sourceUiLable the sourceUiLable to set
	 */
	public void setSourceUiLable(String sourceUiLable) {
		this.sourceUiLable = sourceUiLable;
	}
	/**
	 * @return the id
	 */
	public ID getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(ID id) {
		this.id = id;
	}
}
