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
                                   String filePath,
                                   String extension,
                                   ReportWriter writer) throws IOException {
        super(reportHelper, filePath, extension);
        this.writer = writer;
    }

    /**
     * Variant without a file path; it uses the base constructor that takes only the extension and
     * writes to a new temp file.
     */
    public SimpleReportExcelWriter(ReportHelper reportHelper, String extension, ReportWriter writer) throws IOException {
        super(reportHelper, extension);
        this.writer = writer;
    }

    @Override
    protected ReportWriter getWriter() {
        return writer;
    }
}
