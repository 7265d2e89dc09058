/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.markov;

import com.dradalia.treeagepro.preferences.TreePreferencesCache;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.ResultSet;

/** The Markov cohort summary of the Summary query it is handed: state rewards unless the model is CE. */
public class MarkovCohortSummaryReportWriter extends MarkovCohortBaseSummaryReportWriter {

	public MarkovCohortSummaryReportWriter(ReportHelper reportHelper, TreePreferencesCache preferences, ResultSet rs) {
		super(reportHelper, rs, !reportHelper.isCE());
		sheetName = "Markov Cohort Summary";
	}
}
