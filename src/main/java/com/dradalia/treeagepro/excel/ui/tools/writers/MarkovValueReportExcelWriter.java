/*
 * Writes the chart settings for the Markov value chart into row 0 of the first sheet: cell 0 type,
 * 1 title, 2 data range, 3 X label, 4 Y label, 5 min, 6 max. The selected attribute (EV, cost,
 * effectiveness, an extra payoff or a tracker) and view type (state, stage or cumulative) pick
 * both the column start passed to the range builder and the writer's matching min/max pair. Column
 * starts are offsets past blocks of headerSize state columns and pairs of payoff columns. The
 * title and the sheet name both come from MarkovValueChart.buildChartTitle.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.preferences.PrefConst.Attributes;
import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.markov.MarkovCohortBaseSummaryReportWriter;
import com.dradalia.treeagepro.report.markov.MarkovCohortSummaryReportCommon;
import com.dradalia.treeagepro.report.markov.MarkovCohortSummaryReportCommon.MarkovValueChartType;
import com.dradalia.treeagepro.ui.reports.cohort.impl.MarkovValueChart;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;

/**
 * The Markov value chart excel reportWriter.
 */
public final class MarkovValueReportExcelWriter extends MarkovCohortChartReportExcelWriter {

  public MarkovValueReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension);
  }

  @Override
  protected String getSheetName(ReportWriter writer) {
    // POI's createSafeSheetName replaces characters Excel forbids in sheet names and truncates the
    // name to 31 characters.
    return WorkbookUtil.createSafeSheetName(MarkovValueChart.buildChartTitle(reportHelper));
  }

  @Override
  protected void writeChart() {
    Sheet sheet = workbook.getSheetAt(0);
    Row row = sheet.getRow(0);
    if (row == null) {
      row = sheet.createRow(0);
    }

    Attributes attr = MarkovValueChart.getAttr(reportHelper);
    MarkovCohortSummaryReportCommon.MarkovValueChartType type = MarkovValueChart.getType(reportHelper);

    row.createCell(0).setCellValue(chartConfig.getChartType());
    row.createCell(1).setCellValue(
        workbook.getCreationHelper().createRichTextString(MarkovValueChart.buildChartTitle(reportHelper)));
    row.createCell(3).setCellValue(workbook.getCreationHelper().createRichTextString("Stage"));
    // With a view type set, the label is the type's full name, a space, then the attribute name.
    // With a null type, only the attribute name is used.
    row.createCell(4).setCellValue(workbook.getCreationHelper().createRichTextString(
        (type == null ? "" : type.fullName + " ") + MarkovValueChart.getAttrName(reportHelper, false)));

    MarkovCohortBaseSummaryReportWriter writer = getWriter();
    int headerSize = writer.states().size();
    int stages = writer.getStages();

    // The range, min and max cells are created before branching. When no branch matches, they
    // remain blank, for example cost with the STATE type, or a payoff or tracker that is not
    // found.
    Cell dataCell = row.createCell(2);
    Cell minCell = row.createCell(5);
    Cell maxCell = row.createCell(6);
    if (attr == Attributes.EV) {
      if (type == MarkovValueChartType.STATE) {
        // EV by state is the only case with one series per state. The start is headerSize + 1;
        // with 3 states that is index 4.
        dataCell.setCellValue(
            MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, stages, headerSize, headerSize + 1));
        minCell.setCellValue(writer.getMinStateRwd());
        maxCell.setCellValue(writer.getMaxStateRwd());
      } else if (type == MarkovValueChartType.STAGE) {
        // EV by stage and cumulative EV are single series at 2 * headerSize + 1 and + 2. With 3
        // states these are indexes 7 and 8.
        dataCell.setCellValue(
            MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, stages, 1, 2 * headerSize + 1));
        minCell.setCellValue(writer.getMinStageRwd());
        maxCell.setCellValue(writer.getMaxStageRwd());
      } else if (type == MarkovValueChartType.CUMULATIVE) {
        dataCell.setCellValue(
            MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, stages, 1, 2 * headerSize + 2));
        minCell.setCellValue(writer.getMinTotalRwd());
        maxCell.setCellValue(writer.getMaxTotalRwd());
      }
    } else if (attr == Attributes.COST) {
      if (type == MarkovValueChartType.STAGE) {
        // Cost has no per-state view. Stage cost sits at headerSize + 1 and cumulative cost at
        // headerSize + 2.
        dataCell.setCellValue(
            MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, stages, 1, headerSize + 1));
        minCell.setCellValue(writer.getMinStageCost());
        maxCell.setCellValue(writer.getMaxStageCost());
      } else if (type == MarkovValueChartType.CUMULATIVE) {
        dataCell.setCellValue(
            MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, stages, 1, headerSize + 2));
        minCell.setCellValue(writer.getMinTotalCost());
        maxCell.setCellValue(writer.getMaxTotalCost());
      }
    } else if (attr == Attributes.EFF) {
      if (type == MarkovValueChartType.STAGE) {
        // Effectiveness follows the two cost columns, at headerSize + 3 for stage and + 4 for
        // cumulative. With 3 states these are indexes 6 and 7.
        dataCell.setCellValue(
            MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, stages, 1, headerSize + 3));
        minCell.setCellValue(writer.getMinStageEff());
        maxCell.setCellValue(writer.getMaxStageEff());
      } else if (type == MarkovValueChartType.CUMULATIVE) {
        dataCell.setCellValue(
            MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, stages, 1, headerSize + 4));
        minCell.setCellValue(writer.getMinTotalEff());
        maxCell.setCellValue(writer.getMaxTotalEff());
      }
    } else if (attr == Attributes.ATTRIBUTE) {
      Integer index = MarkovValueChart.getPayoff(reportHelper);
      // When the selected payoff is not among the extra payoffs, indexOf gives a negative result
      // and nothing is written.
      int payoffIndex = writer.extraPayoffs().indexOf(index);
      if (payoffIndex >= 0) {
        int columnOffset;
        // CE and time reports skip one block of headerSize columns and others skip two, plus two
        // columns per active payoff. For example, 2 active payoffs and 3 states in a non-CE report
        // give 4 + 6 = 10.
        if (reportHelper.isCE() || isTimeReport()) {
          columnOffset = 2 * writer.activePayoffs().size() + headerSize;
        } else {
          columnOffset = 2 * writer.activePayoffs().size() + 2 * headerSize;
        }
        if (type == MarkovValueChartType.STAGE) {
          // Each extra payoff takes two columns, stage then cumulative. With an offset of 10 and
          // payoffIndex 1, these are indexes 13 and 14.
          dataCell.setCellValue(MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, stages, 1,
              columnOffset + 2 * payoffIndex + 1));
          minCell.setCellValue(writer.getMinStageExtraReward(payoffIndex));
          maxCell.setCellValue(writer.getMaxStageExtraReward(payoffIndex));
        } else if (type == MarkovValueChartType.CUMULATIVE) {
          dataCell.setCellValue(MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, stages, 1,
              columnOffset + 2 * payoffIndex + 2));
          minCell.setCellValue(writer.getMinTotalExtraReward(payoffIndex));
          maxCell.setCellValue(writer.getMaxTotalExtraReward(payoffIndex));
        }
      }
    } else if (attr == Attributes.TRACKER) {
      String name = MarkovValueChart.getTracker(reportHelper);
      // Trackers come after all extra-payoff pairs and take one column each, and have no
      // stage/cumulative split. For example, a CE report with 2 active payoffs, extraPayoffs
      // length 1 and 3 states gives an offset of 4 + 2 + 3 = 9, so tracker 0 is at index 10.
      int itemIndex = writer.trackers().indexOf(name);
      if (itemIndex >= 0) {
        int columnOffset;
        if (reportHelper.isCE() || isTimeReport()) {
          columnOffset = 2 * writer.activePayoffs().size() + 2 * writer.extraPayoffs().length() + headerSize;
        } else {
          columnOffset = 2 * writer.activePayoffs().size() + 2 * writer.extraPayoffs().length() + 2 * headerSize;
        }
        dataCell.setCellValue(
            MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, stages, 1, columnOffset + itemIndex + 1));
        minCell.setCellValue(writer.getMinTracker(itemIndex));
        maxCell.setCellValue(writer.getMaxTracker(itemIndex));
      }
    } else {
      // Any other attribute value, including null, ends the export here.
      throw new AssertionError("Unsupported attribute: " + attr);
    }
  }

}
