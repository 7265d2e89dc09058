/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.costeff;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.util.JDBCUtil;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.sql.SQLException;
import java.util.List;

/** The NMB vs. WTP chart's data: the rows of the report's table NMBvsWTP(strategy, wtp, nmb). */
public class NMBWTPJSChartReport {

	/** One series per strategy (x = WTP, y = NMB); null when the table has no rows. */
	public static List<XYChartSeries> extractDataImpl(ReportHelper reportHelper) {
		try {
			List<Object[]> rows = JDBCUtil.resultSetToList(
					() -> reportHelper.getDatabaseManager().execute("SELECT strategy, wtp, nmb FROM NMBvsWTP"), //$NON-NLS-1$
					rs -> new Object[] { rs.getString(1), new DoublePoint(rs.getDouble(2), rs.getDouble(3)) });
			return rows.isEmpty() ? null : rows.stream().collect(XYChartSeries.collector(r -> (String) r[0], r -> (DoublePoint) r[1]));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
