/*
 * Writes cost-effectiveness rankings to one sheet. It puts the column headings from the rankings
 * writer first, then each row, where a one-element row starts a new titled section.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.report.rankings.CERankingsReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public final class CERankingsReportExcelWriter extends ReportExcelWriter {

    public CERankingsReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    public void writeReport() {
        createStyles(workbook);
        Sheet sheet = workbook.createSheet("Cost-Effectiveness Rankings");
        addSheetHeader(sheet);
        addEmptyRow(sheet);
        CERankingsReportWriter writer = new CERankingsReportWriter(reportHelper);
        String[] headings = writer.getColNames();
        Row row = sheet.getRow(sheet.getLastRowNum());
        fillHeaderRow(row, headings);
        writer.getRows().forEach(rowData -> {
            // A one-value row is a section title: two empty rows are added, and the second one
            // receives the title as a one-cell header.
            if (rowData.size() == 1) {
                addEmptyRow(sheet);
                addEmptyRow(sheet);
                fillHeaderRow(sheet.getRow(sheet.getLastRowNum()), new String[]{rowData.get(0)});
            } else {
                addRow(sheet, rowData.toArray());
            }
        });
        // Column widths are fitted only up to the count of the first headings, whatever the
        // sections hold.
        autoSizeColumns(sheet, headings.length);
    }

}
