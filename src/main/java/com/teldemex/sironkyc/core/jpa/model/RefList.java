/*
 * Maps a reference list row of pep.TBRLIST, keyed by abbreviation and histbis, together with its
 * form options joined on the same two columns. The named queries pick lists for a histbis whose
 * institution is either the fixed literal in the query or a given institution number. getOptions
 * loads options through a transaction when none are held, keeps only current ones and caches that
 * filtered list. isCorrectVersion tells whether a row is the current version for this client or
 * the shared institution.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.transaction.GetOptionsTransation;
import com.teldemex.sironkyc.util.SortWithNumbersListComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

@Entity
@Table(name = "TBRLIST", schema = "pep")
@NamedQueries({
    // The literal '-1  ' is compared as written, trailing spaces included.
    @NamedQuery(name="options.get.lists", query = "select r from RefList r where r.id.histbis=:histbis and (r.institutsnr='-1  ' or r.institutsnr=:instNr)"),
    @NamedQuery(name="options.get.single", query = "select r from RefList r where r.id.histbis=:histbis and r.id.kuerzel=:kuerzel and (r.institutsnr='-1  ' or r.institutsnr=:instNr)")
})
public class RefList implements Serializable, Cloneable {

    /**
     * Class-ID
     */
    protected static final long serialVersionUID = 1L;
    
    private static final Logger logger = Logger.getLogger(RefList.class);

    /**
     * The embedded primary key...
     */
    @EmbeddedId
    protected ID id;
    // Every mapped column here is insertable and updatable false: JPA reads these fields but never
    // writes them, so changes made through setters are not persisted.
    @Column(name="BEZ", unique=false, nullable=false, insertable=false, updatable=false)
    protected String bez;
    @Column(name="ERFASSER", unique=false, nullable=false, insertable=false, updatable=false)
    protected String erfasser;
    @Column(name="ERFDATTIME", unique=false, nullable=false, insertable=false, updatable=false)
    protected String erfdattime;
    @Column(name="HIST_KZ", unique=false, nullable=false, insertable=false, updatable=false)
    protected String histKz;
    @Column(name="HISTVON", unique=false, nullable=false, insertable=false, updatable=false)
    protected String histvon;
    @Column(name="INSTITUTSNR", unique=false, nullable=false, insertable=false, updatable=false)
    protected String institutsnr;
    @Column(name="KOMMENTAR", unique=false, nullable=false, insertable=false, updatable=false)
    protected String kommentar;
    @Column(name="LOESCHER", unique=false, nullable=false, insertable=false, updatable=false)
    protected String loescher;
    
    // remembers whether the options were already fetched
    @Transient
    private boolean gotOptions = false; 

	/**
     * Embeddable ID class.
     */
    @Embeddable
    public static class ID implements Serializable, Cloneable {

        /**
         * Class-ID
         */
        private static final long serialVersionUID = -5568786894106863422L;
        
        @Column(name="KUERZEL")
	    protected String kuerzel;
        @Column(name="HISTBIS")
	    protected String histbis;

	    /**
	     * Constructs an empty RefListID.
	     * Default constructor
	     */
	    public ID() {
	        // Both key parts start null; JPA uses this no-arg form when building the key.
	        this(null, null);
	    }

	    /**
	     * Constructs an <code>ID</code> with the specified attributes.
	     * @param kuerzel
	     * @param histbis
	     */
	    public ID(String kuerzel, String histbis) {
            this.kuerzel = kuerzel;
            this.histbis = histbis;
        }

	    
        
        @Override
        public boolean equals(Object obj) {
            // Null-safe on both parts: two null kuerzel values match, while a null on only one
            // side does not.
            if (!(obj instanceof ID)) {
                return false;
            }
            ID cl = (ID)obj;
          
            if ((kuerzel!=null) && !kuerzel.equals(cl.kuerzel)){
                return false;
            } 
            if ((kuerzel==null) && (cl.kuerzel!=null)){
                return false;
            }
            if ((histbis!=null) && !histbis.equals(cl.histbis)){
                return false;
            }
            if ((histbis==null) && (cl.histbis!=null)){
                return false;
            }
            return true;
        }
        
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Hashes the same two fields that equals compares, with null counted as 0, so equal
            // keys hash alike.
            result = prime * result + ((histbis == null) ? 0 : histbis.hashCode());
            result = prime * result + ((kuerzel == null) ? 0 :  kuerzel.hashCode());
            return result;
        }
        
        /**
         * Makes a copy of this id with the given histbis.
         * 
         * @throws CloneNotSupportedException 
         */
        public ID clone(String histbis) throws CloneNotSupportedException {
            
            // Object.clone copies both strings by reference, which is harmless because strings are
            // immutable; only histbis is replaced, so this key stays unchanged.
            ID clone = (ID) super.clone();
            clone.histbis=histbis;
            
            return clone;
        }
        
        public String getHistbis() {
            return histbis;
        }
        
        public void setHistbis(String histbis) {
            this.histbis = histbis;
        }
        
        public String getKuerzel() {
            return kuerzel;
        }
        
        public void setKuerzel(String kuerzel) {
            this.kuerzel = kuerzel;
        }
	}  

    /**
     * OneToMany Beziehung zu FormOption
     */
    @OneToMany(cascade = CascadeType.REFRESH)
    @JoinColumns({
            // Options are joined on the list's own abbreviation and histbis, so each version of a
            // list has its own options; both join columns are read-only here.
            @JoinColumn(name="RL_KUERZEL",referencedColumnName="KUERZEL" , insertable=false, updatable=false, nullable=false, unique=false),
            @JoinColumn(name="HISTBIS",referencedColumnName="HISTBIS" , insertable=false, updatable=false, nullable=false, unique=false)
    })
    protected List<FormOption> options = new ArrayList<FormOption>();

    /**
     * Default constructor
     */
    public RefList() {
        super();
        // Starts with an empty key so getKuerzel and clone do not meet a null id on a freshly
        // built object.
        id = new ID();
    }

    /**
     * Creates a copy of this reference list whose id carries the given histbis.
     * 
     * @throws CloneNotSupportedException 
     **/
    public RefList clone(String histbis, char geprueftJn ) throws CloneNotSupportedException {
        // Shallow copy: every field, the options list included, is shared with the original; only
        // the id is swapped for a copy carrying the new histbis, so the original keeps its key.
        RefList ret = (RefList) super.clone();
        ret.setId(this.getId().clone(histbis));
        return ret;
    }

    
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RefList)) {
            return false;
        }
        RefList robj = (RefList)obj;
        // Only id and institution number count; this object's id and institutsnr must be non-null,
        // while a null on the other side just gives false.
        if (!id.equals(robj.getId())) {
        	return false;
        }
        if (!institutsnr.equals(robj.getInstitutsnr())) {
            return false;
        }
		return true;
	}

	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only what equals compares: the id and the institution number.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result
                + ((institutsnr == null) ? 0 : institutsnr.hashCode());
        return result;
    }


    public String getBez() {
        return bez;
    }
    
    public void setBez(String bez) {
        this.bez = bez;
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
    
    public String getInstitutsnr() {
        return institutsnr;
    }
    
    public void setInstitutsnr(String institutsnr) {
        this.institutsnr = institutsnr;
    }
    
    public String getKommentar() {
        return kommentar;
    }
    
    public void setKommentar(String kommentar) {
        this.kommentar = kommentar;
    }
    
    public String getLoescher() {
        return loescher;
    }
    
    public void setLoescher(String loescher) {
        this.loescher = loescher;
    }
    
    public void setOptions(List<FormOption> options) {
        this.options = options;
    }
    
    public String getKuerzel(){
        // Delegates to the key, so it needs a non-null id.
        return id.getKuerzel();
    }
    
    /**
     * @return die aktuellen FormOptionen der Liste
     */
    public List<FormOption> getOptions() {
        // Reloads when options were never fetched and are null, or whenever the held list is
        // empty. A new object starts with an empty list, so its first call loads, and an empty
        // result triggers another load on the next call.
        if ( (!gotOptions && (options == null)) || 
             ((options!=null) && (options.size() == 0)) ){
            // load the options through a transaction
            TransactionManager mgr = TransactionManager.getInstance(Kyc.instance().getClientId());
            ID id2 = getId();
            if (id2 != null){
                try {
                    // Loads by abbreviation alone, through the transaction manager of the current
                    // client; on BusinessException a warning is logged and the held list is used
                    // as it is.
                    List<FormOption> newOptions = mgr.execute(
                            new GetOptionsTransation<FormOption>(id2.getKuerzel()));
                    options = newOptions;
                    gotOptions=true;
                } catch (com.teldemex.sironkyc.core.error.BusinessException e) {
                    logger.warn("Error getting options for reference list",e);
                }
            }
        }
        // Filters into a new list holding only current options; the field is replaced with it at
        // the end, so options that are not current are gone from this object after the first call.
        List<FormOption> list = new ArrayList<FormOption>();
        if (options != null) {
            Iterator<FormOption> it = options.iterator();
            while (it.hasNext()) {
                FormOption option = it.next();                
                if (option.isAktuell()){
                    list.add(option);
                }
            }
        }
        
        // sort only once
        if (!gotOptions) {
            // Sorted with SortWithNumbersListComparator only while gotOptions is still false,
            // which a successful load above has already set to true.
            Collections.sort(list, new SortWithNumbersListComparator());
            options = list;
        }
        gotOptions=true;
        this.options = list;
        return list;
    }

    /**
     * @param id
     */
    public void setId(ID id) {
        this.id = id;
    }
        
    public ID getId () {
        return id;
    }
   
    /**
     * Checks whether this reference list is the current general version or the
     * version of the current client for the given abbreviation.
     * @param kuerzel - the reference list ID
     * @return true if it is the correct version, else false
     */
    public boolean isCorrectVersion(String kuerzel) {
        // A null abbreviation never matches.
        if (kuerzel == null){
            return false;
        }
        ID id = getId();
        // True only when both conditions hold, each compared ignoring case: the institution is the
        // global constant or the current client id, and the key carries KYCConstants.HISTBIS and
        // the given abbreviation. Example: kuerzel "ab" with key kuerzel "AB", histbis equal to
        // the constant and institution equal to the client id gives true.
        if ((KYCConstants.GLOBAL_INSTNR.equalsIgnoreCase(getInstitutsnr())) || 
                (Kyc.instance().getClientId().equalsIgnoreCase(getInstitutsnr()))){
            if ((KYCConstants.HISTBIS.equalsIgnoreCase(id.getHistbis())) && 
                    kuerzel.equalsIgnoreCase(id.getKuerzel())){
                return true;
            }
        }
        return false;
    } 
}
