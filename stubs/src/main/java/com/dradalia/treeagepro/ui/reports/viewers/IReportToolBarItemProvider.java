/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.viewers;

import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import org.eclipse.jface.action.IContributionItem;

/** Contributes an item to a report viewer's toolbar. */
public interface IReportToolBarItemProvider {
	IContributionItem createToolItem(IReportViewer viewer, ReportHelper reportHelper);
}
