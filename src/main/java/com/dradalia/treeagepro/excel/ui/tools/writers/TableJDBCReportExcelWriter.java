package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * Writes the result of getSQLQuery as a table: a sheet named getSheetName(), a header row of
 * getLabels(), then one row per record with the values of the getColumns() columns, in that order.
 */
public abstract class TableJDBCReportExcelWriter extends JDBCReportExcelWriter {

    public TableJDBCReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    protected abstract String[] getLabels();

    protected abstract String[] getColumns();

    protected abstract String getSheetName();

    @Override
    public void writeReport() {
        createStyles(workbook);
        Sheet sheet = workbook.createSheet(getSheetName());
        addEmptyRow(sheet);
        // The header goes into the row addEmptyRow just appended.
        fillHeaderRow(sheet.getRow(sheet.getLastRowNum()), getLabels());
        String[] columns = getColumns();
        try (ResultSet rs = getResultSet()) {
            while (rs.next()) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = rs.getObject(columns[i]);
                }
                addRow(sheet, values);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        autoSizeColumns(sheet, columns.length);
    }
}
