/*
 * Exports the Markov cohort summary table to a workbook. getSQLQuery supplies the query text.
 * After the super constructor returns, the constructor passes the helper, its tree preferences and
 * getResultSet() to a MarkovCohortSummaryReportWriter, which getWriter then returns.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.markov.MarkovCohortSummaryReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

/**
 * The Markov cohort summary excel reportWriter. Entry nodes are left out of the exported rows.
 */
public class MarkovCohortSummaryReportExcelWriter extends BaseJDBCReportExcelWriter {
  private final MarkovCohortSummaryReportWriter writer;

  public MarkovCohortSummaryReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension);
    writer = new MarkovCohortSummaryReportWriter(reportHelper, reportHelper.getTreePreferences(), getResultSet());
  }

  @Override
  protected String getSQLQuery(ReportHelper reportHelper) {
    // The IS NULL test keeps rows with no node type: in SQL, NULL <> 'EntryNode' is unknown rather
    // than true, so without this test those rows would also be dropped.
    return "SELECT * FROM Summary WHERE NodeType IS NULL OR NodeType <> 'EntryNode' "
        + " ORDER BY Stage, MarkovIndex, StateIndex, TunnelIndex";
  }

  @Override
  protected MarkovCohortSummaryReportWriter getWriter() {
    return writer;
  }
}
