/*
 * Supplies the variable set differences for price threshold results to the shared variable set
 * diff Excel writer. It turns each analysed variable set into a name with its variables.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.analysis.pricethreshold.PriceThresholdAnalysis;
import com.dradalia.treeagepro.analysis.reports.util.VariableSetUtil;
import com.dradalia.treeagepro.ui.report.pricethreshold.AbstractPriceThresholdReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.IterableUtil;

import java.io.IOException;
import java.util.List;

public final class PriceThresholdVariablesReportExcelWriter extends VariableSetDiffsReportExcelWriter {

    public PriceThresholdVariablesReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    List<VariableSetUtil.VariableSetDiff> getDiffs() {
        final PriceThresholdAnalysis.PriceThresholdAnalysisResults results = AbstractPriceThresholdReport.getResults(reportHelper);

        // Missing results give an empty list, so the diff report has no sets instead of failing.
        if (results == null) {
            return List.of();
        }

        // Set order follows results.variableSets(), which is also the column order of the chart
        // export.
        return IterableUtil.mapList(results.variableSets(), variableSet -> new VariableSetUtil.VariableSetDiff(variableSet.name(), variableSet.variables()));
    }
}
