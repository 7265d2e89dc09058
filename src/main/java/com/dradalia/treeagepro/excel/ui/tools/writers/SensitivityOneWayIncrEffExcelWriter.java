/*
 * Variant of SensitivityOneWayIncrCostExcelWriter in which only initData differs: it reads the
 * VARIABLE, STRATEGY and INCREFF columns and titles the y axis "Incr. Eff". Layout and chart
 * metadata are inherited.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.sensitivity.SensitivityOneWayJSChartReport;
import com.dradalia.treeagepro.ui.reports.sensitivity.costeff.SensitivityOneWayCEICJSChartReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

public class SensitivityOneWayIncrEffExcelWriter extends SensitivityOneWayIncrCostExcelWriter {
    public SensitivityOneWayIncrEffExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected void initData() {
        results = SensitivityOneWayCEICJSChartReport.extractDBData(reportHelper, List.of("VARIABLE", "STRATEGY", "INCREFF"));
        ReportParameters rp = reportHelper.getDataContextInput().getReportParameters();
        String varName = (String) rp.getReportDesignParameters().get("variableName");
        if (varName == null) varName = (String) rp.getReportDesignParameters().get("variableId");
        sheetTitle = "1-way CE Sensitivity Analysis Chart";
        chartTitle = SensitivityOneWayJSChartReport.getChartTitle(reportHelper, true, false);
        valueName = varName;
        xAxisTitle = varName;
        yAxisTitle = "Incr. Eff";
    }
}
