/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report;

import com.dradalia.treeagepro.ui.reports.IReportContextEditorInput;

/** A report viewer input: a report id and its parameters. */
public class ReportContextInput implements IReportContextEditorInput {
	private final String reportId;
	private final ReportParameters reportParameters;

	public ReportContextInput(String reportId, ReportParameters reportParameters) {
		this.reportId = reportId;
		this.reportParameters = reportParameters;
	}

	@Override
	public String getReportId() {
		return reportId;
	}

	@Override
	public ReportParameters getReportParameters() {
		return reportParameters;
	}
}
