/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.partsa;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.ResultSet;
import java.util.function.Supplier;

/** The PartSA time report: every column and row of the result set it is handed. */
public class PartSATimeReportWriter extends ReportWriter {
	public PartSATimeReportWriter(ReportHelper reportHelper, Supplier<ResultSet> resultSet) {
		sheetName = "PartSA Time"; //$NON-NLS-1$
		readResultSet(resultSet.get());
	}
}
