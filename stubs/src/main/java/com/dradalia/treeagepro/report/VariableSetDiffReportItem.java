/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report;

import com.dradalia.treeagepro.analysis.reports.util.VariableSetUtil.VariableSetDiff;
import com.dradalia.treeagepro.analysis.reports.util.VariableSetUtil.VariableValue;
import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.util.JDBCUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** One variable of the variable set diffs report: its value in each variable set. */
public class VariableSetDiffReportItem {
	public final String variable;
	public final String description;
	public final List<Double> values = new ArrayList<>();

	private VariableSetDiffReportItem(String variable, String description) {
		this.variable = variable;
		this.description = description;
	}

	/**
	 * The rows of the report's table VariableSets(variableSet, variable, description, val) grouped
	 * by variable set, in the order the sets first appear; null when the table has no rows.
	 */
	public static List<VariableSetDiff> getVariableSetDiffs(ReportHelper reportHelper) {
		List<Object[]> rows;
		try {
			rows = JDBCUtil.resultSetToList(
					() -> reportHelper.getDatabaseManager().execute("SELECT variableSet, variable, description, val FROM VariableSets"), //$NON-NLS-1$
					rs -> new Object[] { rs.getString(1), new VariableValue(rs.getString(2), rs.getString(3), rs.getObject(4, Double.class)) });
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		if (rows.isEmpty()) {
			return null;
		}
		Map<String, List<VariableValue>> sets = rows.stream().collect(Collectors.groupingBy(r -> (String) r[0], LinkedHashMap::new,
				Collectors.mapping(r -> (VariableValue) r[1], Collectors.toList())));
		List<VariableSetDiff> diffs = new ArrayList<>();
		sets.forEach((name, variables) -> diffs.add(new VariableSetDiff(name, variables)));
		return diffs;
	}

	/** One item per variable, in the order they first appear, with its value in each set (null where unset). */
	public static List<VariableSetDiffReportItem> getItems(List<VariableSetDiff> diffs) {
		Map<String, VariableSetDiffReportItem> items = new LinkedHashMap<>();
		for (VariableSetDiff diff : diffs) {
			for (VariableValue v : diff.variables()) {
				items.computeIfAbsent(v.variable(), name -> new VariableSetDiffReportItem(name, v.description()));
			}
		}
		for (VariableSetDiff diff : diffs) {
			for (VariableSetDiffReportItem item : items.values()) {
				item.values.add(diff.variables().stream().filter(v -> v.variable().equals(item.variable))
						.map(VariableValue::value).findFirst().orElse(null));
			}
		}
		return new ArrayList<>(items.values());
	}

	/** Variable, Description, then one column per variable set. */
	public static List<String> getColumns(List<VariableSetDiff> diffs) {
		return Stream.concat(Stream.of("Variable", "Description"), diffs.stream().map(VariableSetDiff::name)).toList(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
