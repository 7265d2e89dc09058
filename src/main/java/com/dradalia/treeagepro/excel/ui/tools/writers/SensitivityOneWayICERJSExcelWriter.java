/*
 * Variant of the one-way sensitivity Excel writer for CETYPE_ICER. It replaces the query and
 * report writer but keeps the default aggregator, so its chart uses strategy column 3 and value
 * column 4.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.sensitivity.SensitivityICERReportWriter;
import com.dradalia.treeagepro.report.sensitivity.SensitivityReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class SensitivityOneWayICERJSExcelWriter extends SensitivityOneWayCEJSExcelWriter {
    public SensitivityOneWayICERJSExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension, PrefConst.CEType.CETYPE_ICER);
    }

    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        // Takes only the report parameters; the stored type does not enter this query.
        return SensitivityReportWriter.getICERQuery(reportHelper.getDataContextInput().getReportParameters());
    }

    @Override
    protected ReportWriter getWriter() {
        return new SensitivityICERReportWriter(getResultSet());
    }
}
