/*
 * Writes the chart settings for a Markov cohort cost or effectiveness chart into the first row of
 * the first sheet. Cells 0, 1, 3 and 4 take the chart type, title and axis labels. The report
 * design name then chooses which series range goes into cell 2 and which minimum and maximum go
 * into cells 5 and 6.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.markov.MarkovCohortBaseSummaryReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public final class MarkovCEReportExcelWriter extends MarkovCohortChartReportExcelWriter {

    public MarkovCEReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected void writeChart() {
        Sheet sheet = workbook.getSheetAt(0);
        Row firstRow = sheet.getRow(0);
        // Reuses row 0 if the sheet already has one, otherwise creates it, so the header cells
        // land in the same row either way.
        if (firstRow == null) {
            firstRow = sheet.createRow(0);
        }
        firstRow.createCell(0).setCellValue(chartConfig.getChartType());
        firstRow.createCell(1).setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getChartTitle()));
        firstRow.createCell(3).setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getXAxisLabel()));
        firstRow.createCell(4).setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getYAxisLabel()));

        // One writer instance supplies the state count, stage count and the min and max values
        // used below.
        MarkovCohortBaseSummaryReportWriter reportWriter = getWriter();

        int statesCount = reportWriter.states().size();
        int stages = reportWriter.getStages();
        // Designs are matched by prefix and the first match wins; the last range argument steps
        // from statesCount + 1 to statesCount + 4 across the four designs. With 3 states, a
        // total-cost design builds the range from (stages, 1, 5). If no prefix matches, cells 2, 5
        // and 6 stay empty.
        if (reportHelper.getConfig().getDesign().startsWith("markov-graph-stage-cost")) {
            firstRow.createCell(2).setCellValue(getChartRangeString(workbook, stages, 1, statesCount + 1));
            firstRow.createCell(5).setCellValue(reportWriter.getMinStageCost());
            firstRow.createCell(6).setCellValue(reportWriter.getMaxStageCost());
        } else if (reportHelper.getConfig().getDesign().startsWith("markov-graph-total-cost")) {
            firstRow.createCell(2).setCellValue(getChartRangeString(workbook, stages, 1, statesCount + 2));
            firstRow.createCell(5).setCellValue(reportWriter.getMinTotalCost());
            firstRow.createCell(6).setCellValue(reportWriter.getMaxTotalCost());
        } else if (reportHelper.getConfig().getDesign().startsWith("markov-graph-stage-effectiveness")) {
            firstRow.createCell(2).setCellValue(getChartRangeString(workbook, stages, 1, statesCount + 3));
            firstRow.createCell(5).setCellValue(reportWriter.getMinStageEff());
            firstRow.createCell(6).setCellValue(reportWriter.getMaxStageEff());
        } else if (reportHelper.getConfig().getDesign().startsWith("markov-graph-total-effectiveness")) {
            firstRow.createCell(2).setCellValue(getChartRangeString(workbook, stages, 1, statesCount + 4));
            firstRow.createCell(5).setCellValue(reportWriter.getMinTotalEff());
            firstRow.createCell(6).setCellValue(reportWriter.getMaxTotalEff());
        }
    }

}
