/*
 * Builds the series for the net monetary benefit versus willingness-to-pay chart for the Excel
 * chart writer. It first tries the chart report's own extraction and falls back to data passed in
 * the report's data provider parameters.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.analysis.reports.costeffect.NMBvsWTPData;
import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.ui.reports.costeff.NMBWTPJSChartReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.io.IOException;
import java.util.List;

public class NMBWTPJSReportWriter extends XYChartReportExcelWriter {

    public NMBWTPJSReportWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected List<XYChartSeries> extractData() {
        final List<XYChartSeries> rawData = NMBWTPJSChartReport.extractDataImpl(reportHelper);

        // Only a null result triggers the fallback; an empty list from extractDataImpl is returned
        // as it is.
        if (rawData == null) {
            final var paramsData = reportHelper.getDataContextInput().getReportParameters().getDataProviderParameters().get("nmbVsWTPdata");

            // Each element is cast to NMBvsWTPData, so an element of another type throws
            // ClassCastException. Elements are grouped into one series per strategy, with points
            // of (WTP, NMB). If the parameter is missing or is not a List, the chart gets no
            // series.
            return paramsData instanceof List<?> list
                ? list.stream()
                                       .map(NMBvsWTPData.class::cast)
                                       .collect(XYChartSeries.collector(NMBvsWTPData::getStrategy, data -> new DoublePoint(data.getWtp(), data.getNmb())))
                : List.of();
        }

        return rawData;
    }

    @Override
    protected String getTitle() {
        return "NMB vs. Willingness-to-Pay";
    }

    @Override
    protected String getXLabel() {
        return "Willingness-to-Pay";
    }

    @Override
    protected String getYLabel() {
        return "NMB";
    }
}
