/*
 * Exports the one-way sensitivity thresholds report to a sheet named "Thresholds", with rows
 * produced by a SensitivityOneWayThresholdsReportWriter.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.sensitivity.SensitivityOneWayThresholdsReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class SensitivityOneWayThresholdsReportExcelWriter extends BaseJDBCReportExcelWriter {

    public SensitivityOneWayThresholdsReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        return new SensitivityOneWayThresholdsReportWriter(reportHelper);
    }

    @Override
    protected String getSheetName() {
        return "Thresholds";
    }

    /**
     * Returns null, leaving no SQL query to run; the rows come from the report writer.
     */
    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        return null;
    }
}
