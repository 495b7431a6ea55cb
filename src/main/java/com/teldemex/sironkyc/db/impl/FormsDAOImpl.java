/*
 * Reads and writes form rows through the TransactionManager inherited from KYCDAOBaseImpl, either
 * wrapping a named query in an anonymous Transaction or handing a prepared transaction class to
 * mgr.execute. Most lookups filter by client id and KYCConstants.HISTBIS. getForms builds an
 * ordered map whose keys for unchecked rows are derived from getNextFormId, so those rows sort
 * above the real form ids. The 4AP update and delete paths first load the stored version with
 * FindFormTransaction and pass it to the write transaction, while allowVierAP and denyVierAP
 * settle a pending old/new pair.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.ApplicationException;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.transaction.AllowVierAPTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.DeleteFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.DeleteFormTransaction4AP;
import com.teldemex.sironkyc.core.jpa.transaction.DeletePreviewFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.DenyVierAPTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.FindFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.FindUncheckedFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.InsertFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.InsertFormTransaction4AP;
import com.teldemex.sironkyc.core.jpa.transaction.UpdateFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.UpdateFormTransaction4AP;
import com.teldemex.sironkyc.db.FormsDAO;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.workflow.WorkFlowForm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class FormsDAOImpl extends KYCDAOBaseImpl implements FormsDAO {

	public FormsDAOImpl(TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public Map<Integer, FormRow> getForms() throws BusinessException {
		return getForms(false, false);
	}

	/**
	 * Returns the same map as the flagged overload, but only for active rows and without the
	 * unchecked-only filter.
	 */
	@Override
	public Map<Integer, FormRow> getForms(final boolean showInactive, boolean showUncheckedOnly) throws BusinessException {
		Map<Integer, FormRow> map = new TreeMap<>();
		final Kyc kyc = Kyc.instance();
		List<FormRow> list = mgr.execute(new Transaction<List<FormRow>>() {
			@Override
			public List<FormRow> perform(EntityManager em)
					throws BusinessException {
				// The query depends on the flags. With showInactive it is the all-rows query,
				// which is swapped for the variant including unchecked rows when the VierAp
				// setting is on. Otherwise it is the active-only query, and only that query takes
				// the active = 1 parameter.
				Query createNamedQuery = null;
				if (showInactive) {
					if (kyc.getSettings().isVierApActive()) {
						createNamedQuery = em.createNamedQuery("form.get.all.with.unchecked");
					} else {
						createNamedQuery = em.createNamedQuery("form.get.all");
					}
				} else {
					createNamedQuery = em.createNamedQuery("form.get.all.active");
					createNamedQuery.setParameter("active", 1);
				}
				createNamedQuery.setParameter("clientId", kyc.getClientId());
				createNamedQuery.setParameter("histBis", KYCConstants.HISTBIS);
				List<FormRow> list = createNamedQuery.getResultList();
				return list;
			}
		});
		// The copy lets rows be removed from dest while the loop below iterates over list, which
		// avoids modifying the collection being iterated.
		List<FormRow> dest = new ArrayList<FormRow>(list.size());
		dest.addAll(list);
		
		// With showUncheckedOnly, only rows whose isUnchecked() is true survive. Without it, list
		// and dest hold the same rows.
		if(showUncheckedOnly){
			for(FormRow row:list){
				if(row.isUnchecked()){
					continue;
				}else{
					dest.remove(row);
				}
			}
			list = dest;
		}else{
			if(kyc.getSettings().isVierApActive()){
				list = dest;
			}
		}
		// unchecked forms get keys above the highest form id so they don't collide with checked ones
		int countUnchecked = this.getNextFormId()+100;
		// If the highest stored id is 40, getNextFormId gives 41 and the counter starts at 141.
		// The first 'N' row is then stored under 142 and the next under 143. If getNextFormId
		// fails and returns 0, these keys start at 101.
		for(FormRow row:list){
			if('N' == row.getId().getGeprueftJn()){
				map.put(++countUnchecked, row);
			}else{
				map.put(row.getId().getFormid(), row);
			}
		}
		// Because the map is a TreeMap, iteration yields checked forms by ascending form id,
		// followed by the unchecked rows in the order they were read.
		return map;
	}

	/**
	 * Returns one more than the result of form.get.max.all, so a maximum of 40 gives 41. A null
	 * result or a maximum of 0 or less gives 1. A non-Integer result raises BusinessException,
	 * which is logged here, and the caller receives 0.
	 */
	@Override
	public int getNextFormId() {
		try {
			return mgr.execute(new Transaction<Integer>() {
				@Override
				public Integer perform(EntityManager em) throws BusinessException {
					Query q = em.createNamedQuery("form.get.max.all");
					Object result = q.getSingleResult();
					if (result == null){
						return 1;
					}
					if (result instanceof Integer) {
						int currentMaxId = ((Integer) result).intValue();
						if (currentMaxId <= 0){
							return 1;
						}else{
							return currentMaxId + 1;
						}
					} else {
						throw new BusinessException("did not get an integer as result");
					}
				}
			});
		} catch (BusinessException e) {
			logger.error("error getting new form id", e);
			return 0;
		}
	}

	/**
	 * Returns the description of the row for formId and clientId at HISTBIS. A missing row is
	 * logged at info level and yields null, as do ApplicationException and BusinessException from
	 * the transaction.
	 */
	@Override
	public String getFormName(final int formId, final String clientId) {
		try {
			return mgr.execute(new Transaction<String>() {
				@SuppressWarnings("unused")
				@Override
				public String perform(EntityManager em)
						throws BusinessException {
					Query q = em.createNamedQuery("form.get.form");
					q.setParameter("formId", formId);
					q.setParameter("clientId", clientId);
					q.setParameter("histBis", KYCConstants.HISTBIS);
					String res = null;
					try {
						FormRow form = (FormRow) q.getSingleResult();
						res = form.getDescription();
					} catch (NoResultException nre) {
						logger.info("Formname for " + formId + " and " + clientId + " not found. Ignored.");
					}
					return res;
				}
			});
		} catch (ApplicationException e) {
			logger.warn("Formname could not be found" + e,e);
			return null;
		} catch (BusinessException e) {
			logger.error("Sql exception" + e);
			return null;
		}
	}
	
	/**
	 * Returns the active value from the matching row's id. When execute throws BusinessException,
	 * the initial 0 is returned instead.
	 */
	@Override
	public int getStatus(final int formId, final String clientId){
		int status = 0;
		try{
			status = mgr.execute(new Transaction<Integer>() {
				@Override
				public Integer perform(EntityManager em)
						throws BusinessException {
					Query q = em.createNamedQuery("form.get.form");
					q.setParameter("formId", formId);
					q.setParameter("clientId", clientId);
					q.setParameter("histBis", KYCConstants.HISTBIS);
					FormRow form = (FormRow) q.getSingleResult();
					return form.getId().getActive();
				}
			});
		} catch (BusinessException e) {
			logger.error("Error getting form Status for "+ formId, e);
		}
		return status;
	}
	
	@Override
	public void insertForm(FormRow form) throws BusinessException {
		mgr.execute(new InsertFormTransaction(form));
	}

	/**
	 * Runs two separate transactions. The first reads the stored row by form id, the form's
	 * institutsnr as client id, and HISTBIS. The second passes that stored row together with the
	 * new one to UpdateFormTransaction.
	 */
	@Override
	public void updateForm(final FormRow form) throws BusinessException {
		FormRow oldVersion = mgr.execute(new Transaction<FormRow>() {
			@Override
			public FormRow perform(EntityManager em)
					throws BusinessException {
				Query q = em.createNamedQuery("form.get.form");
				q.setParameter("formId", form.getId().getFormid());
				q.setParameter("clientId", form.getId().getInstitutsnr());
				q.setParameter("histBis", KYCConstants.HISTBIS);
				FormRow oldVersion = (FormRow) q.getSingleResult();
				return oldVersion;
			}
		});
		mgr.execute(new UpdateFormTransaction(oldVersion, form));
	}

	@Override
	public void deleteForm(FormRow form) throws BusinessException {
		FormRow execute = mgr.execute(new DeleteFormTransaction(form));
	}

	/**
	 * Returns all rows of form.get.preview.delete for the client and form id. Unlike the other
	 * lookups, this query takes no HISTBIS parameter.
	 */
	@Override
	public List<FormRow> getAllForms(final String client, final int formId) throws BusinessException {
		 return mgr.execute(new Transaction<List<FormRow>>() {
			@Override
			public List<FormRow> perform(EntityManager em)
					throws BusinessException {
				Query createNamedQuery = null;
				createNamedQuery = em.createNamedQuery("form.get.preview.delete");
				createNamedQuery.setParameter("clientId", client);
				createNamedQuery.setParameter("formId", formId);
				List<FormRow> list = createNamedQuery.getResultList();
				return list;
			}
		});
	}

	@Override
	public void insertForm4AP(FormRow form) throws BusinessException {
		FormRow execute = mgr.execute(new InsertFormTransaction4AP(form));
	}

	/**
	 * Loads the stored version by form id and institutsnr first, then hands it, the new form and
	 * oldVersionChecked to UpdateFormTransaction4AP in a second transaction.
	 */
	@Override
	public void updateForm4AP(FormRow form, boolean oldVersionChecked) throws BusinessException {
		FormRow oldCheckedVersion = mgr.execute(new FindFormTransaction<>(form.getId().getFormid(), form.getId().getInstitutsnr()));
		FormRow execute = mgr.execute(new UpdateFormTransaction4AP(form,oldCheckedVersion, oldVersionChecked));
	}

	/**
	 * Uses the same two-step order as updateForm4AP, with DeleteFormTransaction4AP as the write
	 * step.
	 */
	@Override
	public void deleteForm4AP(FormRow form, boolean oldVersionChecked) throws BusinessException {
		FormRow oldCheckedVersion = mgr.execute(new FindFormTransaction<>(form.getId().getFormid(), form.getId().getInstitutsnr()));
		FormRow execute = mgr.execute(new DeleteFormTransaction4AP(form, oldCheckedVersion,oldVersionChecked));
		
	}

	@Override
	public FormRow getUncheckedForm(String clientId, int formId) throws BusinessException {
		return mgr.execute(new FindUncheckedFormTransaction<>(formId, clientId));
	}

	/**
	 * Passes the current user's benutzerName from the Kyc singleton to the transaction. Any
	 * exception, not only BusinessException, is logged and turned into false.
	 */
	@Override
	public boolean allowVierAP(FormRow oldVersion, FormRow newVersion) {
		try {
			mgr.execute(new AllowVierAPTransaction<>(oldVersion, newVersion, Kyc.instance().getBenutzer()
					.getBenutzerName()));
			return true;
		} catch (Exception e) {
			logger.error("error allowing change for " + oldVersion, e);
			return false;
		}
	}

	/**
	 * Follows the same pattern as allowVierAP but without a user name, and returns true only when
	 * the transaction completes.
	 */
	@Override
	public boolean denyVierAP(FormRow oldVersion, FormRow newVersion) {
		try {
			mgr.execute(new DenyVierAPTransaction<>(oldVersion, newVersion));
			return true;
		} catch (Exception e) {
			logger.error("error allowing change for " + oldVersion, e);
			return false;
		}
	}

	/**
	 * Returns the transaction's own boolean result, or false after logging the form id when it
	 * throws BusinessException.
	 */
	@Override
	public boolean deletePreviewForm(FormRow toDeleteForm) {
		try {
			return mgr.execute(new DeletePreviewFormTransaction(toDeleteForm));
		} catch (BusinessException e) {
			logger.error("Can't delete preview form.." + toDeleteForm.getId().getFormid(), e);
			return false;
		}
	}

	@Override
	public FormRow getForm(String client, int formId) throws BusinessException {
		return mgr.execute(new GetFormTransaction<>(client, formId));
	}
	
	/**
	 * Reads raw Object[] rows for the active client at HISTBIS and lets
	 * Utils.convertToWorkflowForm build the list. On BusinessException the stack trace is printed
	 * and an immutable empty list is returned.
	 */
	@Override
	public List<WorkFlowForm> getWorkflowForms(){
		try {
			return mgr.execute(new Transaction<List<WorkFlowForm>>() {
					@Override
					public List<WorkFlowForm> perform(EntityManager entityManager)
							throws BusinessException {
						Query sql = entityManager.createNamedQuery("get.available.workflowForms");
						sql.setParameter("histBis", KYCConstants.HISTBIS);
						sql.setParameter("clientId", Kyc.instance().getClientId());
						@SuppressWarnings("unchecked")
						List<Object[]> resultList = sql.getResultList();
						return Utils.convertToWorkflowForm(resultList);
					}
			});
		} catch (BusinessException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}
	}
	
}
