package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class CalibrationReportExcelWriter extends DBReportExcelWriter {

    public CalibrationReportExcelWriter(final ReportHelper rh, final String templateFileName) throws IOException {
        super(rh, templateFileName);
    }

    @Override
    protected String getSQLQuery(final ReportParameters parameters) {
        return "SELECT * FROM calibration_data ORDER BY iteration";
    }

}
