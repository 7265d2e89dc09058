/*
 * Gives the inherited XY chart writer the series, title and axis labels for a one-way sensitivity
 * chart export. Unlike the incremental writer, it builds its own query and does not override the
 * sheet name, so that name comes from the base class.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.ui.reports.sensitivity.SensitivityOneWayJSChartReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

/**
 * Sensitivity One way analysis.
 */
public class SensitivityOneWayJSReportWriter extends XYChartReportExcelWriter {
    public SensitivityOneWayJSReportWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected List<XYChartSeries> extractData() {
        // The query is built from the report parameters. The chart report then runs it and builds
        // series from the columns named below, so those names must match the query's result
        // columns.
        final String query = SensitivityOneWayJSChartReport.getQuerySimple(
                reportHelper.getDataContextInput().getReportParameters());
        return SensitivityOneWayJSChartReport.extractDBData(reportHelper,
                List.of("Variable", "Strategy", "ExpValue"), query);
    }

    @Override
    protected String getTitle() {
        return "Sensitivity Analysis on " + SensitivityOneWayJSChartReport.getVariableLabel(reportHelper);
    }

    @Override
    protected String getXLabel() {
        return SensitivityOneWayJSChartReport.getVariableLabel(reportHelper);
    }

    @Override
    protected String getYLabel() {
        return "Expected Value";
    }
}
