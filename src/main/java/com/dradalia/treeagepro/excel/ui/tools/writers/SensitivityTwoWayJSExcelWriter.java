/*
 * Exports every column of SensitivitySimpleTwoWay, ordered by its two variable columns, through
 * GeneralJDBCReportWriter, which runs this query during construction.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public class SensitivityTwoWayJSExcelWriter extends GeneralJDBCReportWriter {

    public SensitivityTwoWayJSExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected String getQuery() {
        return "select * from SensitivitySimpleTwoWay order by variable1, variable2";
    }
}
