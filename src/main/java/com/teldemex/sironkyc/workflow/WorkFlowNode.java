/*
 * Models a workflow tree node identified by a form id, with lazily created children, a form name
 * and an answer flag. Nodes compare equal by id alone. This lets containsChild and List.contains
 * find a node using a new instance that carries only the id. mergeChild relies on the same test to
 * graft a newer node's children onto each matching node in the subtree.
 */
package com.teldemex.sironkyc.workflow;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.db.KycDAOFactory;

import java.util.ArrayList;
import java.util.List;

public class WorkFlowNode {
	private int iD;
	private String formName = "";
	private boolean hasAnswer = false;
	private List<WorkFlowNode> children;

	public WorkFlowNode(int formId) {
		this.iD = formId;
	}

	public int getiD() {
		return iD;
	}

	public void setiD(int iD) {
		this.iD = iD;
	}

	public List<WorkFlowNode> getChildren() {
		return children;
	}

	/**
	 * The list is created only when at least one id is given, so an empty input leaves children
	 * null. Each id becomes a bare node with an empty name.
	 */
	public void setChildIds(List<Integer> children) {
		for (Integer childId : children) {
			if( this.children == null) this.children = new ArrayList<WorkFlowNode>();
			this.children.add(new WorkFlowNode(childId));
		}
	}

	public void setChildNodes(List<WorkFlowNode> children) {
		this.children = children;
	}

//TODO: do not add duplicates
	public void setChild(WorkFlowNode child) {
		if(children==null) children = new ArrayList<WorkFlowNode>();
		children.add(child);
	}

	@Override
	public boolean equals(Object child) {
		if(child == null) return false;
		if( !(child instanceof WorkFlowNode)) return false;

		// Only the id is compared; name, answer flag and children play no part.
		return this.iD == ((WorkFlowNode)child).getiD();
	}

	/**
	 * Depth-first search over all descendants, excluding this node itself, using the id-only
	 * equals.
	 */
	public boolean containsChild(WorkFlowNode child) {
		if (children == null) return false;
		if (children.contains(child))
			return true;

		for (WorkFlowNode node : children) {
			boolean containsChild = node.containsChild(child);
			if (containsChild)
				return true;
		}
		return false;

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((children == null) ? 0 : children.hashCode());
		result = prime * result
				+ ((formName == null) ? 0 : formName.hashCode());
		result = prime * result + (hasAnswer ? 1231 : 1237);
		result = prime * result + iD;
		return result;
	}

	/**
	 * Assigns newNode's own children list, not a copy, so the matched node and newNode then share
	 * one list. Direct children are checked here, and deeper levels are reached by calling
	 * mergeChild on each grandchild, which checks itself first.
	 */
	public void mergeChild(WorkFlowNode newNode) {

		if (equals(newNode)) {
				this.setChildNodes(newNode.getChildren());
		}

		if (children != null) {

			for (WorkFlowNode node : children) {
				if (node.equals(newNode)) {
					node.setChildNodes(newNode.getChildren());
				} else {
					List<WorkFlowNode> deepChildren = node.getChildren();
					if (deepChildren != null) {
						for (WorkFlowNode deep : deepChildren) {
							deep.mergeChild(newNode);
						}
					}
				}
			}
		}
	}

	public boolean hasChildren() {
		return (getChildren() != null && !getChildren().isEmpty()) ? true
				: false;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public boolean hasAnswer() {
		return hasAnswer;
	}

	public void setHasAnswer(boolean hasAnswer) {
		this.hasAnswer = hasAnswer;
	}

	public void addAdditionInformation(int formId, String custNr) {
		Kyc kycIns = Kyc.instance();
		String clientId = kycIns.getClientId();
		KycDAOFactory daoFactory = kycIns.getDaoFactory();
		try {
			// Any positive answer count for this client, form and customer sets the flag, and a
			// BusinessException counts as no answer. The formId argument is used, not iD.
			hasAnswer = daoFactory.getFormAnswersDAO().countAnswer(clientId, formId, custNr, false)  > 0 ? true : false;
		} catch (BusinessException e) {
			hasAnswer = false;
		}
		this.formName = daoFactory.getFormsDAO().getFormName(formId,clientId);		

	}
		
}
