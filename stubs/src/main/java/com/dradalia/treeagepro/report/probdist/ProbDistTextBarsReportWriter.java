/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.probdist;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** The probability distribution bars: every column and row of the report's table ProbDistBars. */
public class ProbDistTextBarsReportWriter extends ReportWriter {
	public ProbDistTextBarsReportWriter(ReportHelper reportHelper) {
		sheetName = "Distribution Bars"; //$NON-NLS-1$
		readResultSet(query(reportHelper, "SELECT * FROM ProbDistBars")); //$NON-NLS-1$
	}
}
