/*
 * Base for writers that turn a ReportWriter's column names and rows into one sheet. writeReport
 * asks the subclass for its writer and creates or reuses the sheet. It writes a header row, then
 * one sheet row per data row, feeding each row to the chart configuration, and finally autosizes
 * the columns. Subclasses choose the writer and may fix the sheet name.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public abstract class BaseJDBCReportExcelWriter extends JDBCReportExcelWriter {

    public BaseJDBCReportExcelWriter(ReportHelper reportHelper, String filePath, String extension) throws IOException {
        super(reportHelper, filePath, extension);
    }

    public BaseJDBCReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    protected abstract ReportWriter getWriter();

    /**
     * A subclass's fixed sheet name; null leaves the name to the report writer.
     */
    protected String getSheetName() {
        return null;
    }

    protected String getSheetName(ReportWriter writer) {
        String sheetName = getSheetName();
        // A subclass's fixed name takes precedence over the name the report writer supplies.
        return sheetName != null ? sheetName : writer.getSheetName();
    }

    @Override
    public void writeReport() {
        writeReport(getWriter());
    }

    private void writeReport(final ReportWriter writer) {
        createStyles(workbook);
        Sheet sheet = createSheet(writer);
        addSheetHeader(sheet);
        addEmptyRow(sheet);
        String[] headings = writer.getColNames();
        // The last row is the empty row just added, so it becomes the header row.
        Row row = sheet.getRow(sheet.getLastRowNum());
        fillHeaderRow(row, headings);
        writer.getRows().forEach(rowData -> {
            Row dataRow = sheet.createRow(sheet.getLastRowNum() + 1);
            // Passes the index of the row just created, so tracked chart rows line up with sheet
            // rows.
            calculate(sheet.getLastRowNum(), rowData);
            for (int i = 0; i < rowData.size(); i++) {
                Object o = rowData.get(i);
                // Null values leave no cell at all in that column.
                if (o != null) {
                    Cell cell = dataRow.createCell(i);
                    if (o instanceof Number n) {
                        // A NaN number gets a created but valueless cell, since Excel cells cannot
                        // hold NaN.
                        if (!Double.isNaN(n.doubleValue())) {
                            cell.setCellValue(n.doubleValue());
                        }
                    } else {
                        cell.setCellValue(o.toString());
                    }
                }
            }
        });
        // Autosizes only as many columns as there are headings; wider data rows keep default
        // widths in the extra columns.
        autoSizeColumns(sheet, headings.length);
    }

    protected void calculate(int rowNum, List<Object> rowData) {
        // Without a chart configuration, nothing is tracked; otherwise every cell of the row is
        // passed on with an empty series name.
        if (chartConfig != null) {
            for (int j = 0; j < rowData.size(); j++) {
                chartConfig.calculate("", rowNum, j, rowData.get(j));
            }
        }
    }

    protected Sheet createSheet(final ReportWriter writer) {
        String sheetName = getSheetName(writer);
        Sheet sheet;
        // If the workbook already holds a sheet, the first one is renamed and reused, and an empty
        // row separates new content from what it already contains; otherwise a fresh sheet is
        // created.
        if (workbook.getNumberOfSheets() > 0) {
            sheet = workbook.getSheetAt(0);
            workbook.setSheetName(0, sheetName);
            addEmptyRow(sheet);
        } else {
            sheet = workbook.createSheet(sheetName);
        }
        return sheet;
    }

}
