/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.markov;

import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.SQLException;

/** State probabilities: table Summary (but entry nodes) as one row per Stage, one column per State of Prob. */
public class MarkovStateProbReportWriter extends StageStateReportWriter {

	public MarkovStateProbReportWriter(ReportHelper reportHelper) throws SQLException {
		readStageStateValues(reportHelper.getDatabaseManager().execute("SELECT Stage, State, Prob FROM Summary"
				+ " WHERE NodeType IS NULL OR NodeType <> 'EntryNode' ORDER BY Stage, MarkovIndex, StateIndex, TunnelIndex"));
		sheetName = "State Probability";
	}
}
