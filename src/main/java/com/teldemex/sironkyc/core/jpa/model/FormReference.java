/*
 * Maps one stored link between a source question (SOURCE_ID) and a target question (TARGET_ID) of
 * a form in table TBQREF, with an operation and an option value. All variants share the one table
 * and are told apart by the DATATYPE column, and the static factory instance picks the subclass
 * from the same type strings. The embedded ID holds both the key and the rule data, while the two
 * many-to-one links load the source and target questions. getRefList and getOptionValStr turn this
 * data into strings, reading either the user-restriction holder or the linked source question, and
 * clone copies a reference under a new histbis and geprueftJn value.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.taglib.logic.UserRestrictionInfoHolder;
import com.teldemex.sironkyc.util.Utils;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

@Entity
@Table(name = "TBQREF", schema = "pep1")
@Inheritance
@DiscriminatorColumn(name = "DATATYPE")
@NamedQueries( {
        // The two named queries differ only in the geprueftJn value they select, 'N' for
        // references.get.unchecked and 'J' for references.get.checked, and both expect the
        // parameters clientId, formId and histBis.
        @NamedQuery(name = "references.get.unchecked", query = "select ref from FormReference ref WHERE ref.id.institutsnr=:clientId AND ref.id.formId=:formId AND ref.id.histbis=:histBis AND ref.id.geprueftJn='N'"),
        @NamedQuery(name = "references.get.checked", query = "select ref from FormReference ref WHERE ref.id.institutsnr=:clientId AND ref.id.formId=:formId AND ref.id.histbis=:histBis AND ref.id.geprueftJn='J'") })
public abstract class FormReference implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(FormReference.class);

    // Embedded composite key; besides the key columns it also carries binding, globalOp, operation
    // and optionVal, so those values take part in equality and hashing of the whole reference.
    @Embeddable
    public static class ID implements Cloneable {
        /**
         * Columns marked insertable = false and updatable = false are not written from this ID;
         * SOURCE_ID, REFBINDING, GLOBAL_OP, OPERATION and OPTION_VAL carry no such flags.
         */
        @Column(name = "INSTITUTSNR", insertable = false, updatable = false, unique = false, nullable = false)
        protected String institutsnr;
        @Column(name = "HISTBIS", insertable = false, updatable = false, unique = false, nullable = false)
        protected String histbis;
        @Column(name = "SOURCE_ID")
        protected int sourceId;
        @Column(name = "FK_FORMID", insertable = false, updatable = false, unique = false, nullable = false)
        protected int formId;
        @Column(name = "TARGET_ID", insertable = false, updatable = false, unique = false, nullable = false)
        protected int targetId;
        @Column(name = "GEPRUEFT_JN", insertable = false, updatable = false, unique = false, nullable = false)
        protected char geprueftJn = 'J';
        @Column(name = "ACTIVE", insertable = false, updatable = false, unique = false, nullable = false)
        protected int active;
        @Column(name = "REFBINDING")
        protected int binding;
        @Column(name = "GLOBAL_OP")
        protected String globalOp;
        @Column(name = "OPERATION")
        protected String operation;
        @Column(name = "OPTION_VAL")
        protected String optionVal;

        public ID() {
        }

        /**
         * targetId is not a parameter and stays 0 until FormReference.setTargetId is called;
         * optionVal goes through setOptionVal so a null or blank value is normalised here too.
         */
        public ID(String institutsnr, int formid, int sourceId, String histbis, int binding, String operation, String globalOp,
                String optionVal, char geprueftJn, int active) {
            this.institutsnr = institutsnr;
            this.formId = formid;
            this.sourceId = sourceId;
            this.histbis = histbis;
            this.binding = binding;
            this.operation = operation;
            this.globalOp = globalOp;
            this.geprueftJn = geprueftJn;
            this.active = active;
            setOptionVal(optionVal);
        }

        public String getHistbis() {
            return histbis;
        }

        public void setHistbis(String histbis) {
            this.histbis = histbis;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setInstitutsnr(String institutsnr) {
            this.institutsnr = institutsnr;
        }

        public String getInstitutsnr() {
            return institutsnr;
        }

        public void setFormId(int formId) {
            this.formId = formId;
        }

        public int getFormId() {
            return formId;
        }

        /**
         * Compares institutsnr, formId, histbis, sourceId, targetId, binding, operation, globalOp
         * and optionVal; optionVal is read through getOptionVal, so an option stored as
         * KYCConstants.NULL_VALUE reads as "" on both sides.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ID)) {
                return false;
            }
            ID castid = (ID) obj;
            if (!castid.getInstitutsnr().equals(getInstitutsnr())) {
                return false;
            }
            if (castid.getFormId() != getFormId()) {
                return false;
            }
            if (!castid.getHistbis().equals(getHistbis())) {
                return false;
            }
            if (castid.getSourceId() != getSourceId()) {
                return false;
            }
            if (castid.targetId != targetId) {
                return false;
            }
            if (castid.binding != binding) {
                return false;
            }
            if (!castid.getOperation().equals(getOperation())) {
                return false;
            }
            if (!castid.getGlobalOp().equals(getGlobalOp())) {
                return false;
            }
            if (!castid.getOptionVal().equals(getOptionVal())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-based accumulation; geprueftJn is a char and adds its character code,
            // and each null string adds 0.
            final int prime = 31;
            int result = 1;
            result = prime * result + active;
            result = prime * result + binding;
            result = prime * result + formId;
            result = prime * result + geprueftJn;
            result = prime * result + ((globalOp == null) ? 0 : globalOp.hashCode());
            result = prime * result + ((histbis == null) ? 0 : histbis.hashCode());
            result = prime * result + ((institutsnr == null) ? 0 : institutsnr.hashCode());
            result = prime * result + ((operation == null) ? 0 : operation.hashCode());
            result = prime * result + ((optionVal == null) ? 0 : optionVal.hashCode());
            result = prime * result + sourceId;
            result = prime * result + targetId;
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ID [institutsnr=");
            builder.append(institutsnr);
            builder.append(", histbis=");
            builder.append(histbis);
            builder.append(", sourceId=");
            builder.append(sourceId);
            builder.append(", formId=");
            builder.append(formId);
            builder.append(", targetId=");
            builder.append(targetId);
            builder.append(", geprueftJn=");
            builder.append(geprueftJn);
            builder.append(", active=");
            builder.append(active);
            builder.append(", binding=");
            builder.append(binding);
            builder.append(", globalOp=");
            builder.append(globalOp);
            builder.append(", operation=");
            builder.append(operation);
            builder.append(", optionVal=");
            builder.append(optionVal);
            builder.append("]");
            return builder.toString();
        }

        /**
         * Object.clone makes a shallow field-by-field copy; the String fields are immutable, so
         * replacing histbis and geprueftJn yields a copy that differs from this ID only in those
         * two values.
         */
        public ID clone(String histBis, char geprueftJn) {
            ID clone = null;
            try {
                clone = (ID) super.clone();
                clone.setHistbis(histBis);
                clone.setGeprueftJn(geprueftJn);
            } catch (CloneNotSupportedException e) {
                // this cannot happen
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

        public int getBinding() {
            return binding;
        }

        public void setBinding(int binding) {
            this.binding = binding;
        }

        public String getGlobalOp() {
            return globalOp;
        }

        public void setGlobalOp(String globalOp) {
            this.globalOp = globalOp;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        /**
         * Null or whitespace-only input is stored as KYCConstants.NULL_VALUE instead, so, for
         * example, "  " is kept as that placeholder rather than as blank text.
         */
        public void setOptionVal(String optionVal) {
            if (optionVal == null || optionVal.trim().length() == 0) {
                optionVal = KYCConstants.NULL_VALUE;
            }
            this.optionVal = optionVal;
        }

        /**
         * Reverses setOptionVal: the placeholder, in any letter case, comes back as "", so a value
         * that went through the setter is never returned as null or as the placeholder.
         */
        public String getOptionVal() {
            if (KYCConstants.NULL_VALUE.equalsIgnoreCase(optionVal)) {
                return "";
            }
            return optionVal;
        }
    }

    // Stays null after the no-arg constructor until JPA or setId fills it; setHistbis,
    // setTargetId, getTargetId and setOptionVal all dereference it.
    @EmbeddedId
    protected ID id;

    // New references start with the history value KYCConstants.HISTVON unless setHistvon changes
    // it.
    @Column(name = "HISTVON")
    protected String histvon = KYCConstants.HISTVON;

    // Maps the same DATATYPE column used as the discriminator; subclasses set it in their
    // constructors so the field agrees with the stored type, and getRefList branches on it.
    @Column(name = "DATATYPE", nullable = false)
    protected String datatype;

    // Defaults to "NON" and is compared in equals alongside the ID.
    @Column(name = "BINDOP")
    protected String bindingOperation = "NON";

    // Source question, joined on SOURCE_ID to the question's QUESTID plus the FK_FORMID,
    // INSTITUTSNR, HISTBIS, ACTIVE and GEPRUEFT_JN columns that the ID also maps; every join
    // column is marked non-insertable and non-updatable.
    @ManyToOne
    @JoinColumns( {
            @JoinColumn(name = "FK_FORMID", referencedColumnName = "FK_FORMID", insertable = false, updatable = false, unique = false, nullable = false),
            @JoinColumn(name = "INSTITUTSNR", referencedColumnName = "INSTITUTSNR", insertable = false, updatable = false, unique = false, nullable = false),
            @JoinColumn(name = "SOURCE_ID", referencedColumnName = "QUESTID", insertable = false, updatable = false, unique = false, nullable = false),
            @JoinColumn(name = "HISTBIS", referencedColumnName = "HISTBIS", insertable = false, updatable = false, unique = false, nullable = false),
            @JoinColumn(name = "ACTIVE", referencedColumnName = "ACTIVE", insertable = false, updatable = false, unique = false, nullable = false),
            @JoinColumn(name = "GEPRUEFT_JN", referencedColumnName = "GEPRUEFT_JN", insertable = false, updatable = false, unique = false, nullable = false) })
    private FormQuestion question;

    // Transient and never stored; getSourceQuestionSortOrder falls back to the source question
    // when this value is not positive.
    @Transient
    private int sourceQuestionSortOrder;

    @Transient
    private int targetQuestionSortOrder;

    // Target question, joined on TARGET_ID to QUESTID with the same shared columns; unlike the
    // source join, these join columns carry no insertable or updatable flags.
    @ManyToOne
    @JoinColumns( {
            @JoinColumn(name = "FK_FORMID", referencedColumnName = "FK_FORMID"),
            @JoinColumn(name = "INSTITUTSNR", referencedColumnName = "INSTITUTSNR"),
            @JoinColumn(name = "TARGET_ID", referencedColumnName = "QUESTID"),
            @JoinColumn(name = "HISTBIS", referencedColumnName = "HISTBIS"),
            @JoinColumn(name = "ACTIVE", referencedColumnName = "ACTIVE"),
            @JoinColumn(name = "GEPRUEFT_JN", referencedColumnName = "GEPRUEFT_JN") })
    private FormQuestion refQuestion;

    public String getDataType() {
        return datatype;
    }

    public FormReference() {
    }

    public FormReference(ID id) {
        this.id = id;
    }

    /**
     * Clones this reference without its question relationships.
     */
    public FormReference clone(String histBis, char geprueftJn) throws CloneNotSupportedException {
        // id.clone gives the copy its own ID holding the new histbis and geprueftJn, so later
        // calls such as setHistbis or setTargetId on the copy leave this reference's ID untouched.
        try {
            FormReference clone = (FormReference) super.clone();
            clone.setQuestion(null);
            clone.setRefQuestion(null);
            clone.setId(id.clone(histBis, geprueftJn));
            return clone;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two references are equal when their IDs are equal and their bindingOperation strings
        // match.
        if (!(obj instanceof FormReference)) {
            return false;
        }
        FormReference cast = (FormReference) obj;
        if (!cast.getId().equals(getId())) {
            return false;
        }
        if (!cast.getBindingOperation().equals(getBindingOperation())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((bindingOperation == null) ? 0 : bindingOperation.hashCode());
        result = prime * result + ((datatype == null) ? 0 : datatype.hashCode());
        result = prime * result + ((histvon == null) ? 0 : histvon.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + sourceQuestionSortOrder;
        result = prime * result + targetQuestionSortOrder;
        return result;
    }

    public String getHistvon() {
        return histvon;
    }

    public void setHistvon(String histvon) {
        this.histvon = histvon;
    }

    // Writes into the ID object, so the reference must have an ID before this is called.
    public void setHistbis(String histbis) {
        id.setHistbis(histbis);
    }

    public void setQuestion(FormQuestion question) {
        this.question = question;
    }

    public FormQuestion getQuestion() {
        return this.question;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public ID getId() {
        return this.id;
    }

    // targetId lives inside the ID, so changing it changes this reference's key and the outcome of
    // equals and hashCode.
    public void setTargetId(int targetId) {
        this.id.targetId = targetId;
    }

    public int getTargetId() {
        return this.id.targetId;
    }

    public void setRefQuestion(FormQuestion refQuestion) {
        this.refQuestion = refQuestion;
    }

    public FormQuestion getRefQuestion() {
        return refQuestion;
    }

    // For a DateFormReference whose source question is a DateFormQuestion, the option value is
    // converted by Utils.convertToCorrectDateFormat using that question's date format; in every
    // other case each comma becomes "_-#", so "A,B" turns into "A_-#B".
    public String getOptionValStr() {
        String optionVal = getId().getOptionVal();
        if (this instanceof DateFormReference && this.question != null && this.question instanceof DateFormQuestion) {
            DateFormQuestion dq = (DateFormQuestion) this.question;
            return Utils.convertToCorrectDateFormat(optionVal, dq.getDateFormat());
        }
        optionVal = optionVal.replaceAll(",", "_-#");
        return optionVal;
    }

    // Transient flag returned by hasUserRestriction; it starts false.
    @Transient
    private boolean hasUserRestriction = false;

    // Puts "|" only between elements, so ["a","b","c"] gives "a|b|c", a single element gives that
    // element, and an empty list gives "".
    private String listToSepString(List<String> list) {
        final String sep = "|";
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String element : list) {
            if (index > 0) {
                sb.append(sep);
            }
            sb.append(element);
            index++;
        }
        return sb.toString();
    }

    public String getRefList() {
        // Datatypes starting with "restriction" return every user, role name, OE or branch known
        // to Kyc's user-restriction holder, joined by "|"; any other suffix falls through to the
        // question checks.
        if (datatype != null && datatype.startsWith("restriction")) {
            try {
                UserRestrictionInfoHolder info = Kyc.instance().getUserRestriction();
                if (datatype.equals("restrictionUserName")) {
                    return listToSepString(info.getAllUsers());
                } else if (datatype.equals("restrictionUserType")) {
                    return listToSepString(info.getAllRoleNames());
                } else if (datatype.equals("restrictionOE")) {
                    return listToSepString(info.getAllOes());
                } else if (datatype.equals("restrictionBranch")) {
                    return listToSepString(info.getAllBranches());
                }
            } catch (BusinessException e) {
                // A BusinessException is only logged, and control then continues to the question
                // checks below, which return "" when no source question is loaded.
                logger.error("", e);
            }
        }
        // Option or country questions yield the key (getKuerzel) of the radio or combo box's
        // reference list, date questions yield their date format, and any other case ends at the
        // "" below.
        if (this.question != null) {
            if (Utils.isOptionsOrCountryElement(this.question.getDatatype())) {
                if (this.question instanceof RadioBoxFormQuestion) {
                    return ((RadioBoxFormQuestion) this.question).getRefList().getId().getKuerzel();
                } else if (this.question instanceof ComboBoxFormQuestion) {
                    return ((ComboBoxFormQuestion) this.question).getRefList().getId().getKuerzel();
                }
            } else if (Utils.isDateElement(this.question.getDatatype())) {
                return ((DateFormQuestion) this.question).getDateFormat();
            }
        }
        return "";
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public void setSourceQuestionSortOrder(int sourceQuestionSortOrder) {
        this.sourceQuestionSortOrder = sourceQuestionSortOrder;
    }

    public int getSourceQuestionSortOrder() {
        // Uses the explicit value only when it is positive, otherwise the source question's
        // getOldsortorder if that is positive; for example 0 here and 5 there gives 5.
        if (this.sourceQuestionSortOrder > 0) {
            return this.sourceQuestionSortOrder;
        }
        if (this.question != null && this.question.getOldsortorder() > 0) {
            return this.question.getOldsortorder();
        }
        // With neither value positive there is no usable order, so callers must set one or load
        // the question first.
        throw new IllegalStateException("error generating dependencies for " + this);
    }

    public void setTargetQuestionSortOrder(int targetQuestionSortOrder) {
        this.targetQuestionSortOrder = targetQuestionSortOrder;
    }

    public int getTargetQuestionSortOrder() {
        return targetQuestionSortOrder;
    }

    public void setBindingOperation(String bindingOperation) {
        this.bindingOperation = bindingOperation;
    }

    public String getBindingOperation() {
        return bindingOperation;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FormReference [id=");
        builder.append(id);
        builder.append(", histvon=");
        builder.append(histvon);
        builder.append(", datatype=");
        builder.append(datatype);
        builder.append(", question=");
        builder.append(question);
        builder.append(", bindingOperation=");
        builder.append(bindingOperation);
        builder.append(", sourceQuestionSortOrder=");
        builder.append(sourceQuestionSortOrder);
        builder.append(", targetQuestionSortOrder=");
        builder.append(targetQuestionSortOrder);
        builder.append(", refQuestion=");
        builder.append(refQuestion);
        builder.append("]");
        return builder.toString();
    }

    // Case-sensitive mapping from a datatype string to a subclass built around the same ID; an
    // unknown or null type returns null, so callers must handle that result.
    public static FormReference instance(String type, ID id) {
        if ("checkbox".equals(type)) {
            return new CheckBoxFormReference(id);
        }
        if ("combobox".equals(type)) {
            return new ComboBoxFormReference(id);
        }
        if ("country".equals(type)) {
            return new CountryFormReference(id);
        }
        if ("date".equals(type)) {
            return new DateFormReference(id);
        }
        if ("radiobox".equals(type)) {
            return new RadioBoxFormReference(id);
        }
        if ("text".equals(type)) {
            return new TextFormReference(id);
        }
        if ("numeric".equals(type)) {
            return new NumericFormReference(id);
        }
        if ("BO".equals(type)) {
            return new BOFormReference(id);
        }
        if ("file".equals(type)) {
            return new FileFormReference(id);
        }
        if ("signature".equals(type)) {
            return new SignatureFormReference(id);
        }
        if ("formlink".equals(type)) {
            return new FormLinkFormReference(id);
        }
        // The strings match what the subclasses write into datatype; for example "formresult"
        // yields FormResultFormReference, whose constructors set datatype to "formresult".
        if ("formresult".equals(type)) {
            return new FormResultFormReference(id);
        }
        if ("restrictionUserName".equals(type)) {
            return new UserRestrictionUserNameFormReference(id);
        }
        if ("restrictionUserType".equals(type)) {
            return new UserRestrictionUserTypeFormReference(id);
        }
        if ("restrictionOE".equals(type)) {
            return new UserRestrictionOEFormReference(id);
        }
        if ("restrictionBranch".equals(type)) {
            return new UserRestrictionBranchFormReference(id);
        }
        return null;

    }

    // Delegates to ID.setOptionVal, so null or blank input is normalised the same way.
    public void setOptionVal(String optVal) {
        getId().setOptionVal(optVal);
    }

    // The base version ignores refList and returns optVal unchanged.
    public String formatOptValue(String optVal, String refList) {
        return optVal;
    }

    // Only sets datatype; a value starting with "restriction" is what later makes getRefList read
    // the user-restriction holder.
    protected void initUserRestriction(String dataType) {
        setDatatype(dataType);
    }

    public boolean hasUserRestriction() {
        return this.hasUserRestriction;
    }

}
