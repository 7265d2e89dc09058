/*
 * Runs the Monte Carlo report exports as JUnit dynamic tests. Each entry in exports() is built by
 * w() and packs a report id, extra key lines, setup SQL, the expected sheet name and the expected
 * cell rows into one array. The lambda turns that array into the text passed to TestSupport.export
 * and checks only the first sheet of the returned workbook: its name first, then its cells.
 * Expected rows are built with r(), which turns integer literals into doubles, and e(), an empty
 * row. Chart writers expect a chart row first, while table writers expect the full label L first.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dradalia.treeagepro.excel.ui.tools.TestSupport;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/** The Monte Carlo family: one export per report id, through ReportToSpreadsheetToolItem.run(). */
class MonteCarloWritersTest {
	/**
	 * Passed as fullLabel in every input. Table-only writers are expected to echo it as their
	 * first row, followed by an empty row; chart writers put their chart row in that place
	 * instead.
	 */
	static final String L = "MC run";
	/**
	 * Two strategies over two iterations. The summary entry expects each strategy averaged: A's
	 * costs 10 and 12 give 11 and its effects 1 and 2 give 1.5, while B gives 19 and 2.75.
	 */
	static final String MC = "CREATE TABLE MCResults(Iteration INT, Strategy VARCHAR, Cost DOUBLE, Eff DOUBLE);"
			+ "INSERT INTO MCResults VALUES (1,'A',10,1),(2,'A',12,2),(1,'B',20,3),(2,'B',18,2.5);";
	/**
	 * Acceptability per WTP and strategy. The two chart entries expect bounds 0.2 and 0.8, the
	 * lowest and highest Acceptability values. mc-acceptability instead expects the rows reordered
	 * by WTP, then strategy.
	 */
	static final String CEAC = "CREATE TABLE CEAC(WTP DOUBLE, StrategyIndex INT, Strategy VARCHAR, Acceptability DOUBLE);"
			+ "INSERT INTO CEAC VALUES (0,1,'A',0.8),(100,1,'A',0.4),(0,2,'B',0.2),(100,2,'B',0.6);";
	/**
	 * The values 4, 1, 4 give N 3, mean 3, minimum 1 and maximum 4 in the stats entry, and
	 * frequencies 1 and 2 in the bars entry. The raw entry keeps insertion order, while the chart
	 * entry expects 1, 4, 4.
	 */
	static final String DIST = "CREATE TABLE ProbDist(Val DOUBLE); INSERT INTO ProbDist VALUES (4),(1),(4);";
	/**
	 * Two tracker series over stages 0 and 1. The graph entry expects them pivoted into one Stage
	 * column with a column per series, and the plain entry expects the stored rows.
	 */
	static final String TRACK = "CREATE TABLE FilteredGlobalTrackers(Series VARCHAR, Stage INT, Val DOUBLE);"
			+ "INSERT INTO FilteredGlobalTrackers VALUES ('T1',0,1),('T1',1,2),('T2',0,4),('T2',1,3);";
	/**
	 * The header row both CEAC chart entries expect, with column names in upper case.
	 */
	static final List<Object> CEAC_HEAD = r("WTP", "STRATEGYINDEX", "STRATEGY", "ACCEPTABILITY");
	/** CEACDataAggregator counts rows from 4: series A starts at 4, B at 6, the last row is 7. */
	static final List<Object> CEAC_CHART = r(65, "Cost-Effectiveness Acceptability Curve", "C4:C4,D4:D5,A4:A5|C6:C6,D6:D7,A6:A7",
			"Weight on Effect. (WTP)", "% Cost-Effective", 0.2, 0.8);
	/**
	 * R1 is a first series with its name in B3, y values in B4:B5 and x values in A4:A5. R2X is a
	 * second series with its own x column C and y column D, expected when the series do not share
	 * x values.
	 */
	static final String R1 = "B3:B3,B4:B5,A4:A5", R2X = "D3:D3,D4:D5,C4:C5";

	/** A table (series, x, y) as NMB, INMB and EVPI hold it. */
	static String wtp(String table, String values) {
		// Builds setup SQL for one such table. The values argument is spliced in verbatim, so it
		// must be a list of row tuples such as ('A',0,0),('A',100,50).
		return "CREATE TABLE " + table + "(Series VARCHAR, WTP DOUBLE, Val DOUBLE); INSERT INTO " + table + " VALUES " + values + ";";
	}

	/**
	 * Integer literals become Double because List.equals finds Integer 12 unequal to Double 12.0.
	 * Other cells, including strings and null, pass unchanged, so an expected row can mix 12 and
	 * 2.5.
	 */
	static List<Object> r(Object... cells) {
		return Arrays.stream(cells).map(c -> c instanceof Integer i ? (Object) i.doubleValue() : c).toList();
	}

	/**
	 * An expected empty row, as found between the label or chart row and the column header.
	 */
	static List<Object> e() {
		return List.of();
	}

	/**
	 * Packs one case in the order the lambda reads it: a[0] is the id, a[1] the key lines, a[2]
	 * the SQL, a[3] the sheet name and a[4] the expected rows.
	 */
	static Object[] w(String id, String keys, String sql, String sheet, List<?>... rows) {
		return new Object[] { id, keys, sql, sheet, List.of(rows) };
	}

	/**
	 * Each case becomes one dynamic test named by its report id. The three EVPI cases share a
	 * name, which JUnit accepts.
	 */
	@TestFactory
	Stream<DynamicTest> exports() {
		return Stream.of(
				// query parameters mcAllDataQuery and mcSummaryQuery
				w("all-data", "param.mcAllDataQuery=SELECT * FROM MCResults WHERE Iteration = 2", MC, "All Data",
						r(L), e(), r("ITERATION", "STRATEGY", "COST", "EFF"), r(2, "A", 12, 2), r(2, "B", 18, 2.5)),
				w("monte-carlo-all-stats-flat-text", "param.mcSummaryQuery=SELECT Strategy, MAX(Cost) AS MaxCost FROM MCResults GROUP BY Strategy ORDER BY 1",
						MC, "Statistics", r(L), e(), r("STRATEGY", "MAXCOST"), r("A", 12), r("B", 20)),
				w("monte-carlo-summary", "", MC, "Summary",
						r(L), e(), r("STRATEGY", "ITERATIONS", "COST", "EFF"), r("A", 2, 11, 1.5), r("B", 2, 19, 2.75)),
				w("monte-carlo-strategy-selection", "", "CREATE TABLE MCSelection(Iteration INT, Strategy VARCHAR);"
						+ "INSERT INTO MCSelection VALUES (1,'B'),(2,'A'),(3,'B');", "MC Strategy Selection Frequency",
						r(L), e(), r("STRATEGY", "FREQUENCY"), r("A", 1), r("B", 2)),
				// CEACDataAggregator: series ranges, title, bounds
				w("monte-carlo-ceac", "", CEAC, "CEAC", CEAC_CHART, e(), CEAC_HEAD,
						r(0, 1, "A", 0.8), r(100, 1, "A", 0.4), r(0, 2, "B", 0.2), r(100, 2, "B", 0.6)),
				w("monte-carlo-mcceac", "", CEAC, "CE Acceptability Curve", CEAC_CHART, e(), CEAC_HEAD,
						r(0, 1, "A", 0.8), r(100, 1, "A", 0.4), r(0, 2, "B", 0.2), r(100, 2, "B", 0.6)),
				w("mc-acceptability", "", CEAC, "Acceptability", r(L), e(), r("WTP", "STRATEGY", "ACCEPTABILITY"),
						r(0, "A", 0.8), r(0, "B", 0.2), r(100, "A", 0.4), r(100, "B", 0.6)),
				w("monte-carlo-ce-scatter-js", "", MC, "CE Scatter",
						r(-4169, "Monte Carlo CE Scatterplot", "A4:C7", "Effectiveness", "Cost", 1, 20), e(), r("STRATEGY", "EFF", "COST"),
						r("A", 1, 10), r("A", 2, 12), r("B", 3, 20), r("B", 2.5, 18)),
				w("monte-carlo-ice-scatter-js", "", "CREATE TABLE ICE(Iteration INT, Comparison VARCHAR, IncrEff DOUBLE, IncrCost DOUBLE);"
						+ "INSERT INTO ICE VALUES (2,'B vs. A',0.5,6),(1,'B vs. A',2,10);", "ICE Scatter",
						r(-4169, "Monte Carlo ICE Scatterplot", "A4:C5", "Incremental Effectiveness", "Incremental Cost", 0.5, 10), e(),
						r("COMPARISON", "INCREFF", "INCRCOST"), r("B vs. A", 2, 10), r("B vs. A", 0.5, 6)),
				// XY charts: shared x values (one x column, type 65)
				w("mccenmbwtpjs", "", wtp("NMB", "('B',0,-5),('A',0,0),('A',100,50),('B',100,80)"), "NMB vs. Willingness-to-Pay",
						r(65, "NMB vs. Willingness-to-Pay", R1 + "|C3:C3,C4:C5,A4:A5", "Willingness to pay", "NMB", -5, 80), e(),
						r("Willingness to pay", "A", "B"), r(0, 0, -5), r(100, 50, 80)),
				w("global-trackers-filtered-graph", "", TRACK, "Global Trackers",
						r(65, "Global Trackers", R1 + "|C3:C3,C4:C5,A4:A5", "Stage", "Value", 1, 4), e(),
						r("Stage", "T1", "T2"), r(0, 1, 4), r(1, 2, 3)),
				// differing x values (x/y column pairs, type -4169)
				w("mcceinmbwtpjs", "", wtp("INMB", "('B',0,-10),('B',100,5),('C',0,1),('C',50,2)"), "INMB vs. Willingness-to-Pay",
						r(-4169, "INMB vs. Willingness-to-Pay", R1 + "|" + R2X, "Willingness to pay", "INMB", -10, 5), e(),
						r("Willingness to pay", "B", "Willingness to pay", "C"), r(0, -10, 0, 1), r(100, 5, 50, 2)),
				// a NaN y leaves its cell empty
				w("monte-carlo-evpi-vs-wtp", "", wtp("EVPI", "('EVPI',0,5),('EVPI',100,'NaN')"), "Monte Carlo EVPI vs. WTP",
						r(65, "Monte Carlo EVPI vs. WTP", R1, "Willingness-to-Pay", "EVPI\\EVPPI", 5, 5), e(),
						r("Willingness-to-Pay", "EVPI"), r(0, 5), r(100, null)),
				// every y NaN: the bounds are the x range
				w("monte-carlo-evpi-vs-wtp", "", wtp("EVPI", "('EVPI',20,'NaN'),('EVPI',100,'NaN')"), "Monte Carlo EVPI vs. WTP",
						r(65, "Monte Carlo EVPI vs. WTP", R1, "Willingness-to-Pay", "EVPI\\EVPPI", 20, 100), e(),
						r("Willingness-to-Pay", "EVPI"), r(20, null), r(100, null)),
				// no series: no bounds
				w("monte-carlo-evpi-vs-wtp", "", wtp("EVPI", "('EVPI',0,0)") + "DELETE FROM EVPI;", "Monte Carlo EVPI vs. WTP",
						r(65, "Monte Carlo EVPI vs. WTP", "", "Willingness-to-Pay", "EVPI\\EVPPI"), e(), r("Willingness-to-Pay")),
				// one series of every row, strategy A then B
				w("mc-custom-scatter", "param.attrX=EFF\nparam.attrY=COST\nparam.nameY=(run 1)", MC, "Monte Carlo Custom Scatterplot",
						r(-4169, "Monte Carlo Custom Scatterplot", "B3:B3,B4:B7,A4:A7", "Effectiveness", "Cost (run 1)", 10, 20), e(),
						r("Effectiveness", "Cost (run 1)"), r(1, 10), r(2, 12), r(3, 20), r(2.5, 18)),
				// fixed headers in place of the column labels
				w("mcicer-stats", "", "CREATE TABLE evstats(STATISTIC VARCHAR, VAL DOUBLE); INSERT INTO evstats VALUES ('Mean',5),('SD',1);",
						"ICER Stats", r(L), e(), r("Statistic", "Value"), r("Mean", 5), r("SD", 1), e()),
				// query parameter _tableName
				w("mc-prob-dist-js", "param._tableName=ProbDist", DIST, "MC Probability Distribution",
						r(-4169, "Probability Distribution", "A4:A6", "Rank", "Value", 1, 4), e(), r("VAL"), r(1), r(4), r(4)),
				w("mc-prob-dist-stats", "report._tableName=ProbDist", DIST, "mc-prob-dist-stats",
						r(L), e(), r("N", "MEAN", "MINIMUM", "MAXIMUM"), r(3, 3, 1, 4), e()),
				w("mc-prob-dist-text-bars", "report._tableName=ProbDist", DIST, "mc-prob-dist-text-bars",
						r(L), e(), r("VAL", "FREQUENCY"), r(1, 1), r(4, 2), e()),
				w("mc-prob-dist-text-raw", "report._tableName=ProbDist", DIST, "mc-prob-dist-text-raw",
						r(L), e(), r("VAL"), r(4), r(1), r(4), e()),
				w("global-trackers", "", "CREATE TABLE GlobalTrackersTimeDataVariCol(Strategy VARCHAR, Stage INT, T1 DOUBLE);"
						+ "INSERT INTO GlobalTrackersTimeDataVariCol VALUES ('B',0,1),('A',1,2),('A',0,3);", "global-trackers",
						r(L), e(), r("STRATEGY", "STAGE", "T1"), r("A", 0, 3), r("A", 1, 2), r("B", 0, 1), e()),
				w("global-trackers-filtered", "", TRACK, "global-trackers-filtered",
						r(L), e(), r("SERIES", "STAGE", "VAL"), r("T1", 0, 1), r("T1", 1, 2), r("T2", 0, 4), r("T2", 1, 3), e()))
				.map(a -> DynamicTest.dynamicTest((String) a[0], () -> {
					// The input is line-based: the id, then fullLabel, then the key lines, then
					// the [sql] marker followed by the setup SQL. An empty key string leaves a
					// blank line. Only sheet 0 is examined.
					Sheet sheet = TestSupport.export("id=" + a[0] + "\nfullLabel=" + L + "\n" + a[1] + "\n[sql]\n" + a[2]).getSheetAt(0);
					// The sheet name is checked first, so a report routed to the wrong writer
					// usually fails here before the cell comparison.
					assertEquals(a[3], sheet.getSheetName());
					// Compares the whole sheet row by row, so any trailing empty row must appear
					// in the expected list, as in the mcicer-stats and mc-prob-dist cases.
					assertEquals(a[4], TestSupport.cells(sheet));
				}));
	}
}
