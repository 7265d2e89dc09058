/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.analysis.reports;

import com.dradalia.treeagepro.analysis.node.AnalysisNode;

import java.util.List;

/** An analysis' name and the nodes it was run on. */
public class AnalysisParams {
	private final String name;
	private final List<AnalysisNode> selection;

	public AnalysisParams(String name, List<AnalysisNode> selection) {
		this.name = name;
		this.selection = selection;
	}

	public String getName() {
		return name;
	}

	public List<AnalysisNode> getSelection() {
		return selection;
	}
}
