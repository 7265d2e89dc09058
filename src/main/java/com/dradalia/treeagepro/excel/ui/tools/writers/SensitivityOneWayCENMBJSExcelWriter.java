/*
 * Variant of the one-way sensitivity Excel writer for CETYPE_NETBENEFIT. It supplies its own
 * query, report writer and aggregator, so the chart takes values from column 10 and its title from
 * column 11.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.sensitivity.SensitivityNMBReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class SensitivityOneWayCENMBJSExcelWriter extends SensitivityOneWayCEJSExcelWriter {
    public SensitivityOneWayCENMBJSExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension, PrefConst.CEType.CETYPE_NETBENEFIT);
    }

    @Override
    public IDataAggregator createDataAggregator() {
        return new SensitivityNMBDataAggregator();
    }

    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        return SensitivityNMBReportWriter.getQuery(reportHelper.getDataContextInput().getReportParameters());
    }

    @Override
    protected ReportWriter getWriter() {
        return new SensitivityNMBReportWriter(getResultSet());
    }
}
