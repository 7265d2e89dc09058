package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

/**
 * Excel writer based on reports from {@link ReportWriter} implementations.
 */
public final class SimpleReportExcelWriter extends BaseJDBCReportExcelWriter {
    /**
     * Returned unchanged by getWriter. Neither constructor checks it for null.
     */
    private final ReportWriter writer;

    public SimpleReportExcelWriter(ReportHelper reportHelper,
                                   String resultSetReportType,
                                   String reportName,
                                   ReportWriter writer) throws IOException {
        super(reportHelper, resultSetReportType, reportName);
        this.writer = writer;
    }

    /**
     * Variant without a result-set report type; it uses the base constructor that takes only the
     * report name.
     */
    public SimpleReportExcelWriter(ReportHelper reportHelper, String reportName, ReportWriter writer) throws IOException {
        super(reportHelper, reportName);
        this.writer = writer;
    }

    @Override
    protected ReportWriter getWriter() {
        return writer;
    }
}
