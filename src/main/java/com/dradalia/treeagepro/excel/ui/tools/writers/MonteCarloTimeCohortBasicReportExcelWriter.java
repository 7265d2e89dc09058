/*
 * Exports the basic time cohort table through DBReportExcelWriter, using the query from
 * MarkovCohortSummaryReportCommon.getTimeQuery. The report parameters passed to getSQLQuery are
 * not used.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.markov.MarkovCohortSummaryReportCommon;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

/**
 *
 * The basic time cohort excel report writer.
 *
 */
public final class MonteCarloTimeCohortBasicReportExcelWriter extends DBReportExcelWriter {

  public MonteCarloTimeCohortBasicReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension);
  }

  @Override
  protected String getSQLQuery(ReportParameters parameters) {
    return MarkovCohortSummaryReportCommon.getTimeQuery();
  }
}
