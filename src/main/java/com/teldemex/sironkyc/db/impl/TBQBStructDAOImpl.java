/*
 * Reads and updates field structure rows for a named list through inline Transaction callbacks run
 * by the manager. Both reads filter on KYCConstants.HISTBIS as well as the list name, and they let
 * BusinessException propagate to the caller. The batch update instead catches it and reports
 * success as a boolean.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.TBQBStruct;
import com.teldemex.sironkyc.db.TBQBStructDAO;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class TBQBStructDAOImpl extends KYCDAOBaseImpl implements TBQBStructDAO{
	
	public TBQBStructDAOImpl (TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public List<TBQBStruct> getBvdFields(final String bvdListName) throws BusinessException {
		return mgr.execute(new Transaction<List<TBQBStruct>>() {

			@SuppressWarnings("unchecked")
			@Override
			public List<TBQBStruct> perform(EntityManager em) throws BusinessException {
				// The named query's result is cast without a check, so the element type depends on
				// how the query is defined.
				final Query sqlQuery = em.createNamedQuery("bvdfield.get.allBvdFields");
				sqlQuery.setParameter("histbis", KYCConstants.HISTBIS);
				sqlQuery.setParameter("bvdListName", bvdListName);
				return (List<TBQBStruct>) sqlQuery.getResultList();
			}
		});

	}

	@Override
	public String getBvdExtName(final String bvdIntName, final String bvdListName)
			throws BusinessException {
		return mgr.execute(new Transaction<String>() {
			@Override
			public String perform(EntityManager em) throws BusinessException {
				final Query sqlQuery = em.createNamedQuery("bvdfield.get.extName");
				sqlQuery.setParameter("bvdIntName", bvdIntName);
				sqlQuery.setParameter("histbis", KYCConstants.HISTBIS);
				sqlQuery.setParameter("bvdListName", bvdListName);
				// No matching row yields an empty string rather than an exception. Other
				// getSingleResult failures, such as several matches, still propagate.
				try{
					return (String) sqlQuery.getSingleResult();
				}catch(NoResultException e){
					return "";
				}
			}
		});

	}
	
	@Override
	public boolean updateTBQBStruct(final List<TBQBStruct> bvdFields) {
		try {
			// All entries are merged inside one transaction callback, so true means the manager
			// ran the whole batch without a BusinessException.
			mgr.execute(new Transaction<Void>() {
				@Override
				public Void perform(EntityManager em) throws BusinessException {
					for(TBQBStruct entry : bvdFields) {
						// merge copies each entry's state onto a managed instance; the objects in
						// the list itself are not made managed.
						em.merge(entry);
					}
					return null;
				}
			});
		} catch (BusinessException e) {
			logger.error("Could not update TBQBStruct", e);
			return false;
		}
		return true;
	}
}
