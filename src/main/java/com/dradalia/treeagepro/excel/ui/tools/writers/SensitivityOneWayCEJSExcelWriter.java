/*
 * Base for one-way sensitivity Excel writers that chart their own data sheet. writeReport creates
 * an aggregator and lets the base writer emit the rows, passing each one through calculate. If a
 * chart configuration exists, it then writes the aggregator's metadata into row 0 of the first
 * sheet. The CE type picks the query and report writer, and subclasses may replace the aggregator,
 * query and writer.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.sensitivity.SensitivityCEReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public abstract class SensitivityOneWayCEJSExcelWriter extends BaseJDBCReportExcelWriter {
    private final PrefConst.CEType type;
    /**
     * Set only during writeReport; it is null before and after.
     */
    private IDataAggregator dataAggregator;

    public SensitivityOneWayCEJSExcelWriter(ReportHelper reportHelper, String extension, PrefConst.CEType type) throws IOException {
        super(reportHelper, extension);
        this.type = type;
    }

    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        return SensitivityCEReportWriter.getQuery(reportHelper.getDataContextInput().getReportParameters(), type);
    }

    @Override
    protected void calculate(int row, List<Object> values) {
        if (dataAggregator != null) {
            dataAggregator.calculate(values);
        }
    }

    protected IDataAggregator createDataAggregator() {
        return new SensitivityDataAggregator();
    }

    @Override
    public void writeReport() {
        // Created before super.writeReport so that the rows the base writes are fed into it.
        dataAggregator = createDataAggregator();
        super.writeReport();
        if (chartConfig != null) {
            chartConfig.setParameters(reportHelper.getDataContextInput().getReportParameters().getReportDesignParameters());
            writeChart();
        }
        // Cleared so that a later call starts with a new aggregator.
        dataAggregator = null;
    }

    @Override
    protected void addSheetHeader(Sheet sheet) {
    }

    @Override
    protected void writeChart() {
        Sheet sheet = workbook.getSheetAt(0);
        Row row = sheet.getRow(0);
        if (row == null) {
            row = sheet.createRow(0);
        }
        row.createCell(0).setCellValue(dataAggregator.getChartType());
        row.createCell(1).setCellValue(workbook.getCreationHelper().createRichTextString(dataAggregator.getChartTitle()));
        row.createCell(2).setCellValue(workbook.getCreationHelper().createRichTextString(dataAggregator.getSeriesRange()));
        row.createCell(3).setCellValue(workbook.getCreationHelper().createRichTextString(dataAggregator.getXAxisLabel()));
        row.createCell(4).setCellValue(workbook.getCreationHelper().createRichTextString(dataAggregator.getYAxisLabel()));
        if (dataAggregator.getMinimum() != null) {
            row.createCell(5).setCellValue(dataAggregator.getMinimum());
        }
        if (dataAggregator.getMaximum() != null) {
            row.createCell(6).setCellValue(dataAggregator.getMaximum());
        }
    }

    @Override
    protected ReportWriter getWriter() {
        return new SensitivityCEReportWriter(getResultSet(), type);
    }
}
