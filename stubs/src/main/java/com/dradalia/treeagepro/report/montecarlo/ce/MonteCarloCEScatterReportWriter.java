/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.montecarlo.ce;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** Cost-effectiveness scatter: effect and cost of each iteration of table MCResults, by strategy. */
public class MonteCarloCEScatterReportWriter extends ReportWriter {

	public MonteCarloCEScatterReportWriter(ReportHelper reportHelper) {
		sheetName = "CE Scatter";
		readResultSet(query(reportHelper, "SELECT Strategy, Eff, Cost FROM MCResults ORDER BY Strategy, Iteration"));
	}
}
