/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.tree;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** Lists the tree's variables: every column and row of the report's table TreeVariables. */
public class TreeVariablesReportWriter extends ReportWriter {

	public TreeVariablesReportWriter(ReportHelper reportHelper) {
		sheetName = "Tree Variables"; //$NON-NLS-1$
		readResultSet(query(reportHelper, "SELECT * FROM TreeVariables")); //$NON-NLS-1$
	}
}
