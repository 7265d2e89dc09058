/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.calibration;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The calibration graph of the report's table calibration_data. */
public class CalibrationGraphViewer {
	/** One series per column other than iteration, named by its label, with (iteration, value) points. */
	public static List<XYChartSeries> extractDBData(ReportHelper reportHelper) {
		List<XYChartSeries> series = new ArrayList<>();
		try (ResultSet rs = reportHelper.getDatabaseManager().execute("SELECT * FROM calibration_data ORDER BY iteration")) { //$NON-NLS-1$
			ResultSetMetaData md = rs.getMetaData();
			List<Integer> columns = new ArrayList<>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				if (!md.getColumnLabel(i).equalsIgnoreCase("iteration")) { //$NON-NLS-1$
					columns.add(i);
					series.add(new XYChartSeries(md.getColumnLabel(i), new ArrayList<>()));
				}
			}
			while (rs.next()) {
				for (int i = 0; i < columns.size(); i++) {
					series.get(i).points().add(new DoublePoint(rs.getDouble("iteration"), rs.getDouble(columns.get(i)))); //$NON-NLS-1$
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return series;
	}
}
