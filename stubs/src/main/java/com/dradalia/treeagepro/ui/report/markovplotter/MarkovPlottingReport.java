/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.report.markovplotter;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.util.JDBCUtil;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.sql.SQLException;
import java.util.List;

/**
 * The Markov plot: one series per state. For a partitioned survival model (data-provider parameter
 * isPartSA true) the points are (X, Y) of table MarkovSurvival, otherwise (Stage, Prob) of table
 * Summary but entry nodes.
 */
public class MarkovPlottingReport {

	public static boolean isPartSA(ReportHelper reportHelper) {
		return Boolean.TRUE.equals(reportHelper.getDataContextInput().getReportParameters().getDataProviderParameters().get("isPartSA"));
	}

	/** transitionGroups and nodeNames are not filled. */
	public static List<XYChartSeries> extractDBData(ReportHelper reportHelper, List<Object> transitionGroups, List<String> nodeNames) {
		String sql = isPartSA(reportHelper) ? "SELECT State, X, Y FROM MarkovSurvival ORDER BY StateIndex, X"
				: "SELECT State, Stage, Prob FROM Summary WHERE NodeType IS NULL OR NodeType <> 'EntryNode' ORDER BY MarkovIndex, StateIndex, TunnelIndex, Stage";
		try {
			List<Object[]> rows = JDBCUtil.resultSetToList(() -> reportHelper.getDatabaseManager().execute(sql),
					rs -> new Object[] { rs.getString(1), new DoublePoint(rs.getDouble(2), rs.getDouble(3)) });
			return rows.stream().collect(XYChartSeries.collector(row -> (String) row[0], row -> (DoublePoint) row[1]));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
