/*
 * Exports a probability distribution chart through the chart JDBC base class, with the text bars
 * report writer supplying the content.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.probdist.ProbDistTextBarsReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class ProbDistJSExcelWriter extends ChartJDBCReportExcelWriter {

    public ProbDistJSExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        // A new writer is built from the report helper on every call.
        return new ProbDistTextBarsReportWriter(reportHelper);
    }

    @Override
    protected String getSheetName(final ReportWriter writer) {
        // The isCumulative report parameter picks the sheet name, so the same writer serves both
        // cumulative and plain distributions.
        final boolean isCumulative = reportHelper.getDataContextInput().getReportParameters().getBooleanParam("isCumulative");
        return isCumulative ? "Cum Probability Distribution" : "Probability Distribution";
    }
}
