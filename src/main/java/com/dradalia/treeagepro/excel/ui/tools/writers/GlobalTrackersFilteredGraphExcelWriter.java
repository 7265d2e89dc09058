/*
 * Configures the Global Trackers chart export. XYChartReportExcelWriter gets its series from
 * GlobalTrackersFilteredChart.extractDBData, with a fixed title, stage on the x axis and value on
 * the y axis.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.ui.reports.montecarlo.GlobalTrackersFilteredChart;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

public final class GlobalTrackersFilteredGraphExcelWriter extends XYChartReportExcelWriter {
	
	public GlobalTrackersFilteredGraphExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}
	
	@Override
	protected List<XYChartSeries> extractData() {
		return GlobalTrackersFilteredChart.extractDBData(reportHelper);
	}
	
	@Override
	protected String getTitle() {
		return "Global Trackers";
	}
	
	@Override
	protected String getXLabel() {
		return "Stage";
	}
	
	@Override
	protected String getYLabel() {
		return "Value";
	}
}
