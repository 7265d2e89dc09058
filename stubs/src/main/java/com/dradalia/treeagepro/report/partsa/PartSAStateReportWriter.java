/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.partsa;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.ResultSet;
import java.util.function.Supplier;

/** The PartSA state report: every column and row of the result set it is handed. */
public class PartSAStateReportWriter extends ReportWriter {
	public PartSAStateReportWriter(ReportHelper reportHelper, Supplier<ResultSet> resultSet) {
		sheetName = "PartSA States"; //$NON-NLS-1$
		readResultSet(resultSet.get());
	}
}
