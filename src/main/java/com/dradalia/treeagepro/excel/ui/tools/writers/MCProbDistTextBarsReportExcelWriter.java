/*
 * Exports probability distribution bars. The query comes from
 * MonteCarloProbDistChart.getProbDistBarsQuery using the report parameters, and
 * DBReportExcelWriter writes the rows.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.montecarlo.MonteCarloProbDistChart;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class MCProbDistTextBarsReportExcelWriter extends DBReportExcelWriter {
	public MCProbDistTextBarsReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	protected String getSQLQuery(ReportParameters reportParameters) {
		// Only the query differs from the stats and raw writers.
		return MonteCarloProbDistChart.getProbDistBarsQuery(reportParameters);
	}
}
