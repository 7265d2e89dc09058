/*
 * Exports Monte Carlo all-data results through the shared JDBC sheet path. The SQL comes from the
 * report parameters, and rows are produced by a Monte Carlo report writer.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.montecarlo.MonteCarloAllReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class AllDataReportExcelWriter extends BaseJDBCReportExcelWriter {
	public AllDataReportExcelWriter(ReportHelper reportHelper, String filePath, String extension) throws IOException {
		super(reportHelper, filePath, extension);
	}

	public AllDataReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	protected String getSQLQuery(ReportHelper reportHelper) {
		// Reads the query stored under "mcAllDataQuery"; a missing entry yields null, and a
		// non-String value fails the cast.
		return (String) reportHelper.getParameters().get("mcAllDataQuery");
	}

	@Override
	protected ReportWriter getWriter() {
		// The method reference lets the report writer obtain this writer's result set through
		// getResultSet when it needs rows, rather than receiving it here.
		return new MonteCarloAllReportWriter(reportHelper, this::getResultSet);
	}
}
