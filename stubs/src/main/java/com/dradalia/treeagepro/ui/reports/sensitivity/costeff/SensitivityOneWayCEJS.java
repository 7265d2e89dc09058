/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.sensitivity.costeff;

import com.dradalia.treeagepro.report.ReportParameters;

/** The one-way cost-effectiveness report: table SensitivityCE (see SensitivityReportWriter, optional Payoff_1..n). */
public class SensitivityOneWayCEJS {
	public static String getQueryCE(ReportParameters parameters) {
		return "SELECT * FROM SensitivityCE ORDER BY StrategyIndex, Variable";
	}
}
