/*
 * Exports a Monte Carlo scatter of two chosen attributes. writeReport lays the first series'
 * points into two columns under a header row, then draws the chart. The axis labels are built from
 * the scatter parameters read through the report helper, and the chart type is a fixed code.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.ui.reports.montecarlo.MCCustomScatterChartReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.io.IOException;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;

public final class MCCustomScatterReportExcelWriter extends XYChartReportExcelWriter {
	public MCCustomScatterReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	protected List<XYChartSeries> extractData() {
		return MCCustomScatterChartReport.extractDBData(reportHelper);
	}

	@Override
	protected String getTitle() {
		return "Monte Carlo Custom Scatterplot";
	}

	@Override
	protected int getChartType() {
		return -4169;
	}

	@Override
	protected String getXLabel() {
		// The x label passes the X attribute, its name and the X comparator and baseline first,
		// then the Y pair. getYLabel swaps the two pairs.
		MCCustomScatterChartReport.MCCustomScatterChartReportParams params = MCCustomScatterChartReport.getParams(reportHelper);
		return MCCustomScatterChartReport.getAttrName(reportHelper.getTreePreferences(), params.attrX(), params.nameX(), params.comparatorX(), params.baselineX(), params.comparatorY(), params.baselineY(), params.strategies());
	}

	@Override
	protected String getYLabel() {
		MCCustomScatterChartReport.MCCustomScatterChartReportParams params = MCCustomScatterChartReport.getParams(reportHelper);
		return MCCustomScatterChartReport.getAttrName(reportHelper.getTreePreferences(), params.attrY(), params.nameY(), params.comparatorY(), params.baselineY(), params.comparatorX(), params.baselineX(), params.strategies());
	}

	@Override
	public void writeReport() {
		// This expects the workbook to already have a sheet at index 0, which is renamed rather
		// than created.
		Sheet sheet = workbook.getSheetAt(0);
		workbook.setSheetName(0, getSheetName());
		createStyles(workbook);
		// The header row is row index 2, with the x label in column 0 and the y label in column 1.
		fillHeaderRow(getOrCreateRow(sheet, 2), getXLabel(), getYLabel());
		//data rows start right below the header row
		List<DoublePoint> points = getData().getFirst().points();
		// Only the first series is written, and point i goes to row index i + 3. For example, the
		// first point fills cells A4 and B4.
		for (int i = 0; i < points.size(); i++) {
			DoublePoint point = points.get(i);
			getOrCreateCell(sheet, i + 3, 0).setCellValue(point.x());
			getOrCreateCell(sheet, i + 3, 1).setCellValue(point.y());
		}
		// The chart is written only after the header and data cells exist.
		writeChart();
	}
}
