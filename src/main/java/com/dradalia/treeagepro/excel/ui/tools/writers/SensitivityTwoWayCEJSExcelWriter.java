/*
 * Exports every column of SensitivityCETwoWay, ordered by its two variable columns, through
 * GeneralJDBCReportWriter, which runs this query during construction.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public class SensitivityTwoWayCEJSExcelWriter extends GeneralJDBCReportWriter {

    public SensitivityTwoWayCEJSExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected String getQuery() {
        return "select * from SensitivityCETwoWay order by variable1, variable2";
    }
}
