/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.montecarlo;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** How often each strategy was selected: the rows of table MCSelection counted per strategy. */
public class MonteCarloStrategySelectionWriter extends ReportWriter {

	public MonteCarloStrategySelectionWriter(ReportHelper reportHelper) {
		sheetName = "Strategy Selection";
		readResultSet(query(reportHelper, "SELECT Strategy, COUNT(*) AS Frequency FROM MCSelection GROUP BY Strategy ORDER BY Strategy"));
	}
}
