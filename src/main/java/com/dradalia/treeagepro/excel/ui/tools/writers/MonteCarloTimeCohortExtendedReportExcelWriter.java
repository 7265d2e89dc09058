/*
 * Exports every column of TimeDataCohort ordered by Stage, then NodeIndex. NULLS LAST puts rows
 * with a null Stage at the end, and the parameters passed to getSQLQuery are not used.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

/**
 *
 * The extended time cohort excel report writer
 *
 */
public final class MonteCarloTimeCohortExtendedReportExcelWriter extends DBReportExcelWriter {

  public MonteCarloTimeCohortExtendedReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension);
  }

  @Override
  protected String getSQLQuery(ReportParameters parameters) {
    return "SELECT * FROM TimeDataCohort ORDER BY Stage NULLS LAST, NodeIndex";
  }
}
