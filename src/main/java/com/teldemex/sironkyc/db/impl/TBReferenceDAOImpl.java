/*
 * Inserts and deletes used relation types and loads a form's references grouped by integer key,
 * each through its own transaction class. Failures are logged with the relation type or form id
 * and then swallowed.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormReference;
import com.teldemex.sironkyc.core.jpa.transaction.TBReferenceDeleteUnusedRelType;
import com.teldemex.sironkyc.core.jpa.transaction.TBReferenceInsertUsedRelTypeTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.TBReferencesGetFormReferences;
import com.teldemex.sironkyc.db.TBReferenceDAO;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class TBReferenceDAOImpl extends KYCDAOBaseImpl implements TBReferenceDAO {

	private static final Logger logger = Logger.getLogger(TBReferenceDAOImpl.class);
	
	public TBReferenceDAOImpl(TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public Void insertUsedRelType(String relType) {
		try {
			// The method always returns null, whether or not the insert succeeded.
			mgr.execute(new TBReferenceInsertUsedRelTypeTransaction(relType));
		} catch (BusinessException e) {
			logger.error("unable to insert " + relType, e);
		}
		return null;
	}
	
	@Override
	public Void deleteUnusedRelType(String relType) {
		try {
			// As with insert, a failure only logs and the caller still gets null.
			mgr.execute(new TBReferenceDeleteUnusedRelType(relType));
		} catch (BusinessException e) {
			logger.error("unable to delete " + relType, e);
		}
		return null;
	}
	
	@Override
	public Map<Integer, List<FormReference>> getReferencesForForm(int formid, boolean unchecked) {
		try {
			// The unchecked flag is passed unchanged to TBReferencesGetFormReferences. On failure
			// an immutable empty map is returned instead of null.
			return mgr.execute(new TBReferencesGetFormReferences(formid, unchecked));
		} catch (BusinessException e) {
			logger.error("unable to get form references for form " + formid, e);
		}
		return Collections.emptyMap();
	}

}
