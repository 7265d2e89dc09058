/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.montecarlo;

import com.dradalia.treeagepro.preferences.TreePreferencesCache;
import com.dradalia.treeagepro.report.markov.MarkovCohortBaseSummaryReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.ResultSet;

/** The Monte Carlo time cohort summary of the time query it is handed: no state rewards. */
public class MonteCarloTimeCohortSummaryReportWriter extends MarkovCohortBaseSummaryReportWriter {

	public MonteCarloTimeCohortSummaryReportWriter(ReportHelper reportHelper, TreePreferencesCache preferences, ResultSet rs) {
		super(reportHelper, rs, false);
		sheetName = "Time Cohort Summary";
	}
}
