/*
 * Supplies ChartJDBCReportExcelWriter with an anonymous JDBCReportWriter. That writer reads the
 * table named by the "_tableName" parameter, sorted by Val, onto a sheet titled "MC Probability
 * Distribution".
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.JDBCReportWriter;
import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class MCProbDistJSExcelWriter extends ChartJDBCReportExcelWriter {

	public MCProbDistJSExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	protected ReportWriter getWriter() {
		// A new writer is built on each call.
		return new JDBCReportWriter(reportHelper) {
			// This takes the report-layer ReportHelper, not the UI ReportHelper given to the
			// constructor.
			protected String getQuery(com.dradalia.treeagepro.report.util.ReportHelper reportHelper) {
				return "SELECT * FROM " + (String) reportHelper.getParameters().get("_tableName") + " ORDER BY Val";
			}

			@Override
			public String getSheetName() {
				return "MC Probability Distribution";
			}
		};
	}
}
