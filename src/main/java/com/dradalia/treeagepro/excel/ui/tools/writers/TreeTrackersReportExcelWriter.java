/*
 * Connects the tree trackers report to the JDBC-based Excel writer base class, supplying its
 * writer and sheet title and overriding the SQL query hook.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.tree.TreeTrackersReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class TreeTrackersReportExcelWriter extends BaseJDBCReportExcelWriter {

    public TreeTrackersReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        return new TreeTrackersReportWriter(reportHelper);
    }

    @Override
    protected String getSheetName() {
        return "Tree Trackers";
    }

    @Override
    protected String getSQLQuery(ReportHelper helper) {
        return null;
    }

}
