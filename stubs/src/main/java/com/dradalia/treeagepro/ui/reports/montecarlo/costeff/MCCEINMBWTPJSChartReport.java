/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.montecarlo.costeff;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.host.ChartSeries;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.util.List;

/** Incremental net monetary benefit against willingness to pay: table INMB, one series per Series, x WTP, y Val. */
public class MCCEINMBWTPJSChartReport {

	public static List<XYChartSeries> extractDBData(ReportHelper reportHelper) {
		return ChartSeries.query(reportHelper, "SELECT Series, WTP, Val FROM INMB ORDER BY Series, WTP");
	}
}
