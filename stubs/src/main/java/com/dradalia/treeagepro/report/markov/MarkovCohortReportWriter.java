/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.markov;

import com.dradalia.treeagepro.report.util.ReportHelper;

/** The Markov cohort: Stage, MarkovName, State, TunnelIndex and Prob of table Summary, entry nodes left out. */
public class MarkovCohortReportWriter extends com.dradalia.treeagepro.report.ReportWriter {

	public MarkovCohortReportWriter(ReportHelper reportHelper) {
		readResultSet(query(reportHelper, "SELECT Stage, MarkovName, State, TunnelIndex, Prob FROM Summary"
				+ " WHERE NodeType IS NULL OR NodeType <> 'EntryNode' ORDER BY Stage, MarkovIndex, StateIndex, TunnelIndex"));
		sheetName = "Markov Cohort";
	}
}
