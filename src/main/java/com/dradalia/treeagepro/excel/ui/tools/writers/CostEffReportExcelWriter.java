/*
 * Writes a cost-effectiveness table into the workbook's first sheet, renamed after the chart
 * title, with one row per strategy under fixed headings. It relies on a chart configuration and a
 * first sheet already being present.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.report.rankings.CERankingsStrategies;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class CostEffReportExcelWriter extends ReportExcelWriter {

    public CostEffReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected void writeTextReport() {
        // Parameters reach the configuration first, because the sheet name set just below comes
        // from its chart title.
        chartConfig.setParameters(reportHelper.getDataContextInput().getReportParameters().getReportDesignParameters());
        createStyles(workbook);
        // Requires a sheet at index 0; getSheetAt throws if the workbook is empty.
        Sheet sheet = workbook.getSheetAt(0);
        workbook.setSheetName(0, chartConfig.getChartTitle());
        addSheetHeader(sheet);
        addEmptyRow(sheet);
        Row currentRow = sheet.getRow(sheet.getLastRowNum());
        // The nine headings match, in order, the nine values each strategy row adds below.
        fillHeaderRow(currentRow, new String[]{"Dominance", "Strategy", "Cost", "Eff", "Incr Cost", "Incr Eff", "ICER", "C/E", "Order"});
        for (CERankingsStrategies.CERankingsStrategy row : getTableData()) {
            addRow(sheet, new Object[]{
                    row.subset(),
                    row.name(),
                    row.cost(),
                    row.eff(),
                    row.incrCost(),
                    row.incrEff(),
                    row.icer(),
                    row.costEff(),
                    row.order()});
        }
    }

    /**
     * Package-private, so other writers in this package can reuse or override the table source.
     */
    List<CERankingsStrategies.CERankingsStrategy> getTableData() {
        return CERankingsStrategies.get(reportHelper).tableData();
    }

    @Override
    protected String getTemplateId() {
        return "cost-effect";
    }
}
