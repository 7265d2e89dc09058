/*
 * Exports the partitioned survival Time table to Excel. The base class runs the fixed query, and a
 * time report writer formats the rows.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.partsa.PartSATimeReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class PartSATimeReportExcelWriter extends BaseJDBCReportExcelWriter {

    public PartSATimeReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected String getSQLQuery(final ReportHelper reportHelper) {
        return "SELECT * FROM Time";
    }

    @Override
    protected ReportWriter getWriter() {
        // Like the state export, this creates a new writer per call and passes getResultSet by
        // reference.
        return new PartSATimeReportWriter(reportHelper, this::getResultSet);
    }
}
