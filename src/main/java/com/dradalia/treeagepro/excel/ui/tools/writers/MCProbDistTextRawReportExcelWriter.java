/*
 * Exports raw probability distribution values. The query comes from
 * MonteCarloProbDistChart.getProbDistRawQuery using the report parameters, and DBReportExcelWriter
 * writes the rows.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.montecarlo.MonteCarloProbDistChart;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class MCProbDistTextRawReportExcelWriter extends DBReportExcelWriter {
	public MCProbDistTextRawReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	protected String getSQLQuery(ReportParameters reportParameters) {
		// Only the query differs from the stats and bars writers.
		return MonteCarloProbDistChart.getProbDistRawQuery(reportParameters);
	}
}
