/*
 * Builds XY chart series for the combined Markov state graph from rows that
 * MarkovStateProbJS.getRows reads through the database manager. The rows are grouped by
 * MarkovCohortSummaryReportCommon, then flattened back into one stream. They are collected into
 * series named "<markov name>: <state>", with one (stage, prob) point per row.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.core.util.LoggingUtil;
import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.report.markov.MarkovCohortSummaryReportCommon;
import com.dradalia.treeagepro.ui.reports.cohort.impl.MarkovStateProbJS;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * The combined Markov state probability excel reportWriter. One series is written per Markov state.
 */
public class MarkovStateProbCombinedJSReportExcelWriter extends XYChartReportExcelWriter {

  public MarkovStateProbCombinedJSReportExcelWriter(ReportHelper reportHelper, String extension)
      throws IOException {
    super(reportHelper, extension);
  }

  @Override
  protected List<XYChartSeries> extractData() {
    try {
      // The map's values are flattened, so series come out in the map's iteration order. In the
      // collector, the first function gives each row's series name and the second maps the row to
      // its point.
      return MarkovCohortSummaryReportCommon.getMarkovStateTunnelIndexToStateProbRowsMap(
              MarkovStateProbJS.getRows(reportHelper.getDatabaseManager()))
          .values().stream().flatMap(Collection::stream)
          .collect(XYChartSeries.collector(row -> row.markovName() + ": " + row.state(),
              row -> new DoublePoint(row.stage(), row.prob())));
    } catch (SQLException e) {
      // On an SQLException the error is logged with an empty message and null is returned instead
      // of a list, so no exception reaches the caller.
      LoggingUtil.getLog().error("", e);
      return null;
    }
  }

  @Override
  protected String getTitle() {
    return "Markov State Graph";
  }

  @Override
  protected String getXLabel() {
    return "Stage";
  }

  @Override
  protected String getYLabel() {
    return "State Proportion";
  }

}
