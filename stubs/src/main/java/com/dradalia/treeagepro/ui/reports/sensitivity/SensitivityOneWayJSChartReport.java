/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.sensitivity;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.util.JDBCUtil;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * One-way sensitivity charts. The plain (non-CE) report lists table SensitivitySimple
 * (VariableName, Variable, StrategyIndex, Strategy, ExpValue, optional Payoff_1..n).
 */
public class SensitivityOneWayJSChartReport {
	public static String getQuerySimple(ReportParameters parameters) {
		return "SELECT * FROM SensitivitySimple ORDER BY StrategyIndex, Variable";
	}

	/** One series per strategy (column names[1]) with points (names[0], names[2]), in query order. */
	public static List<XYChartSeries> extractDBData(ReportHelper reportHelper, List<String> names, String query) {
		try {
			return JDBCUtil.resultSetToList(() -> reportHelper.getDatabaseManager().execute(query),
					rs -> new Object[] { rs.getString(names.get(1)), new DoublePoint(rs.getDouble(names.get(0)), rs.getDouble(names.get(2))) })
					.stream().collect(XYChartSeries.collector(r -> (String) r[0], r -> (DoublePoint) r[1]));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Report design parameter variableName, else variableId. */
	public static String getVariableLabel(ReportHelper reportHelper) {
		Map<String, Object> design = reportHelper.getDataContextInput().getReportParameters().getReportDesignParameters();
		return (String) (design.get("variableName") != null ? design.get("variableName") : design.get("variableId"));
	}

	/** "Sensitivity Analysis on" the variable; the two flags are not needed here. */
	public static String getChartTitle(ReportHelper reportHelper, boolean ce, boolean incremental) {
		return "Sensitivity Analysis on " + getVariableLabel(reportHelper);
	}
}
