/*
 * Writes the chart settings for Markov state reward, stage reward and total reward charts into the
 * first row of the first sheet. Cells 0, 1, 3 and 4 take the chart type, title and axis labels.
 * The design prefix chooses the series range in cell 2 and the reward minimum and maximum in cells
 * 5 and 6.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.markov.MarkovCohortBaseSummaryReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public final class MarkovStateRewardsReportExcelWriter extends MarkovCohortChartReportExcelWriter {

    public MarkovStateRewardsReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected void writeChart() {
        Sheet sheet = workbook.getSheetAt(0);
        Row firstRow = sheet.getRow(0);
        if (firstRow == null) {
            firstRow = sheet.createRow(0);
        }
        firstRow.createCell(0).setCellValue(chartConfig.getChartType());
        firstRow.createCell(1).setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getChartTitle()));
        firstRow.createCell(3).setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getXAxisLabel()));
        firstRow.createCell(4).setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getYAxisLabel()));

        MarkovCohortBaseSummaryReportWriter reportWriter = getWriter();

        int stateCount = reportWriter.states().size();
        int stages = reportWriter.getStages();

        // Read once and tested by prefix; if none of the three prefixes match, cells 2, 5 and 6
        // are left unset.
        String design = reportHelper.getConfig().getDesign();
        if (design.startsWith("markov-graph-state-reward")) {
            // Unlike the other two designs, the third range argument here is the state count
            // instead of 1; with 3 states the range is built from (stages, 3, 4).
            firstRow.createCell(2).setCellValue(getChartRangeString(workbook, stages, stateCount, stateCount + 1));
            firstRow.createCell(5).setCellValue(reportWriter.getMinStateRwd());
            firstRow.createCell(6).setCellValue(reportWriter.getMaxStateRwd());
        } else if (design.startsWith("markov-graph-stage-reward")) {
            // Stage and total rewards index past twice the state count; with 3 states, stage
            // reward uses 7 and total reward uses 8.
            firstRow.createCell(2).setCellValue(getChartRangeString(workbook, stages, 1, 2 * stateCount + 1));
            firstRow.createCell(5).setCellValue(reportWriter.getMinStageRwd());
            firstRow.createCell(6).setCellValue(reportWriter.getMaxStageRwd());
        } else if (design.startsWith("markov-graph-total-reward")) {
            firstRow.createCell(2).setCellValue(getChartRangeString(workbook, stages, 1, 2 * stateCount + 2));
            firstRow.createCell(5).setCellValue(reportWriter.getMinTotalRwd());
            firstRow.createCell(6).setCellValue(reportWriter.getMaxTotalRwd());
        }
    }
}
