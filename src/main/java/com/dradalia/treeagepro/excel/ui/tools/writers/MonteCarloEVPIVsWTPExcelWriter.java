/*
 * Feeds the XY chart export for the Monte Carlo EVPI versus willingness-to-pay chart. The series
 * come from MonteCarloEVPIVsWTPChartReport.extractDBData, and the title and both axis labels are
 * fixed strings.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.ui.reports.montecarlo.costeff.MonteCarloEVPIVsWTPChartReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

public final class MonteCarloEVPIVsWTPExcelWriter extends XYChartReportExcelWriter {

  public MonteCarloEVPIVsWTPExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension);
  }

  @Override
  protected List<XYChartSeries> extractData() {
    return MonteCarloEVPIVsWTPChartReport.extractDBData(reportHelper);
  }

  @Override
  protected String getTitle() {
    return "Monte Carlo EVPI vs. WTP";
  }

  @Override
  protected String getXLabel() {
    return "Willingness-to-Pay";
  }

  @Override
  protected String getYLabel() {
    // The Java literal "\\" is a single backslash, so the label appears as EVPI\EVPPI.
    return "EVPI\\EVPPI";
  }

}
