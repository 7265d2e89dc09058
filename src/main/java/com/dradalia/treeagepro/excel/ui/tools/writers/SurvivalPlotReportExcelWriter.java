/*
 * Writes survival plot series, read from the report's data provider parameters, into the
 * workbook's first sheet, with a time column and a value column for each series. The same title
 * and series are also passed to chartConfig under the keys they were read from.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;

public class SurvivalPlotReportExcelWriter extends ReportExcelWriter {
    public SurvivalPlotReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected void writeTextReport() {
        List<XYChartSeries> series = getDataParam(reportHelper, "series_data");
        String plotTitle = getDataParam(reportHelper, "title_param");
        // Map.of throws on null values, so both parameters must be present here.
        chartConfig.setParameters(Map.of("title_param", plotTitle, "series_data", series));

        createStyles(workbook);
        // Writes into the workbook's existing first sheet and renames it to the plot title, with
        // the characters Excel does not allow in sheet names replaced.
        Sheet sheet = workbook.getSheetAt(0);
        workbook.setSheetName(0, WorkbookUtil.createSafeSheetName(plotTitle));
        addEmptyRow(sheet);

        // Series k, counting from 0, gets "time" in column 1+3k and its name in column 2+3k, and
        // the third column of each block stays empty. For example, two series use columns B–C and
        // E–F.
        Row header = sheet.createRow(2);
        int col = 1;
        for (XYChartSeries singleSeries : series) {
            header.createCell(col).setCellValue("time");
            header.createCell(col + 1).setCellValue(singleSeries.name());
            col += 3;
        }

        int rownum = 2;
        col = 1;
        for (XYChartSeries singleSeries : series) {
            // Each series starts at row 3. rownum is one past the deepest row created so far, so a
            // later series reuses existing rows rather than creating them again, which would
            // replace them and lose the earlier cells. For example, with series of 4 and 6 points,
            // the first creates rows 3–6 and the second reuses rows 3–6 and creates rows 7–8.
            int newRow = 3;
            for (DoublePoint point : singleSeries.points()) {
                Row row = newRow < rownum ? sheet.getRow(newRow) : sheet.createRow(newRow);
                row.createCell(col).setCellValue(point.x());
                row.createCell(col + 1).setCellValue(point.y());
                newRow++;
                rownum = Math.max(rownum, newRow);
            }
            col += 3;
        }
    }

    /**
     * The unchecked cast returns whatever type the caller assigns to, and a parameter of a
     * different type fails at that assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T> T getDataParam(ReportHelper reportHelper, String param) {
        return (T) reportHelper.getDataContextInput().getReportParameters().getDataProviderParameters().get(param);
    }
}
