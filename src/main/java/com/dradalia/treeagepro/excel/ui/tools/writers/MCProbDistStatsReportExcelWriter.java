/*
 * Exports probability distribution statistics. The query comes from
 * MonteCarloProbDistChart.getProbDistStatsQuery using the report parameters, and
 * DBReportExcelWriter writes the rows.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.montecarlo.MonteCarloProbDistChart;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public class MCProbDistStatsReportExcelWriter extends DBReportExcelWriter {
	public MCProbDistStatsReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	protected String getSQLQuery(ReportParameters reportParameters) {
		// Only the query differs from the bars and raw writers.
		return MonteCarloProbDistChart.getProbDistStatsQuery(reportParameters);
	}
}
