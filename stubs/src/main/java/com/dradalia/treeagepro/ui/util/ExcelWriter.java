/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.util;

import com.dradalia.model.tree.Table;
import com.dradalia.model.tree.TreeDocument;
import com.dradalia.model.tree.TreeDocument.Definition;
import com.dradalia.model.tree.TreeDocument.Distribution;
import com.dradalia.model.tree.TreeNode;
import com.dradalia.treeagepro.report.util.ResultColumnsFilter;

import io.atlassian.fugue.Either;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.api.IResultIterator;
import org.eclipse.birt.data.engine.api.IResultMetaData;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.PlatformUI;

/**
 * Writes a workbook with Apache POI and stores it in a file. Excel itself is another program and
 * is not rebuilt: openInExcel prints the path it would open.
 */
public class ExcelWriter {
	/** Preference (workbench store) that makes new workbooks .xlsx instead of .xls. */
	public static final String PREF_XLSX = "excel2007FormatByDefault"; //$NON-NLS-1$
	private static final List<File> OPENED = Collections.synchronizedList(new ArrayList<>());

	protected Workbook workbook;
	protected File file;
	protected boolean isXSSF;
	protected Map<String, CellStyle> styles;

	protected ExcelWriter() {
	}

	/** A blank workbook in the format of getSpreadsheetExtension() with one sheet of that name. */
	public ExcelWriter(String sheetName) throws IOException {
		String extension = getSpreadsheetExtension();
		isXSSF = extension.equals(".xlsx"); //$NON-NLS-1$
		createWorkbook(null, isXSSF);
		workbook.createSheet(sheetName);
		file = File.createTempFile("Export", extension); //$NON-NLS-1$
	}

	public static String getSpreadsheetExtension() {
		return PlatformUI.getPreferenceStore().getBoolean(PREF_XLSX) ? ".xlsx" : ".xls"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Opens the template (in its own format), or a blank workbook in the given format when there is none. */
	protected void createWorkbook(InputStream template, boolean xssf) throws IOException {
		if (template == null) {
			workbook = xssf ? new XSSFWorkbook() : new HSSFWorkbook();
		} else {
			workbook = WorkbookFactory.create(template);
		}
	}

	public File getFile() {
		return file;
	}

	public void store() throws IOException, CoreException {
		try (OutputStream out = Files.newOutputStream(file.toPath())) {
			workbook.write(out);
		}
	}

	/** Excel is not rebuilt: prints the path it would open. */
	public void openInExcel() {
		OPENED.add(file);
		System.out.println("Open in Excel: " + file.getAbsolutePath()); //$NON-NLS-1$
	}

	/** The files openInExcel was asked to open, oldest first. */
	public static List<File> getOpenedFiles() {
		return OPENED;
	}

	private static int nextRowIndex(Sheet sheet) {
		return sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
	}

	/** Appends a row with the values, one cell each; null leaves its cell out. */
	public Row addRow(Sheet sheet, Object... values) {
		Row row = sheet.createRow(nextRowIndex(sheet));
		for (int i = 0; i < values.length; i++) {
			setCell(row, i, values[i]);
		}
		return row;
	}

	public Row addEmptyRow(Sheet sheet) {
		return sheet.createRow(nextRowIndex(sheet));
	}

	public Row addHeaderRow(Sheet sheet, Object[] values) {
		Row row = addRow(sheet, values);
		row.forEach(cell -> setHeaderStyle(cell));
		return row;
	}

	public void fillHeaderRow(Row row, String... headers) {
		for (int i = 0; i < headers.length; i++) {
			Cell cell = row.createCell(i);
			cell.setCellValue(headers[i]);
			setHeaderStyle(cell);
		}
	}

	private void setHeaderStyle(Cell cell) {
		if (styles != null && styles.get("header") != null) { //$NON-NLS-1$
			cell.setCellStyle(styles.get("header")); //$NON-NLS-1$
		}
	}

	public void autoSizeColumns(Sheet sheet, int columnCount) {
		for (int i = 0; i < columnCount; i++) {
			sheet.autoSizeColumn(i);
		}
	}

	public Row getOrCreateRow(Sheet sheet, int rowIndex) {
		Row row = sheet.getRow(rowIndex);
		return row != null ? row : sheet.createRow(rowIndex);
	}

	public Cell getOrCreateCell(Sheet sheet, int rowIndex, int columnIndex) {
		Row row = getOrCreateRow(sheet, rowIndex);
		Cell cell = row.getCell(columnIndex);
		return cell != null ? cell : row.createCell(columnIndex);
	}

	/** A cell range such as "B4:B8": columns from 0, rows from 1. */
	public String getRange(int colFrom, int rowFrom, int colTo, int rowTo) {
		return CellReference.convertNumToColString(colFrom) + rowFrom + ":" + CellReference.convertNumToColString(colTo) + rowTo; //$NON-NLS-1$
	}

	public void setRowValue(Row row, int column, double value) {
		row.createCell(column).setCellValue(value);
	}

	public void setRowValue(Row row, int column, String value) {
		row.createCell(column).setCellValue(value);
	}

	protected static void setCell(Row row, int column, Object value) {
		if (value instanceof Number n) {
			row.createCell(column).setCellValue(n.doubleValue());
		} else if (value instanceof Boolean b) {
			row.createCell(column).setCellValue(b);
		} else if (value != null) {
			row.createCell(column).setCellValue(value.toString());
		}
	}

	/**
	 * The document's variables with their values, or, when a node is given, those defined at the
	 * node or an ancestor with the nearest definition's value (the node's context).
	 */
	public void writeVariables(TreeDocument document, TreeNode node) throws IOException {
		writeDefinitions(document.getVariables(), node);
	}

	/** The document's trackers, like writeVariables. */
	public void writeTrackers(TreeDocument document, TreeNode node) throws IOException {
		writeDefinitions(document.getTrackers(), node);
	}

	private void writeDefinitions(List<Definition> definitions, TreeNode node) {
		Sheet sheet = workbook.getSheetAt(0);
		addHeaderRow(sheet, new Object[] { "Name", "Description", "Value" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (Definition definition : definitions) {
			String value = node == null ? definition.value() : contextValue(node, definition.name());
			if (value != null) {
				addRow(sheet, definition.name(), definition.description(), cellValue(value));
			}
		}
	}

	/** The value defined at the node or its nearest ancestor that defines the name, or null. */
	private static String contextValue(TreeNode node, String name) {
		for (TreeNode n = node; n != null; n = n.getParent()) {
			if (n.getDefinitions().containsKey(name)) {
				return n.getDefinitions().get(name);
			}
		}
		return null;
	}

	public void writeDistributions(TreeDocument document) throws IOException {
		Sheet sheet = workbook.getSheetAt(0);
		addHeaderRow(sheet, new Object[] { "Name", "Type", "Parameters" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (Distribution distribution : document.getDistributions()) {
			addRow(sheet, distribution.name(), distribution.type(), distribution.parameters());
		}
	}

	public void writeTable(Table table) throws IOException {
		Sheet sheet = workbook.getSheetAt(0);
		addHeaderRow(sheet, new Object[] { "Index", "Value" }); //$NON-NLS-1$ //$NON-NLS-2$
		for (Table.Row row : table.getRows()) {
			addRow(sheet, cellValue(row.index()), cellValue(row.value()));
		}
	}

	/** The states of a PartSA node. */
	public void writePartSA(TreeNode node) throws IOException {
		Sheet sheet = workbook.getSheetAt(0);
		addHeaderRow(sheet, new Object[] { "State", "Survival" }); //$NON-NLS-1$ //$NON-NLS-2$
		for (TreeNode.PartSAState state : node.getPartSAStates()) {
			addRow(sheet, state.name(), state.survival());
		}
	}

	/**
	 * The label and comment of the node (the root when null) and of its subtree, down to the option
	 * subtreeDepth (Integer) levels below it when given.
	 */
	public void writeNodeComments(TreeDocument document, TreeNode node, HashMap<String, Object> options) throws IOException {
		Sheet sheet = workbook.getSheetAt(0);
		addHeaderRow(sheet, new Object[] { "Node", "Comment" }); //$NON-NLS-1$ //$NON-NLS-2$
		Object depth = options.get("subtreeDepth"); //$NON-NLS-1$
		writeComments(sheet, node == null ? document.getRoot() : node, depth instanceof Integer d ? d : Integer.MAX_VALUE);
	}

	private void writeComments(Sheet sheet, TreeNode node, int depth) {
		addRow(sheet, node.getLabel(), node.getComment());
		for (TreeNode child : depth > 0 ? node.getChildren() : List.<TreeNode>of()) {
			writeComments(sheet, child, depth - 1);
		}
	}

	/** A number when the text is one, else the text. */
	private static Object cellValue(String text) {
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return text;
		}
	}

	/** The columns of a text report's result; a text report writer supplies them. */
	protected ResultColumnsFilter getResultColumnsFilter(Either<IResultMetaData, org.eclipse.birt.report.engine.api.IResultMetaData> metaData) throws BirtException {
		return null;
	}

	/** The result of a text report's query; a text report writer supplies it. */
	protected IResultIterator getResultIterator(String queryName) {
		return null;
	}
}
