/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report;

import com.dradalia.treeagepro.analysis.reports.AnalysisParams;

/** The input of a report of an analysis, with the analysis parameters. */
public class AnalysisReportInput extends ReportContextInput {
	private final AnalysisParams contextObject;

	public AnalysisReportInput(String reportId, ReportParameters reportParameters, AnalysisParams contextObject) {
		super(reportId, reportParameters);
		this.contextObject = contextObject;
	}

	public AnalysisParams getContextObject() {
		return contextObject;
	}
}
