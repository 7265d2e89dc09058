/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.sensitivity;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.util.List;

/** Expected value of each strategy of SensitivitySimple less that of the baseline (StrategyIndex 0). */
public class SensitivityOneWayIncrJSChartReport {
	public static List<XYChartSeries> extractDBData(ReportHelper reportHelper) {
		return SensitivityOneWayJSChartReport.extractDBData(reportHelper, List.of("Variable", "Strategy", "IncrValue"),
				"SELECT C.Variable, C.Strategy, C.ExpValue - B.ExpValue AS IncrValue FROM SensitivitySimple C JOIN SensitivitySimple B"
						+ " ON B.Variable = C.Variable AND B.StrategyIndex = 0 WHERE C.StrategyIndex <> 0 ORDER BY C.StrategyIndex, C.Variable");
	}

	public static String getYLabel(ReportHelper reportHelper) {
		return "Incremental Expected Value";
	}
}
