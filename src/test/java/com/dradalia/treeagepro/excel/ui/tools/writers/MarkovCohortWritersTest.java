/*
 * Checks the Markov, cohort and time-report writers by exporting report input through TestSupport
 * and comparing the sheet name and every row with tables built here from the same seed data. A
 * static block writes the SQL for table Summary and, in step, the rows the writers should show, so
 * expected values follow from the r and k numbering rather than being typed in. In chart sheets,
 * row 0 holds the settings: a leading number, the title, series ranges, axis labels and the axis
 * minimum and maximum. The table those ranges point into follows below. exportAs sets the .xlsx
 * preference for one export only.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import static com.dradalia.treeagepro.excel.ui.tools.TestSupport.cells;
import static com.dradalia.treeagepro.excel.ui.tools.TestSupport.export;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dradalia.treeagepro.ui.util.ExcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestFactory;

/** The Markov and cohort writers (issue 6), each pressed through the report viewer's Excel button. */
class MarkovCohortWritersTest {
	/** Value columns of table Summary: column k (from 1) of data row r holds 10r + k. */
	static final String[] VALUES = { "StateReward", "StageReward", "CumReward", "StageCost", "CumCost", "StageEff", "CumEff",
			"StagePayoff2", "CumPayoff2", "Tracker_T" };
	/** NodeType, State, StateIndex, Stage, Prob, r; the EntryNode row is left out of every report. */
	static final Object[][] ROWS = { { "EntryNode", "Well", 1, 0, 1.0, 9 }, { null, "Well", 1, 0, 0.9, 0 },
			{ "State", "Sick", 2, 0, 0.1, 1 }, { "State", "Well", 1, 1, 0.8, 2 }, { null, "Sick", 2, 1, 0.2, 3 } };
	/**
	 * SQL that creates and fills Summary, built in the static block.
	 */
	static final String SUMMARY;
	/**
	 * Expected rows of Summary in insert order, without the EntryNode row. Index 6 is Stage, 7 is
	 * Prob and 7 + k is value k.
	 */
	static final List<List<Object>> SUMMARY_DATA = new ArrayList<>();
	static {
		StringBuilder sql = new StringBuilder("CREATE TABLE Summary(NodeType VARCHAR, MarkovName VARCHAR, MarkovIndex INT, "
				+ "State VARCHAR, StateIndex INT, TunnelIndex INT, Stage INT, Prob DOUBLE");
		for (String v : VALUES) {
			sql.append(", ").append(v).append(" DOUBLE");
		}
		sql.append(");\n");
		for (Object[] r : ROWS) {
			// Columns NodeType, MarkovName, MarkovIndex, State, StateIndex, TunnelIndex, Stage,
			// Prob; MarkovName, MarkovIndex and TunnelIndex are fixed at M, 1 and 0.
			List<Object> data = row(r[0], "M", 1, r[1], r[2], 0, r[3], r[4]);
			// A null NodeType is written as SQL NULL; any other value is quoted.
			sql.append("INSERT INTO Summary VALUES(").append(r[0] == null ? "NULL" : "'" + r[0] + "'").append(",'M',1,'")
					.append(r[1]).append("',").append(r[2]).append(",0,").append(r[3]).append(',').append(r[4]);
			for (int k = 1; k <= VALUES.length; k++) {
				// Row r = 2, for instance, gets values 21 to 30 in both the SQL and the expected
				// row.
				sql.append(',').append(10 * (int) r[5] + k);
				data.add(10.0 * (int) r[5] + k);
			}
			sql.append(");\n");
			// The EntryNode row is still inserted into the table, so only the writers' own
			// filtering keeps it off the sheet.
			if (!"EntryNode".equals(r[0])) {
				SUMMARY_DATA.add(data);
			}
		}
		SUMMARY = sql.toString();
	}
	/**
	 * Rows are inserted out of order; SURV_DATA expects them grouped by X, with PFS (StateIndex 1)
	 * before OS.
	 */
	static final String SURVIVAL = "CREATE TABLE MarkovSurvival(StateIndex INT, State VARCHAR, X DOUBLE, Y DOUBLE);\n"
			+ "INSERT INTO MarkovSurvival VALUES(2,'OS',1,0.8),(1,'PFS',0,1),(2,'OS',0,1),(1,'PFS',1,0.6);";
	/**
	 * The first row has no Stage and a StageCost of 18, and stage 2 is inserted before stage 1;
	 * TIME_DATA expects rows ordered by stage and then by node index.
	 */
	static final String TIME = "CREATE TABLE TimeDataCohort(Stage INT, NodeIndex INT, State VARCHAR, Prob DOUBLE, StageCost DOUBLE, Tracker_T DOUBLE);\n"
			+ "INSERT INTO TimeDataCohort VALUES(NULL,1,NULL,NULL,18,NULL),(2,1,'Well',1,7,0.75),(1,2,'Sick',0.4,6,0.5),(1,1,'Well',0.6,5,0.5);";
	static final List<Object> TIME_HEAD = row("STAGE", "NODEINDEX", "STATE", "PROB", "STAGECOST", "TRACKER_T");
	static final List<List<Object>> TIME_DATA = List.of(row(1, 1, "Well", 0.6, 5, 0.5), row(1, 2, "Sick", 0.4, 6, 0.5), row(2, 1, "Well", 1, 7, 0.75));
	/** Column A of a row starts as "" (DBReportExcelWriter.outputRow), so a null Stage shows as "". */
	static final List<Object> TIME_TOTAL = row("", 1, null, null, 18);
	/** TIME_DATA by stage: Prob of Well and Sick, StageCost, CumCost (no column) and Tracker_T summed over the stage's rows. */
	static final List<List<Object>> TIME_STAGES = List.of(row("STAGE", "Well", "Sick", "STAGECOST", "CUMCOST", "TRACKER_T"),
			row(1, 0.6, 0.4, 11, null, 1), row(2, 1, null, 7, null, 0.75));
	/** The numbers k (into VALUES, from 1) of the columns the summary table sums, in its order: CE puts cost and effectiveness first. */
	static final int[] ORDER = { 2, 3, 4, 5, 6, 7, 8, 9, 10 }, CE_ORDER = { 4, 5, 6, 7, 2, 3, 8, 9, 10 };
	/** Two series over two stages, from column B. */
	static final String R2 = "B3:B3,B4:B5,A4:A5|C3:C3,C4:C5,A4:A5";
	/**
	 * Prob per stage from SUMMARY_DATA, Well then Sick; its extremes 0.1 and 0.9 are the bounds of
	 * the combined state graph.
	 */
	static final List<List<Object>> PROB_DATA = List.of(row(0, 0.9, 0.1), row(1, 0.8, 0.2));
	/**
	 * Y per X from SURVIVAL, PFS then OS; its smallest value 0.6 and largest 1 are the plotting
	 * chart's bounds.
	 */
	static final List<List<Object>> SURV_DATA = List.of(row(0, 1, 1), row(1, 0.6, 0.8));

	/**
	 * The summary writers' table of SUMMARY_DATA: one row per stage (its Well and Sick rows), each state's Prob, without CE each
	 * state's StateReward, then each value column summed over the stage's two rows (value k of stage s: 40s + 10 + 2k).
	 */
	static List<List<Object>> stageTable(boolean ce) {
		// Without CE the two state-reward columns follow the state columns; then comes one
		// upper-cased column per k, in the order used.
		List<List<Object>> table = new ArrayList<>(List.of(ce ? row("STAGE", "Well", "Sick") : row("STAGE", "Well", "Sick", "Well Reward", "Sick Reward")));
		for (int k : ce ? CE_ORDER : ORDER) {
			table.get(0).add(VALUES[k - 1].toUpperCase());
		}
		for (int s = 0; s < 2; s++) {
			// SUMMARY_DATA alternates Well and Sick, so stage s is rows 2s and 2s + 1.
			List<Object> well = SUMMARY_DATA.get(2 * s), sick = SUMMARY_DATA.get(2 * s + 1);
			List<Object> r = row(well.get(6), well.get(7), sick.get(7));
			if (!ce) {
				// Each state's StateReward (k = 1): 1 and 11 at stage 0, 21 and 31 at stage 1.
				r.addAll(List.of(well.get(8), sick.get(8)));
			}
			for (int k : ce ? CE_ORDER : ORDER) {
				// For k = 4 (StageCost), stage 0 sums 4 + 14 = 18 and stage 1 sums 24 + 34 = 58,
				// the bounds of the stage-cost chart.
				r.add((double) well.get(7 + k) + (double) sick.get(7 + k));
			}
			table.add(r);
		}
		return table;
	}

	static List<Object> row(Object... values) {
		List<Object> row = new ArrayList<>();
		for (Object v : values) {
			// Integers become doubles because cells() returns every number as a Double; all other
			// values, null included, are kept as they are.
			row.add(v instanceof Integer i ? Double.valueOf(i) : v);
		}
		return row;
	}

	/** A series range of one column per state over the two stages: "D3:D3,D4:D5,A4:A5|...". */
	static String range(String... columns) {
		// Each column gives one series: its name cell in row 3, values in rows 4 to 5 and
		// categories in A4:A5; the series are joined by |.
		return String.join("|", Stream.of(columns).map(c -> c + "3:" + c + "3," + c + "4:" + c + "5,A4:A5").toList());
	}

	static List<List<Object>> sheet(List<Object> first, List<Object> head, List<List<Object>> data, List<?>... after) {
		// Table sheet layout: a first row, an empty row, the header, the data, then any trailing
		// rows, each copied into a mutable list.
		List<List<Object>> rows = new ArrayList<>(List.of(first, row()));
		rows.add(head);
		rows.addAll(data);
		Stream.of(after).forEach(a -> rows.add(new ArrayList<>(a)));
		return rows;
	}

	static List<List<Object>> chartSheet(List<Object> row0, List<Object> head, List<List<Object>> data) {
		// Chart sheet layout: the settings row, an empty row, the header and the data, with no
		// trailing row.
		List<List<Object>> rows = new ArrayList<>(List.of(row0, row(), head));
		rows.addAll(data);
		return rows;
	}

	static List<List<Object>> chartSheet(List<Object> row0, List<List<Object>> table) {
		// Splits a stageTable-style table into its header and data rows.
		return chartSheet(row0, table.get(0), table.subList(1, table.size()));
	}

	static String input(String keys, String... sql) {
		// Report keys, then the [sql] marker, then the statements one per line.
		return keys + "\n[sql]\n" + String.join("\n", sql);
	}

	static Workbook exportAs(String input, boolean xlsx) throws Exception {
		// The preference applies only to this export and is reset even if the export throws.
		PlatformUI.getPreferenceStore().setValue(ExcelWriter.PREF_XLSX, xlsx);
		try {
			return export(input);
		} finally {
			PlatformUI.getPreferenceStore().setToDefault(ExcelWriter.PREF_XLSX);
		}
	}

	static void check(String input, boolean xlsx, String sheetName, List<List<Object>> expected) throws Exception {
		Workbook workbook = exportAs(input, xlsx);
		assertEquals(sheetName, workbook.getSheetName(0));
		assertEquals(expected, cells(workbook.getSheetAt(0)));
	}

	@TestFactory
	@SuppressWarnings("unchecked")
	Stream<DynamicTest> everyWriter() {
		// Each case gives report keys, SQL, whether to export as .xlsx, the expected sheet name
		// and the expected rows. Sheet names show "Plot: A/B" turned into "Plot  A B" and the
		// 32-character id cut to 30. The part-SA survival sheet puts its settings row above the
		// label row, so its ranges start one row lower (B4, B5:B6).
		Object[][] cases = {
				{ "id=markov-cohort", SUMMARY, false, "Markov Cohort", sheet(row("markov-cohort"), row("STAGE", "MARKOVNAME", "STATE", "TUNNELINDEX", "PROB"),
						SUMMARY_DATA.stream().map(d -> row(d.get(6), "M", d.get(3), 0, d.get(7))).toList()) },
				// Summary query: EntryNode rows are left out, rows of no NodeType are kept.
				{ "id=markov-cohort-summary", SUMMARY, false, "Markov Cohort Summary",
						sheet(row("markov-cohort-summary"), stageTable(false).get(0), stageTable(false).subList(1, 3)) },
				{ "id=markov-ce\nce=true\ndesign=markov-graph-stage-cost", SUMMARY, false, "Markov Cohort Summary",
						chartSheet(row(4, "Markov Cost-Effectiveness", range("D"), "Stage", "Value", 18, 58), stageTable(true)) },
				{ "id=markov-state-rewards\ndesign=markov-graph-state-reward", SUMMARY, false, "Markov Cohort Summary",
						chartSheet(row(4, "State Rewards", range("D", "E"), "Stage", "Reward", 1, 31), stageTable(false)) },
				{ "id=markov-value\nparam.MarkovValueChartAttr=EV\nparam.MarkovValueChartType=STATE", SUMMARY, false, "State Expected Value",
						chartSheet(row(4, "State Expected Value", range("D", "E"), "Stage", "State Expected Value", 1, 31), stageTable(false)) },
				{ "id=markov-state-probability", SUMMARY, false, "State Probability",
						chartSheet(row(4, "State Probability", R2, "Stage", "Probability", 0, 1), row("STAGE", "Well", "Sick"), PROB_DATA) },
				{ "id=markov-survival", SURVIVAL, false, "Survival",
						chartSheet(row(4, "Survival", R2, "Stage", "Survival", 0, 1), row("STAGE", "PFS", "OS"), SURV_DATA) },
				{ "id=markov-state-prob-combined-js", SUMMARY, true, "Markov State Graph",
						chartSheet(row(65, "Markov State Graph", R2, "Stage", "State Proportion", 0.1, 0.9), row("Stage", "M: Well", "M: Sick"), PROB_DATA) },
				{ "id=markov-plotting\ndp.title_param=Plot: A/B\ndp.isPartSA=true", SURVIVAL, true, "Plot  A B",
						chartSheet(row(65, "Plot: A/B", R2, "Stage", "Survival Proportion", 0.6, 1), row("Stage", "PFS", "OS"), SURV_DATA) },
				{ "id=markov-part-sa-survival", SURVIVAL, false, "markov-part-sa-survival",
						Stream.concat(Stream.of(row(65, "Markov Survival Curves", "B4:B4,B5:B6,A5:A6|C4:C4,C5:C6,A5:A6", "Time", "Survival", 0, 1)),
								sheet(row("markov-part-sa-survival"), row("time", "PFS", "OS"), SURV_DATA, row()).stream()).toList() },
				{ "id=cohort", "CREATE TABLE Cohort(Stage INT, Well DOUBLE, Sick DOUBLE); INSERT INTO Cohort VALUES(0,1,0),(1,0.7,0.3);", false, "cohort",
						sheet(row("cohort"), row("STAGE", "WELL", "SICK"), List.of(row(0, 1, 0), row(1, 0.7, 0.3)), row()) },
				{ "id=monte-carlo-time-cohort-summary", TIME, false, "Time Cohort Summary",
						sheet(row("monte-carlo-time-cohort-summary"), TIME_STAGES.get(0), TIME_STAGES.subList(1, 3)) },
				{ "id=monte-carlo-time-cohort", TIME, false, "monte-carlo-time-cohort",
						sheet(row("monte-carlo-time-cohort"), TIME_HEAD, TIME_DATA, TIME_TOTAL, row()) },
				{ "id=monte-carlo-time-cohort-basic", TIME, false, "monte-carlo-time-cohort-basic",
						sheet(row("monte-carlo-time-cohort-basic"), TIME_HEAD, TIME_DATA, row()) },
				{ "id=monte-carlo-time-cohort-extended", TIME, false, "monte-carlo-time-cohort-extend",
						sheet(row("monte-carlo-time-cohort-extended"), TIME_HEAD, TIME_DATA, TIME_TOTAL, row()) },
				{ "id=monte-carlo-time-trial\nreport.timeReportQuery=SELECT State, StageCost FROM TimeDataCohort ORDER BY StageCost", TIME, false,
						"monte-carlo-time-trial", sheet(row("monte-carlo-time-trial"), row("STATE", "STAGECOST"),
								List.of(row("Well", 5), row("Sick", 6), row("Well", 7), row(null, 18)), row()) },
		};
		// Each case becomes a dynamic test named after its keys, so a failure names the report.
		return Stream.of(cases).map(c -> DynamicTest.dynamicTest((String) c[0],
				() -> check(input((String) c[0], (String) c[1]), (boolean) c[2], (String) c[3], (List<List<Object>>) c[4])));
	}

	static List<Object> row0(String keys, String... sql) throws Exception {
		// Row 0 of an .xls export, for tests that check only the chart settings.
		return cells(exportAs(input(keys, sql), false).getSheetAt(0)).get(0);
	}

	/** Row 0 of a value chart: its title is also its y label. */
	static List<Object> value(String title, String range, Object min, Object max) {
		// range, min and max may be null when the value has no column.
		return row(4, title, range, "Stage", title, min, max);
	}

	@Test
	void ceDesigns() throws Exception {
		// value k of VALUES over the two stages: 10 + 2k to 50 + 2k
		String[][] designs = { { "stage-cost", "D", "4" }, { "total-cost", "E", "5" }, { "stage-effectiveness", "F", "6" },
				{ "total-effectiveness", "G", "7" } };
		for (String[] d : designs) {
			// k selects value k of VALUES; total-cost, for example, is k = 5, giving 20 to 60 in
			// column E.
			double k = Double.parseDouble(d[2]);
			assertEquals(row(4, "Markov Cost-Effectiveness", range(d[1]), "Stage", "Value", 10 + 2 * k, 50 + 2 * k),
					row0("id=markov-ce\nce=true\ndesign=markov-graph-" + d[0], SUMMARY), d[0]);
		}
		// An unknown design gives no range and no bounds, so the row ends after the y label.
		assertEquals(row(4, "Markov Cost-Effectiveness", null, "Stage", "Value"), row0("id=markov-ce\nce=true\ndesign=markov-graph-other", SUMMARY));
	}

	@Test
	void rewardDesigns() throws Exception {
		// State rewards read the Well and Sick Reward columns D and E, 1 to 31. Stage reward uses
		// k = 2 (column F, 14 to 54) and total reward k = 3 (column G, 16 to 56).
		assertEquals(row(4, "State Rewards", range("D", "E"), "Stage", "Reward", 1, 31), row0("id=markov-state-rewards\ndesign=markov-graph-state-reward", SUMMARY));
		assertEquals(row(4, "State Rewards", range("F"), "Stage", "Reward", 14, 54), row0("id=markov-state-rewards\ndesign=markov-graph-stage-reward", SUMMARY));
		assertEquals(row(4, "State Rewards", range("G"), "Stage", "Reward", 16, 56), row0("id=markov-state-rewards\ndesign=markov-graph-total-reward", SUMMARY));
	}

	@Test
	void valueAttributes() throws Exception {
		String v = "id=markov-value\nparam.MarkovValueChartAttr=";
		// value k of VALUES over the two stages: 10 + 2k to 50 + 2k
		assertEquals(value("Stage Expected Value", range("F"), 14, 54), row0(v + "EV\nparam.MarkovValueChartType=STAGE", SUMMARY));
		// CUMULATIVE EV reads CumReward, k = 3, in column G.
		assertEquals(value("Cumulative Expected Value", range("G"), 16, 56), row0(v + "EV\nparam.MarkovValueChartType=CUMULATIVE", SUMMARY));
		// With ce=true, COST at STAGE reads StageCost, the first column of the CE order.
		assertEquals(value("Stage Cost", range("D"), 18, 58), row0("ce=true\n" + v + "COST\nparam.MarkovValueChartType=STAGE", SUMMARY));
		// Cumulative EFF reads CumEff, k = 7, column G in the CE order: 24 to 64.
		assertEquals(value("Cumulative Effectiveness", range("G"), 24, 64), row0("ce=true\n" + v + "EFF\nparam.MarkovValueChartType=CUMULATIVE", SUMMARY));
		// Three active payoffs and two states: extra payoff pairs start after column 10.
		String payoff = v + "ATTRIBUTE\nparam.MarkovValueChartType=STAGE\nparam.MarkovValueChartPayoff=i:";
		// Payoff 2 falls on StagePayoff2, k = 8, column L of the non-CE order: 10 + 16 = 26 to 66.
		assertEquals(value("Stage Payoff 2", range("L"), 26, 66), row0(payoff + 2, SUMMARY));
		// Payoff 5 has no column, so range and bounds are null.
		assertEquals(value("Stage Payoff 5", null, null, null), row0(payoff + 5, SUMMARY));
		// CE: one block of state columns, three payoff pairs and one extra pair before the tracker.
		assertEquals(value("T", range("L"), 30, 70), row0("ce=true\n" + v + "TRACKER\nparam.MarkovValueChartTracker=T", SUMMARY));
		// The time report reads the time query's rows, with one block of state columns.
		assertEquals(value("T", range("F"), 0.75, 1),
				row0(v + "TRACKER\nparam.MarkovValueChartTracker=T\nparam.MarkovValueChartIsTimeReport=true", TIME));
		// The ICE attribute opens no file, so export returns null.
		assertNull(export(input(v + "ICE", SUMMARY)));
	}

	@Test
	void survivalAxisGrows() throws Exception {
		// Extra points at 1.25 and -0.5 stretch the axis bounds held in cells 5 and 6 of row 0.
		List<Object> row0 = row0("id=markov-survival", SURVIVAL, "INSERT INTO MarkovSurvival VALUES(1,'PFS',2,1.25),(2,'OS',2,-0.5);");
		assertEquals(List.of(-0.5, 1.25), row0.subList(5, 7));
	}

	@Test
	void chartRangeString() throws Exception {
		try (HSSFWorkbook workbook = new HSSFWorkbook()) {
			// The expected strings show five data rows (4 to 8) and two series starting at column
			// B; with a zero as the middle argument, no series and an empty string.
			assertEquals("B3:B3,B4:B8,A4:A8|C3:C3,C4:C8,A4:A8", MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, 5, 2, 1).getString());
			assertEquals("", MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, 5, 0, 1).getString());
		}
	}
}
