/*
 * Maps a row of the pep1 TBQBANSW table that holds one answer text, keyed by an internal name, a
 * generated number, an institution number and an index. The named query loads every answer for one
 * generated number in index order. clone returns a copy whose key is a separate object, so the
 * copy's key can be changed without touching the original.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.apache.log4j.Logger;

@Entity
@Table(name = "TBQBANSW", schema = "pep1")
@NamedQuery(name = "bvdReport.get.originalAnswers", query = "SELECT c FROM TBQBAnsw c WHERE c.id.genKey=:genKey order by c.id.bvdBoIndex")
public class TBQBAnsw extends PersistentObject implements Serializable, Cloneable {

	private static Logger logger = Logger.getLogger(TBQBAnsw.class);
	private static final long serialVersionUID = 1L;
	@EmbeddedId
	private ID id;
	
	@Column(name = "BVD_ANSWER")
	private String bvdAnswer;
	
	@Embeddable
	public static class ID implements Serializable, Cloneable {

		private static final long serialVersionUID = -8110050339172739007L;
		
		@Column(name = "BVD_INTNAME")
		private String bvdIntName;
		
		@Column(name = "LFD_NR")
		private int genKey;
		
		@Column(name = "INSTITUTSNR")
		private String institutsNr;
		
		@Column(name = "BVD_BOINDEX")
		private int bvdBoIndex;

		public String getBvdIntName() {
			return bvdIntName;
		}

		public void setBvdIntName(String bvdIntName) {
			this.bvdIntName = bvdIntName;
		}

		public int getGenKey() {
			return genKey;
		}

		public void setGenKey(int genKey) {
			this.genKey = genKey;
		}

		public String getInstitutsNr() {
			return institutsNr;
		}

		public void setInstitutsNr(String institutsNr) {
			this.institutsNr = institutsNr;
		}

		public int getBvdBoIndex() {
			return bvdBoIndex;
		}

		public void setBvdBoIndex(int bvdBoIndex) {
			this.bvdBoIndex = bvdBoIndex;
		}


        /**
         * A field-by-field copy is enough here because the key holds only Strings and ints, and
         * neither can be changed in place.
         */
        @Override
        public ID clone() throws CloneNotSupportedException {
                return (ID) super.clone();
        }	
        
        
        /**
         * Uses the same 17/31 scheme, adding the int parts directly, so genKey 5 adds 5 at its
         * step. bvdIntName and institutsNr are dereferenced and must be non-null.
         */
        @Override
        public int hashCode() {
                final int prime = 31;

                int hash = 17;
                hash = hash * prime + this.bvdIntName.hashCode();
                hash = hash * prime + this.genKey;
                hash = hash * prime + this.institutsNr.hashCode();
                hash = hash * prime + this.bvdBoIndex;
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
                return this.bvdIntName.equals(that.bvdIntName)
                                && this.genKey == that.genKey
                                && this.institutsNr.equals(that.institutsNr)
                                && this.bvdBoIndex == that.bvdBoIndex;
        }        

	}

	public String getBvdAnswer() {
		return bvdAnswer;
	}

	public void setBvdAnswer(String bvdAnswer) {
		this.bvdAnswer = bvdAnswer;
	}

	public ID getId() {
		return id;
	}

	public void setId(ID id) {
		this.id = id;
	}

    /**
     * Object.clone copies fields shallowly, so the key is swapped for its own copy while the
     * answer string stays shared. If cloning fails, the error is logged and null is returned
     * instead of an exception.
     */
    @Override
    public TBQBAnsw clone() {
            TBQBAnsw clone = null;
            try {
                    clone = (TBQBAnsw) super.clone();
                    
                    clone.setId(this.id.clone());                
                    
                    logger.info("cloning TBQBAnsw : " + clone);
            } catch (CloneNotSupportedException e) {
                    logger.error("error cloning FormQuestion " + this, e);
            }		
            return clone;
    }
	
}
