/*
 * Exports the Monte Carlo acceptability report to a sheet named "Acceptability", handing the base
 * class an MCAcceptabilityReportWriter built from the shared report helper.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.montecarlo.ce.MCAcceptabilityReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public class MCAcceptabilityReportExcelWriter extends BaseJDBCReportExcelWriter {

    public MCAcceptabilityReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    /**
     * A new report writer is created on each call.
     */
    @Override
    protected ReportWriter getWriter() {
        return new MCAcceptabilityReportWriter(reportHelper);
    }

    @Override
    protected String getSheetName() {
        return "Acceptability";
    }
}
