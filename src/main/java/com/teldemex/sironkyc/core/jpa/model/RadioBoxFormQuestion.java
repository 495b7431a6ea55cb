/*
 * Models a radio-button form question whose choices come from a reference list named by the
 * persisted abbreviation rlKuerzel. The RefList itself is transient and is fetched on demand from
 * Kyc.instance() by getRefList, which equals, getSelectedValue and validation all go through.
 * getSelectedValue maps the question's stored string value onto the number of a current option,
 * and otherwise falls back to a transient selection seeded from the default value.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.Message;
import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

@Entity
@DiscriminatorValue("radiobox")
public class RadioBoxFormQuestion extends FormQuestion {

    private static final long serialVersionUID = 7611471244040336941L;

    /**
     * Reference list, loaded lazily by its abbreviation
     */
    @Transient
    private RefList refList;
    /**
     * Persisted key of the reference list; setRefList keeps it in step with refList.
     */
    @Column(name="REFLIST")
    private String rlKuerzel;

    @Column(name="DEFAULTVALUE")
    private Integer defaultvalue;
    
    /**
     * Transient, so it is never stored; besides the setter, only getSelectedValue fills it, from
     * defaultvalue.
     */
    @Transient
    private Integer selectedValue;
   
    /**
     * Default constructor
     */
    public RadioBoxFormQuestion() {
        super();
        setDatatype("radiobox");
        setSelectedValue(defaultvalue);
    }
    
    /**
     * Constructor with id
     * @param id
     */
    public RadioBoxFormQuestion(FormQuestion.ID id) {
        super(id);
        setDatatype("radiobox");
        setSelectedValue(defaultvalue);
    }
    
    
    @Override
    public boolean equals(Object o) { 
        if (!(o instanceof RadioBoxFormQuestion)){
            return false;
        }
        // Loads this object's list first so the checks below compare the fetched list rather than
        // an unloaded field; the other side is loaded through cObj.getRefList().
        if (refList == null){
            getRefList();
        }
        RadioBoxFormQuestion cObj = (RadioBoxFormQuestion)o;
        
        if ( (refList == null) && (cObj.getRefList() != null) ){
            return false;
        }
        
        if ((refList != null) && !refList.equals(cObj.getRefList())){
            return false;
        }
        
        if ((rlKuerzel != null) && !rlKuerzel.equals(cObj.rlKuerzel)){
            return false;
        }
        
        if ((rlKuerzel == null) && (cObj.rlKuerzel != null)){
            return false;
        }
        
        // Both sides go through getDefaultvalue, so a stored 0 and null count as equal; hashCode
        // uses the same getter, which keeps equal objects at equal hashes.
        if ((this.getDefaultvalue() != null) && !this.getDefaultvalue().equals(cObj.getDefaultvalue())){
            return false;
        }
        
        if ((this.getDefaultvalue() == null) && (cObj.getDefaultvalue() != null)){
            return false;
        }
        
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((getDefaultvalue() == null) ? 0 : getDefaultvalue().hashCode());
        result = prime * result
                + ((rlKuerzel == null) ? 0 : rlKuerzel.hashCode());
        result = prime * result + super.hashCode();        
        return result;
    }

    public void setRefList(RefList refList) {
        // A null list is logged and ignored, leaving both refList and rlKuerzel as they were.
        if (refList == null) { 
            logger.error("cannot initiate reference list for comparison object");
            return;
        }
        this.refList = refList;
        this.rlKuerzel = refList.getKuerzel();
    }    
  
    public RefList getRefList() {
        // A lookup that returns null leaves the field null, so the next call tries again.
        if (refList == null) {
            refList =  Kyc.instance().getRefList(rlKuerzel);
        }
        return refList;
    }
    
    public Integer getDefaultvalue() {
        // Zero is reported as no default: a stored 0 gives null, a stored 3 gives 3.
        if ((defaultvalue == null) || 
        	(defaultvalue.intValue() == 0)) {
            return null;
        }
        return defaultvalue;
	}

	public void setDefaultvalue(Integer defaultvalue) {
		this.defaultvalue = defaultvalue;
	}



	/**
     * @param selectedValue the selected option
     */
    public void setSelectedValue(Integer selectedValue) {
        this.selectedValue = selectedValue;
    }
 
    public Integer getSelectedValue() {
        
        // With a value set, returns the number of the first current option whose number, as a
        // string, equals the value: value "2" and a current option numbered 2 give 2. With no
        // match it falls through to selectedValue.
        if (getValue() != null){
            if (getRefList()!=null) {
                Iterator<FormOption> it = refList.getOptions().iterator();
                while (it.hasNext()){
                    FormOption n = it.next();
                    if (getValue().equals(String.valueOf(n.getLfdNr())) && n.isAktuell()){
                        return n.getLfdNr();
                    }
                }
            }
        } else {
            // there is no value for the question, set the default if it isn't already
            if ((selectedValue == null) && (defaultvalue != null)) {
                // Reads the raw field, not getDefaultvalue, so a stored 0 is taken here.
                selectedValue = defaultvalue;
            }
        }
        
        return selectedValue;
    }
    
    /**
     * take care of the specific checks for the reference list
     * 
     * @return Collection of ErrorMessages, empty if no errors
     */
    @Override
    public Collection<ErrorMessage> validateQuestionCustomCriteria() {

        List<ErrorMessage> questionErrors = new ArrayList<ErrorMessage>();
        
        // Each failed check adds one ErrorMessage carrying the sort order and question id; both
        // can be reported together, and an empty list means the question passed.
        if (getRefList() == null) {
            questionErrors.add(new ErrorMessage(getSortorder(), getId().getQuestionid(), 
                            3, Message.getErrorMessage(
                                    3, 
                                    String.valueOf(getSortorder())) ));
        }
        
        if (getCompObj() == null) {
            questionErrors.add(new ErrorMessage(getSortorder(), getId().getQuestionid(), 
                            7, Message.getErrorMessage(
                                    21,
                                    String.valueOf(getSortorder()))));
        }
        return questionErrors;
    }
}
