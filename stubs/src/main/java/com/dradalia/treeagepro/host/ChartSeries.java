/* Stand-in for the host application (see README): reads chart series from the report's database. */
package com.dradalia.treeagepro.host;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.util.JDBCUtil;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/** The series of a query whose rows are (series name, x, y), in the order the names first appear. */
public final class ChartSeries {
	private ChartSeries() {
	}

	public static List<XYChartSeries> query(ReportHelper reportHelper, String sql) {
		try {
			return JDBCUtil.resultSetToList(() -> reportHelper.getDatabaseManager().execute(sql),
					rs -> Map.entry(rs.getString(1), new DoublePoint(rs.getDouble(2), rs.getDouble(3))))
					.stream().collect(XYChartSeries.collector(Map.Entry::getKey, Map.Entry::getValue));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
