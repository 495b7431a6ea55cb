/*
 * Maps one stored form definition in table TBQFORMS of schema pep1, keyed by an embedded five-part
 * ID (institution number, history end marker, checked flag, form id and active flag). The form
 * owns its questions and BO field sets through cascaded, privately owned one-to-many links. The
 * question link joins on all five key columns, so changing histbis or the checked flag on the form
 * also rewrites the same value in each question, and setGeprueftJn does so in each question's
 * references too. Deep cloning builds a new key with a given histbis and checked flag and clones
 * every child against it. Transient fields hold screen and commit state that is never persisted.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.WebserviceResult;
import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.util.FormCommitStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.log4j.Logger;
import org.eclipse.persistence.annotations.PrivateOwned;
import com.teldemex.sironkyc.util.KYCConstants;

@Entity
@Table(name = "TBQFORMS", schema = "pep1")
@NamedQueries({
        // Each query takes the institution as clientId, and all but the max and delete-preview
        // queries also take histBis. Queries with the literal geprueftJn='J' return only checked
        // rows, form.find.unchecked returns only 'N' rows, and form.get.all.with.unchecked returns
        // both. form.get.max.all reads the largest formid across every institution and history
        // state. get.available.workflowForms yields formid and description pairs instead of
        // entities, limited to checked rows with active = 1.
        @NamedQuery(name = "form.get.all", query = "select f from FormRow f WHERE f.id.institutsnr=:clientId AND f.id.histbis=:histBis AND f.id.geprueftJn='J' order by f.description"),
        @NamedQuery(name = "form.get.all.with.unchecked", query = "select f from FormRow f WHERE f.id.institutsnr=:clientId AND f.id.histbis=:histBis order by f.description"),
        @NamedQuery(name = "form.get.all.active", query = "select f from FormRow f where f.id.institutsnr=:clientId AND f.id.active=:active AND f.id.geprueftJn='J' AND f.id.histbis=:histBis order by f.description"),
        @NamedQuery(name = "form.get.max.all", query = "select max(f.id.formid) from FormRow f"),
        @NamedQuery(name = "form.get.preview.delete", query = "select f from FormRow f where f.id.formid=:formId AND f.id.institutsnr=:clientId"),
        @NamedQuery(name = "form.get.form", query = "select f from FormRow f where f.id.formid=:formId AND f.id.institutsnr=:clientId AND f.id.histbis=:histBis AND f.id.geprueftJn='J'"),
        @NamedQuery(name = "form.find.unchecked", query = "select f from FormRow f where f.id.formid=:formId AND f.id.institutsnr=:clientId AND f.id.geprueftJn='N' and f.id.histbis=:histBis"),
        @NamedQuery(name = "get.available.workflowForms", query = "select f.id.formid, f.description from FormRow f where f.id.institutsnr=:clientId AND f.id.histbis=:histBis AND f.id.geprueftJn='J' AND f.id.active=1") })
public class FormRow extends PersistentObject implements Serializable, Cloneable {

    private static final Logger logger = Logger.getLogger(FormRow.class);
    private static final long serialVersionUID = 1;
    // Every field of this embedded key is part of the primary key, so changing any of them through
    // the ID setters changes which row this object stands for.
    @EmbeddedId
    private ID id;
    @Column(name = "FORMDESC")
    private String description;

    // Composite primary key; equals and hashCode use all five fields, so two IDs that differ only
    // in active or geprueftJn are distinct keys.
    @Embeddable
    public static class ID implements Serializable, Cloneable {
        private static final long serialVersionUID = -870377992805278755L;
        @Column(name = "INSTITUTSNR")
        private String institutsnr;
        @Column(name = "HISTBIS")
        private String histbis;
        @Column(name = "GEPRUEFT_JN")
        private char geprueftJn;
        @Column(name = "FORMID")
        private int formid;
        @Column(name = "ACTIVE")
        private int active;

        public ID() {
        }

        /**
         * Shorthand for a checked ('J') and active (1) key.
         */
        public ID(String institutsnr, String histbis, int formid) {
            this(institutsnr, histbis, formid, 'J', 1);
        }

        /**
         * Stores the five key parts as given; no value is validated or defaulted here.
         */
        public ID(String institutsnr, String histbis, int formid, char geprueftJn, int active) {
            super();
            this.institutsnr = institutsnr;
            setHistbis(histbis);
            this.formid = formid;
            this.active = active;
            setGeprueftJn(geprueftJn);

        }

        /**
         * Kind of meant to create a new ID instance with new histBis...
         */
        public ID clone(String histbis, char geprueftJn) {
            // super.clone copies every field, so institutsnr, formid and active stay equal to this
            // key's and only histbis and geprueftJn are replaced, leaving the source ID unchanged.
            // CloneNotSupportedException is rethrown wrapped in the unchecked KYCException.
            try {
                ID clone = (ID) super.clone();
                clone.setHistbis(histbis);
                clone.setGeprueftJn(geprueftJn);
                return clone;
            } catch (CloneNotSupportedException e) {
                throw new KYCException("error cloning id", e);
            }
        }

        public String getInstitutsnr() {
            return institutsnr;
        }

        public String getHistbis() {
            return histbis;
        }

        public int getFormid() {
            return formid;
        }

        public int getActive() {
            return active;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public void setInstitutsnr(String clientId) {
            this.institutsnr = clientId;
        }

        public void setFormid(int nextFormId) {
            this.formid = nextFormId;
        }

        public void setGeprueftJn(char geprueftJn) {
            this.geprueftJn = geprueftJn;
        }

        public char getGeprueftJn() {
            return geprueftJn;
        }

        public void setHistbis(String histbis) {
            this.histbis = histbis;
        }

        @Override
        public String toString() {
            // histbis and institutsnr are skipped when null, so a key from the no-arg constructor
            // prints only its three primitive parts.
            StringBuilder builder = new StringBuilder();
            builder.append("ID [formid=");
            builder.append(formid);
            builder.append(", geprueftJn=");
            builder.append(geprueftJn);
            builder.append(", active=");
            builder.append(active);
            builder.append(", ");
            if (getHistbis()
                    != null) {
                builder.append("histbis=");
                builder.append(getHistbis());
                builder.append(", ");
            }
            if (institutsnr
                    != null) {
                builder.append("institutsnr=");
                builder.append(institutsnr);
            }
            builder.append("]");
            return builder.toString();
        }

        @Override
        public int hashCode() {
            // A hash seeded with 17 and multiplied by 31 over the same five fields that equals
            // compares, which keeps the two consistent; the char geprueftJn adds its numeric
            // value. Both strings are dereferenced, so institutsnr and histbis must be set before
            // the key is hashed. Example: with the strings fixed, raising formid from 5 to 6 adds
            // 1 to the running result, which is then multiplied by 31 three more times, so the
            // hash moves by 31^3 = 29791 (int arithmetic wraps on overflow).
            final int prime = 31;
            int result = 17;
            result = prime * result + institutsnr.hashCode();
            result = prime * result + formid;
            result = prime * result + histbis.hashCode();
            result = prime * result + active;
            result = prime * result + geprueftJn;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            // instanceof also makes a null argument return false; this key's institutsnr and
            // histbis are dereferenced and must be non-null.
            if (this == obj)
                return true;
            if (!(obj instanceof ID))
                return false;
            ID other = (ID) obj;
            return institutsnr.equals(other.institutsnr) && formid == other.formid
                    && histbis.equals(other.histbis) && active == other.active
                    && geprueftJn == other.geprueftJn;
        }
    }

    // New rows start with histvon = KYCConstants.HISTVON; setHistvon also copies a new value into
    // each question.
    @Column(name = "HISTVON")
    private String histvon = KYCConstants.HISTVON;
    @Column(name = "VIERAP_KZ")
    private String vierapKz;
    // New rows start with histKz "N".
    @Column(name = "HIST_KZ")
    private String histKz = "N";
    @Column(name = "PRUEFER")
    private String pruefer;
    @Column(name = "PRFDATTIME")
    private String prfDatTime;
    @Column(name = "LOESCHER")
    private String loescher;
    @Column(name = "ERFASSER")
    private String erfasser;
    @Column(name = "ERFDATTIME")
    private String erfDatTime;
    // Defaults to KYCConstants.GRAY until setHideorgray replaces it.
    @Column(name = "HIDEORGRAY")
    private String hideorgray = KYCConstants.GRAY;
    @Column(name = "REQCOLOR")
    private String reqColor;
    @Column(name = "CUSTNRLABEL")
    private String custNrLabel;
    // These transient flags live only in memory; the shallow super.clone in clone copies them, so
    // a clone starts with the source's flag values.
    @Transient
    private boolean titleChanged = false;
    @Transient
    private boolean activeChanged = false;
    @Transient
    private boolean dynChanged = false;
    // setHasFile stores this field, but isHasFile computes its answer from the questions and does
    // not read it.
    @Transient
    private boolean hasFile = false;
    @Transient
    private boolean isTimeOut = false;
    // The question join uses the five key columns under the child's column names, with FORMID
    // mapped to FK_FORMID, and questions load sorted by sortorder. Because HISTBIS, ACTIVE and
    // GEPRUEFT_JN are part of the join, a question belongs to this form only while those values
    // agree with the form's key. PrivateOwned makes EclipseLink delete questions that are removed
    // from the list.
    @OneToMany(cascade = CascadeType.ALL)
    @JoinColumns({
            @JoinColumn(name = "INSTITUTSNR", referencedColumnName = "INSTITUTSNR", insertable = true, updatable = true, nullable = true, unique = false),
            @JoinColumn(name = "FK_FORMID", referencedColumnName = "FORMID", insertable = true, updatable = true, nullable = true, unique = false),
            @JoinColumn(name = "HISTBIS", referencedColumnName = "HISTBIS", insertable = true, updatable = true, nullable = true, unique = false),
            @JoinColumn(name = "ACTIVE", referencedColumnName = "ACTIVE", insertable = true, updatable = true, nullable = true, unique = false),
            @JoinColumn(name = "GEPRUEFT_JN", referencedColumnName = "GEPRUEFT_JN", insertable = true, updatable = true, nullable = true, unique = false) })

    @OrderBy("sortorder ASC")
    @PrivateOwned
    private List<FormQuestion> formQuestions;

    // Inverse side of the link: the boFields field on TBQBOSET owns it, which is why
    // setBoFieldList fills in that back-reference.
    @OneToMany(mappedBy = "boFields", cascade = CascadeType.ALL)
    @PrivateOwned
    private List<TBQBOSET> boFields;

    @Transient
    private FormCommitStatus commitStatus;

    @Transient
    private AnswerStatus status = AnswerStatus.INITIAL;

    @Transient
    private boolean edit;

    @Transient
    private boolean preview;

    @Transient
    private boolean custNrDisable;

    @Transient
    private String custNr;

    @Transient
    private String bvdId;

    // Starts at -1 until setCustomerId is called.
    @Transient
    private int customerId = -1;

    // Starts as a fresh WebserviceResult, so the getter returns an object unless the setter was
    // given null.
    @Transient
    private WebserviceResult webServiceResult = new WebserviceResult();

    public FormRow() {
        // The no-arg constructor, which JPA requires, builds a checked, inactive form with formid
        // 0, a null institution and a null title, with histbis set to KYCConstants.HISTBIS.
        this(null, 0, KYCConstants.HISTBIS, null, 0, 'J');
    }

    public FormRow(ID id) {
        // Wraps the given key with a null description; the ID object itself is kept and not
        // copied.
        this(null, 0, id);
    }

    public FormRow(String instNr, int formId, String histBis, String title, int active,
                   char geprueftJn) {
        // The active value and checked flag go into the new ID, which is the only place they are
        // stored.
        this(title, active, new ID(instNr, histBis, formId, geprueftJn, active));
    }

    public FormRow(String title, int active, ID id) {
        // The active state stays as carried by the given ID. Both child lists start empty rather
        // than null, which setGeprueftJn relies on because it iterates formQuestions without a
        // null check. The title becomes the description.
        this.id = id;
        this.id.setActive(id.getActive());
        
        this.formQuestions = new ArrayList<FormQuestion>();
        this.boFields = new ArrayList<TBQBOSET>();
        this.description = title;
    }

    public FormRow clone(String histbis) {
        // Keeps the current checked flag and replaces only histbis.
        return clone(histbis, getId().getGeprueftJn());
    }

    /**
     * creates a clone (deep) with new id histbis.
     */
    public FormRow clone(String histbis, char geprueftJn) {

        // row stays null if super.clone throws; the exception is only logged, so a caller can
        // receive null.
        FormRow row = null;
        try {
            // super.clone is shallow, so description, the audit strings, transient flags and
            // webServiceResult are shared with the source. The key and both child lists are
            // replaced below.
            row = (FormRow) super.clone();

            row.setId(this.id.clone(histbis, geprueftJn));

            // Copies the source's status onto the clone.
            row.setStatus(status);

            if (logger.isDebugEnabled()) {
                logger.debug("cloning questions for FormRow: " + row);
            }
            // Each question is cloned with the same histbis and geprueftJn so its join columns
            // match the new key. If the source list is null, the clone keeps the null copied by
            // super.clone.
            if (this.formQuestions != null) {
                row.setFormQuestions(new ArrayList<FormQuestion>());
                for (FormQuestion next : this.formQuestions) {
                    FormQuestion clone = next.clone(histbis, geprueftJn);
                    row.getFormQuestions().add(clone);
                }
            }

            if (this.boFields != null) {
                // setBoFieldList runs on the still-empty list, so its back-reference step does not
                // apply to the clones added afterwards through getBoFieldList.
                row.setBoFieldList(new ArrayList<TBQBOSET>());
                for (TBQBOSET next : this.boFields) {
                    // Each BO field set is cloned with histbis, geprueftJn and the new row as
                    // arguments.
                    TBQBOSET clone = next.clone(histbis, geprueftJn, row);
                    row.getBoFieldList().add(clone);
                }
            }

        } catch (CloneNotSupportedException e) {
            logger.error("error cloning formrow", e);
        }
        return row;
    }

    public void setGeprueftJn(char geprueftJn) {
        // Pushes the checked flag into the form key, each question key, and every entry of each
        // question's references and source references, so joined rows keep matching. BO field sets
        // are not touched. formQuestions and both reference lists of each question must be
        // non-null.
        this.id.setGeprueftJn(geprueftJn);
        for (FormQuestion q : formQuestions) {
            List<FormReference> references = q.getReferences();
            for (FormReference r : references) {
                r.getId().setGeprueftJn(geprueftJn);
            }
            List<FormReference> refs2 = q.getSourcesReferences();
            for (FormReference r : refs2) {
                r.getId().setGeprueftJn(geprueftJn);
            }
            q.getId().setGeprueftJn(geprueftJn);
        }
    }

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHistvon() {
        return histvon;
    }

    public void setHistvon(String histvon) {
        this.histvon = histvon;
        // A null question list is skipped here, unlike in setGeprueftJn.
        if (formQuestions != null) {
            for (FormQuestion type : formQuestions) {
                type.setHistvon(histvon);
            }
        }
    }

    public void setHistbis(String histbis) {
        // Writes histbis straight into the key field and into each question; unlike setGeprueftJn,
        // question references are not updated here.
        this.id.histbis = histbis;
        if (formQuestions != null) {
            for (FormQuestion type : formQuestions) {
                type.setHistbis(histbis);
            }
        }
    }

    public List<FormQuestion> getFormQuestions() {
        return formQuestions;
    }

    public void setFormQuestions(List<FormQuestion> formQuestions) {
        this.formQuestions = formQuestions;
    }

    public void setCommitStatus(FormCommitStatus commitStatus) {
        this.commitStatus = commitStatus;
    }

    public FormCommitStatus getCommitStatus() {
        return commitStatus;
    }

    public void setStatus(AnswerStatus status) {
        this.status = status;
    }

    public AnswerStatus getStatus() {
        return status;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setCustNr(String custNr) {
        this.custNr = custNr;
    }

    public String getCustNr() {
        return custNr;
    }

    public void setHideorgray(String hideorgray) {
        this.hideorgray = hideorgray;
    }

    public String getHideorgray() {
        return hideorgray;
    }

    public String getVierapKz() {
        return vierapKz;
    }

    public void setVierapKz(String vierapKz) {
        this.vierapKz = vierapKz;
    }

    public String getHistKz() {
        return histKz;
    }

    public void setHistKz(String histKz) {
        this.histKz = histKz;
    }

    public String getPruefer() {
        return pruefer;
    }

    public void setPruefer(String pruefer) {
        this.pruefer = pruefer;
    }

    public String getPrfDatTime() {
        return prfDatTime;
    }

    public void setPrfDatTime(String prfDatTime) {
        this.prfDatTime = prfDatTime;
    }

    public String getLoescher() {
        return loescher;
    }

    public void setLoescher(String loescher) {
        this.loescher = loescher;
    }

    @Override
    public String toString() {
        // Prints only the number of questions, not their contents, and leaves out null fields and
        // fields such as erfasser or custNrLabel.
        StringBuilder builder = new StringBuilder();
        builder.append("FormRow [");
        if (id != null) {
            builder.append("id=");
            builder.append(id);
            builder.append(", ");
        }
        if (commitStatus != null) {
            builder.append("commitStatus=");
            builder.append(commitStatus);
            builder.append(", ");
        }
        if (custNr != null) {
            builder.append("custNr=");
            builder.append(custNr);
            builder.append(", ");
        }
        if (description != null) {
            builder.append("description=");
            builder.append(description);
            builder.append(", ");
        }
        builder.append("edit=");
        builder.append(edit);
        builder.append(", ");
        if (formQuestions != null) {
            builder.append("formQuestions count=");
            builder.append(formQuestions.size());
            builder.append(", ");
        }
        if (hideorgray != null) {
            builder.append("hideorgray=");
            builder.append(hideorgray);
            builder.append(", ");
        }
        if (histKz != null) {
            builder.append("histKz=");
            builder.append(histKz);
            builder.append(", ");
        }
        if (histvon != null) {
            builder.append("histvon=");
            builder.append(histvon);
            builder.append(", ");
        }
        if (loescher != null) {
            builder.append("loescher=");
            builder.append(loescher);
            builder.append(", ");
        }
        builder.append("preview=");
        builder.append(preview);
        builder.append(", ");
        if (prfDatTime != null) {
            builder.append("prfDatTime=");
            builder.append(prfDatTime);
            builder.append(", ");
        }
        if (pruefer != null) {
            builder.append("pruefer=");
            builder.append(pruefer);
            builder.append(", ");
        }
        if (status != null) {
            builder.append("status=");
            builder.append(status);
            builder.append(", ");
        }
        if (vierapKz != null) {
            builder.append("vierapKz=");
            builder.append(vierapKz);
        }
        builder.append("]");
        return builder.toString();
    }

    public boolean isUnchecked() {
        // True only for 'N'; 'J' or any other value returns false.
        return 'N' == getId().getGeprueftJn();
    }

    public void setErfasser(String erfasser) {
        this.erfasser = erfasser;
    }

    public String getErfasser() {
        return erfasser;
    }

    public void setErfDatTime(String erfDatTime) {
        this.erfDatTime = erfDatTime;
    }

    public String getErfDatTime() {
        return erfDatTime;
    }

    public void setTitleChanged(boolean titleChanged) {
        this.titleChanged = titleChanged;
    }

    public boolean isTitleChanged() {
        return titleChanged;
    }

    public void setActiveChanged(boolean activeChanged) {
        this.activeChanged = activeChanged;
    }

    public boolean isActiveChanged() {
        return activeChanged;
    }

    public void setDynChanged(boolean dynChanged) {
        this.dynChanged = dynChanged;
    }

    public boolean isDynChanged() {
        return dynChanged;
    }

    public void setCustNrDisable(boolean b) {
        this.custNrDisable = b;
    }

    public boolean getCustNrDisable() {
        return custNrDisable;
    }

    public void setReqColor(String reqColor) {
        this.reqColor = reqColor;
    }

    public String getReqColor() {
        return reqColor;
    }

    public void setHasFile(boolean hasFile) {
        this.hasFile = hasFile;
    }

    public boolean isHasFile() {
        // True as soon as any question is a FileFormQuestion instance; a null or empty list, or
        // one with no such question, gives false.
        if (this.getFormQuestions() != null && this.getFormQuestions().size() > 0) {
            List<FormQuestion> qs = this.getFormQuestions();
            for (FormQuestion q : qs) {
                if (q instanceof FileFormQuestion) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setTimeOut(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public String getBvdId() {
        return bvdId;
    }

    public void setBvdId(String bvdId) {
        this.bvdId = bvdId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustNrLabel() {
        return custNrLabel;
    }

    public void setCustNrLabel(String custNrLabel) {
        this.custNrLabel = custNrLabel;
    }

    public WebserviceResult getWebServiceResult() {
        return webServiceResult;
    }

    public void setWebServiceResult(WebserviceResult webServiceResult) {
        this.webServiceResult = webServiceResult;
    }

    public List<TBQBOSET> getBoFieldList() {
        return boFields;
    }

    public void setBoFieldList(List<TBQBOSET> boFieldList) {
        // Entries with no owning form get this row as their owner, while entries that already
        // point to a row keep it. The list itself is stored, not copied, so items added later
        // through getBoFieldList skip this step.
        if(boFieldList!=null) {
            for (TBQBOSET tbqboset : boFieldList) {
                if(tbqboset.getBoFields() == null) {
                    tbqboset.setBoFields(this);
                }
            }
        }
        boFields = boFieldList;
    }

    public boolean isActive() {
        // Only active == 1 counts; 0 or any other number yields false.
        return this.id.active == 1;
    }
}
