/*
 * Exports partitioned survival hazard curves by reusing the survival curve writer unchanged and
 * pointing it at the Hazard table.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public class PartSAHazardCurvesExcelWriter extends PartSASurvivalCurvesExcelWriter {

    public PartSAHazardCurvesExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension, "Hazard");
    }
}
