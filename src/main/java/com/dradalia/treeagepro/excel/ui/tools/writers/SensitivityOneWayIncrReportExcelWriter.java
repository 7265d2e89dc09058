/*
 * Supplies the series, title, axis labels and sheet name that the inherited XY chart writer needs
 * to export an incremental one-way sensitivity chart to a spreadsheet. The series and the y label
 * come from the incremental chart report. The title and the x label reuse the plain one-way
 * report's variable label, so both chart exports name the varied variable the same way.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.ui.reports.sensitivity.SensitivityOneWayIncrJSChartReport;
import com.dradalia.treeagepro.ui.reports.sensitivity.SensitivityOneWayJSChartReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

/**
 * Sensitivity one Way Incremental Report.
 */
public final class SensitivityOneWayIncrReportExcelWriter extends XYChartReportExcelWriter {

    public SensitivityOneWayIncrReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected List<XYChartSeries> extractData() {
        return SensitivityOneWayIncrJSChartReport.extractDBData(reportHelper);
    }

    @Override
    protected String getTitle() {
        return "Sensitivity Analysis on " + SensitivityOneWayJSChartReport.getVariableLabel(reportHelper);
    }

    @Override
    protected String getXLabel() {
        return SensitivityOneWayJSChartReport.getVariableLabel(reportHelper);
    }

    @Override
    protected String getYLabel() {
        return SensitivityOneWayIncrJSChartReport.getYLabel(reportHelper);
    }

    @Override
    protected String getSheetName() {
        // The name is fixed here, unlike the text report writers, which add a CE variant through
        // isCE.
        return "Sensitivity Incremental";
    }
}
