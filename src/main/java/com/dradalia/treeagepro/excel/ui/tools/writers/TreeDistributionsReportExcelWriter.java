/*
 * Connects the tree distributions report to the JDBC-based Excel writer base class by supplying
 * the report writer to run and the title of its sheet.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.tree.TreeDistributionsReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class TreeDistributionsReportExcelWriter extends BaseJDBCReportExcelWriter {

    public TreeDistributionsReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        // Builds a new writer on every call, passing it the helper inherited from the base class.
        return new TreeDistributionsReportWriter(reportHelper);
    }

    @Override
    protected String getSheetName() {
        return "Tree Distributions";
    }
}
