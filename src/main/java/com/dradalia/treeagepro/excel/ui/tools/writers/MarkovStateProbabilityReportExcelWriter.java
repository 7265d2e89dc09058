package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.markov.MarkovStateProbReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.sql.SQLException;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;

/**
 * The Markov state probability excel reportWriter.
 */
public final class MarkovStateProbabilityReportExcelWriter extends ChartJDBCReportExcelWriter {

  private MarkovStateProbReportWriter writer;

  public MarkovStateProbabilityReportExcelWriter(ReportHelper reportHelper, String extension)
      throws IOException, SQLException {
    super(reportHelper, extension);
    writer = new MarkovStateProbReportWriter(reportHelper);
  }

  @Override
  protected void writeChart() {
    // Chart settings go into row 0 of the first sheet, one cell per attribute, in the order listed
    // below.
    Sheet sheet = workbook.getSheetAt(0);
    Row row = sheet.getRow(0);
    // Reuses row 0 if it already exists, so cells already on it are kept.
    if (row == null) {
      row = sheet.createRow(0);
    }

    // Stages set the height of the data range and the number of states sets the number of series.
    int stages = writer.getStages();
    int headerSize = writer.getStates().size();

    // chart attributes: type, title, data range, x label, y label, min, max
    row.createCell(0).setCellValue(chartConfig.getChartType());
    row.createCell(1)
        .setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getChartTitle()));
    // Series start at column index 1 (B) because column A holds the stage labels used for every
    // series.
    row.createCell(2).setCellValue(getChartRangeString(workbook, stages, headerSize, 1));
    row.createCell(3)
        .setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getXAxisLabel()));
    row.createCell(4)
        .setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getYAxisLabel()));
    // Probabilities are plotted on a fixed 0 to 1 axis.
    row.createCell(5).setCellValue(0.0);
    row.createCell(6).setCellValue(1.0);
  }

  @Override
  protected ReportWriter getWriter() {
    return writer;
  }

  /**
   * Create a chart data range rich text string. For each series column it holds the header cell, the data range
   * and the stage label range; series are separated by "|".
   *
   * @param workbook    the work book
   * @param stages      the number of stages/rows in the data range
   * @param seriesCount the number of series columns
   * @param columnStart the starting column index
   * @return a rich text string representing the data range
   */
  static RichTextString getChartRangeString(Workbook workbook, int stages, int seriesCount, int columnStart) {
    // Excel rows are 1-based: headers are on row 3 and data runs from row 4 to row 3 + stages.
    int headerRow = 3;
    int lastRow = headerRow + stages;
    String dataLabelRange = String.format("A%1$d:A%2$d", headerRow + 1, lastRow);
    // Example: stages 2, seriesCount 2, columnStart 1 gives "B3:B3,B4:B5,A4:A5|C3:C3,C4:C5,A4:A5".
    // A seriesCount of 0 gives an empty string.
    return workbook.getCreationHelper().createRichTextString(
        IntStream.range(0, seriesCount).mapToObj(column ->
            String.format("%1$s%2$d:%1$s%2$d,%1$s%3$d:%1$s%4$d," + dataLabelRange,
                CellReference.convertNumToColString(column + columnStart),
                headerRow, headerRow + 1, lastRow))
            .collect(Collectors.joining("|")));
  }

}
