/*
 * Writes the sensitivity metadata report to a single sheet. Rows are fetched through this writer's
 * result set, then a header row and one five-column row per entry are added, and the columns are
 * auto-sized.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.sensitivity.SensitivityMetadataReportUtil;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Sheet;

public final class SensitivityMetadataReportExcelWriter extends JDBCReportExcelWriter {
    public SensitivityMetadataReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        return SensitivityMetadataReportUtil.getQuery();
    }

    @Override
    public void writeReport() {
        var rows = SensitivityMetadataReportUtil.getRows(reportHelper, this::getResultSet);
        createStyles(workbook);
        Sheet sheet = workbook.createSheet("Sensitivity Metadata");
        addEmptyRow(sheet);
        String[] headings = SensitivityMetadataReportUtil.getColumns();
        // The header goes into the row that addEmptyRow just added, which is the sheet's last row
        // at this point.
        fillHeaderRow(sheet.getRow(sheet.getLastRowNum()), headings);
        // Values follow the heading order: variable, value, low, high, intervals.
        rows.forEach(row -> addRow(sheet, new Object[]{row.variable,row.value,row.low,row.high,row.intervals}));
        autoSizeColumns(sheet, headings.length);
    }
}
