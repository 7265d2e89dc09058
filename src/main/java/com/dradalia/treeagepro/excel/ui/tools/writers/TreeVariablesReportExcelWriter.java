/*
 * Connects the tree variables report to the JDBC-based Excel writer base class by supplying the
 * report writer to run and the title of its sheet.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.tree.TreeVariablesReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class TreeVariablesReportExcelWriter extends BaseJDBCReportExcelWriter {

    public TreeVariablesReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        // Creates a new writer on each call from the inherited helper.
        return new TreeVariablesReportWriter(reportHelper);
    }

    @Override
    protected String getSheetName() {
        return "Tree Variables";
    }
}
