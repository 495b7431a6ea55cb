/*
 * Lists organisation units as strings.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.transaction.AllOrganisationUnitsTransaction;
import com.teldemex.sironkyc.db.GwgOrgaDAO;

import java.util.ArrayList;
import java.util.List;

public class GwgOrgaDAOImpl extends KYCDAOBaseImpl implements GwgOrgaDAO {

	public GwgOrgaDAOImpl(TransactionManager mgr) {
		super(mgr);
	}
	
	@Override
	public List<String> getAllOes() throws BusinessException {
		// The transaction returns a raw list, so String.valueOf turns each element into text, and
		// a null element becomes the text "null".
		List oesFromDb =  mgr.execute(new AllOrganisationUnitsTransaction());
		List<String> allOes = new ArrayList<String>();
		for (Object oe : oesFromDb) {
			allOes.add(String.valueOf(oe));
		}
		return allOes;
	}

}
