/*
 * Checks report export end to end: each test builds report input text, sets the workbench
 * preferences that pick the format, exports through TestSupport and reads the workbook back as
 * cell values. Every preference the tests touch is reset to its default after each test, so no
 * test inherits another's format choice. The overrun tests export a 70000-row report, more than an
 * .xls sheet can hold. They queue dialog answers with TestSupport.answer before exporting, so
 * whatever prompt appears is pressed automatically.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradalia.treeagepro.ui.util.ExcelWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The report viewer's Excel button (ReportToSpreadsheetToolItem.run()) end to end: issue 4. */
class ReportExportTest {
	/**
	 * Preference keys the export reads: whether .xlsx is supported at all, and the remembered
	 * choice to rerun an overrun as .xlsx.
	 */
	private static final String SUPPORT_2007 = "supportExcel2007Format";
	private static final String USE_2007 = "useExcel2007formatForLargeReports";
	/**
	 * Shared tail of the report input: a full label, then SQL creating a two-row Cohort table. It
	 * starts with a newline so it can follow an id line directly.
	 */
	private static final String COHORT = "\nfullLabel=All stages\n[sql]\nCREATE TABLE Cohort(stage INT, cost DOUBLE, name VARCHAR);\n"
			+ "INSERT INTO Cohort VALUES (0, 10.5, 'well'), (1, 12.25, 'sick');\n";
	/**
	 * Header and data as cells() reads them: column names come back upper-cased and INT values as
	 * doubles.
	 */
	private static final List<List<Object>> COHORT_ROWS = List.of(List.of("STAGE", "COST", "NAME"), List.of(0.0, 10.5, "well"),
			List.of(1.0, 12.25, "sick"));
	/**
	 * 70000 rows from SYSTEM_RANGE. note is always null, and score is NaN for even X and null for
	 * odd X, so empty-cell handling is exercised past the .xls row limit.
	 */
	private static final String LARGE = "id=cohort\n[sql]\nCREATE TABLE Cohort AS SELECT X AS stage, X*2 AS cost, CAST(NULL AS VARCHAR) AS note,"
			+ " CAST(CASE WHEN MOD(X,2)=0 THEN 'NaN' END AS DOUBLE) AS score FROM SYSTEM_RANGE(1,70000);\n";
	private final IPreferenceStore store = PlatformUI.getPreferenceStore();

	@AfterEach
	void restorePreferences() {
		// The keys are reset even when a test never set them, so each test starts from the
		// defaults.
		for (String key : new String[] { ExcelWriter.PREF_XLSX, "excelVersion", SUPPORT_2007, USE_2007 }) {
			store.setToDefault(key);
		}
	}

	@Test
	void dbReportAsXlsAndXlsx() throws Exception {
		// The same input is exported once as .xls and once as .xlsx; the result must match in both
		// formats.
		for (boolean xlsx : new boolean[] { false, true }) {
			store.setValue(ExcelWriter.PREF_XLSX, xlsx);
			File file = TestSupport.exportFile("id=cohort\nlabel=Cohort a/b with a label longer than 30" + COHORT);
			assertTrue(file.getName().endsWith(xlsx ? ".xlsx" : ".xls"), file.getName());
			try (Workbook workbook = WorkbookFactory.create(file)) {
				// The label contains a slash and is longer than 30 characters. The sheet name
				// shows the slash replaced by a dash and the name cut to exactly 30 characters.
				assertEquals("Cohort a-b with a label longer", workbook.getSheetName(0));
				// Expected layout: the full label, an empty row, header and data, then a trailing
				// empty row.
				List<List<Object>> expected = new ArrayList<>(List.of(List.of("All stages"), List.of()));
				expected.addAll(COHORT_ROWS);
				expected.add(List.of());
				assertEquals(expected, TestSupport.cells(workbook.getSheetAt(0)));
			}
		}
	}

	@Test
	void hostReportWriterThroughSimpleReportExcelWriter() throws Exception {
		Workbook workbook = TestSupport.export("id=node-id-simple\nfullLabel=Nodes\n[sql]\nCREATE TABLE NodeIDs(node VARCHAR, id INT);\n"
				+ "INSERT INTO NodeIDs VALUES ('Root', 1), ('Well', 2);\n");
		// The sheet name comes from neither the id nor the full label.
		assertEquals("Node IDs", workbook.getSheetName(0));
		assertEquals(List.of(List.of("Nodes"), List.of(), List.of("NODE", "ID"), List.of("Root", 1.0), List.of("Well", 2.0)),
				TestSupport.cells(workbook.getSheetAt(0)));
	}

	@Test
	void unknownReportIdExportsNothing() throws Exception {
		// An id with no registered writer adds no opened file, so export returns null.
		assertNull(TestSupport.export("id=no-such-report" + COHORT));
	}

	@Test
	void overrunAskedOkRerunsAsXlsxAndRemembersTheTickedChoice() throws Exception {
		// Answers are consumed in queue order: the check box is ticked first, then OK is pressed.
		TestSupport.answer("Remember my choice");
		TestSupport.answer("OK");
		assertEveryRowInXlsx(TestSupport.export(LARGE));
		// The ticked check box stores the choice under USE_2007.
		assertTrue(store.getBoolean(USE_2007));
	}

	@Test
	void overrunAskedCancelKeepsTheXls() throws Exception {
		TestSupport.answer("Cancel");
		assertXlsWithMoreRows(TestSupport.export(LARGE));
	}

	@Test
	void overrunWithRememberedChoiceRerunsAsXlsxWithoutAsking() throws Exception {
		// The stored choice alone makes the export rerun as .xlsx; no answer is queued here.
		store.setValue(USE_2007, true);
		assertEveryRowInXlsx(TestSupport.export(LARGE));
	}

	@Test
	void overrunWithout2007SupportWarnsAndKeepsTheXls() throws Exception {
		// With .xlsx support turned off, the only answer needed is OK, and the file stays .xls.
		store.setValue(SUPPORT_2007, false);
		TestSupport.answer("OK");
		assertXlsWithMoreRows(TestSupport.export(LARGE));
	}

	/** The first 50000 rows written in memory, the rest streamed and spliced into the saved file; null or NaN leave no cell. */
	private static void assertEveryRowInXlsx(Workbook workbook) {
		assertInstanceOf(XSSFWorkbook.class, workbook);
		Sheet sheet = workbook.getSheetAt(0);
		assertEquals(List.of("STAGE", "COST", "NOTE", "SCORE"), TestSupport.cells(sheet).get(2));
		// Rows 0 to 2 hold the label, an empty row and the header, so the 70000 data rows end at
		// index 70002.
		assertEquals(70002, sheet.getLastRowNum());
		for (int i = 1; i <= 70000; i++) {
			// Data row i sits at index i + 2 and holds stage i and cost 2i.
			Row row = sheet.getRow(i + 2);
			assertEquals(i, row.getCell(0).getNumericCellValue());
			assertEquals(2 * i, row.getCell(1).getNumericCellValue());
			// Column 3 is score: NaN on even rows and null on odd rows both leave no cell.
			assertNull(row.getCell(3));
		}
	}

	/** 65500 rows, then the count of the rows left out. */
	private static void assertXlsWithMoreRows(Workbook workbook) {
		assertInstanceOf(HSSFWorkbook.class, workbook);
		List<List<Object>> rows = TestSupport.cells(workbook.getSheetAt(0));
		// The last four rows, starting at index 65502: data row 65500 (cost 131000, no note
		// value), a row with one empty string, the 70000 - 65500 = 4500 rows left out, and a
		// trailing empty row.
		assertEquals(List.of(Arrays.asList(65500.0, 131000.0, null), List.of(""), Arrays.asList("more rows:", null, 4500.0), List.of()),
				rows.subList(65502, rows.size()));
	}

	@Test
	void sheetHeaderOfAnAnalysisReport() throws Exception {
		// Each case is a set of extra input lines plus the expected row 0. Name, distribution type
		// and parameters together give one joined cell. A selection alone or a name alone falls
		// back to the full label. A name plus a selection list gives the name and the trimmed
		// first selected item as two cells.
		Object[][] cases = {
				{ "analysis.name=PSA\nanalysis.selection=Root\nanalysis.distType=Normal\nanalysis.distParams=0; 1", List.of("PSA, Normal, 0; 1") },
				{ "analysis.selection=Root", List.of("All stages") },
				{ "analysis.name=PSA", List.of("All stages") },
				{ "analysis.name=PSA\nanalysis.selection= Root ,Well", List.of("PSA", "Root") } };
		for (Object[] c : cases) {
			Workbook workbook = TestSupport.export("id=cohort\n" + c[0] + COHORT);
			assertEquals(c[1], TestSupport.cells(workbook.getSheetAt(0)).get(0), (String) c[0]);
		}
	}

	@Test
	void chartTemplateByExcelVersion() throws Exception {
		// Each case lists the Excel version preference, the .xlsx preference, the template type
		// named in the title, and the expected extension. Version 16.0 with .xlsx gives .xlsm from
		// the xlam template; 15.0 or an empty version gives .xls from xla.
		Object[][] cases = { { "16.0", true, "xlam", ".xlsm" }, { "15.0", false, "xla", ".xls" }, { "", false, "xla", ".xls" } };
		for (Object[] c : cases) {
			store.setValue("excelVersion", (String) c[0]);
			store.setValue(ExcelWriter.PREF_XLSX, (Boolean) c[1]);
			File file = TestSupport.exportFile("id=cohort-chart" + COHORT);
			assertTrue(file.getName().endsWith((String) c[3]), file.getName());
			try (Workbook workbook = WorkbookFactory.create(file)) {
				// .xls keeps its title in the summary information; the XSSF formats keep it in the
				// core properties.
				String title = workbook instanceof HSSFWorkbook h ? h.getSummaryInformation().getTitle()
						: ((XSSFWorkbook) workbook).getProperties().getCoreProperties().getTitle();
				assertEquals("chart-report template (" + c[2] + ")", title);
				// the chart settings in row 0
				assertEquals(List.of(4.0, "Cost by stage", "", "Stage", "Cost"), TestSupport.cells(workbook.getSheetAt(0)).get(0));
			}
		}
	}
}
