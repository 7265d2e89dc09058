/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.montecarlo.ce;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.ReportWriter;

import java.sql.ResultSet;

/**
 * Cost-effectiveness acceptability curve: the rows of the result set it is handed. Its query
 * reads table CEAC, one series per strategy, ordered by WTP.
 */
public class MontecarloCEACReportWriter extends ReportWriter {

	public MontecarloCEACReportWriter(ResultSet resultSet) {
		sheetName = "CEAC";
		readResultSet(resultSet);
	}

	public static String getQuery() {
		return "SELECT WTP, StrategyIndex, Strategy, Acceptability FROM CEAC ORDER BY StrategyIndex, WTP";
	}

	/** The same rows: the stand-in's CEAC table holds the curve of this run already. */
	public static String getQuery(ReportParameters reportParameters) {
		return getQuery();
	}
}
