/*
 * Exercises the one-, two- and three-way sensitivity writers and the tornado writers through
 * TestSupport.export, with the cases assembled by rows(). Each Row carries a display name, the
 * input text built by in(), the expected text of the workbook and optional dialog answers.
 * exports() queues a row's answers with TestSupport.answer, runs the export, then compares text()
 * of every sheet, or null when no workbook comes back. The SQL constants each feed several rows,
 * so changing a value in CE, SIMPLE or TORNADO shifts numbers in many expected strings.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dradalia.treeagepro.excel.ui.tools.TestSupport;
import com.dradalia.treeagepro.preferences.PrefConst;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/** The sensitivity and tornado writers, one export each, then the branches of issue 8. */
class SensitivityWritersTest {
	/**
	 * Design keys for the one-way writers: variable pCure, comparator B against baseline A, and a
	 * willingness to pay of 1000, which appears in the INMB chart titles as 'WTP = 1,000'. Each
	 * line ends in a newline because in() places the keys directly before the [sql] line.
	 */
	static final String KEYS = "design.variableName=pCure\ndesign.variableId=pCure\ndesign.comparator=B\ndesign.baseline=A\n"
			+ "design.comparatorIndex=i:2\ndesign.baselineIndex=i:1\ndesign.willingnessToPay=d:1000\n";
	/**
	 * Rows stored out of order: two strategies at pCure 0.1 and 0.2. At 0.1, B adds cost 500 and
	 * effect 1, so ICER is 500 and INMB is 1000·1−500 = 500. At 0.2, B adds cost 1000 and no
	 * effect, so INMB is −1000 and B's NMB is 1000·2−2000 = 0. With monetaryScale off, INMB is
	 * divided by the WTP of 1000, giving 0.5 and −1.
	 */
	static final String CE = """
			CREATE TABLE SensitivityCE(VariableName VARCHAR, Variable DOUBLE, StrategyIndex INT, Strategy VARCHAR,
			  Cost DOUBLE, Eff DOUBLE, WTP DOUBLE, Payoff_1 DOUBLE);
			INSERT INTO SensitivityCE VALUES('pCure',0.2,1,'B',2000,2,1000,8),('pCure',0.1,0,'A',1000,2,1000,5),
			  ('pCure',0.1,1,'B',1500,3,1000,7),('pCure',0.2,0,'A',1000,2,1000,6);
			""";
	/**
	 * ExpValue is 10 and 12 for A and 11 and 15 for B, so the incremental case expects B−A values
	 * of 1 and 3. Payoff_1 feeds the extra-payoff case and the second value column of the text
	 * export.
	 */
	static final String SIMPLE = """
			CREATE TABLE SensitivitySimple(VariableName VARCHAR, Variable DOUBLE, StrategyIndex INT, Strategy VARCHAR,
			  ExpValue DOUBLE, Payoff_1 DOUBLE);
			INSERT INTO SensitivitySimple VALUES('pCure',0.2,1,'B',15,4),('pCure',0.1,0,'A',10,1),('pCure',0.1,1,'B',11,3),
			  ('pCure',0.2,0,'A',12,2);
			""";
	/**
	 * The CE two- and three-way names are views over the simple tables, so both variants read the
	 * same rows. Strategies holds the single strategy A. The expected sheets list the rows sorted
	 * by Variable1, then Variable2 and Variable3.
	 */
	static final String TWO_WAY = """
			CREATE TABLE SensitivitySimpleTwoWay(Variable1 DOUBLE, Variable2 DOUBLE, StrategyIndex INT, Strategy VARCHAR, ExpValue DOUBLE);
			INSERT INTO SensitivitySimpleTwoWay VALUES(2,10,0,'A',7),(1,20,0,'A',6),(1,10,0,'A',5);
			CREATE VIEW SensitivityCETwoWay AS SELECT * FROM SensitivitySimpleTwoWay;
			CREATE TABLE SensitivitySimpleThreeWay(Variable1 DOUBLE, Variable2 DOUBLE, Variable3 DOUBLE, StrategyIndex INT,
			  Strategy VARCHAR, ExpValue DOUBLE);
			INSERT INTO SensitivitySimpleThreeWay VALUES(1,1,2,0,'A',3),(1,1,1,0,'A',2);
			CREATE VIEW SensitivityCEThreeWay AS SELECT * FROM SensitivitySimpleThreeWay;
			CREATE TABLE Strategies AS SELECT DISTINCT Strategy FROM SensitivitySimpleTwoWay;
			""";
	/**
	 * Reads table T from TORNADO_SQL. For each attribute A with factor K it adds a pCure row going
	 * from K to 3K and a cost row going from 9 to 8, all at StrategyIndex 0. The EV rows at
	 * StrategyIndex 1 appear only in the risk case. There the spreads are ∞ for pDie (its High is
	 * NULL), 4 for pCure and 3 for cost. The squares 16 and 9 sum to 25, giving risk % of 64 and
	 * 36 and cumulative 64 then 100, in that row order.
	 */
	static final String TORNADO = """
			CREATE TABLE Tornado(Attribute VARCHAR, StrategyIndex INT, VariableName VARCHAR, Description VARCHAR,
			  VariableLow DOUBLE, VariableBase DOUBLE, VariableHigh DOUBLE, Low DOUBLE, High DOUBLE, Threshold DOUBLE);
			INSERT INTO Tornado SELECT A, 0, 'pCure', 'cure', 0.1, 0.15, 0.2, K, 3 * K, NULL FROM T;
			INSERT INTO Tornado SELECT A, 0, 'cost', NULL, 50, 100, 150, 9, 8, NULL FROM T;
			INSERT INTO Tornado VALUES('EV',1,'cost',NULL,50,100,150,9,6,NULL),('EV',1,'pDie',NULL,0,0.5,1,2,NULL,NULL),
			  ('EV',1,'pCure','cure',0.1,0.15,0.2,4,8,0.12);
			""";
	/**
	 * Index-aligned with TORNADO_IDS. Entry i names both the attribute whose rows report
	 * tornado+TORNADO_IDS[i] is expected to show and the PrefConst.Attributes constant that
	 * supplies the sheet title.
	 */
	static final String[] ATTRIBUTES = { "EV", "COST", "EFF", "ATTRIBUTE", "ICE", "INCR", "INCRCOST", "INCREFF", "INMB", "NMB" };
	/**
	 * Report id suffixes; the empty suffix is the plain tornado report, whose attribute is EV.
	 */
	static final String[] TORNADO_IDS = { "", "-cost", "-effectiveness", "-extra-payoff", "-icer", "-incr", "-incr-cost", "-incr-eff", "-inmb", "-nmb" };
	/**
	 * Builds T as ten (attribute, K) rows with K = i+1, from ('EV',1) to ('NMB',10). Each
	 * attribute's pCure row therefore carries distinct numbers, and a writer reading another
	 * attribute's rows fails.
	 */
	static final String TORNADO_SQL = "CREATE TABLE T AS SELECT * FROM (VALUES " + IntStream.range(0, 10)
			.mapToObj(i -> "('" + ATTRIBUTES[i] + "'," + (i + 1) + ")").collect(Collectors.joining(",")) + ") V(A, K);\n" + TORNADO;
	/**
	 * The tornado columns every tornado case expects; the risk case appends three more.
	 */
	static final String TORNADO_HEADER = "Variable,Description,Variable Low,Variable Base,Variable High,Change,Low,High,Spread,Spread^2";
	/**
	 * Strategy 1 holds the comparator and Strategy 2 the baseline, as the B,A order in the
	 * expected rows shows. Each case appends its own measure column after the trailing comma.
	 */
	static final String TABLE_HEADER = "Variable Name,Variable Value,Strategy 1,Strategy 2,Strategy 1 Cost,Strategy 1 Effectiveness,"
			+ "Strategy 2 Cost,Strategy 2 Effectiveness,";
	/**
	 * Shared by the plain text export and the 'One strategy per row' dialog case, so both must
	 * produce this same sheet.
	 */
	static final String ONE_WAY_TEXT = """
			1-Way Sensitivity
			pCure,Strategy,EXPVALUE,PAYOFF_1
			0.1,A,10,1
			0.1,B,11,3
			0.2,A,12,2
			0.2,B,15,4""";

	/**
	 * answers lists dialog button labels in the order they are queued. An expected value of null
	 * means the export returns no workbook.
	 */
	record Row(String name, String input, String expected, String... answers) {
	}

	/**
	 * keys must be empty or end with a newline, because it runs straight into the [sql] line.
	 */
	static String in(String id, String keys, String sql) {
		return "id=" + id + "\n" + keys + "[sql]\n" + sql;
	}

	/**
	 * Fixed cases first (one-way charts and tables, text, thresholds and metadata), then rows
	 * added by loops for the two- and three-way charts and the ten tornado attributes, then the
	 * risk case and the three dialog cases.
	 */
	static List<Row> rows() {
		List<Row> rows = new ArrayList<>(List.of(
				// the aggregators count data rows from 4, the row the data starts in
				new Row("one-way CE", in("sensitivity-one-way-ce", KEYS, CE), """
						Sensitivity CE
						65,Sensitivity Analysis on pCure,D4:D4,E4:E5,A4:A5|D6:D6,E6:E7,A6:A7,pCure,Expected Value,500,1000

						VARIABLE,VARIABLENAME,STRATEGYINDEX,STRATEGY,CE,COST,EFF
						0.1,pCure,0,A,500,1000,2
						0.2,pCure,0,A,500,1000,2
						0.1,pCure,1,B,500,1500,3
						0.2,pCure,1,B,1000,2000,2"""),
				new Row("one-way cost", in("sensitivity-one-way-cost", KEYS, CE), """
						Sensitivity Cost
						65,Sensitivity Analysis on pCure,D4:D4,E4:E5,A4:A5|D6:D6,E6:E7,A6:A7,pCure,Expected Value,1000,2000

						VARIABLE,VARIABLENAME,STRATEGYINDEX,STRATEGY,COST
						0.1,pCure,0,A,1000
						0.2,pCure,0,A,1000
						0.1,pCure,1,B,1500
						0.2,pCure,1,B,2000"""),
				new Row("one-way eff", in("sensitivity-one-way-eff", KEYS, CE), """
						Sensitivity Eff
						65,Sensitivity Analysis on pCure,D4:D4,E4:E5,A4:A5|D6:D6,E6:E7,A6:A7,pCure,Expected Value,2,3

						VARIABLE,VARIABLENAME,STRATEGYINDEX,STRATEGY,EFF
						0.1,pCure,0,A,2
						0.2,pCure,0,A,2
						0.1,pCure,1,B,3
						0.2,pCure,1,B,2"""),
				new Row("one-way ICER chart", in("sensitivity-one-way-icerjs", KEYS, CE), """
						Sensitivity ICER
						65,Sensitivity Analysis on pCure,D4:D4,E4:E5,A4:A5,pCure,Expected Value,500,500

						VARIABLE,VARIABLENAME,STRATEGYINDEX,STRATEGY,ICER
						0.1,pCure,1,B,500
						0.2,pCure,1,B"""),
				new Row("one-way INMB chart", in("sensitivity-one-way-ceinmbjs", KEYS, CE), """
						Sensitivity INMB
						65,Net Monetary Benefit (WTP = 1,000),C4:C4,D4:D5,A4:A5,pCure,Incremental Net Monetary Benefit,-1000,500

						VARIABLE,VARIABLENAME,STRATEGY,INMB,WTP
						0.1,pCure,B,500,1000
						0.2,pCure,B,-1000,1000"""),
				new Row("one-way NMB chart", in("sensitivity-one-way-cenmbjs", KEYS, CE), """
						Sensitivity NMB
						65,Net Monetary Benefit (WTP = 1,000),D4:D4,K4:K5,A4:A5|D6:D6,K6:K7,A6:A7,pCure,Net Monetary Benefit,0,1500

						VARIABLE,VARIABLENAME,STRATEGYINDEX,STRATEGY,COST,EFF,CE,INCRCOST,INCREFF,ICER,NMB,WTP
						0.1,pCure,0,A,1000,2,500,0,0,,1000,1000
						0.2,pCure,0,A,1000,2,500,0,0,,1000,1000
						0.1,pCure,1,B,1500,3,500,500,1,500,1500,1000
						0.2,pCure,1,B,2000,2,1000,1000,0,,0,1000"""),
				new Row("one-way", in("sensitivity-one-way-js", KEYS, SIMPLE), """
						Sensitivity Analysis on pCure
						65,Sensitivity Analysis on pCure,B3:B3,B4:B5,A4:A5|C3:C3,C4:C5,A4:A5,pCure,Expected Value,10,15

						pCure,A,B
						0.1,10,11
						0.2,12,15"""),
				new Row("one-way incremental", in("sensitivity-one-way-incr", KEYS, SIMPLE), """
						Sensitivity Incremental
						65,Sensitivity Analysis on pCure,B3:B3,B4:B5,A4:A5,pCure,Incremental Expected Value,1,3

						pCure,B
						0.1,1
						0.2,3"""),
				// POI cuts sheet names to Excel's 31 characters
				new Row("one-way incremental cost", in("sensitivity-one-way-incr-cost", KEYS, CE), """
						1-way CE Sensitivity Analysis C
						65,Sensitivity Analysis on pCure,B3:B3,B4:B5,A4:A5,pCure,Incr. Cost,500,1000

						pCure,B
						0.1,500
						0.2,1000"""),
				// no series: no bounds
				new Row("one-way incremental cost, no rows", in("sensitivity-one-way-incr-cost", KEYS, CE + "DELETE FROM SensitivityCE;"),
						"1-way CE Sensitivity Analysis C\n65,Sensitivity Analysis on pCure,,pCure,Incr. Cost\n\npCure"),
				new Row("one-way incremental eff", in("sensitivity-one-way-incr-eff", KEYS, CE), """
						1-way CE Sensitivity Analysis C
						65,Sensitivity Analysis on pCure,B3:B3,B4:B5,A4:A5,pCure,Incr. Eff,0,1

						pCure,B
						0.1,1
						0.2,0"""),
				// equal effectiveness at 0.2 gives ICER 0
				new Row("one-way ICER", in("sensitivity-one-way-icer", KEYS, CE),
						"Sensitivity ICER\n" + TABLE_HEADER + "ICER\npCure,0.1,B,A,1500,3,1000,2,500\npCure,0.2,B,A,2000,2,1000,2,0"),
				new Row("one-way ICER inverted", in("sensitivity-one-way-icer", KEYS + "dp.invertIncrementalEff=true\n", CE),
						"Sensitivity ICER\n" + TABLE_HEADER + "ICER\npCure,0.1,B,A,1500,3,1000,2,-500\npCure,0.2,B,A,2000,2,1000,2,0"),
				new Row("one-way INMB monetary", in("sensitivity-one-way-inmb", KEYS, CE),
						"Sensitivity INMB\n" + TABLE_HEADER + "INMB\npCure,0.1,B,A,1500,3,1000,2,500\npCure,0.2,B,A,2000,2,1000,2,-1000"),
				new Row("one-way INMB effectiveness", in("sensitivity-one-way-inmb", KEYS + "dp.monetaryScale=false\n", CE),
						"Sensitivity INMB\n" + TABLE_HEADER + "INMB\npCure,0.1,B,A,1500,3,1000,2,0.5\npCure,0.2,B,A,2000,2,1000,2,-1"),
				new Row("extra payoff", in("sensitivity-one-way-extra-payoff", KEYS, SIMPLE), """
						Sensitivity Analysis on pCure
						65,Sensitivity Analysis on pCure,B3:B3,B4:B5,A4:A5|C3:C3,C4:C5,A4:A5,pCure,Payoff 1,1,4

						pCure,A,B
						0.1,1,3
						0.2,2,4"""),
				new Row("extra payoff CE", in("sensitivity-one-way-extra-payoff", KEYS + "ce=true\npref.payoffName1=QALY\n", CE), """
						Sensitivity Analysis on pCure
						65,Sensitivity Analysis on pCure,B3:B3,B4:B5,A4:A5|C3:C3,C4:C5,A4:A5,pCure,QALY,5,8

						pCure,A,B
						0.1,5,7
						0.2,6,8"""),
				new Row("one-way text", in("sensitivity-one-way-text", "", SIMPLE), ONE_WAY_TEXT),
				new Row("two-way text, one strategy", in("sensitivity-two-way-text", "ce=true\n", TWO_WAY), """
						2-Way Sensitivity CE
						VARIABLE1,VARIABLE2,Strategy,EXPVALUE
						1,10,A,5
						1,20,A,6
						2,10,A,7"""),
				new Row("three-way text", in("sensitivity-three-way-text", "", TWO_WAY), """
						3-Way Sensitivity
						VARIABLE1,VARIABLE2,VARIABLE3,Strategy,EXPVALUE
						1,1,1,A,2
						1,1,2,A,3"""),
				new Row("thresholds", in("sensitivity-one-way-thresholds", "", """
						CREATE TABLE SensitivityThresholds(VariableName VARCHAR, Threshold DOUBLE, Below VARCHAR, Above VARCHAR);
						INSERT INTO SensitivityThresholds VALUES('pCure',0.15,'A','B'),('cost',300,'B','A');"""), """
						Thresholds
						sensitivity-one-way-thresholds

						VARIABLENAME,THRESHOLD,BELOW,ABOVE
						pCure,0.15,A,B
						cost,300,B,A"""),
				new Row("metadata", in("sensitivity-metadata", "", """
						CREATE TABLE SensitivityMetadata(Variable VARCHAR, BaseValue DOUBLE, Low DOUBLE, High DOUBLE, Intervals INT);
						INSERT INTO SensitivityMetadata VALUES('pCure',0.15,0.1,0.2,1),('cost',100,50,150,4);"""), """
						Sensitivity Metadata
						Variable,Value,Low,High,Intervals
						pCure,0.15,0.1,0.2,1
						cost,100,50,150,4""")));
		// Both two-way chart ids expect the same table sorted by Variable1 then Variable2, on a
		// sheet named after the report id.
		for (String id : List.of("two-way-js", "two-way-cejs")) {
			rows.add(new Row(id, in("sensitivity-" + id, "", TWO_WAY), "sensitivity-" + id
					+ "\nVARIABLE1,VARIABLE2,STRATEGYINDEX,STRATEGY,EXPVALUE\n1,10,0,A,5\n1,20,0,A,6\n2,10,0,A,7"));
		}
		// The same for three-way: Variable3 value 1 is expected before 2, although it was inserted
		// after.
		for (String id : List.of("three-way-js", "three-way-nmbjs")) {
			rows.add(new Row(id, in("sensitivity-" + id, "", TWO_WAY), "sensitivity-" + id
					+ "\nVARIABLE1,VARIABLE2,VARIABLE3,STRATEGYINDEX,STRATEGY,EXPVALUE\n1,1,1,0,A,2\n1,1,2,0,A,3"));
		}
		// k equals K in T for attribute i, so the pCure row expects Low k, High 3k, spread 2k and
		// spread squared 4k². For i = 2 (EFF) that gives 3, 9, 6 and 36. The cost row is identical
		// for every attribute: going from 9 to 8 is a Decrease with spread 1.
		for (int i = 0; i < 10; i++) {
			// The title comes from the attribute's PrefConst.Attributes constant, so changing that
			// title changes the expected sheet name.
			String sheet = "Tornado (" + PrefConst.Attributes.valueOf(ATTRIBUTES[i]).getTitle() + ")";
			int k = i + 1;
			// The name is cut to 31 characters, matching the cut POI applies to sheet names.
			rows.add(new Row("tornado" + TORNADO_IDS[i], in("tornado" + TORNADO_IDS[i], "", TORNADO_SQL),
					sheet.substring(0, Math.min(31, sheet.length())) + "\n" + TORNADO_HEADER + "\npCure,cure,0.1,0.15,0.2,Increase,"
							+ k + "," + 3 * k + "," + 2 * k + "," + 4 * k * k + "\ncost,,50,100,150,Decrease,9,8,1,1"));
		}
		// risk % and threshold columns, and a singular range first
		rows.add(new Row("tornado risk and threshold", in("tornado", "design.strategy=i:1\npref.tornadoRiskPercent=true\n", TORNADO_SQL),
				"Tornado (Expected Value)\n" + TORNADO_HEADER + ",Risk %,Cumulative Risk %,Threshold Variable Value\n"
						+ "pDie,,0,0.5,1,Decrease,2,,\u221E,\u221E,\u221E,\u221E,\npCure,cure,0.1,0.15,0.2,Increase,4,8,4,16,64,64,0.12\n"
						+ "cost,,50,100,150,Decrease,9,6,3,9,36,100,"));
		// the layout dialog: two strategies
		String dialog = in("sensitivity-one-way-text", "", SIMPLE + "CREATE TABLE Strategies AS SELECT DISTINCT Strategy FROM SensitivitySimple;");
		// Uses the same dialog input as the next two rows. Answering 'One strategy per row' then
		// 'OK' must give the same sheet as the plain text case.
		rows.add(new Row("text, one strategy per row", dialog, ONE_WAY_TEXT, "One strategy per row", "OK"));
		// Each strategy's value columns sit side by side under a strategy name row. The names are
		// merged over B1:C1 and D1:E1, which text() appends to the sheet name line.
		rows.add(new Row("text, all strategies per row", dialog, """
				1-Way Sensitivity B1:C1 D1:E1
				,A,A,B,B
				pCure,EXPVALUE,PAYOFF_1,EXPVALUE,PAYOFF_1
				0.1,10,1,11,3
				0.2,12,2,15,4""", "All strategies per row", "OK"));
		// Answering Cancel leaves no workbook, so the expected text is null.
		rows.add(new Row("text, cancelled", dialog, null, "Cancel"));
		return rows;
	}

	@TestFactory
	Stream<DynamicTest> exports() {
		// Answers are queued in list order before the export runs; rows with no answers queue
		// nothing.
		return rows().stream().map(row -> DynamicTest.dynamicTest(row.name(), () -> {
			for (String answer : row.answers()) {
				TestSupport.answer(answer);
			}
			Workbook workbook = TestSupport.export(row.input());
			// A null workbook maps to null, so the cancelled row compares equal instead of
			// throwing inside text().
			assertEquals(row.expected(), workbook == null ? null : text(workbook));
		}));
	}

	/** Each sheet: its name and merged regions, then its rows with the cells joined by commas. */
	static String text(Workbook workbook) {
		List<String> lines = new ArrayList<>();
		// Walks every sheet, so an unexpected extra sheet adds lines and fails the comparison.
		for (Sheet sheet : workbook) {
			// Each merged region follows the name after one space, in getMergedRegions order. With
			// no regions, the line is just the name.
			lines.add(sheet.getSheetName() + sheet.getMergedRegions().stream().map(r -> " " + r.formatAsString()).collect(Collectors.joining()));
			for (List<Object> row : TestSupport.cells(sheet)) {
				// An empty cell shows as adjacent commas, as in the NMB case's ICER column.
				lines.add(row.stream().map(TestSupport::text).collect(Collectors.joining(",")));
			}
		}
		// No trailing newline, matching the expected text blocks, which end without one.
		return String.join("\n", lines);
	}
}
