/*
 * Writes probability-distribution bar data as a sheet plus chart. Its rows and column names come
 * from the text-bars report writer.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.probdist.ProbDistTextBarsReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class CompDistJSExcelWriter extends ChartJDBCReportExcelWriter {

    public CompDistJSExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        // A new report writer is built on each call, so each export reads the current report
        // helper.
        return new ProbDistTextBarsReportWriter(reportHelper);
    }

}
