/* Stand-in for the host application (see README): a node of a tree document. */
package com.dradalia.model.tree;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree node: label, comment, children, the variable and tracker values defined at it and, for a
 * PartSA node, its states.
 */
public class TreeNode {
	/** A PartSA state: its name and the survival expression of its curve. */
	public record PartSAState(String name, String survival) {
	}

	private final String label;
	private final String comment;
	private final TreeNode parent;
	private final List<TreeNode> children = new ArrayList<>();
	private final Map<String, String> definitions = new LinkedHashMap<>();
	private final List<PartSAState> partSAStates = new ArrayList<>();

	public TreeNode(String label, String comment, TreeNode parent) {
		this.label = label;
		this.comment = comment;
		this.parent = parent;
		if (parent != null) {
			parent.children.add(this);
		}
	}

	public String getLabel() {
		return label;
	}

	public String getComment() {
		return comment;
	}

	public TreeNode getParent() {
		return parent;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	/** Variable or tracker name -> the value defined at this node. */
	public Map<String, String> getDefinitions() {
		return definitions;
	}

	public List<PartSAState> getPartSAStates() {
		return partSAStates;
	}
}
