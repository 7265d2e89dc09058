/*
 * Base class for chart reports written into a chart template. Subclasses supply the series, title
 * and axis labels. writeReport puts the header in row 2 and the data from row 3 down, and
 * writeChart then records chart settings in row 0. getData caches the series on its first call and
 * sets whether the series share x-values. That flag chooses between one shared x column and an x/y
 * column pair per series, and it also sets the chart type, so any reader of the flag must call
 * getData first.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.ErrorHandler;
import com.dradalia.treeagepro.util.IterableUtil;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;

public abstract class XYChartReportExcelWriter extends ReportExcelWriter {

	/**
	 * Holds the result of extractData, filled on the first getData call; it is null until then.
	 */
	private List<XYChartSeries> data;

	/**
	 * Whether or not the series contain different x-values (different numbers of x-values,
	 * or matching number but differing values)
	 */
	private boolean differentXValues;

	public XYChartReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	/**
	 * Each later series is compared with the first. Either a different point count or any x that
	 * differs at the same index sets the flag. Example: first x = {0,1,2}, second x = {0,1,3} sets
	 * it at index 2. The inner break leaves only the point loop, while a size mismatch also ends
	 * the series loop. An empty list returns at once with the flag false.
	 */
	protected List<XYChartSeries> getData() {
		if (data == null) {
			data = Objects.requireNonNull(extractData());
			if (data.isEmpty()) {
				return data;
			}
			List<DoublePoint> firstSeriesPoints = data.getFirst().points();
			for (int i = 1; i < data.size(); i ++) {
				List<DoublePoint> points = data.get(i).points();
				if (points.size() != firstSeriesPoints.size()) {
					//different number of points means different x-values
					differentXValues = true;
					break;
				}
				for (int j = 0; j < firstSeriesPoints.size(); j++) {
					if (points.get(j).x() != firstSeriesPoints.get(j).x()) {
						differentXValues = true;
						break;
					}
				}
			}
		}
		return data;
	}

	/**
	 * @return A list of series objects that represent the data in the graph
	 */
	protected abstract List<XYChartSeries> extractData();

	protected abstract String getTitle();

	protected String getSheetName() {
		return getTitle();
	}

	protected abstract String getXLabel();

	protected abstract String getYLabel();

	protected int getChartType() {
		getData(); //differentXValues initialized in getData
		// Excel chart type codes: XY scatter or line with markers
		return differentXValues ? -4169 : 65;
	}

	@SuppressWarnings("boxing")
	@Override
	public void writeReport() {
		// The template's first sheet is reused and renamed to a name Excel accepts, instead of a
		// new sheet being created.
		Sheet sheet = workbook.getSheetAt(0);
		workbook.setSheetName(0, WorkbookUtil.createSafeSheetName(getSheetName()));
		createStyles(workbook);
		List<String> seriesNames = getData().stream().map(XYChartSeries::name).toList();
		Row headerRow = getOrCreateRow(sheet, 2);
		String xLabel = getXLabel();
		// Example with series A and B: differing x-values give the header [x, A, x, B], and shared
		// x-values give [x, A, B].
		fillHeaderRow(headerRow, (differentXValues
				? IntStream.range(0, seriesNames.size())
				.boxed()
				.flatMap(i -> Stream.of(xLabel, seriesNames.get(i)))
				.toList() : IterableUtil.concatLists(List.of(xLabel), seriesNames))
				.toArray(String[]::new));

		for (int i = 0; i < seriesNames.size(); i++) {
			List<DoublePoint> points = getData().get(i).points();
			for (int j = 0; j < points.size(); j ++) {
				DoublePoint point = points.get(j);
				// Series i puts its x in column 2i and its y in column 2i+1 when the x-values
				// differ. Otherwise every series writes its x into column 0, over the same values,
				// and its y into column i+1.
				Cell xCell = getOrCreateCell(sheet, j + 3, differentXValues ? i * 2 : 0);
				xCell.setCellValue(point.x());
				Cell cell = getOrCreateCell(sheet, j + 3, (differentXValues ? i * 2 : i) + 1);
				// A NaN y leaves its cell blank.
				if (!Double.isNaN(point.y())) {
					cell.setCellValue(point.y());
				}
			}
		}
		writeChart();
	}

	@Override
	protected void writeChart() {
		Sheet sheet = workbook.getSheetAt(0);
		Row row = sheet.getRow(0);
		if (row == null) {
			row = sheet.createRow(0);
		}
		Cell chartType = row.createCell(0);
		chartType.setCellValue(getChartType());

		Cell title = row.createCell(1);
		title.setCellValue(getTitle());

		Cell xLabel = row.createCell(3 /* xLabelColumn */);
		xLabel.setCellValue(getXLabel());

		Cell yLabel = row.createCell(4 /* yLabelColumn */);
		yLabel.setCellValue(getYLabel());

		List<String> ranges = new ArrayList<>();
		double minY = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;
		for (int i = 0; i < getData().size(); i ++) {
			List<DoublePoint> points = getData().get(i).points();
			for (DoublePoint point : points) {
				// NaN y-values are skipped, so the bounds come only from real values.
				minY = Math.min(minY, Double.isNaN(point.y()) ? minY : point.y());
				maxY = Math.max(maxY, Double.isNaN(point.y()) ? maxY : point.y());
			}
			int xCol = differentXValues ? i * 2 : 0;
			int yCol = (differentXValues ? i * 2 : i) + 1;
			String nameRange = getRange(yCol, 3, yCol, 3); //series name location
			String yValuesRange = getRange(yCol, 4, yCol, 3 + points.size());
			String xValuesRange = getRange(xCol, 4, xCol, 3 + points.size());
			// Each series adds its name, y-range and x-range, joined by commas, and C1 joins all
			// series with "|".
			ranges.add(nameRange +  "," + yValuesRange + "," + xValuesRange);
		}
		// If every y was NaN, the bounds fall back to the first series' x-range. Without a point
		// there they stay unset, and F1 and G1 empty.
		boolean firstHasPoints = !getData().isEmpty() && !getData().getFirst().points().isEmpty();
		if (minY == Double.MAX_VALUE && firstHasPoints) {
			minY = Collections.min(getData().getFirst().points().stream().map(DoublePoint::x).toList());
		}
		if (maxY == -Double.MAX_VALUE && firstHasPoints) {
			maxY = Math.max(Collections.max(getData().getFirst().points().stream().map(DoublePoint::x).toList()), minY);
		}
		Cell series = row.createCell(2 /* seriesRangeColumn */);
		series.setCellValue(String.join("|", ranges));

		// minY changes only when maxY does too, so both bounds are written together or neither is.
		if (minY != Double.MAX_VALUE) {
			Cell yMinCell = row.createCell(5 /* yMinColumn */);
			yMinCell.setCellValue(minY);
			Cell yMaxCell = row.createCell(6 /* yMaxColumn */);
			yMaxCell.setCellValue(maxY);
		}
	}

	@Override
	protected InputStream getTemplate() {
		try {
			return this.getTemplateStream("chart-report");
		} catch (IOException e) {
			ErrorHandler.wrap(e);
			return null;
		}
	}

	@Override
	protected String getExtension() {
		// The extension is always the macro-enabled workbook type.
		return ".xlsm";
	}
}
