package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class CohortReportExcelWriter extends DBReportExcelWriter {
    public CohortReportExcelWriter(final ReportHelper rh, final String templateId) throws IOException {
        super(rh, templateId);
    }

    @Override
    protected String getSQLQuery(final ReportParameters parameters) {
        // The parameters are not used; with no ORDER BY, row order is whatever the database
        // returns.
        return "SELECT * FROM Cohort";
    }
}
