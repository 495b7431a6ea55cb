/*
 * Keeps the workflow tree table in step with a form's link questions. Each FormLinkFormQuestion on
 * a FormRow is turned into a tree node by Utils.parseToWorkFlowTree and written or removed through
 * WorkFlowTreeTransaction, whose flag selects delete (true) or insert (false). Merge replaces a
 * form's nodes by bulk-deleting every node with that source form and institute number, then
 * inserting the current ones. Queries list the whole tree or test whether a form takes part, both
 * scoped to the client id from the Kyc singleton. Errors print a stack trace and are not rethrown.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormLinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.TBQWorkflowTree;
import com.teldemex.sironkyc.core.jpa.transaction.WorkFlowTreeTransaction;
import com.teldemex.sironkyc.db.TBQWorkflowTreeDAO;
import com.teldemex.sironkyc.util.Utils;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class TBQWorkflowTreeImpl extends KYCDAOBaseImpl implements
		TBQWorkflowTreeDAO {

	public TBQWorkflowTreeImpl(TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public void insertTreeElement(FormRow form) {
		// Null forms and form ids of zero or less are ignored. Below, each node runs in its own
		// execute call with its own catch, so one failed node does not stop the rest.
		if (form == null || form.getId().getFormid() <= 0) {
			return;
		}
		for (FormQuestion q : form.getFormQuestions()) {
			if (q instanceof FormLinkFormQuestion) {
				TBQWorkflowTree treeNode = Utils
						.parseToWorkFlowTree((FormLinkFormQuestion) q);
				try {
					mgr.execute(new WorkFlowTreeTransaction(treeNode, false));
				} catch (BusinessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void deleteTreeElement(FormRow form) {
		// Unlike insert, no form id check is made here; only the linked questions of the given
		// form are removed, each in its own execute call.
		if (form != null) {
			for (FormQuestion q : form.getFormQuestions()) {
				if (q instanceof FormLinkFormQuestion) {
					TBQWorkflowTree treeNode = Utils
							.parseToWorkFlowTree((FormLinkFormQuestion) q);
					try {
						mgr.execute(new WorkFlowTreeTransaction(treeNode, true));
					} catch (BusinessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void mergeTreeElement(FormRow form) {
		// One try spans the bulk delete and all inserts. If the delete fails, nothing is inserted.
		// If an insert fails, later nodes are skipped while the delete and the earlier inserts,
		// each a separate execute call, are not undone here.
		try {
			if (form != null) {
				delteAllTreeElements(form.getId().getFormid(), form.getId()
						.getInstitutsnr());
				for (FormQuestion q : form.getFormQuestions()) {
					if (q instanceof FormLinkFormQuestion) {
						TBQWorkflowTree treeNode = Utils
								.parseToWorkFlowTree((FormLinkFormQuestion) q);
						mgr.execute(new WorkFlowTreeTransaction(treeNode, false));
					}
				}
			}
		} catch (BusinessException e) {
			e.printStackTrace();
		}
	}

	private void delteAllTreeElements(final int formid, final String instNr) throws BusinessException{
		mgr.execute(new Transaction<Void>(){

			@Override
			public Void perform(EntityManager entityManager)
					throws BusinessException {
				// Bulk delete by source form id and institute number; the affected row count from
				// executeUpdate is ignored.
				Query sql = entityManager.createNamedQuery("workflow.delete.all.treenodes");
				sql.setParameter("srcId", formid);
				sql.setParameter("institutsNr", instNr);
				sql.executeUpdate();
				return null;
			}
			
		});
	}
	
	@Override
	public List<TBQWorkflowTree> getStructure() {
		try {
			return mgr
					.execute(new Transaction<List<TBQWorkflowTree>>() {

						@Override
						public List<TBQWorkflowTree> perform(
								EntityManager entityManager)
								throws BusinessException {
							Query sql = entityManager.createNamedQuery("workflow.all");
							// Only rows for the current client's institute number are returned.
							sql.setParameter("institutsNr", Kyc.instance().getClientId());
							@SuppressWarnings("unchecked")
							List<TBQWorkflowTree> resultList = sql.getResultList();
							return resultList;
						}
					});
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean isInWorkflow(final int currentFormId) {
		try {
			return mgr.execute(new Transaction<Boolean>(){

				@Override
				public Boolean perform(EntityManager entityManager)
						throws BusinessException {
					Query sql = entityManager.createNamedQuery("workflow.exists");
					sql.setParameter("institutsNr", Kyc.instance().getClientId());
					sql.setParameter("formId", currentFormId);
					Object singleResult = sql.getSingleResult();
					// The query yields a count as a Long, and null is treated as 0. For example, a
					// count of 2 gives true and 0 gives false.
					long counter = singleResult != null ? ((Long)singleResult).longValue() : 0; 
					return counter > 0;
				}
			});
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		// A failed query reports false, the same as a form with no nodes.
		return false;
	}

}
