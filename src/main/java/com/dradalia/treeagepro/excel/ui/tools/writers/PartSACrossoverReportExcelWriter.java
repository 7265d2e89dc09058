/*
 * Exports every row of the Crossovers table to Excel through the database report base class.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class PartSACrossoverReportExcelWriter extends DBReportExcelWriter {

    public PartSACrossoverReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected String getSQLQuery(final ReportParameters reportParams) {
        // Rows are sorted by start time and then end time, so rows with the same StartTime are
        // ordered by EndTime.
        return "SELECT * FROM Crossovers ORDER BY StartTime, EndTime";
    }
}
