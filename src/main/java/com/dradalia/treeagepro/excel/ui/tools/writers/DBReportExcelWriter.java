/*
 * Writes the rows of a SQL query into the first sheet of the report workbook. writeTextReport gets
 * a ResultSet from getResultSet, which runs the subclass's getSQLQuery against the DatabaseManager
 * from getDatabaseManager. It filters the columns through ResultColumnsFilter and writes rows in
 * memory with outputRow. For XSSF workbooks with many columns or many rows, it switches to
 * streaming the rows through SAXSpreadsheetWriter with outputRowLM into a temporary file.
 * Subclasses supply the query and may also override the database, headers, label and excluded
 * columns.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.google.common.collect.ImmutableSet;
import com.dradalia.treeagepro.core.util.DatabaseManager;
import com.dradalia.treeagepro.core.util.LoggingUtil;
import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.excel.ui.tools.SAXSpreadsheetWriter;
import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.util.ResultColumnsFilter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.ErrorHandler;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public abstract class DBReportExcelWriter extends ReportExcelWriter {
	public DBReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	protected void writeTextReport() {
		String sheetName = getLabel();
		Sheet sheet;
		// An existing first sheet is reused and renamed, so the report sits at sheet index 0 in
		// both branches, which is the sheet the streaming path reads back.
		if (workbook.getNumberOfSheets() > 0) {
			sheet = workbook.getSheetAt(0);
			workbook.setSheetName(0, sheetName);
		}
		else {
			sheet = workbook.createSheet(sheetName);
		}
		addSheetHeader(sheet);
		// The row cap depends on the format: 65500 for HSSF (.xls) workbooks and 1000000
		// otherwise. Rows past the cap are only counted.
		int excelLimitedNumberOfRows = workbook instanceof HSSFWorkbook ? 65500 : 1000000;
		try (ResultSet rs = getResultSet()) {
			ResultColumnsFilter columnFilter = new ResultColumnsFilter(rs, getRepeatedColumnsToExcludeLowerCase());
			if (!isXSSF) {
				//for HSSFWB more than 255 columns are not written
				if (columnFilter.getColumns().size() > 255) {
					// With too many columns for HSSF, the overrun flag is set and nothing is
					// written. The return also skips the trailing empty row, while
					// try-with-resources still closes the ResultSet.
					isRowOverrun = true;
					return;
				}
			}
			else {
				//for XSSFWB more than 150 columns switch to low memory mode
				if (columnFilter.getColumns().size() > 150)
					useLowMemoryMode = true;
			}
			int rowCount = 0;
			int rowIndex;
			// Styles must exist before any row is written, since the streamed header row below
			// uses the "header" style index.
			createStyles(workbook);
			List<String> headers = getHeaders(columnFilter.getColumnLabels());
			if (!useLowMemoryMode || !isXSSF) {
				addEmptyRow(sheet);
				Row more = null;
				// This is the index of the empty row just added. It is filled with the headers
				// after the loop, once the data rows sit below it.
				rowIndex = sheet.getLastRowNum();
				while (rs.next()) {
					rowCount++;
					if (rowCount > excelLimitedNumberOfRows) {
						isRowOverrun = true;
						// Only the first row past the cap adds a blank row and the "more rows:"
						// row; later rows just keep counting.
						if (more == null) {
							addRow(sheet, "");
							more = addRow(sheet, "more rows:");
						}
					}
					else {
						outputRow(rs, columnFilter, sheet);
						// The row is written before the break, so the streaming loop below resumes
						// at the next ResultSet row and no row is lost.
						if (isXSSF && rowCount >= LOW_MEMORY_MODE_THRESHOLD) {
							useLowMemoryMode = true;
							break;
						}
					}
				}
				if (more != null) {
					// Column 2 gets the number of rows left out. For example, 65600 rows in an
					// HSSF workbook give 65600 - 65500 = 100.
					more.createCell(2).setCellValue(rowCount - excelLimitedNumberOfRows);
				}
				fillHeaderRow(sheet.getRow(rowIndex), headers.toArray(new String[0]));
			}
			// This is reached either from the column check above or from the row-threshold break;
			// in both cases the remaining rows are streamed.
			if (useLowMemoryMode && isXSSF) {
				File tmp = File.createTempFile("sheet", ".xml");
				tmp.deleteOnExit();
				// store() runs before the first sheet's package part is opened as the input that
				// SAXSpreadsheetWriter reads, with tmp as its output.
				store();
				spreadsheetWriter = new SAXSpreadsheetWriter(((XSSFSheet)workbook.getSheetAt(0)).getPackagePart().getInputStream(), tmp);
				// The streamed sheet is closed also when writing it fails.
				try {
					spreadsheetWriter.beginSheet();
					// A rowCount of 0 means the in-memory loop was skipped because the column
					// count chose streaming up front, so the header row has to be written here.
					if (rowCount == 0) {
						spreadsheetWriter.addRow();
						for (int colIndex = 0; colIndex < headers.size(); colIndex++) {
							spreadsheetWriter.createCell(colIndex, headers.get(colIndex), styles.get("header").getIndex());
						}
						spreadsheetWriter.endRow();
					}
					while (rs.next()) {
						rowCount++;
						outputRowLM(rs, columnFilter);
					}

					spreadsheetWriter.endSheet();
				}
				finally {
					spreadsheetWriter.close();
				}
			}
		}
		catch (Exception e) {
			// Any failure is logged and passed to ErrorHandler.wrap, after which the method still
			// adds the trailing empty row.
			LoggingUtil.getLog().error("", e);
			ErrorHandler.wrap(e);
		}
		addEmptyRow(sheet);
	}

	/**
	 * The default excludes no columns. Subclasses return lower-case names, which are handed to
	 * ResultColumnsFilter.
	 */
	protected ImmutableSet<String> getRepeatedColumnsToExcludeLowerCase() {
		return ImmutableSet.of();
	}

	/**
	 * Streaming counterpart of outputRow. It reads columns by name and writes each value as
	 * double, int or string according to the column type. Null or NaN values leave the cell empty.
	 */
	private void outputRowLM(ResultSet rs, ResultColumnsFilter columnFilter) throws Exception {
		spreadsheetWriter.addRow();
		for (int i = 0; i < columnFilter.getColumns().size(); i++) {
			ResultColumnsFilter.Column column = columnFilter.getColumns().get(i);
			// Columns are looked up by name here, whereas outputRow uses the label.
			Object value = rs.getObject(column.name);
			if (value == null || value instanceof Number number && Double.isNaN(number.doubleValue()))
				continue;
			// The typed getter reads the same column again, so FLOAT and INTEGER cells hold
			// numbers rather than text.
			if (column.type == ResultColumnsFilter.ColumnType.FLOAT) {
				spreadsheetWriter.createCell(i, rs.getDouble(column.name));
			}
			else if (column.type == ResultColumnsFilter.ColumnType.INTEGER) {
				spreadsheetWriter.createCell(i, rs.getInt(column.name));
			}
			else {
				spreadsheetWriter.createCell(i, rs.getString(column.name));
			}
		}
		spreadsheetWriter.endRow();
	}

	protected void outputRow(ResultSet rs, ResultColumnsFilter columnFilter, Sheet sheet) throws SQLException {
		Row row = addRow(sheet, "");
		for (int i = 0; i < columnFilter.getColumns().size(); i++) {
			ResultColumnsFilter.Column column = columnFilter.getColumns().get(i);
			// Both numeric types are written as double; a null or NaN value leaves the cell empty.
			if (column.type == ResultColumnsFilter.ColumnType.FLOAT ||
					column.type == ResultColumnsFilter.ColumnType.INTEGER) {

				Number value = (Number) rs.getObject(column.label);
				if (value != null && !Double.isNaN(value.doubleValue()))
					setRowValue(row, i, value.doubleValue());
			}
			else {
				setRowValue(row, i, rs.getString(column.label));
			}
		}
	}

	/**
	 * The caller owns the returned ResultSet; writeTextReport closes it through
	 * try-with-resources.
	 */
	protected ResultSet getResultSet() throws SQLException {
		ReportParameters reportParameters = reportHelper.getDataContextInput().getReportParameters();
		DatabaseManager databaseManager = getDatabaseManager(reportParameters);
		return databaseManager.execute(getSQLQuery(reportParameters));
	}

	protected DatabaseManager getDatabaseManager(ReportParameters reportParameters) throws SQLException {
		// The path comes from the data provider parameters under "databasePath", and a new
		// DatabaseManager is built on each call. GlobalTrackersReportExcelWriter overrides this
		// lookup.
		String databasePath = (String) reportParameters.getDataProviderParameters().get("databasePath");
		return new DatabaseManager(databasePath);
	}

	/**
	 * Each subclass supplies the query whose filtered columns become the sheet's columns.
	 */
	protected abstract String getSQLQuery(ReportParameters reportParameters);

}
