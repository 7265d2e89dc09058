/*
 * Exports every column and row of the FilteredGlobalTrackers table to a sheet through
 * DBReportExcelWriter, using its path-based database lookup.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class GlobalTrackersFilteredExcelWriter extends DBReportExcelWriter {

	public GlobalTrackersFilteredExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	protected String getSQLQuery(ReportParameters reportParameters) {
		// There is no ORDER BY, so rows come in the database's order.
		return "SELECT * FROM FilteredGlobalTrackers;";
	}
}
