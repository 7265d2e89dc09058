/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.montecarlo.ce;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

/** Acceptability at each willingness to pay: the rows of table CEAC, by WTP then strategy. */
public class MCAcceptabilityReportWriter extends ReportWriter {

	public MCAcceptabilityReportWriter(ReportHelper reportHelper) {
		sheetName = "Acceptability";
		readResultSet(query(reportHelper, "SELECT WTP, Strategy, Acceptability FROM CEAC ORDER BY WTP, StrategyIndex"));
	}
}
