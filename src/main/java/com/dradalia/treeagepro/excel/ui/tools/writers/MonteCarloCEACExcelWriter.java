/*
 * Adapts the one-way CE chart export to the Monte Carlo acceptability curve by replacing its
 * query, writer and aggregator. The query comes from MontecarloCEACReportWriter.getQuery. Each
 * getWriter call wraps getResultSet in a new writer, and the data is grouped by a
 * CEACDataAggregator.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.montecarlo.ce.MontecarloCEACReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

/**
 * Exports Monte Carlo cost effectiveness ceac, built on the one way ce jschart export.
 *
 */
public final class MonteCarloCEACExcelWriter extends SensitivityOneWayCEJSExcelWriter {

  public MonteCarloCEACExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension, null);
  }

  @Override
  protected ReportWriter getWriter() {
    return new MontecarloCEACReportWriter(getResultSet());
  }

  @Override
  protected IDataAggregator createDataAggregator() {
    return new CEACDataAggregator();
  }

  @Override
  protected String getSQLQuery(ReportHelper reportHelper) {
    return MontecarloCEACReportWriter.getQuery();
  }

}
