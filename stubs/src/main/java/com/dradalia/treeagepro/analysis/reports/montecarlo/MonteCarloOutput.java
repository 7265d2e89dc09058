/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.analysis.reports.montecarlo;

import com.dradalia.treeagepro.core.util.DatabaseManager;
import com.dradalia.treeagepro.report.ReportParameters;

import java.sql.SQLException;

/** The output of a Monte Carlo run: the report's database (data-provider parameter databasePath). */
public class MonteCarloOutput {
	private final String databasePath;

	private MonteCarloOutput(String databasePath) {
		this.databasePath = databasePath;
	}

	public static MonteCarloOutput getFromReportParameters(ReportParameters reportParameters) {
		return new MonteCarloOutput((String) reportParameters.getDataProviderParameters().get("databasePath"));
	}

	public DatabaseManager getDataManager() {
		try {
			return new DatabaseManager(databasePath);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
