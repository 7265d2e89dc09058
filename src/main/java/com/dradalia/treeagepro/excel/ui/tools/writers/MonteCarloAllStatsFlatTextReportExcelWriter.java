/*
 * Exports the Monte Carlo all-statistics report as a flat table. The query text is read from the
 * "mcSummaryQuery" helper parameter. Each getWriter call builds a new MonteCarloStatsReportWriter,
 * which receives getResultSet as a method reference rather than an already obtained result set.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.montecarlo.MonteCarloStatsReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

/**
 *
 * The Monte Carlo all statistics flat text excel report writer
 *
 */
public final class MonteCarloAllStatsFlatTextReportExcelWriter extends BaseJDBCReportExcelWriter {

  public MonteCarloAllStatsFlatTextReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension);
  }

  @Override
  protected String getSQLQuery(ReportHelper reportHelper) {
    return (String) reportHelper.getParameters().get("mcSummaryQuery");
  }

  @Override
  protected ReportWriter getWriter() {
    return new MonteCarloStatsReportWriter(reportHelper, this::getResultSet);
  }

}
