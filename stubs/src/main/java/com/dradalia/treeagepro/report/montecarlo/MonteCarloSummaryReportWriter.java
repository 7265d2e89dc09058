/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.montecarlo;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** Monte Carlo summary: the rows of table MCResults grouped by strategy, with mean cost and effect. */
public class MonteCarloSummaryReportWriter extends ReportWriter {

	public MonteCarloSummaryReportWriter(ReportHelper reportHelper) {
		sheetName = "Summary";
		readResultSet(query(reportHelper, "SELECT Strategy, COUNT(*) AS Iterations, AVG(Cost) AS Cost, AVG(Eff) AS Eff "
				+ "FROM MCResults GROUP BY Strategy ORDER BY Strategy"));
	}
}
