/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.tree;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** Lists the tree's trackers: every column and row of the report's table TreeTrackers. */
public class TreeTrackersReportWriter extends ReportWriter {

	public TreeTrackersReportWriter(ReportHelper reportHelper) {
		sheetName = "Tree Trackers"; //$NON-NLS-1$
		readResultSet(query(reportHelper, "SELECT * FROM TreeTrackers")); //$NON-NLS-1$
	}
}
