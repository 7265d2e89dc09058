/*
 * Supplies series and labels to the XY chart export for the Markov plotting report. extractData
 * delegates to MarkovPlottingReport.extractDBData. The title is read from the "title_param" data
 * provider parameter, and the Y label switches to survival wording when the report is partitioned
 * survival.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.ui.report.markovplotter.MarkovPlottingReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Excel writer for Markov Plotting report.
 */
public final class MarkovPlottingReportExcelWriter extends XYChartReportExcelWriter {

  public MarkovPlottingReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension);
  }

  @Override
  protected List<XYChartSeries> extractData() {
    // These two lists are created only to fill extractDBData's parameters; nothing reads them
    // after the call returns.
    ArrayList transitionGroups = new ArrayList<>();
    ArrayList nodeNames = new ArrayList<>();
    return MarkovPlottingReport.extractDBData(reportHelper, transitionGroups, nodeNames);
  }

  @Override
  protected String getTitle() {
    return (String) reportHelper.getDataContextInput().getReportParameters().getDataProviderParameters()
        .get("title_param");
  }

  @Override
  protected String getXLabel() {
    return "Stage";
  }

  @Override
  protected String getYLabel() {
    // For example, a partitioned-survival report is labelled "Survival Proportion", and every
    // other report "State Proportion".
    return MarkovPlottingReport.isPartSA(reportHelper) ? "Survival Proportion" : "State Proportion";

  }
}
