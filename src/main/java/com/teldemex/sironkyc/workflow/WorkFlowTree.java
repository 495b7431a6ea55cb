/*
 * Collects workflow nodes into a list of root nodes. addNode merges a node into any root that
 * already contains its id, and otherwise records it as a new root. This can leave roots that
 * belong inside other trees. doUpdate then merges such roots into the trees that contain them and
 * drops them, so it is meant to run after the nodes are added. getRootNode returns the tree that
 * holds a given form id.
 */
package com.teldemex.sironkyc.workflow;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the root nodes of the workflow trees.
 *
 */
public class WorkFlowTree {

	private  List<WorkFlowNode> rootNode;
	private  List<Integer> cleanNodeElements;


	// TODO might want to check path to the new root if there are any previous
	// nodes
	// TODO if element is there, merge with the old element and replace it.
	// TODO do we really want to have more than one reference to 1 element?
	// TODO can there any child be be more than once in the tree? Implement
	// check
	public void addNode(WorkFlowNode newNode) {
		// If there is no root tree i build a root tree
		if (rootNode == null || rootNode.isEmpty()) {
			rootNode = new ArrayList<WorkFlowNode>();
			rootNode.add(newNode);
		} else {
			// With roots [1], where 1 contains 5, adding node 5 merges it into root 1; if 1 does
			// not contain 5, the roots become [1, 5]. A root visited before the containing one can
			// still queue the node as a root, and doUpdate later removes it.
			boolean nodeWriten = false;
			List<WorkFlowNode> tmpRoot = new ArrayList<WorkFlowNode>();
			for (WorkFlowNode node : rootNode) {
				if (node.containsChild(newNode)) {
					node.mergeChild(newNode);
					nodeWriten = true;
				} else  if (!nodeWriten) {
					if (!tmpRoot.contains(newNode)) {
						tmpRoot.add(newNode);
					}
				}
			}
			rootNode.addAll(tmpRoot);
		}
	}

	public void doUpdate() {
		// clean up the Tree: merge root nodes that are contained in another
		// root node
		cleanNodeElements = new ArrayList<Integer>();
		// Compares every pair of roots with different ids. A root found inside another has its
		// children merged in and its id recorded once. Afterwards every root with a recorded id is
		// removed.
		for (WorkFlowNode compareNode : rootNode) {
			for (WorkFlowNode innerNode : rootNode) {
				if (compareNode.equals(innerNode))
					continue;
				if (compareNode.containsChild(innerNode)) {
					compareNode.mergeChild(innerNode);
					int nodeId = innerNode.getiD();
					if (cleanNodeElements.contains(nodeId)) {
						continue;
					}
					cleanNodeElements.add(nodeId);
				}
			}
		}
		deleteUpdatedNodeElements();
	}

	/**
	 * Dereferences the updated Elemts. After Remove the {@link WorkFlowNode}
	 * from rootTree sow that it not referenced twice, those elements are not
	 * relelvant any more, as they are part of bigger tree
	 */
	private void deleteUpdatedNodeElements() {
		if (cleanNodeElements == null || cleanNodeElements.isEmpty())
			return;

		List<WorkFlowNode> tmpRootNode = new ArrayList<WorkFlowNode>();
		for (WorkFlowNode workFlowNode : rootNode) {
			if (!cleanNodeElements.contains(workFlowNode.getiD())) {
				tmpRootNode.add(workFlowNode);
			}
		}
		rootNode = tmpRootNode;
	}

	public  WorkFlowNode getRootNode(String formId) {
		if (rootNode == null || rootNode.isEmpty())	return null;
		
		// looking for the root
		WorkFlowNode searchNode = new WorkFlowNode(Integer.valueOf(formId));
		for (WorkFlowNode workFlows : rootNode) {
			if (workFlows.equals(searchNode)
					|| workFlows.containsChild(searchNode))
				return workFlows;
		}
		return null;
	}

}
