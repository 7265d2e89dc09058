/*
 * Exports the probability distribution report in bar form to its own sheet, with rows produced by
 * a ProbDistTextBarsReportWriter.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.probdist.ProbDistTextBarsReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class ProbDistTextBarsReportExcelWriter extends BaseJDBCReportExcelWriter {

    public ProbDistTextBarsReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        return new ProbDistTextBarsReportWriter(reportHelper);
    }

    @Override
    protected String getSheetName() {
        return "Probability Distribution - Bars";
    }

    /**
     * Returns null, leaving no SQL query to run; the rows come from the report writer.
     */
    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        return null;
    }
}
