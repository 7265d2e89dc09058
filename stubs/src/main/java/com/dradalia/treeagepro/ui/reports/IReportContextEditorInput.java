/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports;

import com.dradalia.treeagepro.report.ReportParameters;

/** The input of a report viewer. */
public interface IReportContextEditorInput {
	String getReportId();

	ReportParameters getReportParameters();
}
