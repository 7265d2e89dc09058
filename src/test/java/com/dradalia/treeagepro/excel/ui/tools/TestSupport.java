package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.treeagepro.host.ReportInput;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.ui.util.ExcelWriter;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/** Drives exports the way the host does and reads the results back (tests only). */
public final class TestSupport {
	private static final List<String> ANSWERS = new ArrayList<>();
	private static long answerDeadline;

	private TestSupport() {
	}

	/** Exports the report input with ReportToSpreadsheetToolItem.run(); the opened workbook or null. */
	public static Workbook export(String reportInputText) throws Exception {
		File file = exportFile(reportInputText);
		if (file == null) {
			return null;
		}
		try (InputStream in = Files.newInputStream(file.toPath())) {
			return WorkbookFactory.create(in);
		}
	}

	public static File exportFile(String reportInputText) throws Exception {
		ReportHelper helper = ReportInput.parse(reportInputText);
		List<File> opened = ExcelWriter.getOpenedFiles();
		int before = opened.size();
		CountDownLatch ran = new CountDownLatch(1);
		display().asyncExec(() -> {
			try {
				ReportToSpreadsheetToolItem item = new ReportToSpreadsheetToolItem();
				item.createToolItem(() -> true, helper);
				item.run();
			} finally {
				ran.countDown();
			}
		});
		// Waits for run() and every ReportExcelJob (also the .xlsx rerun an overrun schedules).
		long end = System.currentTimeMillis() + 120_000;
		while (ran.getCount() > 0 || Arrays.stream(Job.getJobManager().find(null)).anyMatch(ReportExcelJob.class::isInstance)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("export did not finish in 120 s");
			}
			Thread.sleep(50);
		}
		return opened.size() > before ? opened.get(opened.size() - 1) : null;
	}

	/** Presses the button (or ticks the check box) with this label in the next dialog that shows it. */
	public static void answer(String buttonLabel) {
		display().syncExec(() -> {
			answerDeadline = System.currentTimeMillis() + 120_000;
			ANSWERS.add(buttonLabel);
			if (ANSWERS.size() == 1) {
				display().timerExec(100, TestSupport::poll);
			}
		});
	}

	private static void poll() {
		Button button;
		while (!ANSWERS.isEmpty() && (button = find(display().getShells(), ANSWERS.getFirst())) != null) {
			ANSWERS.removeFirst();
			button.setSelection(true);
			button.notifyListeners(SWT.Selection, new Event());
		}
		if (System.currentTimeMillis() > answerDeadline) {
			ANSWERS.clear();
		} else if (!ANSWERS.isEmpty()) {
			display().timerExec(100, TestSupport::poll);
		}
	}

	private static Button find(Control[] controls, String label) {
		for (Control control : controls) {
			Button button = null;
			if (control instanceof Shell shell && (!shell.isVisible() || Arrays.stream(PlatformUI.getWorkbench().getWorkbenchWindows()).anyMatch(w -> w.getShell() == shell))) {
				button = null; // a workbench window, or a dialog that is not open
			} else if (control instanceof Button b && b.getText().replace("&", "").equals(label)) {
				button = b;
			} else if (control instanceof Composite c) {
				button = find(c.getChildren(), label);
			}
			if (button != null) {
				return button;
			}
		}
		return null;
	}

	/** Every row of the sheet as a list of String / Double / null, one per cell. */
	public static List<List<Object>> cells(Sheet sheet) {
		List<List<Object>> rows = new ArrayList<>();
		for (int r = 0; r <= sheet.getLastRowNum(); r++) {
			Row row = sheet.getRow(r);
			List<Object> values = new ArrayList<>();
			for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
				Cell cell = row.getCell(c);
				values.add(cell == null || cell.getCellType() == CellType.BLANK ? null
						: cell.getCellType() == CellType.NUMERIC ? (Object) cell.getNumericCellValue() : cell.toString());
			}
			rows.add(values);
		}
		return rows;
	}

	/** A cell of cells() as text: a whole number without ".0", null as "". */
	public static String text(Object cell) {
		return cell == null ? "" : cell instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : cell.toString();
	}

	private static Display display() {
		return PlatformUI.getWorkbench().getDisplay();
	}
}
