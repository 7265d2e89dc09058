/*
 * Exports the Monte Carlo incremental cost-effectiveness scatter chart. getSQLQuery builds the
 * query from the report parameters through MonteCarloICEReportWriter.getQuery. Each getWriter call
 * creates a new MonteCarloICEReportWriter over getResultSet.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.montecarlo.ce.MonteCarloICEReportWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

/**
 * Exports the Monte Carlo incremental cost effectiveness scatterplot
 *
 */
public final class MonteCarloICEScatterJSExcelWriter extends ChartJDBCReportExcelWriter {

  public MonteCarloICEScatterJSExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension);
  }

  @Override
  protected ReportWriter getWriter() {
    return new MonteCarloICEReportWriter(getResultSet());
  }

  @Override
  protected String getSQLQuery(ReportHelper reportHelper) {
    return MonteCarloICEReportWriter.getQuery(reportHelper.getDataContextInput().getReportParameters());
  }

}
