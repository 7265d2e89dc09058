/*
 * Exports the STATISTIC and VAL columns of the evstats table onto a sheet labelled "ICER Stats",
 * under fixed headers.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

public final class MCICERStatsReportExcelWriter extends DBReportExcelWriter {
	public MCICERStatsReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	protected String getLabel() {
		return "ICER Stats";
	}

	@Override
	protected List<String> getHeaders(String[] columnLabels) {
		// The column labels are ignored; the two headers match the two selected columns in order.
		return List.of("Statistic", "Value");
	}

	@Override
	protected String getSQLQuery(ReportParameters reportParameters) {
		return "SELECT STATISTIC, VAL FROM evstats";
	}
}
