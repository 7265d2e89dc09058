/*
 * Exports the Monte Carlo strategy selection frequency report to its own sheet, with rows produced
 * by a MonteCarloStrategySelectionWriter built from the report helper.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.montecarlo.MonteCarloStrategySelectionWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public class MonteCarloStrategySelectionExcelWriter extends BaseJDBCReportExcelWriter {

    public MonteCarloStrategySelectionExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected ReportWriter getWriter() {
        return new MonteCarloStrategySelectionWriter(reportHelper);
    }

    @Override
    protected String getSheetName() {
        return "MC Strategy Selection Frequency";
    }
}
