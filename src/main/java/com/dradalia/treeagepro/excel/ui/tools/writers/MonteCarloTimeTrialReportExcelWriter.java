/*
 * Exports the Monte Carlo time trial report from the database. The SQL it runs is passed in as a
 * report parameter instead of being fixed in code.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class MonteCarloTimeTrialReportExcelWriter extends DBReportExcelWriter {

    public MonteCarloTimeTrialReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected String getSQLQuery(final ReportParameters reportParams) {
        // The query text comes from the "timeReportQuery" string parameter, so the caller must
        // have set it before the export runs.
        return reportParams.getStringParam("timeReportQuery");
    }
}
