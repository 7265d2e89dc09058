/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.montecarlo;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.ResultSet;
import java.util.function.Supplier;

/** Monte Carlo statistics: every row of the result set it is handed. */
public class MonteCarloStatsReportWriter extends ReportWriter {

	public MonteCarloStatsReportWriter(ReportHelper reportHelper, Supplier<ResultSet> resultSet) {
		sheetName = "Statistics";
		readResultSet(resultSet.get());
	}
}
