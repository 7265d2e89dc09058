/*
 * Exports the raw probability distribution report to its own sheet, with rows produced by a
 * ProbDistTextRawReportWriter.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.probdist.ProbDistTextRawReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public class ProbDistTextRawReportExcelWriter extends BaseJDBCReportExcelWriter {

    public ProbDistTextRawReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        return new ProbDistTextRawReportWriter(reportHelper);
    }

    @Override
    protected String getSheetName() {
        return "Probability Distribution - Raw";
    }

    /**
     * Returns null, leaving no SQL query to run; the rows come from the report writer.
     */
    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        return null;
    }
}
