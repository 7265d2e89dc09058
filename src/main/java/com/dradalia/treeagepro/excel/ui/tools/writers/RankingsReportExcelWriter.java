/*
 * Writes the rankings report to a new "Rankings" sheet: a sheet header, an empty row that becomes
 * the column header row, and then one row per ranking entry. Columns and rows come from a rankings
 * report writer built from the same report helper.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.report.rankings.RankingsReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public final class RankingsReportExcelWriter extends ReportExcelWriter {

    public RankingsReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    public void writeReport() {
        // Styles are created before any content is written, so the header and data rows below can
        // use them.
        createStyles(workbook);

        final Sheet reportSheet = workbook.createSheet("Rankings");
        addSheetHeader(reportSheet);
        addEmptyRow(reportSheet);

        final RankingsReportWriter rankingsReportWriter = new RankingsReportWriter(reportHelper);
        final String[] colNames = rankingsReportWriter.getColNames();

        // The last row at this point is the empty row added just above, and it becomes the column
        // header row.
        final Row headerRow = reportSheet.getRow(reportSheet.getLastRowNum());
        fillHeaderRow(headerRow, colNames);

        // Each entry is converted to an array in column order and appended below the header.
        rankingsReportWriter.getRows().forEach(data -> addRow(reportSheet, data.toArray()));

        // Sizing runs after all rows are in, so column widths fit the data as well as the headers.
        autoSizeColumns(reportSheet, colNames.length);
    }
}
