/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.markov;

import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.SQLException;
import java.util.List;

/** Survival: table MarkovSurvival as one row per stage (X), one column per State of Y. */
public class MarkovSurvivalReportWriter extends StageStateReportWriter {

	public MarkovSurvivalReportWriter(ReportHelper reportHelper) {
		try {
			readStageStateValues(query(reportHelper, "SELECT X AS Stage, State, Y FROM MarkovSurvival ORDER BY X, StateIndex"));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		sheetName = "Survival";
	}

	private double range(boolean max) {
		return rows.stream().flatMap(row -> row.subList(1, row.size()).stream()).filter(Double.class::isInstance)
				.mapToDouble(Double.class::cast).reduce(max ? Math::max : Math::min).orElse(Double.NaN);
	}

	public double getMinProb() {
		return range(false);
	}

	public double getMaxProb() {
		return range(true);
	}
}
