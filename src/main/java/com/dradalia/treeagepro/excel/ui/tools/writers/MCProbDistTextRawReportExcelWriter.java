package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.montecarlo.MonteCarloProbDistChart;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

/**
 * Exports the raw probability distribution values as text.
 */
public final class MCProbDistTextRawReportExcelWriter extends DBReportExcelWriter {
	public MCProbDistTextRawReportExcelWriter(ReportHelper reportHelper, String defaultName) throws IOException {
		super(reportHelper, defaultName);
	}

	@Override
	protected String getSQLQuery(ReportParameters reportParameters) {
		return MonteCarloProbDistChart.getProbDistRawQuery(reportParameters);
	}
}
