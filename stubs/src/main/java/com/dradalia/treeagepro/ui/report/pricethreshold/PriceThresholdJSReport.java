/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.report.pricethreshold;

import com.dradalia.treeagepro.analysis.pricethreshold.PriceThresholdAnalysis.PriceThresholdAnalysisResults;
import com.dradalia.treeagepro.analysis.pricethreshold.PriceThresholdAnalysis.PriceThresholdAnalysisRow;
import com.dradalia.treeagepro.analysis.pricethreshold.PriceThresholdAnalysis.PriceThresholdAnalysisVariableSet;
import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.util.Pair;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.MultimapBuilder;

/** The price threshold chart's data. */
public class PriceThresholdJSReport {

	/** Per variable set (in result order), its (WTP, threshold) points; NaN where no threshold was found. */
	public static ListMultimap<String, Pair<Double, Double>> extractDataResults(PriceThresholdAnalysisResults results, ReportParameters parameters) {
		ListMultimap<String, Pair<Double, Double>> data = MultimapBuilder.linkedHashKeys().arrayListValues().build();
		for (PriceThresholdAnalysisVariableSet set : results.variableSets()) {
			for (PriceThresholdAnalysisRow row : set.rows()) {
				data.put(set.name(), new Pair<>(row.wtp(), row.threshold() == null ? Double.NaN : row.threshold()));
			}
		}
		return data;
	}
}
