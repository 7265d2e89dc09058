/*
 * Variant of the one-way sensitivity Excel writer for CETYPE_INMB. It swaps in its own query,
 * report writer and aggregator, so the chart reads strategies from column 2 and values from column
 * 3.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.sensitivity.SensitivityINMBReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class SensitivityOneWayCEINMBJSExcelWriter extends SensitivityOneWayCEJSExcelWriter {
    public SensitivityOneWayCEINMBJSExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension, PrefConst.CEType.CETYPE_INMB);
    }

    @Override
    public IDataAggregator createDataAggregator() {
        return new SensitivityINMBDataAggregator();
    }

    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        return SensitivityINMBReportWriter.getQuery(reportHelper.getDataContextInput().getReportParameters());
    }

    @Override
    protected ReportWriter getWriter() {
        return new SensitivityINMBReportWriter(getResultSet());
    }
}
