/*
 * Exports the tree's node ID report to a sheet named "Node IDs", with rows produced by a
 * NodeIDReportWriter.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.tree.NodeIDReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class NodeIDReportExcelWriter extends BaseJDBCReportExcelWriter {

    public NodeIDReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        return new NodeIDReportWriter(reportHelper);
    }

    @Override
    protected String getSheetName() {
        return "Node IDs";
    }

    /**
     * Returns null, leaving no SQL query to run; the rows come from the report writer.
     */
    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        return null;
    }
}
