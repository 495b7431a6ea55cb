/*
 * Persists a workflow tree node, or deletes it when the constructor's flag is true.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.TBQWorkflowTree;

import javax.persistence.EntityManager;

public class WorkFlowTreeTransaction implements Transaction<Void> {

	private TBQWorkflowTree treeNode;
	private boolean deleteTreeNode = false;

	public WorkFlowTreeTransaction(TBQWorkflowTree treeNode, boolean deleteTreeNode) {
		super();
		this.treeNode = treeNode;
		this.deleteTreeNode = deleteTreeNode;
	}

	@Override
	public Void perform(EntityManager entityManager) throws BusinessException {

		if (!this.deleteTreeNode) {

			entityManager.persist(this.treeNode);

		} else {

			// remove accepts only a managed instance, so a possibly detached node is merged first
			// and the managed copy that merge returns is removed.
			TBQWorkflowTree merge = entityManager.merge(this.treeNode);

			entityManager.remove(merge);
		}

		return null;
	}

}
