/*
 * Supplies calibration series, a title and axis labels to the XY chart writer it extends. The
 * series come from the calibration viewer's database extraction.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.ui.reports.calibration.CalibrationGraphViewer;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

public final class CalibrationGraphExcelWriter extends XYChartReportExcelWriter {

    public CalibrationGraphExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }


    @Override
    protected List<XYChartSeries> extractData() {
        // Data is extracted anew on each call, from the source held by the report helper.
        return CalibrationGraphViewer.extractDBData(reportHelper);
    }

    @Override
    protected String getTitle() {
        return "Calibration Results";
    }

    @Override
    protected String getXLabel() {
        return "Iteration";
    }

    @Override
    protected String getYLabel() {
        return "Goodness of Fit";
    }

}
