/*
 * Exports small report inputs through the Excel export and compares each resulting workbook,
 * rendered as text, with an expected string. Each case is a row of a string table: report id,
 * further input keys, SQL script and expected text. tests turns every row into a dynamic test,
 * export builds and runs the input, and text flattens the workbook. WRITERS holds the regular
 * cases and BRANCHES the empty or edge cases, so the two factories report separately.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dradalia.treeagepro.excel.ui.tools.TestSupport;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/**
 * The tree and model family's writers, each exported through the report viewer's Excel button on a
 * small report input; every sheet of the workbook is compared as text: "# sheet name", then one
 * line per row, cells joined by ";".
 */
class TreeModelWritersTest {

	/** A table of two rows (name, val) under the given name. */
	static String table(String name) {
		// For example, table("Rankings") creates Rankings and inserts ('cost', 5) and ('p', 0.2).
		// TABLE_ROWS expects these as "cost;5" and "p;0.2", with the column names upper-cased in
		// the header.
		return "CREATE TABLE " + name + "(name VARCHAR, val DOUBLE); INSERT INTO " + name + " VALUES('cost', 5), ('p', 0.2);\n";
	}

	/**
	 * Shared by the six reports that dump one table as it stands.
	 */
	static final String TABLE_ROWS = "NAME;VAL\ncost;5\np;0.2\n";

	/**
	 * The kind column splits the five rows into the workbook's three sections. The two output rows
	 * go to the first, the input row to the second, and the stat rows to the third, where idx
	 * becomes the Strategy and val the Statistic.
	 */
	static final String BILINKS = """
			CREATE TABLE BiLinks(kind VARCHAR, idx VARCHAR, excelCell VARCHAR, val VARCHAR, variable VARCHAR, description VARCHAR);
			INSERT INTO BiLinks VALUES('output', '1', 'B2', '10', 'cost', 'Cost'), ('input', NULL, 'C1', '3', 'rate', 'Rate'),
			  ('output', '2', 'B3', '0.5', 'p', 'Prob'), ('stat', 'A', 'D1', 'mean', 'cost', 'Mean'), ('stat', 'B', 'D2', 'sd', 'cost', 'SD');
			""";

	/**
	 * Without rows, this alone drives the empty variable-set-diffs branch.
	 */
	static final String VARIABLE_SETS = "CREATE TABLE VariableSets(variableSet VARCHAR, variable VARCHAR, description VARCHAR, val DOUBLE);\n";

	/**
	 * High sets only cost, so the p row ends after Base's 0.2 with no High cell.
	 */
	static final String SETS = VARIABLE_SETS
			+ "INSERT INTO VariableSets VALUES('Base', 'cost', 'Cost', 5), ('Base', 'p', 'Prob', 0.2), ('High', 'cost', 'Cost', 9);\n";

	/**
	 * Without rows, this alone drives the empty price-threshold branch.
	 */
	static final String PRICE_THRESHOLD = "CREATE TABLE PriceThreshold(variable VARCHAR, description VARCHAR, strategy1 VARCHAR, strategy2 VARCHAR);\n";

	/**
	 * Base has two WTP rows, the second with a NULL threshold, and High has one. The branch cases
	 * edit this script by its exact text, "120)", "130)" and "INSERT INTO PriceThresholdRows", so
	 * changing those values breaks them.
	 */
	static final String PRICE = SETS + PRICE_THRESHOLD + """
			INSERT INTO PriceThreshold VALUES('price', 'Drug price', 'A', 'B');
			CREATE TABLE PriceThresholdRows(variableSet VARCHAR, basePrice DOUBLE, baseICER DOUBLE, wtp DOUBLE, iterations INT, threshold DOUBLE);
			INSERT INTO PriceThresholdRows VALUES('Base', 100, 2000, 50000, 10, 120), ('Base', 100, 2000, 100000, 10, NULL),
			  ('High', 150, 2500, 50000, 20, 130);
			""";

	/**
	 * A and C have NULL incremental values, which come out as empty cells. ce-rankings writes
	 * these doubles as 100.0, while cost-eff writes 100.
	 */
	static final String CE = """
			CREATE TABLE CERankings(subset VARCHAR, strategy VARCHAR, cost DOUBLE, eff DOUBLE, incrCost DOUBLE, incrEff DOUBLE,
			  icer DOUBLE, costEff DOUBLE, ord INT);
			INSERT INTO CERankings VALUES('Undominated', 'A', 100, 1, NULL, NULL, NULL, 100, 1),
			  ('Undominated', 'B', 300, 2, 200, 1, 200, 150, 2), ('Dominated', 'C', 450, 1.5, NULL, NULL, NULL, 300, 3);
			""";

	/**
	 * Expected header shared by cost-eff and mc-cost-eff-chart.
	 */
	static final String CE_HEADER = "Dominance;Strategy;Cost;Eff;Incr Cost;Incr Eff;ICER;C/E;Order\n";

	/**
	 * Empty here; the regular case inserts rows, while the branch case leaves it empty and feeds
	 * its series through the dp.nmbVsWTPdata key instead.
	 */
	static final String NMB = "CREATE TABLE NMBvsWTP(strategy VARCHAR, wtp DOUBLE, nmb DOUBLE);\n";

	/** Report id, further input keys, SQL script, expected workbook text. */
	static final String[][] WRITERS = {
			{ "tree-variables", "", table("TreeVariables"), "# Tree Variables\ntree-variables\n\n" + TABLE_ROWS },
			{ "tree-tables", "", table("TreeTables"), "# Tree Tables\ntree-tables\n\n" + TABLE_ROWS },
			{ "tree-trackers", "", table("TreeTrackers"), "# Tree Trackers\ntree-trackers\n\n" + TABLE_ROWS },
			{ "tree-distributions", "", table("TreeDistributions"), "# Tree Distributions\ntree-distributions\n\n" + TABLE_ROWS },
			{ "node-id", "", table("NodeIDs"), "# Node IDs\nnode-id\n\n" + TABLE_ROWS },
			{ "rankings", "", table("Rankings"), "# Rankings\nrankings\n\n" + TABLE_ROWS },
			{ "bilinks", "", BILINKS, """
					# 1. TP to Excel
					bilinks

					Index;Excel Cell;Excel Value;DradaLia Variable;Description
					1;B2;10;cost;Cost
					2;B3;0.5;p;Prob
					# 2. Excel to TP
					DradaLia Variable;Excel Cell;Excel Value;Description
					rate;C1;3;Rate
					# 3. Output to Excel
					Output;Statistic;Strategy;Excel Cell;Description
					cost;mean;A;D1;Mean
					cost;sd;B;D2;SD
					""" },
			{ "variable-set-diffs", "", SETS, """
					# Variable Set Diffs
					variable-set-diffs

					Variable;Description;Base;High
					cost;Cost;5;9
					p;Prob;0.2
					""" },
			// the second row's null threshold is written as "No threshold found"
			{ "price-threshold", "", PRICE, """
					# Price Thresholds
					price-threshold

					Price variable;Drug price
					Strategy 1;A
					Strategy 2;B

					Variable Set;price baseline;ICER baseline;WTP;Iterations;Threshold
					Base;100;2000;50000;10;120
					;;;100000;10;No threshold found
					High;150;2500;50000;20;130
					""" },
			{ "price-threshold-variables", "", PRICE, """
					# Variable Set Diffs
					price-threshold-variables

					Variable;Description;Base;High
					cost;Cost;5;9
					p;Prob;0.2
					""" },
			// Base's second threshold (none found) leaves its cell blank
			{ "price-threshold-chart", "", PRICE, """
					# Price Threshold Chart
					65;Price Threshold Chart;B3:B3,B4:B5,A4:A5|C3:C3,C4:C4,A4:A4;Willingness to pay;Price Threshold;120;130

					WTP;Base;High
					50000;120;130
					100000;
					""" },
			{ "cost-eff", "", CE, "# Cost-Effectiveness\n-4169;Cost-Effectiveness;;Effectiveness;Cost\ncost-eff\n\n" + CE_HEADER + """
					Undominated;A;100;1;;;;100;1
					Undominated;B;300;2;200;1;200;150;2
					Dominated;C;450;1.5;;;;300;3
					""" },
			{ "mc-cost-eff-chart", "", CE + "CREATE TABLE MCCostEff AS SELECT * FROM CERankings WHERE ord > 1;",
					"# Monte Carlo Cost-Effectiveness\n-4169;Monte Carlo Cost-Effectiveness;;Effectiveness;Cost\nmc-cost-eff-chart\n\n" + CE_HEADER + """
					Undominated;B;300;2;200;1;200;150;2
					Dominated;C;450;1.5;;;;300;3
					""" },
			// one-element rows (the subsets) are section titles after two blank rows
			{ "ce-rankings", "", CE, """
					# Cost-Effectiveness Rankings
					ce-rankings

					STRATEGY;COST;EFF;INCRCOST;INCREFF;ICER;COSTEFF;ORD

					Undominated
					A;100.0;1.0;;;;100.0;1
					B;300.0;2.0;200.0;1.0;200.0;150.0;2

					Dominated
					C;450.0;1.5;;;;300.0;3
					""" },
			{ "nmbwtpjs", "", NMB + "INSERT INTO NMBvsWTP VALUES('A', 0, 10), ('A', 100, 20), ('B', 0, 5), ('B', 100, 30);", """
					# NMB vs. Willingness-to-Pay
					65;NMB vs. Willingness-to-Pay;B3:B3,B4:B5,A4:A5|C3:C3,C4:C5,A4:A5;Willingness-to-Pay;NMB;5;30

					Willingness-to-Pay;A;B
					0;10;5
					100;20;30
					""" },
	};

	/** The branches: id, further input keys, SQL script, expected workbook text. */
	static final String[][] BRANCHES = {
			// no price threshold results: the sheet header only
			{ "price-threshold", "", PRICE_THRESHOLD, "# Price Thresholds\nprice-threshold\n\n" },
			// no variable set diffs: the sheet header only
			{ "variable-set-diffs", "", VARIABLE_SETS, "# Variable Set Diffs\nvariable-set-diffs\n\n" },
			// the chart report has no rows: the series come from the nmbVsWTPdata parameter
			{ "nmbwtpjs", "dp.nmbVsWTPdata=nmb:SELECT 'C', 1, 2 UNION ALL SELECT 'C', 2, 4\n", NMB, """
					# NMB vs. Willingness-to-Pay
					65;NMB vs. Willingness-to-Pay;B3:B3,B4:B5,A4:A5;Willingness-to-Pay;NMB;2;4

					Willingness-to-Pay;C
					1;2
					2;4
					""" },
				// no threshold found: the bounds are the first variable set's WTP range
				{ "price-threshold-chart", "", PRICE.replace("120)", "NULL)").replace("130)", "NULL)"), """
						# Price Threshold Chart
						65;Price Threshold Chart;B3:B3,B4:B5,A4:A5|C3:C3,C4:C4,A4:A4;Willingness to pay;Price Threshold;50000;100000

						WTP;Base;High
						50000;;
						100000;
						""" },
				// no variable set: no bounds
				{ "price-threshold-chart", "", PRICE.substring(0, PRICE.indexOf("INSERT INTO PriceThresholdRows")),
						"# Price Threshold Chart\n65;Price Threshold Chart;;Willingness to pay;Price Threshold\n\nWTP\n" },
	};

	/**
	 * Runs every regular case.
	 */
	@TestFactory
	Stream<DynamicTest> writers() {
		return tests(WRITERS);
	}

	/**
	 * Runs every branch case; some ids repeat, which dynamic test names allow.
	 */
	@TestFactory
	Stream<DynamicTest> branches() {
		return tests(BRANCHES);
	}

	static Stream<DynamicTest> tests(String[][] rows) {
		// The input is an id line, then r[1], then a "[sql]" line, then the script. So a non-empty
		// r[1] must end in a newline, or the "[sql]" marker would join its last key.
		return Stream.of(rows).map(r -> DynamicTest.dynamicTest(r[0],
				() -> assertEquals(r[3], text(TestSupport.export("id=" + r[0] + "\n" + r[1] + "[sql]\n" + r[2])))));
	}

	/**
	 * Walks the sheets in workbook order, so the expected text must list them in the same order,
	 * as the three bilinks sections do.
	 */
	static String text(Workbook workbook) {
		StringBuilder text = new StringBuilder();
		for (Sheet sheet : workbook) {
			// A "# name" line opens each sheet so the sheet boundaries are part of the comparison.
			text.append("# ").append(sheet.getSheetName()).append('\n');
			for (List<Object> row : TestSupport.cells(sheet)) {
				// Cells are joined with ";" and no trailing separator is added. An empty row gives
				// an empty line, as in the blank line after each report id.
				text.append(row.stream().map(TestSupport::text).collect(Collectors.joining(";"))).append('\n');
			}
		}
		return text.toString();
	}
}
