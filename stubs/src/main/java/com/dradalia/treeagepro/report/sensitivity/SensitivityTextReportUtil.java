/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.sensitivity;

import com.dradalia.treeagepro.preferences.TreePreferencesCache;
import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.util.Pair;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The n-way sensitivity text reports. An n-way report lists table Sensitivity{Simple|CE}
 * (one-way), ...TwoWay or ...ThreeWay (CE when the report is): columns Variable (one-way) or
 * Variable1..n with the values of the variables, optional VariableName / VariableName1..n with
 * their names, StrategyIndex, Strategy, and any other columns as the values shown per strategy.
 * Rows with the same variable values form one item with one child per strategy.
 */
public class SensitivityTextReportUtil {
	/** The variable values of one row group. */
	public static class SensitivityTextReportItem {
		public final List<Object> variables;

		SensitivityTextReportItem(List<Object> variables) {
			this.variables = variables;
		}
	}

	/** One strategy's values at the variable values of its group. */
	public static class SensitivityTextReportChildItem extends SensitivityTextReportItem {
		public final String strategy;
		public final List<String> labels;
		public final List<Object> values;

		SensitivityTextReportChildItem(List<Object> variables, String strategy, List<String> labels, List<Object> values) {
			super(variables);
			this.strategy = strategy;
			this.labels = labels;
			this.values = values;
		}
	}

	/** Columns start..end of the one-row-per-variable-values layout, under one strategy ("" for the variables). */
	public static class ConsolidatedColumnGroup {
		public final String strategy;
		public final List<String> columns;
		public final int start;
		public final int end;

		ConsolidatedColumnGroup(String strategy, List<String> columns, int start) {
			this.strategy = strategy;
			this.columns = columns;
			this.start = start;
			this.end = start + columns.size() - 1;
		}
	}

	public static String getOneWayQuery(ReportHelper reportHelper) {
		return query(reportHelper, 1);
	}

	public static String getTwoWayQuery(ReportHelper reportHelper) {
		return query(reportHelper, 2);
	}

	public static String getThreeWayQuery(ReportHelper reportHelper) {
		return query(reportHelper, 3);
	}

	private static String query(ReportHelper reportHelper, int ways) {
		String variables = ways == 1 ? "Variable" : ways == 2 ? "Variable1, Variable2" : "Variable1, Variable2, Variable3";
		return "SELECT * FROM Sensitivity" + (reportHelper.isCE() ? "CE" : "Simple") + List.of("", "TwoWay", "ThreeWay").get(ways - 1)
				+ " ORDER BY " + variables + ", StrategyIndex";
	}

	public static Pair<List<SensitivityTextReportItem>, String[]> getOneWayReportItems(ReportHelper reportHelper, TreePreferencesCache pc, ResultSet rs) {
		return flat(read(rs));
	}

	public static Pair<List<SensitivityTextReportItem>, String[]> getTwoWayReportItems(ReportHelper reportHelper, TreePreferencesCache pc, ResultSet rs) {
		return flat(read(rs));
	}

	public static Pair<List<SensitivityTextReportItem>, String[]> getThreeWayReportItems(ReportHelper reportHelper, TreePreferencesCache pc, ResultSet rs) {
		return flat(read(rs));
	}

	public static Pair<List<List<SensitivityTextReportChildItem>>, String[]> getOneWayConsolidatedReportItems(ReportHelper reportHelper, TreePreferencesCache pc, ResultSet rs) {
		return read(rs);
	}

	public static Pair<List<List<SensitivityTextReportChildItem>>, String[]> getTwoWayConsolidatedReportItems(ReportHelper reportHelper, TreePreferencesCache pc, ResultSet rs) {
		return read(rs);
	}

	public static Pair<List<List<SensitivityTextReportChildItem>>, String[]> getThreeWayConsolidatedReportItems(ReportHelper reportHelper, TreePreferencesCache pc, ResultSet rs) {
		return read(rs);
	}

	/** Each group as its item followed by its children. */
	private static Pair<List<SensitivityTextReportItem>, String[]> flat(Pair<List<List<SensitivityTextReportChildItem>>, String[]> groups) {
		List<SensitivityTextReportItem> items = new ArrayList<>();
		for (List<SensitivityTextReportChildItem> group : groups.left()) {
			items.add(new SensitivityTextReportItem(group.get(0).variables));
			items.addAll(group);
		}
		return new Pair<>(items, groups.right());
	}

	private static boolean isVariable(String label) {
		return label.matches("(?i)VARIABLE\\d?");
	}

	private static boolean isValue(String label) {
		return !isVariable(label) && !label.matches("(?i)VARIABLENAME\\d?|STRATEGYINDEX|STRATEGY");
	}

	private static Pair<List<List<SensitivityTextReportChildItem>>, String[]> read(ResultSet rs) {
		try (rs) {
			ResultSetMetaData md = rs.getMetaData();
			List<String> variableLabels = new ArrayList<>();
			List<String> labels = new ArrayList<>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String label = md.getColumnLabel(i);
				if (isVariable(label)) {
					variableLabels.add(label);
				} else if (isValue(label)) {
					labels.add(label);
				}
			}
			String[] names = variableLabels.toArray(new String[0]);
			List<List<SensitivityTextReportChildItem>> groups = new ArrayList<>();
			while (rs.next()) {
				List<Object> variables = new ArrayList<>();
				for (int v = 0; v < names.length; v++) {
					variables.add(rs.getObject(variableLabels.get(v)));
					String nameColumn = variableLabels.get(v).replaceFirst("(?i)VARIABLE", "VariableName");
					if (groups.isEmpty() && hasColumn(md, nameColumn)) {
						names[v] = rs.getString(nameColumn);
					}
				}
				List<Object> values = new ArrayList<>();
				for (String label : labels) {
					values.add(Objects.requireNonNullElse(rs.getObject(label), ""));
				}
				if (groups.isEmpty() || !groups.getLast().get(0).variables.equals(variables)) {
					groups.add(new ArrayList<>());
				}
				groups.getLast().add(new SensitivityTextReportChildItem(variables, rs.getString("Strategy"), labels, values));
			}
			return new Pair<>(groups, names);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean hasColumn(ResultSetMetaData md, String label) throws SQLException {
		for (int i = 1; i <= md.getColumnCount(); i++) {
			if (md.getColumnLabel(i).equalsIgnoreCase(label)) {
				return true;
			}
		}
		return false;
	}

	/** The one-strategy-per-row header: the variables, Strategy, the value columns of the report's table. */
	public static List<String> columns(ReportHelper reportHelper, TreePreferencesCache pc, int strategyCt, String[] varNames) {
		List<String> columns = new ArrayList<>(List.of(varNames));
		columns.add("Strategy");
		try (ResultSet rs = reportHelper.getDatabaseManager().execute(query(reportHelper, varNames.length))) {
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				if (isValue(md.getColumnLabel(i))) {
					columns.add(md.getColumnLabel(i));
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return columns;
	}

	/** The variables, then each strategy of the first row group with its value columns. */
	public static List<ConsolidatedColumnGroup> columnsConsolidated(ReportHelper reportHelper, TreePreferencesCache pc,
			List<SensitivityTextReportChildItem> items, int strategyCt, String[] varNames) {
		List<ConsolidatedColumnGroup> groups = new ArrayList<>();
		groups.add(new ConsolidatedColumnGroup("", List.of(varNames), 0));
		for (SensitivityTextReportChildItem item : items) {
			groups.add(new ConsolidatedColumnGroup(item.strategy, item.labels, groups.getLast().end + 1));
		}
		return groups;
	}

	public static List<Object> values(ReportHelper reportHelper, SensitivityTextReportChildItem item, int strategyCt) {
		List<Object> values = new ArrayList<>(item.variables);
		values.add(item.strategy);
		values.addAll(item.values);
		return values;
	}

	public static List<Object> valuesConsolidated(ReportHelper reportHelper, List<SensitivityTextReportChildItem> items, int strategyCt) {
		List<Object> values = new ArrayList<>(items.get(0).variables);
		items.forEach(item -> values.addAll(item.values));
		return values;
	}

	/** The extra payoff a report shows: report design parameter "payoff" (default 1). */
	public static int getPayoff(ReportHelper reportHelper) {
		Object payoff = reportHelper.getDataContextInput().getReportParameters().getReportDesignParameters().get("payoff");
		return payoff == null ? 1 : ((Number) payoff).intValue();
	}

	/** Tree preference payoffName<n> of the report's payoff, else "Payoff <n>"; the flag is not needed here. */
	public static String getPayoffName(ReportHelper reportHelper, boolean longName) {
		int payoff = getPayoff(reportHelper);
		return Objects.requireNonNullElse(reportHelper.getTreePreferences().get("payoffName" + payoff), "Payoff " + payoff);
	}
}
