/*
 * Reuses the partitioned-survival curve Excel export without changes, passing the fixed string
 * "MarkovSurvival" as the third constructor argument.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

/**
 * Excel writer for the Markov partitioned survival curves.
 */
public final class MarkovPartSASurvivalReportExcelWriter extends PartSASurvivalCurvesExcelWriter {

  public MarkovPartSASurvivalReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
    super(reportHelper, extension, "MarkovSurvival");
  }
}
