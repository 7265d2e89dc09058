/* Stand-in for the host application (see README): a tree document filled from a tree input file. */
package com.dradalia.model.tree;

import java.util.ArrayList;
import java.util.List;

/** A decision tree document: its variables, trackers, distributions, tables and node tree. */
public class TreeDocument {
	/** A variable or tracker: name, description and its value at the root. */
	public record Definition(String name, String description, String value) {
	}

	/** A distribution: name, type and its parameters as written. */
	public record Distribution(String name, String type, String parameters) {
	}

	private final List<Definition> variables = new ArrayList<>();
	private final List<Definition> trackers = new ArrayList<>();
	private final List<Distribution> distributions = new ArrayList<>();
	private final List<Table> tables = new ArrayList<>();
	private TreeNode root;

	public List<Definition> getVariables() {
		return variables;
	}

	public List<Definition> getTrackers() {
		return trackers;
	}

	public List<Distribution> getDistributions() {
		return distributions;
	}

	public List<Table> getTables() {
		return tables;
	}

	public TreeNode getRoot() {
		return root;
	}

	public void setRoot(TreeNode root) {
		this.root = root;
	}
}
