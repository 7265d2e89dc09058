/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.costeff;

import com.dradalia.treeagepro.report.rankings.CERankingsStrategies.CERankingsStrategy;
import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.util.JDBCUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * The cost-effectiveness reports' data. The Monte Carlo cost-effectiveness chart reads the report's
 * table MCCostEff, with the columns of CERankings.
 */
public class CostEffectReportCommon {
	/** The query of a cost-effectiveness table, less the table name. */
	public static final String COLUMNS = "SELECT subset, strategy, cost, eff, incrCost, incrEff, icer, costEff, ord FROM "; //$NON-NLS-1$

	/** The rows of MCCostEff, as a result set that fillCostEffData reads. */
	public static Object extractData(ReportHelper reportHelper) {
		try {
			return reportHelper.getDatabaseManager().execute(COLUMNS + "MCCostEff"); //$NON-NLS-1$
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One strategy per row of the result set (the columns of COLUMNS). */
	public static List<CERankingsStrategy> fillCostEffData(Object data, ReportHelper reportHelper) {
		try {
			return JDBCUtil.resultSetToList(() -> (ResultSet) data,
					rs -> new CERankingsStrategy(rs.getString(1), rs.getString(2), rs.getObject(3, Double.class), rs.getObject(4, Double.class),
							rs.getObject(5, Double.class), rs.getObject(6, Double.class), rs.getObject(7, Double.class),
							rs.getObject(8, Double.class), rs.getObject(9, Integer.class)));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
