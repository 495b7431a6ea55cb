package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;
import com.teldemex.sironkyc.db.TBQBOSetDAO;

import java.util.List;

/**
 *  Insert or update the selected bo fields from customer to a database 
 * 
 */

public class SelectedBoFields {
	
	private	List<TBQBOSET> selectedFields = null;
	private Kyc kyc =null;

	public SelectedBoFields(List<TBQBOSET> selectedFields,Kyc kyc) {
		super();
		this.selectedFields = selectedFields;
		this.kyc = kyc;
	}

	/**
     * Insert or updated the checked fields
     */  
    public void insertSelectedCustomerBoFields(){
    	TBQBOSetDAO tbqboSetDAO = kyc.getDaoFactory().getTBQBOSetDAO();
    	// One DAO call per entry, in list order. An empty list writes nothing, and a null list
    	// throws NullPointerException.
    	for(TBQBOSET insertValue:selectedFields){
    		tbqboSetDAO.insertSelectedFieldFromCustomer(insertValue);
    	}	
    }
	
	
}
