/*
 * Builds a one-way sensitivity ICER table. Comparator and baseline strategy rows at each variable
 * value are paired, and the incremental cost-effectiveness ratio is computed in SQL. Column names
 * and header labels are given as parallel arrays.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class SensitivityOneWayICERReportExcelWriter extends TableJDBCReportExcelWriter {

    public SensitivityOneWayICERReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        ReportParameters parameters = reportHelper.getDataContextInput().getReportParameters();

        String comparator = (String)parameters.getReportDesignParameters().get("comparator");
        String baseline = (String)parameters.getReportDesignParameters().get("baseline");
        String variableId = (String)parameters.getReportDesignParameters().get("variableId");

        boolean invertIncrementalEff = (boolean)parameters.getDataProviderParameters().getOrDefault("invertIncrementalEff", false);

        // C rows are the comparator and B rows the baseline, joined on variable name and value.
        // ICER is C.COST - B.COST divided by the effectiveness difference, which becomes B - C
        // when invertIncrementalEff is set. It is forced to 0 when the effects differ by less than
        // 1E-13, so a near-zero divisor is never used. Example: costs 1200 and 1000 with effects 5
        // and 4 give 200, or -200 inverted.
        return String.format("SELECT C.VARIABLENAME, C.VARIABLE, C.STRATEGY AS CSTRATEGY, B.STRATEGY AS BSTRATEGY, C.COST AS CCOST, C.EFF AS CEFF, B.COST AS BCOST, B.EFF AS BEFF, " +
                "CASE WHEN ABS(C.EFF-B.EFF) < 1E-13 THEN 0 ELSE (C.COST-B.COST)/(%s) END AS ICER " +
                "FROM SENSITIVITYCE AS C JOIN SENSITIVITYCE AS B ON C.VARIABLENAME = B.VARIABLENAME AND C.VARIABLE = B.VARIABLE WHERE C.VARIABLENAME='%s' AND C.STRATEGY = '%s' AND B.STRATEGY = '%s' ORDER BY C.VARIABLE",
                invertIncrementalEff ? "B.EFF-C.EFF" : "C.EFF-B.EFF", quoteSql(variableId), quoteSql(comparator), quoteSql(baseline));
    }

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String quoteSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected String[] getLabels() {
        return new String[]{"Variable Name", "Variable Value", "Strategy 1", "Strategy 2", "Strategy 1 Cost", "Strategy 1 Effectiveness",
                "Strategy 2 Cost", "Strategy 2 Effectiveness", "ICER"};
    }

    @Override
    protected String[] getColumns() {
        return new String[]{"VARIABLENAME", "VARIABLE", "CSTRATEGY", "BSTRATEGY", "CCOST", "CEFF", "BCOST", "BEFF", "ICER"};
    }

    @Override
    protected String getSheetName() {
        return "Sensitivity ICER";
    }
}
