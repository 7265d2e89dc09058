/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.probdist;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** The raw probability distribution values: every column and row of the report's table ProbDistRaw. */
public class ProbDistTextRawReportWriter extends ReportWriter {
	public ProbDistTextRawReportWriter(ReportHelper reportHelper) {
		sheetName = "Distribution Raw"; //$NON-NLS-1$
		readResultSet(query(reportHelper, "SELECT * FROM ProbDistRaw")); //$NON-NLS-1$
	}
}
