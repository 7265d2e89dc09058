/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.tree;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** Lists the tree's distributions: every column and row of the report's table TreeDistributions. */
public class TreeDistributionsReportWriter extends ReportWriter {

	public TreeDistributionsReportWriter(ReportHelper reportHelper) {
		sheetName = "Tree Distributions"; //$NON-NLS-1$
		readResultSet(query(reportHelper, "SELECT * FROM TreeDistributions")); //$NON-NLS-1$
	}
}
