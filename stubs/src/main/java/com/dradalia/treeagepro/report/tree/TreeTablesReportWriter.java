/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.tree;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** Lists the tree's tables: every column and row of the report's table TreeTables. */
public class TreeTablesReportWriter extends ReportWriter {

	public TreeTablesReportWriter(ReportHelper reportHelper) {
		sheetName = "Tree Tables"; //$NON-NLS-1$
		readResultSet(query(reportHelper, "SELECT * FROM TreeTables")); //$NON-NLS-1$
	}
}
