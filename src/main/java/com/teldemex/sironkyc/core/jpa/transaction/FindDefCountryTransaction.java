/*
 * Finds a default-country row by its land extension, first with the code padded to three
 * characters by leading blanks and then by trailing blanks. Both padded forms are built once in
 * the constructor, and perform returns null for a null or over-long code.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.GwglandDefault;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.log4j.Logger;

public class FindDefCountryTransaction<T> implements Transaction<GwglandDefault>{

    private static final Logger logger = Logger.getLogger(FindDefCountryTransaction.class);
    
	private final String landExtBefore;
	private final String landExtBlanksBehind;
	
	public FindDefCountryTransaction(String landExt){
		
		// Only non-empty codes shorter than three characters are padded, e.g. "DE" becomes " DE"
		// and "DE "; anything else, null included, is used unchanged for both lookups.
		if(landExt != null && !landExt.isEmpty() && landExt.length()<3){
			//need to fill
			this.landExtBefore = fillBlanksBefore(landExt);
			this.landExtBlanksBehind = fillBlanksBehind(landExt);
		}else{
			//no need to fill
			this.landExtBefore = landExt;
			this.landExtBlanksBehind = landExt;
		}
	}
	
	private String fillBlanksBefore(String landExt) {
		// Trimming first means input such as " D" is rebuilt from "D" into "  D" rather than kept
		// as is.
		landExt = landExt.trim();
		while(landExt.length()<3) {
			landExt = " " + landExt;
		}
		return landExt;
	}

	private String fillBlanksBehind(String landExt) {
		landExt = landExt.trim();
		while(landExt.length()<3) {
			landExt = landExt + " ";
		}
		return landExt;
	}
	
	@Override
	public GwglandDefault perform(EntityManager em) throws BusinessException {
		if(null==landExtBefore){
			return null;
		}
		
		// A code longer than three characters after trimming cannot match and returns null; a
		// three-character code was never padded and is looked up unchanged.
		if(landExtBefore.trim().length()>3){
			return null;
		}

		//find exact match
		GwglandDefault.ID id = new GwglandDefault.ID();
		
		id.setLandext(landExtBefore);
		GwglandDefault find = em.find(GwglandDefault.class, id);
		try {
			if(find == null) {
				find = getLandExt(em);
			}
			return find;	
		} catch (NoResultException e) {
			logger.info("no result found");
			return  null;
		}
	}

	private GwglandDefault getLandExt(EntityManager em) {
		if (logger.isDebugEnabled()) logger.debug("country not found with '"+landExtBefore+"'");
		GwglandDefault.ID id;
		id = new GwglandDefault.ID();
		id.setLandext(landExtBlanksBehind);
		try{
			return em.find(GwglandDefault.class, id);
		} catch (NoResultException e2) {
			if (logger.isDebugEnabled()) logger.debug("country not found with '"+landExtBlanksBehind+"'");
			return null;		
		}
	}
}
