/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.analysis.reports.basic;

import com.dradalia.treeagepro.analysis.node.AnalysisNode;
import com.dradalia.treeagepro.analysis.reports.AnalysisParams;

import java.util.List;

/** The parameters of a distribution sampling analysis. */
public class DistributionParams extends AnalysisParams {
	private final String distType;
	private final String distSamplerParamsString;

	public DistributionParams(String name, List<AnalysisNode> selection, String distType, String distSamplerParamsString) {
		super(name, selection);
		this.distType = distType;
		this.distSamplerParamsString = distSamplerParamsString;
	}

	public String getDistType() {
		return distType;
	}

	public String getDistSamplerParamsString() {
		return distSamplerParamsString;
	}
}
