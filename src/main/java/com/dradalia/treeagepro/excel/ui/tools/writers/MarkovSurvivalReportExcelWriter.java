/*
 * Exports the Markov survival report through a MarkovSurvivalReportWriter. writeChart stores the
 * chart settings in row 0 of the first sheet: type, title, data range, X and Y labels, and the Y
 * minimum and maximum. The range and the bounds come from the writer's state count, stage count
 * and probability extremes.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.markov.MarkovSurvivalReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * The Markov survival excel reportWriter.
 */
public final class MarkovSurvivalReportExcelWriter extends ChartJDBCReportExcelWriter {

	private final MarkovSurvivalReportWriter writer;

	public MarkovSurvivalReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
		writer = new MarkovSurvivalReportWriter(reportHelper);
	}

	@Override
	protected ReportWriter getWriter() {
		return writer;
	}

	@Override
	protected void writeChart() {
		Sheet sheet = workbook.getSheetAt(0);
		Row row = sheet.getRow(0);
		// POI's getRow returns null for a row that was never created, so row 0 is created only
		// when absent and is otherwise reused.
		if (row == null) {
			row = sheet.createRow(0);
		}

		int headerSize = writer.getStates().size();
		int stages = writer.getStages();

		row.createCell(0).setCellValue(chartConfig.getChartType());
		row.createCell(1)
				.setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getChartTitle()));
		// One series per state, with the column start index set to 1 and the stage count giving
		// the number of data rows.
		row.createCell(2).setCellValue(
				MarkovCohortChartReportExcelWriter.getChartRangeString(workbook, stages, headerSize, 1));
		row.createCell(3)
				.setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getXAxisLabel()));
		row.createCell(4)
				.setCellValue(workbook.getCreationHelper().createRichTextString(chartConfig.getYAxisLabel()));
		// The Y axis always spans at least 0 to 1 and widens only past that. For example, a min of
		// -0.2 and a max of 0.9 give bounds of -0.2 and 1.0.
		row.createCell(5).setCellValue(Math.min(0.0, writer.getMinProb()));
		row.createCell(6).setCellValue(Math.max(1.0, writer.getMaxProb()));
	}

}
