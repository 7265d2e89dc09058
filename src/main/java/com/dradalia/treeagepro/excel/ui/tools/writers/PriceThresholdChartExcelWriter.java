/*
 * Fills the first sheet of a macro-enabled chart template with price threshold data and the
 * metadata that drives its chart. writeReport writes a header row at index 2 and data from row
 * index 3, with WTP in column 0 and each variable set's thresholds in its own column. writeChart
 * then writes the title, axis labels, series ranges and secondary Y bounds into row 0. Both steps
 * use one multimap taken from the JS chart report, with its key order serving as the column order.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;
import com.dradalia.treeagepro.analysis.pricethreshold.PriceThresholdAnalysis;
import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.ui.report.pricethreshold.AbstractPriceThresholdReport;
import com.dradalia.treeagepro.ui.report.pricethreshold.PriceThresholdJSReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.ErrorHandler;
import com.dradalia.treeagepro.util.IterableUtil;
import com.dradalia.treeagepro.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public final class PriceThresholdChartExcelWriter extends ReportExcelWriter {

    public PriceThresholdChartExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    public void writeReport() {
        final PriceThresholdAnalysis.PriceThresholdAnalysisResults results = AbstractPriceThresholdReport.getResults(reportHelper);

        // With no analysis results the template is left as it is and nothing is written.
        if (results == null) {
            return;
        }

        final List<String> variableSetNames = IterableUtil.mapList(results.variableSets(), PriceThresholdAnalysis.PriceThresholdAnalysisVariableSet::name);
        final Sheet sheet = workbook.getSheetAt(0);
        workbook.setSheetName(0, "Price Threshold Chart");

        createStyles(workbook);
        // The header is "WTP" followed by the variable set names, so the array length is the set
        // count plus one.
        fillHeaderRow(getOrCreateRow(sheet, 2), IterableUtil.concatLists(List.of("WTP"), variableSetNames).toArray(new String[variableSetNames.size() + 1]));

        final ListMultimap<String, Pair<Double, Double>> chartData = PriceThresholdJSReport.extractDataResults(results, reportHelper.getDataContextInput().getReportParameters());


        // Series i goes into column i + 1 and its j-th point into row j + 3. Every series writes
        // its WTP into column 0 of the same row, so a later series overwrites an earlier one's WTP
        // at the same point index.
        for (int i = 0; i < chartData.keySet().size(); i++) {
            final List<Pair<Double, Double>> data = chartData.get(Iterables.get(chartData.keySet(), i));

            for (int j = 0; j < data.size(); j++) {
                final Pair<Double, Double> point = data.get(j);
                final Cell wtpExcelCell = getOrCreateCell(sheet, j + 3, 0);
                wtpExcelCell.setCellValue(point.left());

                final Cell thresholdExcelCell = getOrCreateCell(sheet, j + 3, i + 1);

                // A NaN threshold leaves the cell blank rather than writing NaN.
                if (!point.right().isNaN()) {
                    thresholdExcelCell.setCellValue(point.right());
                }
            }
        }

        writeChart(chartData);
    }

    private void writeChart(final ListMultimap<String, Pair<Double, Double>> data) {
        final Sheet sheet = workbook.getSheetAt(0);
        // Row 0 may not exist yet in the template, so it is created when missing.
        Row firstRow = sheet.getRow(0);

        if (firstRow == null) {
            firstRow = sheet.createRow(0);
        }

        // A1: chart scale
        // B1: chart title
        firstRow.createCell(0).setCellValue(65);
        firstRow.createCell(1).setCellValue("Price Threshold Chart");

        // D1 and E1: axis titles
        firstRow.createCell(3).setCellValue("Willingness to pay");
        firstRow.createCell(4).setCellValue("Price Threshold");
        // One entry per series, in the same key order used for the data columns.
        final List<String> labels = new ArrayList<>();

        // Used to calculate Y2 (F1 and G1).
        double minThresh = Double.MAX_VALUE;
        // The max starts at the most negative finite double, not Double.MIN_VALUE, which is the
        // smallest positive double.
        double maxThresh = -Double.MAX_VALUE;

        for (int i = 0; i < data.keySet().size(); i++) {
            final List<Pair<Double, Double>> xyList = data.get(Iterables.get(data.keySet(), i));

            for (final Pair<Double, Double> xy : xyList) {
                // NaN thresholds are skipped by passing the current bound back unchanged.
                minThresh = Math.min(minThresh, xy.right().isNaN() ? minThresh : xy.right());
                maxThresh = Math.max(maxThresh, xy.right().isNaN() ? maxThresh : xy.right());
            }

            // Each series gets three ranges built with getRange from its column index i + 1 and
            // its point count. The third range always uses index 0, so every series shares it. For
            // example, a series with 5 points uses bounds 3 to 8.
            final String xRange = getRange(i + 1, 3, i + 1, 3);
            final String y1Range = getRange(i + 1, 4, i + 1, 3 + xyList.size());
            final String y2Range = getRange(0, 4, 0, 3 + xyList.size());
            labels.add(xRange + "," + y1Range + "," + y2Range);
        }

        // Reached only when no threshold was a number. Falls back to the first key's WTP values;
        // with no key F1 and G1 stay empty.
        if (minThresh == Double.MAX_VALUE && !data.isEmpty()) {
            // The fallback takes the smallest WTP of the first key's points. An empty list for
            // that key would make Collections.min throw NoSuchElementException.
            minThresh = Collections.min(IterableUtil.mapList(List.copyOf(data.asMap().entrySet().iterator().next().getValue()), kv -> kv.left()));
        }

        if (maxThresh == -Double.MAX_VALUE && !data.isEmpty()) {
            // The outer Math.max keeps G1 from dropping below F1 when only the fallback values are
            // present.
            maxThresh = Math.max(Collections.max(IterableUtil.mapList(List.copyOf(data.asMap().entrySet().iterator().next().getValue()), kv -> kv.left())), minThresh);
        }

        // C1: X, Y1, Y2 ranges separated by commas, one entry per series separated by a vertical bar
        firstRow.createCell(2).setCellValue(String.join("|", labels));

        // F1 and G1: Set the Y2 (constant) min/max properties from calculated values
        if (!data.isEmpty()) {
            // F1 and G1 are written only when there is data, so with no series they stay as the
            // template has them.
            firstRow.createCell(5).setCellValue(minThresh);
            firstRow.createCell(6).setCellValue(maxThresh);
        }
    }

    @Override
    protected InputStream getTemplate() {
        // An IOException is handed to ErrorHandler.wrap and null is returned in place of a
        // template stream.
        try {
            return getTemplateStream("chart-report");
        } catch (IOException e) {
            ErrorHandler.wrap(e);
            return null;
        }
    }

    @Override
    protected String getExtension() {
        // The .xlsm extension keeps the template's macros, which read the row 0 metadata.
        return ".xlsm";
    }
}
