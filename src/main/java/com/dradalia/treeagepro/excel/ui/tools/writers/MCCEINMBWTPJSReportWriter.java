/*
 * Configures the INMB versus willingness-to-pay chart export. XYChartReportExcelWriter gets its
 * series from MCCEINMBWTPJSChartReport.extractDBData, together with a fixed title and fixed axis
 * labels.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.ui.reports.montecarlo.costeff.MCCEINMBWTPJSChartReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

public final class MCCEINMBWTPJSReportWriter extends XYChartReportExcelWriter {
	
	public MCCEINMBWTPJSReportWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}
	
	@Override
	protected List<XYChartSeries> extractData() {
		return MCCEINMBWTPJSChartReport.extractDBData(reportHelper);
	}
	
	@Override
	protected String getTitle() {
		return "INMB vs. Willingness-to-Pay";
	}
	
	@Override
	protected String getXLabel() {
		return "Willingness to pay";
	}
	
	@Override
	protected String getYLabel() {
		return "INMB";
	}
}
