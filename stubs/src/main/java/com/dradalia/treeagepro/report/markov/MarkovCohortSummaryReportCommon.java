/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.markov;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MarkovCohortSummaryReportCommon {

	/** Which values of a payoff a Markov value chart shows. */
	public enum MarkovValueChartType {
		STATE("State"), STAGE("Stage"), CUMULATIVE("Cumulative");

		public final String fullName;

		MarkovValueChartType(String fullName) {
			this.fullName = fullName;
		}
	}

	/** One stage of one state (or tunnel) of a Markov node and the cohort's share in it. */
	public record StateProbRow(String markovName, int markovIndex, String state, int stateIndex, int tunnelIndex, int stage, double prob) {
	}

	/** The Monte Carlo time cohort rows: table TimeDataCohort, without its rows of no stage. */
	public static String getTimeQuery() {
		return "SELECT * FROM TimeDataCohort WHERE Stage IS NOT NULL ORDER BY Stage, NodeIndex";
	}

	/** The rows grouped by Markov node, state and tunnel index, in the order they come. */
	public static Map<List<Integer>, List<StateProbRow>> getMarkovStateTunnelIndexToStateProbRowsMap(List<StateProbRow> rows) {
		return rows.stream().collect(Collectors.groupingBy(row -> List.of(row.markovIndex(), row.stateIndex(), row.tunnelIndex()),
				LinkedHashMap::new, Collectors.toList()));
	}
}
