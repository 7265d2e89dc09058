package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.markov.MarkovCohortBaseSummaryReportWriter;
import com.dradalia.treeagepro.report.markov.MarkovCohortSummaryReportCommon;
import com.dradalia.treeagepro.report.markov.MarkovCohortSummaryReportWriter;
import com.dradalia.treeagepro.report.montecarlo.MonteCarloTimeCohortSummaryReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;

public abstract class MarkovCohortChartReportExcelWriter extends ChartJDBCReportExcelWriter {

	private final MarkovCohortBaseSummaryReportWriter writer;
	private final boolean isTimeReport;

	public MarkovCohortChartReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
		// Only Boolean.TRUE selects the time report. A missing value or any other value selects
		// the summary report.
		isTimeReport = Boolean.TRUE.equals(reportHelper.getParameters().get("MarkovValueChartIsTimeReport"));
		// getResultSet calls getSQLQuery, which reads isTimeReport, so this field must be assigned
		// before this line runs.
		writer = isTimeReport
				? new MonteCarloTimeCohortSummaryReportWriter(reportHelper, reportHelper.getTreePreferences(), getResultSet())
				: new MarkovCohortSummaryReportWriter(reportHelper, reportHelper.getTreePreferences(), getResultSet());
	}

	@Override
	protected String getSQLQuery(ReportHelper reportHelper) {
		return isTimeReport ? MarkovCohortSummaryReportCommon.getTimeQuery()
				: "SELECT * FROM Summary WHERE NodeType IS NULL OR NodeType <> 'EntryNode'  ORDER BY Stage, MarkovIndex, StateIndex, TunnelIndex";
	}

	@Override
	protected MarkovCohortBaseSummaryReportWriter getWriter() {
		return writer;
	}

	protected boolean isTimeReport() {
		return isTimeReport;
	}

	/**
	 * Builds one range group per series, joined by "|". For example, rowCount 5, colCount 2 and
	 * columnOffset 1 give "B3:B3,B4:B8,A4:A8|C3:C3,C4:C8,A4:A8". Each group is the name cell, the
	 * value cells, then the shared categories in column A.
	 */
	static RichTextString getChartRangeString(Workbook workbook, int rowCount, int colCount, int columnOffset) {
		// find string range in column A:A
		int headerRow = 3; //y coord, row number, series name
		int lastRow = headerRow + rowCount;
		String form = "A%1$d:A%2$d";
		String catRange = String.format(form, headerRow + 1, lastRow); //exclude series name

		return workbook.getCreationHelper().createRichTextString(IntStream.range(0, colCount)
				.mapToObj(i -> String.format("%1$s%2$d:%1$s%2$d,%1$s%3$d:%1$s%4$d,%5$s", CellReference.convertNumToColString(i + columnOffset), //cell name
						headerRow, //y coord, row, series name
						headerRow + 1, //start row for coord
						lastRow,
						catRange))
				.collect(Collectors.joining("|")));
	}
}
