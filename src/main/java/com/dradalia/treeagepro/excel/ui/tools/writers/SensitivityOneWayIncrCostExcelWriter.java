/*
 * Writes a one-way chart sheet from series extracted up front rather than from a live result set.
 * The constructor calls initData to load the series and titles. writeReport lays out variable
 * values in column A and one column per series below a header row, and writeChart puts the chart
 * type, titles, ranges and y bounds into row 0. Subclasses change the data by overriding initData.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.google.common.collect.Lists;
import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.sensitivity.SensitivityOneWayJSChartReport;
import com.dradalia.treeagepro.ui.reports.sensitivity.costeff.SensitivityOneWayCEICJSChartReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.ErrorHandler;
import com.dradalia.treeagepro.util.IterableUtil;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class SensitivityOneWayIncrCostExcelWriter extends ReportExcelWriter {
    protected List<XYChartSeries> results;
    protected String sheetTitle;
    protected String chartTitle;
    protected String xAxisTitle;
    protected String yAxisTitle;
    protected String valueName;

    public SensitivityOneWayIncrCostExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
        // initData runs from the constructor, so an override runs before any subclass field
        // initializers and must not depend on them.
        initData();
    }

    protected void initData() {
        results = SensitivityOneWayCEICJSChartReport.extractDBData(reportHelper, List.of("Variable", "Strategy", "IncrCost"));
        ReportParameters rp = reportHelper.getDataContextInput().getReportParameters();
        String varName = (String) rp.getReportDesignParameters().get("variableName");
        // Falls back to the variable id when no name is set; if both are absent, the titles stay
        // null.
        if (varName == null) varName = (String) rp.getReportDesignParameters().get("variableId");
        sheetTitle = "1-way CE Sensitivity Analysis Chart";
        chartTitle = SensitivityOneWayJSChartReport.getChartTitle(reportHelper, true, false);
        valueName = varName;
        xAxisTitle = varName;
        yAxisTitle = "Incr. Cost";
    }

    @Override
    public void writeReport() {
        // With no series loaded nothing is written, not even the sheet name.
        if (results == null) return;
        Sheet sheet = workbook.getSheetAt(0);
        workbook.setSheetName(0, sheetTitle);
        createStyles(workbook);

        Row row = getOrCreateRow(sheet, 2);
        List<String> names = IterableUtil.mapList(results, XYChartSeries::name);

        fillHeaderRow(row, IterableUtil.concatLists(List.of(valueName), names).toArray(new String[names.size() + 1]));

        for (int serie = 0; serie < results.size(); serie++) {
            XYChartSeries series = results.get(serie);
            List<DoublePoint> values = series.points();

            // Each series writes its x values into column A at the same row indexes, so all series
            // must share their x values point by point; the last series' values are the ones that
            // remain.
            for (int i = 0; i < values.size(); i++) {
                DoublePoint p = values.get(i);
                getOrCreateCell(sheet, i + 3, 0).setCellValue(p.x());
                Cell cell = getOrCreateCell(sheet, i + 3, 1 + serie);

                // A NaN y leaves its cell blank.
                if (!Double.isNaN(p.y())) {
                    cell.setCellValue(p.y());
                }
            }
        }
        writeChart(results);
    }

    protected void writeChart(List<XYChartSeries> results) {
        Sheet sheet = workbook.getSheetAt(0);
        Row row = sheet.getRow(0);

        if (row == null) row = sheet.createRow(0);
        // The same chart type code that SensitivityDataAggregator.getChartType returns.
        row.createCell(0).setCellValue(65);
        row.createCell(1).setCellValue(chartTitle);
        row.createCell(3).setCellValue(xAxisTitle);
        row.createCell(4).setCellValue(yAxisTitle);

        List<String> ranges = new ArrayList<>();

        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;

        for (int serie = 0; serie < results.size(); serie++) {
            XYChartSeries result = results.get(serie);
            List<DoublePoint> points = result.points();

            for (DoublePoint point : points) {
                // A NaN y is skipped because the current bound is kept.
                min = Math.min(min, Double.isNaN(point.y()) ? min : point.y());
                max = Math.max(max, Double.isNaN(point.y()) ? max : point.y());
            }
            // Example: series 0 with 5 points uses row 3 for the name and rows 4 to 8 for y in
            // column 1 and x in column 0, each one above the zero-based row indexes written by
            // writeReport.
            String nameRange = getRange(serie + 1, 3, serie + 1, 3);
            String yRange = getRange(serie + 1, 4, serie + 1, 3 + points.size());
            String xRange = getRange(0, 4, 0, 3 + points.size());

            ranges.add(nameRange + "," + yRange + "," + xRange);
        }

        // This is only reached when every y is NaN. The bound then falls back to the x values of
        // the first series; without a point there F1 and G1 stay empty.
        boolean firstHasPoints = !results.isEmpty() && !results.get(0).points().isEmpty();
        if (min == Double.MAX_VALUE && firstHasPoints) {
            min = Collections.min(Lists.transform(results.get(0).points(), DoublePoint::x));
        }
        if (max == -Double.MAX_VALUE && firstHasPoints) {
            // Example: an all-NaN first series with x values from 0.1 to 0.9 gives F1 = 0.1 and G1
            // = 0.9; max is never set below min.
            max = Math.max(Collections.max(Lists.transform(results.get(0).points(), DoublePoint::x)), min);
        }

        row.createCell(2).setCellValue(String.join("|", ranges));
        // min leaves its start value only when max does too, so the two cells are written together
        // or not at all.
        if (min != Double.MAX_VALUE) {
            row.createCell(5).setCellValue(min);
            row.createCell(6).setCellValue(max);
        }
    }

    @Override
    protected InputStream getTemplate() {
        // If loading fails, the exception goes to ErrorHandler.wrap, and if that returns, null is
        // returned.
        try {
            return getTemplateStream("chart-report");
        } catch (IOException e) {
            ErrorHandler.wrap(e);
        }
        return null;
    }

    @Override
    protected String getExtension() {
        // Returns .xlsm whatever extension was passed to the constructor.
        return ".xlsm";
    }
}
