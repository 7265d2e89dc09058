/*
 * Connects the tree tables report to the JDBC-based Excel writer base class by supplying the
 * report writer and the sheet title.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.tree.TreeTablesReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class TreeTablesReportExcelWriter extends BaseJDBCReportExcelWriter {

    /**
     * IOException is declared because the base constructor declares it.
     */
    public TreeTablesReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        // Returns a new writer on each call, built from the inherited helper.
        return new TreeTablesReportWriter(reportHelper);
    }

    @Override
    protected String getSheetName() {
        return "Tree Tables";
    }
}
