/*
 * Exports the Markov cohort report to a sheet named "Markov Cohort", with rows produced by a
 * MarkovCohortReportWriter.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.markov.MarkovCohortReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class MarkovCohortReportExcelWriter extends BaseJDBCReportExcelWriter {

    public MarkovCohortReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        return new MarkovCohortReportWriter(reportHelper);
    }

    @Override
    protected String getSheetName() {
        return "Markov Cohort";
    }

    /**
     * Throws AssertionError, so this export must take its data from getWriter; any call that
     * reaches this method fails.
     */
    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        throw new AssertionError();
    }
}
