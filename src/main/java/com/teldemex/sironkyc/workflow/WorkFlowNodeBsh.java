/*
 * Builds a workflow tree with parent links, so a node can be found by form id and its path from
 * the top returned. getPathToElement searches depth-first from this node and then climbs the
 * parent references.
 */
package com.teldemex.sironkyc.workflow;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a workflow tree, identified by its form id.
 */
public class WorkFlowNodeBsh {
	private int formId;
	private String link;
	private List<WorkFlowNodeBsh> children = new ArrayList<WorkFlowNodeBsh>();
	private WorkFlowNodeBsh parent;

	public WorkFlowNodeBsh(int formId, String link) {
		this.formId = formId;
		this.link = link;
		this.parent = null;
	}

	public int getFormId() {
		return formId;
	}

	public String getLink() {
		return link;
	}

	/**
	 * The parent link comes from the argument, not from this. Callers therefore pass the node they
	 * call addChild on, and the path walk follows these links.
	 */
	public void addChild(WorkFlowNodeBsh child, WorkFlowNodeBsh parent) {
		this.children.add(child);
		child.parent = parent;		
	}

	/**
	 * @return children of current {@link WorkFlowNodeBsh}
	 */
	public List<WorkFlowNodeBsh> getChildren() {
		return this.children;
	}

	public WorkFlowNodeBsh getParent() {
		return this.parent;
	}

	/**
	 * @param formId
	 * @return path to Element with formID. First Element is "RootNode"
	 */
	public List<WorkFlowNodeBsh> getPathToElement(int formId) {
		// For a tree 1 with child 2 with child 5, asking for 5 finds it, then prepends 2 and 1,
		// giving [1, 2, 5]. An id that is not found gives an empty list.
		List<WorkFlowNodeBsh> path = new ArrayList<WorkFlowNodeBsh>();
		WorkFlowNodeBsh targetNode = findElement(this, formId);
		
		if (targetNode == null) return path;
		path.add(targetNode);
		while (targetNode.hasParent()) {
			targetNode = targetNode.parent;
			path.add(0, targetNode);
		}
		return path;
	}

	private boolean hasParent() {
		return parent != null;
	}

	/**
	 * @return the {@link WorkFlowNodeBsh} with formId or null if not found
	 */
	private WorkFlowNodeBsh findElement(WorkFlowNodeBsh tree, int formId) {		
		if (tree.formId == formId) return tree;

		for (WorkFlowNodeBsh child : tree.children) {
			WorkFlowNodeBsh element = findElement(child, formId);
			if (element != null) return element;
		}			
		return null;
	}
}
