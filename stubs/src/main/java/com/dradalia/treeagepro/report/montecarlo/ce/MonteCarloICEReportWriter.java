/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.montecarlo.ce;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.ReportWriter;

import java.sql.ResultSet;

/** Incremental cost-effectiveness scatter: the rows of the result set it is handed. */
public class MonteCarloICEReportWriter extends ReportWriter {

	public MonteCarloICEReportWriter(ResultSet resultSet) {
		sheetName = "ICE Scatter";
		readResultSet(resultSet);
	}

	/** The incremental effect and cost per comparison and iteration, as table ICE holds them. */
	public static String getQuery(ReportParameters reportParameters) {
		return "SELECT Comparison, IncrEff, IncrCost FROM ICE ORDER BY Comparison, Iteration";
	}
}
