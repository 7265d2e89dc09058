/*
 * A JDBC sheet writer that writes no sheet header and adds a chart after the data, when a chart
 * configuration exists.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Sheet;

public abstract class ChartJDBCReportExcelWriter extends BaseJDBCReportExcelWriter {

    public ChartJDBCReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected void addSheetHeader(final Sheet sheet) {
    }

    @Override
    public void writeReport() {
        super.writeReport();
        if (chartConfig != null) {
            // Parameters are set after the data pass, which has already fed every row to the
            // configuration.
            chartConfig.setParameters(reportHelper.getDataContextInput().getReportParameters().getReportDesignParameters());
            writeChart();
        }
    }
}
