/*
 * Exports the GlobalTrackersTimeDataVariCol table ordered by strategy, then stage. It takes the
 * database from the Monte Carlo output in the report parameters instead of from a database path.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.analysis.reports.montecarlo.MonteCarloOutput;
import com.dradalia.treeagepro.core.util.DatabaseManager;
import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public class GlobalTrackersReportExcelWriter extends DBReportExcelWriter {

	public GlobalTrackersReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	protected DatabaseManager getDatabaseManager(ReportParameters reportParameters) {
		// This overrides the path lookup, so the DatabaseManager used is the one the
		// MonteCarloOutput holds rather than a new instance.
		MonteCarloOutput output = MonteCarloOutput.getFromReportParameters(reportParameters);
		return output.getDataManager();
	}

	@Override
	protected String getSQLQuery(ReportParameters reportParameters) {
		return "SELECT * FROM GlobalTrackersTimeDataVariCol ORDER BY strategy, stage";
	}
}
