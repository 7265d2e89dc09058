/*
 * Supplies the fixed SQL query behind the Monte Carlo time cohort Excel export, overriding
 * getSQLQuery.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class MonteCarloTimeCohortReportExcelWriter extends DBReportExcelWriter {

    public MonteCarloTimeCohortReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException{
        super(reportHelper, extension);
    }

    @Override
    protected String getSQLQuery(ReportParameters reportParameters) {
         // Ignores reportParameters; sorts by Stage with null stages last, then NodeIndex within
         // each stage.
         return "SELECT * FROM TimeDataCohort ORDER BY Stage NULLS LAST, NodeIndex";

    }

  
}
