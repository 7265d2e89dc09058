/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.viewers;

/** A report viewer. */
public interface IReportViewer {
	boolean exportToExcelSupported();
}
