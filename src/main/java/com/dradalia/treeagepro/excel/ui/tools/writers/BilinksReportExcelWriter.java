/*
 * Writes the bidirectional link report into three sheets: links sending values to Excel, links
 * reading values from Excel, and statistic links. It fetches all link beans once and splits them
 * into outputs, inputs and a nested statistics map. Each group then goes to its own sheet as a
 * header row plus one row per bean, and each sheet is autosized to its own header count.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.report.BiLinksReportWriter;
import com.dradalia.treeagepro.report.BiLinksReportWriter.BiLinkBean;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public final class BilinksReportExcelWriter extends ReportExcelWriter {

    public BilinksReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected void writeTextReport() {
        List<BiLinkBean> biLinks = BiLinksReportWriter.getBiLinkBeans(reportHelper);
        List<BiLinkBean> inputs = BiLinksReportWriter.getInputs(biLinks);
        List<BiLinkBean> outputs = BiLinksReportWriter.getOutputs(biLinks);
        Map<?, ? extends Map<?, ? extends List<BiLinkBean>>> stats = BiLinksReportWriter.getStats(biLinks);
        // Styles must exist before fillHeaderRow uses them on any of the three sheets.
        createStyles(workbook);
        // Output section
        Sheet outputsSheet = workbook.createSheet("1. TP to Excel");
        // Only this first sheet gets the sheet header; the other two start with just an empty row
        // that becomes their header row.
        addSheetHeader(outputsSheet);
        addEmptyRow(outputsSheet);
        String[] headers = new String[]{"Index", "Excel Cell", "Excel Value", "DradaLia Variable", "Description"};
        // The last row is the empty row just added, and it receives the header cells.
        Row currentRow = outputsSheet.getRow(outputsSheet.getLastRowNum());
        fillHeaderRow(currentRow, headers);
        // Each bean adds one row directly below the current last row; an empty list leaves only
        // the header.
        for (BiLinkBean bilink : outputs) {
            Row dataRow = outputsSheet.createRow(outputsSheet.getLastRowNum() + 1);
            dataRow.createCell(0).setCellValue(bilink.index());
            dataRow.createCell(1).setCellValue(bilink.excelCell());
            dataRow.createCell(2).setCellValue(bilink.value());
            dataRow.createCell(3).setCellValue(bilink.variable());
            dataRow.createCell(4).setCellValue(bilink.description());
        }
        autoSizeColumns(outputsSheet, headers.length);
        // Input section
        Sheet inputSheet = workbook.createSheet("2. Excel to TP");
        addEmptyRow(inputSheet);
        headers = new String[]{"DradaLia Variable", "Excel Cell", "Excel Value", "Description"};
        // Same pattern as the first sheet: the single empty row at the top holds the headings.
        currentRow = inputSheet.getRow(inputSheet.getLastRowNum());
        fillHeaderRow(currentRow, headers);
        for (BiLinkBean bilink : inputs) {
            Row dataRow = inputSheet.createRow(inputSheet.getLastRowNum() + 1);
            dataRow.createCell(0).setCellValue(bilink.variable());
            dataRow.createCell(1).setCellValue(bilink.excelCell());
            dataRow.createCell(2).setCellValue(bilink.value());
            dataRow.createCell(3).setCellValue(bilink.description());
        }
        autoSizeColumns(inputSheet, headers.length);
        // stats
        Sheet statSheet = workbook.createSheet("3. Output to Excel");
        addEmptyRow(statSheet);
        headers = new String[]{"Output", "Statistic", "Strategy", "Excel Cell", "Description"};
        currentRow = statSheet.getRow(statSheet.getLastRowNum());
        fillHeaderRow(currentRow, headers);
        // Flattens the two-level map into one list, so rows follow the iteration order of the maps
        // returned by getStats.
        List<BiLinkBean> statBeans = stats.values().stream().flatMap(m -> m.values().stream())
                .flatMap(Collection::stream).toList();
        for (BiLinkBean bilink : statBeans) {
            Row dataRow = statSheet.createRow(statSheet.getLastRowNum() + 1);
            dataRow.createCell(0).setCellValue(bilink.variable());
            // In this sheet the bean fields are placed differently: value fills the Statistic
            // column and index fills the Strategy column.
            dataRow.createCell(1).setCellValue(bilink.value());
            dataRow.createCell(2).setCellValue(bilink.index());
            dataRow.createCell(3).setCellValue(bilink.excelCell());
            dataRow.createCell(4).setCellValue(bilink.description());
        }
        autoSizeColumns(statSheet, headers.length);
    }
}
