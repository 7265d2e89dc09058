/*
 * Runs the PartSA, distribution, calibration and survival-plot exports against one database built
 * from the shared SQL. Each ROWS entry gives a report id, extra key lines and the expected first
 * sheet as text. exports() builds the input, exports it through TestSupport and flattens sheet 0
 * into its name followed by one line per row, with cells rendered by TestSupport.text and joined
 * by ';'. A trailing newline in an expected string stands for a final empty row. Several cases
 * expect an order other than the stored one: part-sa-crossover expects (1,2),(1,4),(2,3) by start
 * then end time, and calibration expects rows sorted by iteration.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.dradalia.treeagepro.excel.ui.tools.TestSupport;
import com.dradalia.treeagepro.ui.util.ExcelWriter;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/**
 * PartSA, probability distribution, calibration and survival plot writers: one export per writer
 * through ReportToSpreadsheetToolItem.run(), then the branches (one and three survival states,
 * cumulative sheet name, survival series of different lengths sharing rows). Expected: sheet name,
 * then one line per row, cells joined by ";".
 */
class PartSAWritersTest {
	/** Shared report database. */
	static final String SQL = """
			[sql]
			CREATE TABLE Survival(StateIndex INT,State VARCHAR,X DOUBLE,Y DOUBLE);
			INSERT INTO Survival VALUES(1,'PFS',0,1),(1,'PFS',1,.5),(2,'OS',0,1),(2,'OS',1,.8),(3,'Dead',0,0),(3,'Dead',1,.2);
			CREATE TABLE Hazard AS SELECT * FROM Survival WHERE StateIndex=2;
			CREATE TABLE Rewards AS SELECT StateIndex,State,X Time,Y*10 Reward FROM Survival;
			CREATE TABLE Plot AS SELECT * FROM Survival WHERE StateIndex<3;
			INSERT INTO Plot VALUES(2,'OS',2,.6);
			CREATE TABLE States(State VARCHAR,Cost DOUBLE);
			INSERT INTO States VALUES('PFS',100),('OS',250);
			CREATE TABLE Time AS SELECT X,Y FROM Hazard;
			CREATE TABLE Crossovers(StartTime DOUBLE,EndTime DOUBLE,Curves VARCHAR);
			INSERT INTO Crossovers VALUES(2,3,'PFS/OS'),(1,4,'OS/Dead'),(1,2,'PFS/Dead');
			CREATE TABLE ProbDistBars(Low DOUBLE,High DOUBLE,Prob DOUBLE);
			INSERT INTO ProbDistBars VALUES(0,10,.25),(10,20,.75);
			CREATE TABLE ProbDistRaw AS SELECT High Val FROM ProbDistBars;
			CREATE TABLE calibration_data(iteration INT,GOF DOUBLE);
			INSERT INTO calibration_data VALUES(2,.3),(1,.9);
			""";
	/**
	 * Three series sharing the x values A4:A5, with series names in row 3. It is used where the
	 * writer writes no sheet header line, so data sits one row higher than in SURV3.
	 */
	static final String RANGE3 = "B3:B3,B4:B5,A4:A5|C3:C3,C4:C5,A4:A5|D3:D3,D4:D5,A4:A5";
	/** The survival curve writers write the sheet header: their column header is in row 4. */
	static final String SURV3 = "B4:B4,B5:B6,A5:A6|C4:C4,C5:C6,A5:A6|D4:D4,D5:D6,A5:A6";
	/**
	 * The ProbDistBars rows as every bar-based case expects them. The four entries using it differ
	 * only in sheet name and chart row; their bounds 0 and 20 span the lowest Low to the highest
	 * High.
	 */
	static final String BARS = "LOW;HIGH;PROB\n0;10;0.25\n10;20;0.75";

	/** Report id, extra input lines, expected sheet. */
	static final String[][] ROWS = {
			{ "part-sa-crossover", "", "part-sa-crossover\npart-sa-crossover\n\nSTARTTIME;ENDTIME;CURVES\n1;2;PFS/Dead\n1;4;OS/Dead\n2;3;PFS/OS\n" },
			// one state (index 2) of PartSASurvivalCurvesExcelWriter
			{ "part-sa-hazard-curves", "", "part-sa-hazard-curves\n65;Hazard Curves;B4:B4,B5:B6,A5:A6;Time;Hazard\npart-sa-hazard-curves\n\ntime;OS\n0;1\n1;0.8\n" },
			// three states
			{ "part-sa-survival-curves", "", "part-sa-survival-curves\n65;Survival Curves;" + SURV3 + ";Time;Survival;0;1\npart-sa-survival-curves\n\ntime;PFS;OS;Dead\n0;1;1;0\n1;0.5;0.8;0.2\n" },
			{ "part-sa-rewards", "report.payoffName=QALY", "PartSA Rewards\n65;PartSA Rewards;" + RANGE3 + ";time;QALY;0;10\n\ntime;PFS;OS;Dead\n0;10;10;0\n1;5;8;2" },
			{ "part-sa-state", "", "PartSA States\npart-sa-state\n\nSTATE;COST\nPFS;100\nOS;250" },
			{ "part-sa-time", "", "PartSA Time\npart-sa-time\n\nX;Y\n0;1\n1;0.8" },
			{ "prob-dist-js", "report.isCumulative=false", "Probability Distribution\n51;Probability Distribution;A4:C5;Value;Probability;0;20\n\n" + BARS },
			{ "prob-dist-js", "report.isCumulative=true", "Cum Probability Distribution\n51;Probability Distribution;A4:C5;Value;Probability;0;20\n\n" + BARS },
			{ "comp-dist-js", "", "Distribution Bars\n51;Comparative Distribution;A4:C5;Value;Probability;0;20\n\n" + BARS },
			{ "prob-dist-text-bars", "", "Probability Distribution - Bars\nprob-dist-text-bars\n\n" + BARS },
			{ "prob-dist-text-raw", "", "Probability Distribution - Raw\nprob-dist-text-raw\n\nVAL\n10\n20" },
			{ "calibration", "", "calibration\ncalibration\n\nITERATION;GOF\n1;0.9\n2;0.3\n" },
			{ "calibration-graph", "", "Calibration Results\n65;Calibration Results;B3:B3,B4:B5,A4:A5;Iteration;Goodness of Fit;0.3;0.9\n\nIteration;GOF\n1;0.9\n2;0.3" },
			// series of 2 and 3 points sharing rows; the sheet name drops the characters Excel forbids
			{ "survival-plot", "dp.title_param=KM: A/B\ndp.series_data=xy:SELECT State,X,Y FROM Plot ORDER BY StateIndex,X",
					"KM  A B\n-4169;KM: A/B;;Time;Survival;0;1\n\n;time;PFS;;time;OS\n;0;1;;0;1\n;1;0.5;;1;0.8\n;;;;2;0.6" },
	};

	/**
	 * One dynamic test per ROWS entry. Each is named by id plus extra keys, so the two
	 * prob-dist-js cases get distinct names.
	 */
	@TestFactory
	Stream<DynamicTest> exports() {
		return Stream.of(ROWS).map(row -> DynamicTest.dynamicTest(row[0] + " " + row[1], () -> {
			// SQL already begins with its [sql] marker line, so it follows the id and key lines
			// directly. An empty key string leaves a blank line.
			Workbook workbook = TestSupport.export("id=" + row[0] + "\n" + row[1] + "\n" + SQL);
			// A null workbook fails here, with the report id as the message, rather than as a
			// NullPointerException in the comparison below.
			assertNotNull(workbook, row[0]);
			// Rebuilds the sheet as one string so a single comparison covers the name, the chart
			// row and the data. Empty cells show up as adjacent separators, as the expected
			// ';;;;2;0.6' line shows for the shorter PFS series.
			assertEquals(row[2], workbook.getSheetName(0) + "\n" + TestSupport.cells(workbook.getSheetAt(0)).stream()
					.map(cells -> cells.stream().map(TestSupport::text).collect(Collectors.joining(";")))
					.collect(Collectors.joining("\n")));
		}));
	}
}
