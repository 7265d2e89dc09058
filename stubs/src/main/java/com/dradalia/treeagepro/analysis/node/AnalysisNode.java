/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.analysis.node;

/** A tree node an analysis runs on. */
public class AnalysisNode {
	private final String label;

	public AnalysisNode(String label) {
		this.label = label;
	}

	public String getLabelTrimmed() {
		return label.trim();
	}
}
