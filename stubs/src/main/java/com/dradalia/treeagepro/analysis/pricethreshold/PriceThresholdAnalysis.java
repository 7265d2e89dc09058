/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.analysis.pricethreshold;

import com.dradalia.treeagepro.analysis.reports.util.VariableSetUtil.VariableValue;

import java.util.List;

/** Holder of a price threshold analysis' result types. */
public class PriceThresholdAnalysis {

	/** The price variable, the two strategies compared and the results per variable set. */
	public record PriceThresholdAnalysisResults(String variableName, String variableDescription, String strategy1Name,
			String strategy2Name, List<PriceThresholdAnalysisVariableSet> variableSets) {
	}

	/** A variable set: its base price and ICER, its variables and its rows (one per WTP). */
	public record PriceThresholdAnalysisVariableSet(String name, double basePriceValue, double baseICER,
			List<VariableValue> variables, List<PriceThresholdAnalysisRow> rows) {
	}

	/** The price threshold at a willingness to pay; null when none was found. */
	public record PriceThresholdAnalysisRow(double wtp, int iterations, Double threshold) {
	}
}
