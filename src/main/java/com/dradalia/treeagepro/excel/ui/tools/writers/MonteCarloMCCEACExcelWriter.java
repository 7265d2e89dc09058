/*
 * Exports the Monte Carlo cost-effectiveness acceptability curve to a sheet named "CE
 * Acceptability Curve". It reuses the one-way sensitivity export, swapping in a CEAC data
 * aggregator and the query from MontecarloCEACReportWriter.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.montecarlo.ce.MontecarloCEACReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class MonteCarloMCCEACExcelWriter extends SensitivityOneWayCEJSExcelWriter {

    public MonteCarloMCCEACExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension, null);
    }

    @Override
    protected ReportWriter getWriter() {
        // Built from the result set already fetched by the base class rather than from the report
        // helper.
        return new MontecarloCEACReportWriter(getResultSet());
    }

    @Override
    protected String getSheetName() {
        return "CE Acceptability Curve";
    }

    @Override
    protected IDataAggregator createDataAggregator() {
        return new CEACDataAggregator();
    }

    /**
     * The query text comes from MontecarloCEACReportWriter, so the report and this export read the
     * same rows.
     */
    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        return MontecarloCEACReportWriter.getQuery(reportHelper.getDataContextInput().getReportParameters());
    }
}
