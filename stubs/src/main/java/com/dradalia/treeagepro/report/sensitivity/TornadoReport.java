/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.sensitivity;

import com.dradalia.treeagepro.analysis.reports.sensitivity.SensitivityOutput;
import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tornado reports: table Tornado (Attribute = a PrefConst.Attributes name, StrategyIndex,
 * VariableName, Description, VariableLow, VariableBase, VariableHigh, Low, High, Threshold) holds
 * the attribute's value at each variable's low and high end.
 */
public class TornadoReport {
	/** The strategy the report shows: report design parameter "strategy" (default 0). */
	public static int getStrategy(ReportHelper reportHelper) {
		Object strategy = reportHelper.getDataContextInput().getReportParameters().getReportDesignParameters().get("strategy");
		return strategy == null ? 0 : ((Number) strategy).intValue();
	}

	/**
	 * The strategy's ranges for the attribute, widest first (singular ones first of all). Risk % is
	 * a range's share of the summed squared spreads, in percent.
	 */
	public static List<TornadoVariableRange> fillRangeList(PrefConst.Attributes attribute, int strategy, ReportHelper reportHelper) {
		List<TornadoVariableRange> ranges = new ArrayList<>();
		String sql = "SELECT * FROM Tornado WHERE Attribute = ? AND StrategyIndex = ? ORDER BY ABS(High - Low) DESC NULLS FIRST";
		try (PreparedStatement ps = reportHelper.getDatabaseManager().getConnection().prepareStatement(sql)) {
			ps.setString(1, attribute.name());
			ps.setInt(2, strategy);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					ranges.add(new TornadoVariableRange(rs));
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		double total = ranges.stream().filter(r -> !r.hasSingularity).mapToDouble(r -> r.spreadSqr).sum();
		double cumulative = 0;
		for (TornadoVariableRange range : ranges) {
			if (!range.hasSingularity) {
				range.riskPercent = 100 * range.spreadSqr / total;
				cumulative += range.riskPercent;
				range.cumRiskPercent = cumulative;
			}
		}
		return ranges;
	}

	/**
	 * The text report's columns; "Risk %" and "Cumulative Risk %" with tree preference
	 * tornadoRiskPercent=true, "Threshold Variable Value" when a range has a threshold. The chart
	 * flag is not needed here.
	 */
	public static List<String> columns(List<TornadoVariableRange> ranges, boolean chart, ReportHelper reportHelper) {
		List<String> columns = new ArrayList<>(List.of("Variable", "Description", "Variable Low", "Variable Base", "Variable High",
				"Change", "Low", "High", "Spread", "Spread^2"));
		if ("true".equals(reportHelper.getTreePreferences().get("tornadoRiskPercent"))) {
			columns.addAll(List.of("Risk %", "Cumulative Risk %"));
		}
		if (ranges.stream().anyMatch(r -> r.thresholdVarValue.isPresent())) {
			columns.add("Threshold Variable Value");
		}
		return columns;
	}

	public static String[] textReportColumns(List<String> columns) {
		return columns.toArray(new String[0]);
	}

	/** The strategies of the analysis (table Strategies, one row each), or null without that table. */
	public static SensitivityOutput getSensitivityOutput(ReportHelper reportHelper) {
		try {
			Object count = reportHelper.getDatabaseManager().getSingleValue("SELECT COUNT(*) FROM Strategies");
			return new SensitivityOutput(((Number) count).intValue());
		} catch (SQLException e) {
			return null;
		}
	}
}
