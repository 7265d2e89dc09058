/*
 * Exports the Monte Carlo cost-effectiveness scatter chart through the shared chart export. Each
 * getWriter call builds a new MonteCarloCEScatterReportWriter from the helper.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.montecarlo.ce.MonteCarloCEScatterReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class MonteCarloCEScatterJSExcelWriter extends ChartJDBCReportExcelWriter {

  public MonteCarloCEScatterJSExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension);
  }

  @Override
  protected ReportWriter getWriter() {
    return new MonteCarloCEScatterReportWriter(reportHelper);
  }

}
