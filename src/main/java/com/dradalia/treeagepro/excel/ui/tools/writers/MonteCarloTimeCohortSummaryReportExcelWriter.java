/*
 * Exports the Monte Carlo time-based cohort summary to Excel by running the shared cohort time
 * query and handing its result set to a cohort summary writer built once when the object is
 * created. The base class is expected to call getSQLQuery and getWriter.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.markov.MarkovCohortBaseSummaryReportWriter;
import com.dradalia.treeagepro.report.markov.MarkovCohortSummaryReportCommon;
import com.dradalia.treeagepro.report.montecarlo.MonteCarloTimeCohortSummaryReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class MonteCarloTimeCohortSummaryReportExcelWriter extends BaseJDBCReportExcelWriter {
    private final MonteCarloTimeCohortSummaryReportWriter writer;

    public MonteCarloTimeCohortSummaryReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
        // The writer is built only after the superclass constructor has finished, and it takes the
        // result set at that point rather than on each getWriter call.
        writer = new MonteCarloTimeCohortSummaryReportWriter(reportHelper, reportHelper.getTreePreferences(), getResultSet());
    }

    @Override
    protected String getSQLQuery(final ReportHelper reportHelper) {
        return MarkovCohortSummaryReportCommon.getTimeQuery();
    }

    @Override
    protected MarkovCohortBaseSummaryReportWriter getWriter() {
        return writer;
    }
}
