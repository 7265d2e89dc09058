/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.montecarlo;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.host.ChartSeries;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.util.List;

/** The filtered global trackers: table FilteredGlobalTrackers, one series per Series, x Stage, y Val. */
public class GlobalTrackersFilteredChart {

	public static List<XYChartSeries> extractDBData(ReportHelper reportHelper) {
		return ChartSeries.query(reportHelper, "SELECT Series, Stage, Val FROM FilteredGlobalTrackers ORDER BY Series, Stage");
	}
}
