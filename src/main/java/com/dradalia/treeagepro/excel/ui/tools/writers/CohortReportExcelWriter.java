/*
 * Exports the whole Cohort table through the database report writer, using a fixed query that
 * ignores the report parameters.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class CohortReportExcelWriter extends DBReportExcelWriter {
    public CohortReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected String getSQLQuery(final ReportParameters parameters) {
        return "SELECT * FROM Cohort";
    }
}
