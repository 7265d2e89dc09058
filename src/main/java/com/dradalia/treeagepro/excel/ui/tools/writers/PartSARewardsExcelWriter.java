/*
 * Supplies the rewards-over-time series, title and axis labels for a partitioned survival rewards
 * chart exported to Excel. The data and the payoff label both come from the rewards report's
 * static helpers.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.partsa.PartSARewardsReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

public final class PartSARewardsExcelWriter extends XYChartReportExcelWriter {

    public PartSARewardsExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected List<XYChartSeries> extractData() {
        return PartSARewardsReport.extractDBData(reportHelper);
    }

    @Override
    protected String getTitle() {
        return "PartSA Rewards";
    }

    @Override
    protected String getXLabel() {
        return "time";
    }

    @Override
    protected String getYLabel() {
        // The Y label is the payoff name derived from the current report parameters, so it changes
        // with the payoff selected for the report.
        final ReportParameters params = reportHelper.getDataContextInput().getReportParameters();

        return PartSARewardsReport.getPayoffName(params, true);
    }
}
