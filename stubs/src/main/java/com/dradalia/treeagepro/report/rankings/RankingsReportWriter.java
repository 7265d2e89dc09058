/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.rankings;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** The strategy rankings: every column and row of the report's table Rankings. */
public class RankingsReportWriter extends ReportWriter {

	public RankingsReportWriter(ReportHelper reportHelper) {
		readResultSet(query(reportHelper, "SELECT * FROM Rankings")); //$NON-NLS-1$
	}
}
