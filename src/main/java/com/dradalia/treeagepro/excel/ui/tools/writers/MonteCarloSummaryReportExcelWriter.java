/*
 * Exports the Monte Carlo summary report by handing the helper to a new
 * MonteCarloSummaryReportWriter on each getWriter call. No query method is overridden, so the
 * inherited one applies.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.montecarlo.MonteCarloSummaryReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

/**
 *
 * The Monte Carlo summary excel report writer
 *
 */
public final class MonteCarloSummaryReportExcelWriter extends BaseJDBCReportExcelWriter {

  public MonteCarloSummaryReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension);
  }

  @Override
  protected ReportWriter getWriter() {
    return new MonteCarloSummaryReportWriter(reportHelper);
  }

}
