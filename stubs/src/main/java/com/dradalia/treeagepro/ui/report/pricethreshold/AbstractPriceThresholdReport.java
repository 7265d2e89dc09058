/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.report.pricethreshold;

import com.dradalia.treeagepro.analysis.pricethreshold.PriceThresholdAnalysis.PriceThresholdAnalysisResults;
import com.dradalia.treeagepro.analysis.pricethreshold.PriceThresholdAnalysis.PriceThresholdAnalysisRow;
import com.dradalia.treeagepro.analysis.pricethreshold.PriceThresholdAnalysis.PriceThresholdAnalysisVariableSet;
import com.dradalia.treeagepro.analysis.reports.util.VariableSetUtil.VariableSetDiff;
import com.dradalia.treeagepro.analysis.reports.util.VariableSetUtil.VariableValue;
import com.dradalia.treeagepro.report.VariableSetDiffReportItem;
import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.util.JDBCUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The price threshold reports' results, read from the report's tables
 * PriceThreshold(variable, description, strategy1, strategy2) (one row),
 * PriceThresholdRows(variableSet, basePrice, baseICER, wtp, iterations, threshold) (grouped by
 * variable set; base price and ICER from a set's first row) and the variable sets' variables from
 * VariableSets (see VariableSetDiffReportItem).
 */
public abstract class AbstractPriceThresholdReport {

	/** The results, or null when the table PriceThreshold has no row. */
	public static PriceThresholdAnalysisResults getResults(ReportHelper reportHelper) {
		try {
			List<String[]> analysis = JDBCUtil.resultSetToList(
					() -> reportHelper.getDatabaseManager().execute("SELECT variable, description, strategy1, strategy2 FROM PriceThreshold"), //$NON-NLS-1$
					rs -> new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4) });
			if (analysis.isEmpty()) {
				return null;
			}
			record SetRow(String set, double basePrice, double baseICER, PriceThresholdAnalysisRow row) {
			}
			Map<String, List<SetRow>> rowsBySet = JDBCUtil.resultSetToList(
					() -> reportHelper.getDatabaseManager().execute("SELECT variableSet, basePrice, baseICER, wtp, iterations, threshold FROM PriceThresholdRows"), //$NON-NLS-1$
					rs -> new SetRow(rs.getString(1), rs.getDouble(2), rs.getDouble(3),
							new PriceThresholdAnalysisRow(rs.getDouble(4), rs.getInt(5), rs.getObject(6, Double.class))))
					.stream().collect(Collectors.groupingBy(SetRow::set, LinkedHashMap::new, Collectors.toList()));
			Map<String, List<VariableValue>> variables = new HashMap<>();
			List<VariableSetDiff> diffs = VariableSetDiffReportItem.getVariableSetDiffs(reportHelper);
			if (diffs != null) {
				diffs.forEach(d -> variables.put(d.name(), d.variables()));
			}
			List<PriceThresholdAnalysisVariableSet> sets = new ArrayList<>();
			rowsBySet.forEach((name, rows) -> sets.add(new PriceThresholdAnalysisVariableSet(name, rows.get(0).basePrice(), rows.get(0).baseICER(),
					variables.getOrDefault(name, List.of()), rows.stream().map(SetRow::row).toList())));
			String[] a = analysis.get(0);
			return new PriceThresholdAnalysisResults(a[0], a[1], a[2], a[3], sets);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getVariableDescription(PriceThresholdAnalysisResults results) {
		return results.variableDescription();
	}
}
