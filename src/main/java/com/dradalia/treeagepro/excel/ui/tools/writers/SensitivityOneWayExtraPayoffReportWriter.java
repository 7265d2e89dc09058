/*
 * Feeds an XY chart report of one payoff against the analysed variable through the data, title and
 * axis-label hooks of XYChartReportExcelWriter.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.sensitivity.SensitivityTextReportUtil;
import com.dradalia.treeagepro.ui.reports.sensitivity.SensitivityOneWayJSChartReport;
import com.dradalia.treeagepro.ui.reports.sensitivity.costeff.SensitivityOneWayCEJS;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

public final class SensitivityOneWayExtraPayoffReportWriter extends XYChartReportExcelWriter {
    public SensitivityOneWayExtraPayoffReportWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected List<XYChartSeries> extractData() {
        ReportParameters reportParameters = reportHelper.getDataContextInput().getReportParameters();
        // isCE selects the CE query; otherwise the simple query is used.
        String query = reportHelper.isCE() ? SensitivityOneWayCEJS.getQueryCE(reportParameters) : SensitivityOneWayJSChartReport.getQuerySimple(reportParameters);
        int payoff = SensitivityTextReportUtil.getPayoff(reportHelper);
        // The payoff column name carries the payoff number: payoff 2, for example, reads column
        // "Payoff_2" alongside Variable and Strategy.
        return SensitivityOneWayJSChartReport.extractDBData(reportHelper, List.of("Variable", "Strategy", "Payoff_" + payoff), query);
    }

    @Override
    protected String getTitle() {
        // The title prefix is fixed English text, unlike the aggregators' titles, which come from
        // Messages.
        return "Sensitivity Analysis on " + SensitivityOneWayJSChartReport.getVariableLabel(reportHelper);
    }

    @Override
    protected String getXLabel() {
        // Uses the same label as the title, so the title and the x axis agree.
        return SensitivityOneWayJSChartReport.getVariableLabel(reportHelper);
    }

    @Override
    protected String getYLabel() {
        return SensitivityTextReportUtil.getPayoffName(reportHelper, true);
    }
}
