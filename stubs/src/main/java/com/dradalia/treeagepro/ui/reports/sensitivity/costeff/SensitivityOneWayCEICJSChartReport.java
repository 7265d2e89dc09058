/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.sensitivity.costeff;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.ui.reports.sensitivity.SensitivityOneWayJSChartReport;

import java.util.List;

/** Incremental cost and effectiveness of each strategy of SensitivityCE against the baseline (StrategyIndex 0). */
public class SensitivityOneWayCEICJSChartReport {
	/** names: the variable, strategy and value column (IncrCost or IncrEff). */
	public static List<XYChartSeries> extractDBData(ReportHelper reportHelper, List<String> names) {
		return SensitivityOneWayJSChartReport.extractDBData(reportHelper, names,
				"SELECT C.Variable, C.Strategy, C.Cost - B.Cost AS IncrCost, C.Eff - B.Eff AS IncrEff FROM SensitivityCE C JOIN SensitivityCE B"
						+ " ON B.VariableName = C.VariableName AND B.Variable = C.Variable AND B.StrategyIndex = 0"
						+ " WHERE C.StrategyIndex <> 0 ORDER BY C.StrategyIndex, C.Variable");
	}
}
