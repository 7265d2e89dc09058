/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.partsa;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.util.JDBCUtil;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.sql.SQLException;
import java.util.List;

/** The PartSA rewards chart: the report's table Rewards (StateIndex, State, Time, Reward). */
public class PartSARewardsReport {
	/** One series per state, in StateIndex order, with its (Time, Reward) points in time order. */
	public static List<XYChartSeries> extractDBData(ReportHelper reportHelper) {
		try {
			return JDBCUtil.resultSetToList(
					() -> reportHelper.getDatabaseManager().execute("SELECT State, Time, Reward FROM Rewards ORDER BY StateIndex, Time"), //$NON-NLS-1$
					rs -> new Object[] { rs.getString(1), new DoublePoint(rs.getDouble(2), rs.getDouble(3)) })
					.stream().collect(XYChartSeries.collector(r -> (String) r[0], r -> (DoublePoint) r[1]));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The report parameter payoffName (the stand-in has one form of the name, whatever the flag). */
	public static String getPayoffName(ReportParameters parameters, boolean label) {
		return parameters.getStringParam("payoffName"); //$NON-NLS-1$
	}
}
