/*
 * Form reference with datatype "radiobox" that adds no state of its own: both constructors set the
 * datatype, cloning delegates to FormReference and only narrows the result type, and equality
 * additionally requires the other object to be a RadioBoxFormReference.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("radiobox")
public class RadioBoxFormReference extends FormReference implements Cloneable {
    
    private static final long serialVersionUID = 7611471244040336941L;

    /**
     * Constructor
     */
    public RadioBoxFormReference() {
        super();
        setDatatype("radiobox");
    }
    
    /**
     * Constructor
     * @param id
     */
    public RadioBoxFormReference(FormReference.ID id) {
        super(id);
        setDatatype("radiobox");
    }
    
    
    @Override
    public RadioBoxFormReference clone(String histbis,char geprueftJn) throws CloneNotSupportedException {
        RadioBoxFormReference ret = (RadioBoxFormReference) super.clone(histbis,geprueftJn);
        return ret;
    }
    
    @Override
    public boolean equals(Object o) { 
        // A plain FormReference with the same fields is not equal to this one, while the hash
        // comes from super alone.
        if (!(o instanceof RadioBoxFormReference)){
            return false;
        }        
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
