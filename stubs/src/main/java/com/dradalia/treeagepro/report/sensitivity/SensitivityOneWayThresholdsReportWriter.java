/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.sensitivity;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** The thresholds found by a one-way analysis: every row of table SensitivityThresholds. */
public class SensitivityOneWayThresholdsReportWriter extends ReportWriter {
	public SensitivityOneWayThresholdsReportWriter(ReportHelper reportHelper) {
		readResultSet(query(reportHelper, "SELECT * FROM SensitivityThresholds"));
		sheetName = "Thresholds";
	}
}
