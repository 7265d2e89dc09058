/*
 * Tests each tree-editor export item. Each test builds a TreeEditor on a new shell from TREE plus
 * its own selection lines, fires a Selection event at the item, and reads the first sheet of the
 * newest file ExcelWriter reports as opened. A null result means no file was added, so nothing was
 * exported. Tests that raise a dialog queue the answer with TestSupport.answer before pressing.
 * The last test builds its own item so it can register pre and post selection listeners and check
 * when each one fires relative to the export.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dradalia.treeagepro.host.TreeEditor;
import com.dradalia.treeagepro.host.TreeInput;
import com.dradalia.treeagepro.ui.util.ExcelWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/** The tree editor's six export items, pressed in the host's tree editor stand-in on TREE. */
class TreeToolItemsTest {
	/**
	 * Line-based tree description parsed by TreeInput: variables, trackers and distributions with
	 * their fields, tables with rows, nodes by path with a comment and optional variable settings,
	 * and states of a node with a survival expression.
	 */
	static final String TREE = """
			variable cost | Cost of treatment | 100
			variable pCure | Chance of cure | 0.6
			variable uWell | Utility when well | 0.9
			tracker events | Events counted | 0
			tracker visits | Clinic visits | 2
			distribution dCost | Normal | 100, 10
			distribution dCure | Beta | 6, 4
			table Utilities
			row 0 | 1
			row 1 | 0.8
			table Costs
			row 0 | 50
			node Choice | Treat or wait | cost=120
			node Choice/Treat | Give the drug | pCure=0.7
			node Choice/Treat/Cured | Well again
			node Choice/Wait | Watchful waiting
			state Choice/Treat | Progression-free | 0.9^t
			state Choice/Treat | Progressed | 1-0.9^t
			""";
	static final List<Object> DEF_HEADER = List.of("Name", "Description", "Value");
	/**
	 * The root's variables as cells() returns them, with every value a double.
	 */
	static final List<List<Object>> ALL_VARIABLES = List.of(DEF_HEADER, List.of("cost", "Cost of treatment", 100.0),
			List.of("pCure", "Chance of cure", 0.6), List.of("uWell", "Utility when well", 0.9));

	/**
	 * Opens the editor on TREE and the selection lines, presses the item chosen (an SWT Selection
	 * event) and returns the rows of the workbook written, or null.
	 */
	static List<List<Object>> press(String select, Function<TreeEditor, ToolItem> item) throws Exception {
		// The opened-file count is taken before pressing, so a file added by this press can be
		// told apart from files added earlier.
		int before = ExcelWriter.getOpenedFiles().size();
		Display display = PlatformUI.getWorkbench().getDisplay();
		// Runnable cannot throw checked exceptions, so any exception from parsing or building the
		// editor is held here and rethrown on the test thread after syncExec.
		Exception[] error = new Exception[1];
		// Editor and items are SWT widgets, so they are built and pressed on the UI thread.
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			try {
				item.apply(new TreeEditor(shell, TreeInput.parse(TREE + select))).notifyListeners(SWT.Selection, new Event());
			} catch (Exception e) {
				error[0] = e;
			} finally {
				// Disposing in finally keeps a failed press from leaving a shell open for later
				// tests.
				shell.dispose();
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		List<File> opened = ExcelWriter.getOpenedFiles();
		// No new file means the press exported nothing.
		if (opened.size() == before) {
			return null;
		}
		// The newest opened file is the one this press added.
		try (Workbook workbook = WorkbookFactory.create(opened.getLast())) {
			return TestSupport.cells(workbook.getSheetAt(0));
		}
	}

	/** Presses the item the extension point contributes with that id. */
	static List<List<Object>> press(String select, String itemId) throws Exception {
		// Same as the other press, with the item fetched from the editor by its id.
		return press(select, editor -> editor.getItem(itemId));
	}

	@Test
	void variables() throws Exception {
		assertEquals(ALL_VARIABLES, press("", "VariablesToExcelToolItem"));
	}

	@Test
	void variablesOfANonRootNodeAskAndExportItsContextOnOk() throws Exception {
		// Cured lies below Choice (cost=120) and Treat (pCure=0.7). OK exports the variables with
		// those node values, while Cancel below exports the root values.
		TestSupport.answer("OK");
		assertEquals(List.of(DEF_HEADER, List.of("cost", "Cost of treatment", 120.0), List.of("pCure", "Chance of cure", 0.7)),
				press("select node Choice/Treat/Cured", "VariablesToExcelToolItem"));
		TestSupport.answer("Cancel");
		assertEquals(ALL_VARIABLES, press("select node Choice/Treat/Cured", "VariablesToExcelToolItem"));
	}

	@Test
	void distributions() throws Exception {
		// Distribution parameters come back as the text given in TREE.
		assertEquals(List.of(List.of("Name", "Type", "Parameters"), List.of("dCost", "Normal", "100, 10"), List.of("dCure", "Beta", "6, 4")),
				press("", "DistributionsToExcelToolItem"));
	}

	@Test
	void trackers() throws Exception {
		// Trackers share the variables' header; their values come back as doubles.
		assertEquals(List.of(DEF_HEADER, List.of("events", "Events counted", 0.0), List.of("visits", "Clinic visits", 2.0)),
				press("", "TrackersToExcelToolItem"));
	}

	@Test
	void tablesExportTheOneSelectedTableAndNothingForTwo() throws Exception {
		assertEquals(List.of(List.of("Index", "Value"), List.of(0.0, 1.0), List.of(1.0, 0.8)),
				press("select table Utilities", "TablesToExcelToolItem"));
		// With two tables selected, no file is opened, so press returns null.
		assertNull(press("select table Utilities\nselect table Costs", "TablesToExcelToolItem"));
	}

	@Test
	void partSA() throws Exception {
		// Only the selected node's states are listed, each survival expression kept as text.
		assertEquals(List.of(List.of("State", "Survival"), List.of("Progression-free", "0.9^t"), List.of("Progressed", "1-0.9^t")),
				press("select node Choice/Treat", "PartSAToExcelToolItem"));
	}

	/** The selected node and its children (subtreeDepth 1); pre listeners before, post after. */
	@Test
	void nodeCommentsRunPreListenersBeforeAndPostListenersAfter() throws Exception {
		List<Integer> seen = new ArrayList<>();
		// Records the opened-file count each time the listener fires; the same listener is
		// registered in both phases.
		SelectionListener count = SelectionListener.widgetSelectedAdapter(e -> seen.add(ExcelWriter.getOpenedFiles().size()));
		int before = ExcelWriter.getOpenedFiles().size();
		assertEquals(List.of(List.of("Node", "Comment"), List.of("Choice", "Treat or wait"), List.of("Treat", "Give the drug"),
				List.of("Wait", "Watchful waiting")), press("select node Choice", editor -> {
					NodeCommentsToExcelToolItem provider = new NodeCommentsToExcelToolItem();
					// The boolean picks the phase: false registers the listener that fires before
					// the export, true the one that fires after it.
					provider.provideSelectionListener(count, false);
					provider.provideSelectionListener(count, true);
					// The tool bar is a child of the editor, so it is disposed along with the
					// shell.
					provider.createToolItem(new ToolBar(editor, SWT.NONE), editor, editor.getTreeDocument());
					return provider.getToolItem();
				}));
		// The first call saw the count before the export and the second saw one more file, so the
		// export ran between the two calls.
		assertEquals(List.of(before, before + 1), seen);
	}
}
