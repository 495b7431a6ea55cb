/*
 * Abstract JPA entity for one question of a versioned form, stored in TBQQUEST with single-table
 * inheritance; the DATATYPE column picks the concrete subclass, and each subclass supplies its own
 * validateQuestionCustomCriteria. A question is keyed by the embedded ID (client, form, question
 * id, histbis, check flag, active), and the named queries select questions by parts of that key or
 * by internal name. clone(histBis, geprueftJn) builds a copy under a new history key with freshly
 * cloned source references, while setHistvon and setHistbis push history values down to both
 * reference lists so a question and its references stay on the same version. equals and hashCode
 * compare content through changed(), not the key. Transient fields carry per-request form state,
 * and the comp object is loaded lazily from compObjID through Kyc.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.Message;
import com.teldemex.sironkyc.taglib.logic.ErrorMessage;
import com.teldemex.sironkyc.util.compobj.ExtendedFieldLength;
import com.teldemex.tbutils.res.Resources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.log4j.Logger;
import org.eclipse.persistence.annotations.PrivateOwned;

@Entity
@Inheritance
@DiscriminatorColumn(name = "DATATYPE")
@Table(name = "TBQQUEST", schema = "pep1")
@NamedQueries({
    // Matches the full key except ACTIVE, so it can return one row per active value for the same
    // question version.
    @NamedQuery(name = "questions.get.reflist", 
        query = "SELECT f from FormQuestion f WHERE " +
        		"f.id.institutsnr=:clientId AND " +
        		"f.id.formid=:formId AND " +
        		"f.id.questionid=:questionId AND " +
        		"f.id.histbis=:histBis AND " +
        		"f.id.geprueftJn=:geprueftJn"),
    @NamedQuery(name = "questions.get.ids", 
        query = "SELECT f from FormQuestion f WHERE " +
        		"f.id.institutsnr=:clientId AND " +
        		"f.id.histbis=:histBis AND " +
        		"f.intname=:intName"),            
    @NamedQuery(name = "questions.get.qIdslastname", 
        query = "SELECT f from FormQuestion f WHERE f.id.institutsnr=:clientId AND f.id.histbis=:histBis"),
    @NamedQuery(name = "questions.get.qIdsfirstname", 
        query = "SELECT f from FormQuestion f WHERE f.id.institutsnr=:clientId AND f.id.formid=:formId AND f.id.histbis=:histBis"),
    @NamedQuery(name = "questions.get.max.all", 
        query = "select max(q.id.questionid) from FormQuestion q")        
        })
public abstract class FormQuestion extends PersistentObject implements Serializable,
Cloneable {
	// Shared by all subclasses; clone() logs the copy at debug level and logs clone failures as
	// errors.
	protected static final Logger logger = Logger.getLogger(FormQuestion.class);

	private static final long serialVersionUID = 1L;

	// Composite key stored with the question; equals and hashCode use all six fields, so two keys
	// differing only in ACTIVE or GEPRUEFT_JN are different questions.
	@Embeddable
	public static class ID implements Cloneable {

		public ID() {
			super();
		}

		@Column(name = "INSTITUTSNR", insertable = true, updatable = true, unique = false, nullable = false)
		private String institutsnr;

		@Column(name = "FK_FORMID", insertable = true, updatable = true, unique = false, nullable = false)
		private int formid;
		
		@Column(name = "HISTBIS", insertable = true, updatable = true, unique = false, nullable = false)
		private String histbis;
		
		@Column(name = "ACTIVE", insertable = true, updatable = true, unique = false, nullable = true)
		private int active;

		@Column(name = "GEPRUEFT_JN", insertable = true, updatable = true, unique = false, nullable = true)
		private char geprueftJn; 

		@Column(name = "QUESTID")
		private int questionid;

		/**
		 * Sets histbis through its setter, like the copy constructor and clone do.
		 */
		public ID(String clientId, int formId, int questionId, String histBis, char geprueftJn, int active) {
			this.institutsnr = clientId;
			this.questionid = questionId;
			this.formid = formId;
			this.geprueftJn = geprueftJn; 
			this.active = active;
			setHistbis(histBis);
		}

		public String getInstitutsnr() {
			return institutsnr;
		}

		public int getFormid() {
			return formid;
		}

		public String getHistbis() {
			return histbis;
		}
		
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("ID [formid=");
			builder.append(formid);
			builder.append(", histbis=");
			builder.append(getHistbis());
			builder.append(", institutsnr=");
			builder.append(institutsnr);
			builder.append(", questionid=");
			builder.append(questionid);
			builder.append(", active=");
			builder.append(active);
			builder.append("]");
			return builder.toString();
		}

		/**
		 * Starts at 17 and multiplies by 31 per field; the char geprueftJn adds its character
		 * code, so 'J' adds 74. Both hashCode and equals dereference institutsnr and histbis, so
		 * those must be set before the key is hashed or compared.
		 */
		@Override
		public int hashCode() {
			int prime = 31;
			int hash = 17;
			hash = hash * prime + institutsnr.hashCode();
			hash = hash * prime + formid;
			hash = hash * prime + questionid;
			hash = hash * prime + histbis.hashCode();
			hash = hash * prime + geprueftJn;
			hash = hash * prime + active;
			return hash;
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (!(object instanceof ID)) {
				return false;
			}
			ID that = (ID) object;
			return this.institutsnr.equals(that.institutsnr)
			&& this.formid == that.formid
			&& this.questionid == that.questionid
			&& this.histbis.equals(that.histbis)
			&& this.geprueftJn == that.geprueftJn
			&& this.active == that.active;
		}

		public void setQuestionid(int questionid) {
			this.questionid = questionid;
		}

		public int getQuestionid() {
			return questionid;
		}

		public void setFormid(int formid) {
			this.formid = formid;
		}

		public void setInstitutsnr(String institutsnr) {
			this.institutsnr = institutsnr;
		}

		public void setHistbis(String histbis) {
			this.histbis = histbis;
		}

		/**
		 * Object.clone copies every field, then only histbis and geprueftJn are replaced, so a new
		 * history version keeps the client, form, question id and active value.
		 */
		public ID clone(String histBis, char geprueftJn) {
			ID clone = null;
			try {
				clone = (ID) super.clone();

				clone.setHistbis(histBis);
				clone.setGeprueftJn(geprueftJn);
			} catch (CloneNotSupportedException e) {			
			}

			return clone;
		}

		public void setGeprueftJn(char geprueftJn) {
			this.geprueftJn = geprueftJn;
		}

		public char getGeprueftJn() {
			return geprueftJn;
		}

		public void setActive(int active) {
			this.active = active;
		}

		public int getActive() {
			return active;
		}
	}


	// Builds the copy used for a new history version: the key is cloned with the given histBis and
	// geprueftJn, the comp object is deep-cloned, outgoing references are emptied and incoming
	// source references are cloned onto the copy.
	public FormQuestion clone(String histBis, char geprueftJn) {
		FormQuestion clone = null;
		try {
			clone = (FormQuestion) super.clone();
			clone.setId(id.clone(histBis, geprueftJn));

			if (logger.isDebugEnabled()) {
				logger.debug("cloning question : " + clone);
			}

			// getCompObj() loads the comp object from compObjID when the field is still null, so
			// the following compObj.clone() works on the loaded instance.
			if (getCompObj() != null) {
				clone.setCompObj(compObj.clone());
			}

			// clear references and clone the source references
			clone.setReferences(new ArrayList<FormReference>());
			// Both lists are replaced with new ones, so filling the copy's lists never adds to
			// this question's lists.
			clone.setSourcesReferences(new ArrayList<FormReference>());

			// Each cloned source reference gets the same new histBis and geprueftJn, points at the
			// copy as refQuestion and has its question cleared.
			for (FormReference ref: sourcesReferences) {
				FormReference clonedRef = ref.clone(histBis, geprueftJn);
				clonedRef.setRefQuestion(clone);
				clonedRef.setQuestion(null);
				clone.getSourcesReferences().add(clonedRef);
			}
		} catch (CloneNotSupportedException e) {		
			logger.error("error cloning FormQuestion " + this, e);
		}
		return clone;
	}


	// Built only from content fields, not from the key, in line with equals; it reads the
	// effective maxlength and the escaped question text.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((datatype == null) ? 0 : datatype.hashCode());
		result = prime * result + ((kommentar == null) ? 0 : kommentar.hashCode());
		result = prime * result + getMaxlength();
		result = prime * result + minlength;
		result = prime * result + ((getQuestion() == null) ? 0 : getQuestion().hashCode());
		result = prime * result + ((required == null) ? 0 : required.hashCode());
		result = prime * result + sortorder;
		return result;
	}

	// Two questions are equal when changed() finds no difference; the key, the transient form
	// state and the changed flag play no part. datatype must be non-null on this side, because
	// changed() calls datatype.equals.
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FormQuestion)) {
			return false;
		}
		//ignores changed flag 
		if (changed(((FormQuestion)obj))) { 
			return false;
		}
		return true; 
	}

	// no search for changed 
	public boolean changed(FormQuestion nev) {
		// Returns true at the first differing property; the order of the checks affects only which
		// one is tested first.
		if (sortorder != nev.getSortorder()) {
			return true;
		}
		// Both comp objects go through getCompObj(), so either one may be loaded from Kyc here.
		if (getCompObj() != null && !getCompObj().equals(nev.getCompObj())) {
			return true;
		}
		if (getCompObj() == null && nev.getCompObj() != null ) {
			return true;
		}
		if (!datatype.equals(nev.getDatatype())) {
			return true;
		}
		if (required == null && nev.getRequired() != null) {
			return true;
		}
		if (required != null && nev.getRequired() == null) {
			return true;
		}
		if (required != null && !required.equals(nev.getRequired())) {
			return true;
		}

		if (kommentar != null && !kommentar.equals(nev.getKommentar())) {
			return true;
		}
		if (kommentar == null && nev.getKommentar() != null) {
			return true;
		}

		// Compares effective lengths from getMaxlength(), not the stored column values.
		if (getMaxlength() != nev.getMaxlength()) {
			return true;
		}

		if (minlength != nev.getMinlength()) {
			return true;
		}

		// Compares the escaped question texts from getQuestion().
		if (getQuestion() != null && !getQuestion().equals(nev.getQuestion())) {
			return true;
		}
		if (getQuestion() == null && nev.getQuestion() != null) {
			return true;
		}

		// A null list and an empty list count as different.
		if (references == null && nev.getReferences() != null) {
			return true; 
		}

		if (sourcesReferences == null && nev.getSourcesReferences() != null) { 
			return true; 
		}
		if (references != null && nev.getReferences() == null) {
			return true;
		}
		if (sourcesReferences != null && nev.getSourcesReferences() == null) {
			return true;
		}

		// List equality is element by element and in order, so the same references in another
		// order count as a change.
		if (references != null && nev.getReferences() != null && !references.equals(nev.getReferences())) {
			return true;
		}

		if (sourcesReferences != null && nev.getSourcesReferences() != null && !sourcesReferences.equals(nev.getSourcesReferences())) {
			return true;
		}
		return false;
	}

	// Defaults to "0000" until setHistvon sets a real start value.
	@Column( name = "HISTVON")
	private String histvon = "0000";
	// question internal name
	@Column(name = "INTNAME")
	private String intname;

	@Column(name = "MAXLENGTH")
	protected int maxlength;

	@Column(name = "MINLENGTH")
	private int minlength;

	// Defaults to "N".
	@Column(name = "PRUEFRELEVANT")
	private String pruefrelevant = "N";


	@Column( name = "QUESTION")
	private String question;

	// Stored as text; only "yes", in any case, makes isRequired() true, so the default "no" means
	// not required.
	@Column( name = "ISREQUIRED")
	private String required = "no";

	@Column(name = "SORTORDER")
	private int sortorder; 

	// Kept only in memory, next to sortorder, and never written to the table.
	@Transient
	private int oldsortorder;

	@Column(name = "KOMMENTAR")
	private String kommentar;

	@Column(name = "BVD_INTNAME")
	private String bvdIntname;

	@Column(name = "BOFIELD_EDITABLE")
	private String boFieldEditable;

	@Transient
	private String value;

	@Transient
	private boolean disable;

	// Starts as true for every new instance.
	@Transient
	private boolean valueSubmitted = true;

	@Transient
	private boolean changed = false;

	// Outgoing references whose question is this one; because they are private-owned, EclipseLink
	// deletes a reference once it is removed from this list.
	@OneToMany(mappedBy = "question", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}) 
	@PrivateOwned
	@OrderBy("id.sourceId ASC")
	private List<FormReference> references = new ArrayList<FormReference>(); 

	// Incoming references whose refQuestion is this one; they are cascaded but not private-owned,
	// so removing one from the list does not delete it.
	@OneToMany(mappedBy = "refQuestion", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE})
	@OrderBy("id.sourceId ASC")
	private List<FormReference> sourcesReferences = new ArrayList<FormReference>();

	// Holds the comp object's lfdNr, or 0 when there is none; setCompObj keeps it in step with
	// compObj.
	@Column(name = "COMPOBJ")
	private int compObjID;

	@Transient
	private CompObj compObj;

	@Transient
	private boolean hidden = false;


	// Starts with an empty key so that setHistbis and the ID setters can be called right away.
	public FormQuestion() {
		id = new ID();
	}

	// Copies the six key fields into a new ID instead of keeping nID, so later changes to nID do
	// not reach this question.
	public FormQuestion(ID nID) {
		id = new ID();        
		id.questionid = nID.getQuestionid();
		id.formid = nID.getFormid();            
		id.setHistbis(nID.getHistbis());
		id.institutsnr = nID.getInstitutsnr();
		id.active = nID.getActive();        
		id.geprueftJn = nID.getGeprueftJn();
	}

	// A question writes its whole key itself. The five key columns that FormRow's join columns
	// share are declared nullable (the tables keep them NOT NULL): EclipseLink then inserts a
	// question with its own subclass mapping (DATATYPE, subclass columns) and sets the join
	// columns afterwards; with non-nullable join columns it would insert through the abstract
	// FormQuestion mapping and write no DATATYPE.
	@EmbeddedId
	@AttributeOverrides({
		@AttributeOverride(name="institutsnr", 
				column=@Column(name="INSTITUTSNR", unique=false, nullable=true)),			
				@AttributeOverride(name="formid", 
						column=@Column(name = "FK_FORMID", nullable = true, unique = false)),
						@AttributeOverride(name="histbis", 
								column=@Column(name="HISTBIS",unique=false,nullable=true)),
								@AttributeOverride(name = "questionid", column = @Column(name = "QUESTID", nullable = false))
	})
	private ID id;

	// The discriminator column, which must never be null; subclasses fill it through their
	// inheritance mapping.
	@Column( name = "DATATYPE", nullable = false)
	private String datatype;

	// Each concrete question type adds its own checks on top of the shared length validation.
	public abstract Collection<ErrorMessage> validateQuestionCustomCriteria();

	// Separators always pass. A null or blank question gives error code 2 with its sort order. The
	// length check runs on the escaped text, so "a<b" (3 chars) is measured as "a&lt;b" (6 chars).
	// A whitespace-only text longer than maxLength gets both errors.
	public Collection<ErrorMessage> validateQuestionFieldLength(int maxLength) {
		// Separators have no text, so they never produce errors.
		if(this instanceof SeparatorFormQuestion) {
			return Collections.emptyList();
		}
		Resources strings = Resources.instance(Kyc.instance().getLanguage(), Message.class);
		List<ErrorMessage> questionErrors = new ArrayList<ErrorMessage>();		

		if ((getQuestion()==null)||(getQuestion().trim().length() == 0)) {	
			questionErrors.add(new ErrorMessage( getSortorder() , getId().getQuestionid(), 2, Message.getErrorMessage(2, String.valueOf(getSortorder()))) );            
		}
		// Checked only for a non-null question, so a null question gets just the missing-text
		// error.
		if (getQuestion() != null ) {
			if(getQuestion().length() > maxLength)
				questionErrors.add( 
						new ErrorMessage(getSortorder(), getId().getQuestionid(),2, strings.getString("err_max_length_question", getSortorder(), maxLength))
				);			
		}

		return questionErrors;
	}

	public ID getId() {
		return id;
	}

	public void setId(ID id) {
		this.id = id;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}




	public String getHistvon() {
		return histvon;
	}

	// Both reference lists must be non-null here, since each reference gets the same histvon.
	public void setHistvon(String histvon) {
		this.histvon = histvon;
		for (FormReference ref: references) {
			ref.setHistvon(histvon);			
		}
		for (FormReference ref: sourcesReferences) {
			ref.setHistvon(histvon);			
		}
	}

	// Writes histbis into the key and into every reference in both lists, so a question and its
	// references always move to a new version together.
	public void setHistbis(String histbis) {
		id.setHistbis(histbis);
		for (FormReference ref: references) {
			ref.setHistbis(histbis);			
		}
		for (FormReference ref: sourcesReferences) {
			ref.setHistbis(histbis);
		}
	}

	public String getIntname() {
		return intname;
	}
	public void setIntname(String intname) {
		this.intname = intname;
	}

	// The effective length comes from ExtendedFieldLength, given the comp object and the stored
	// value; hashCode, changed and validation use it, while isMaxLengthSet and toString read the
	// stored field.
	public int getMaxlength() {
		int newLen = new ExtendedFieldLength().getLength(getCompObj(), maxlength);
		if(maxlength != newLen)
			return newLen;
		return maxlength;
	}

	public void setMaxlength(int maxlength) {
		this.maxlength = maxlength;
	}

	public int getMinlength() {
		return minlength;
	}
	public void setMinlength(int minlength) {
		this.minlength = minlength;
	}

	public String getPruefrelevant() {
		return pruefrelevant;
	}
	public void setPruefrelevant(String pruefrelevant) {
		this.pruefrelevant = pruefrelevant;
	}
	// Returns the escaped text, so every caller, including hashCode, changed and validation, sees
	// "&lt;" and "&gt;" instead of angle brackets; the field itself stays unescaped.
	public String getQuestion() {   
		return this.replaceHtmlTags(question);
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getRequired() {
		return required;
	}

	// Compares with "yes" as the constant side, so a null required is simply false.
	public boolean isRequired() {
		if("yes".equalsIgnoreCase(required)) {
			return true;
		}
		return false;
	}

	public void setRequired(String required) {
		this.required = required;
	}
	public int getSortorder() {
		return sortorder;
	}
	public void setSortorder(int sortorder) {
		this.sortorder = sortorder;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FormQuestion [id=");
		builder.append(id);
		builder.append(", datatype=");
		builder.append(", histvon=");
		builder.append(histvon);
		builder.append(", intname=");
		builder.append(intname);
		builder.append(", maxlength=");
		builder.append(maxlength);
		builder.append(", minlength=");
		builder.append(minlength);
		builder.append(", pruefrelevant=");
		builder.append(pruefrelevant);
		builder.append(", question=");
		builder.append(getQuestion());
		builder.append(", required=");
		builder.append(required);
		builder.append(", sortorder=");
		builder.append(sortorder);
		builder.append("]");
		return builder.toString();
	}

	public void setReferences(List<FormReference> references) {
		this.references = references;
	}

	public List<FormReference> getReferences() {
		return references;
	}

	public void setKommentar(String kommentar) {
		this.kommentar = kommentar;
	}

	public String getKommentar() {
		return kommentar;
	}

	// Keeps compObjID in step, so the next save stores the comp object's lfdNr, or 0 after
	// clearing it.
	public void setCompObj(CompObj compObj) {
		this.compObj = compObj;
		if (compObj != null) {
			compObjID = compObj.getId().getLfdNr();
		} else {
			compObjID = 0;
		}
	}

	// Looked up only while compObj is null; if Kyc returns null, the lookup is repeated on the
	// next call.
	public CompObj getCompObj() {
		if (compObj == null) {
			compObj = Kyc.instance().getCompObject(compObjID);
		}
		return compObj;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isHidden() {
		return hidden;
	}


	// A stored length of 0 means no maximum is configured, whatever getMaxlength() returns.
	public boolean isMaxLengthSet() {
		if (maxlength!=0) {
			return true;
		} else {			
			return false;
		}
	}

	// A stored minimum of 0 counts as not set.
	public boolean isMinLengthSet() {
		if (minlength!=0) {
			return true;
		} else {
			return false;
		}	
	}


	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setSourcesReferences(List<FormReference> sourcesReferences) {
		this.sourcesReferences = sourcesReferences;
	}

	public List<FormReference> getSourcesReferences() {
		return sourcesReferences;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public boolean getDisable() {
		return disable;
	}

	public void setOldsortorder(int oldsortorder) {
		this.oldsortorder = oldsortorder;
	}

	public int getOldsortorder() {
		return oldsortorder;
	}

	public boolean isValueSubmitted() {
		return valueSubmitted;
	}

	public void setValueSubmitted(boolean valueSubmitted) {
		this.valueSubmitted = valueSubmitted;
	}

	public String getBvdIntname() {
		return bvdIntname;
	}

	public void setBvdIntname(String bvdIntname) {
		this.bvdIntname = bvdIntname;
	}

	public String getBoFieldEditable() {
		return boFieldEditable;
	}

	public void setBoFieldEditable(String boFieldEditable) {
		this.boFieldEditable = boFieldEditable;
	}

	// Replaces only angle brackets, so "<b>" becomes "&lt;b&gt;"; null is returned unchanged.
	protected String replaceHtmlTags(String htmlText) {
		return (htmlText != null) ? htmlText.replaceAll("<", "&lt;").replaceAll(">", "&gt;") : htmlText;
	}
}
