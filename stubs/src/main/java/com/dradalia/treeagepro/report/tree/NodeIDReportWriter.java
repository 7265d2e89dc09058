/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.tree;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** Lists the tree's nodes and their IDs: every column and row of the report's table NodeIDs. */
public class NodeIDReportWriter extends ReportWriter {

	public NodeIDReportWriter(ReportHelper reportHelper) {
		sheetName = "Node IDs"; //$NON-NLS-1$
		readResultSet(query(reportHelper, "SELECT * FROM NodeIDs")); //$NON-NLS-1$
	}
}
