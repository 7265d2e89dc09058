/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.montecarlo;

import com.dradalia.treeagepro.report.ReportParameters;

/**
 * Queries of a Monte Carlo probability distribution: the table named by the report parameter
 * _tableName, with the sampled values in column Val.
 */
public class MonteCarloProbDistChart {

	/** Count, mean, minimum and maximum of the values. */
	public static String getProbDistStatsQuery(ReportParameters reportParameters) {
		return "SELECT COUNT(Val) AS N, AVG(Val) AS Mean, MIN(Val) AS Minimum, MAX(Val) AS Maximum FROM "
				+ reportParameters.getStringParam("_tableName");
	}

	/** One bar per distinct value, with how often it occurs. */
	public static String getProbDistBarsQuery(ReportParameters reportParameters) {
		return "SELECT Val, COUNT(*) AS Frequency FROM " + reportParameters.getStringParam("_tableName") + " GROUP BY Val ORDER BY Val";
	}

	/** Every row as stored. */
	public static String getProbDistRawQuery(ReportParameters reportParameters) {
		return "SELECT * FROM " + reportParameters.getStringParam("_tableName");
	}
}
