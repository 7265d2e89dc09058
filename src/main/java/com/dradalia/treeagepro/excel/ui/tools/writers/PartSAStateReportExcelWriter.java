/*
 * Exports the partitioned survival States table to Excel. The base class runs the fixed query, and
 * a state report writer formats the rows.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.partsa.PartSAStateReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class PartSAStateReportExcelWriter extends BaseJDBCReportExcelWriter {

    public PartSAStateReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected String getSQLQuery(final ReportHelper reportHelper) {
        return "SELECT * FROM States";
    }

    @Override
    protected ReportWriter getWriter() {
        // A new writer is created on each call and gets a reference to getResultSet instead of its
        // value, so it reads the result set only when it needs it.
        return new PartSAStateReportWriter(reportHelper, this::getResultSet);
    }
}
