/*
 * Builds a one-way sensitivity INMB table. SensitivityCE rows for the comparator and baseline
 * strategies at each variable value are self-joined, and incremental net monetary benefit is
 * computed in SQL from a willingness-to-pay value. Header labels and column names are parallel
 * arrays.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.google.common.base.MoreObjects;
import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class SensitivityOneWayINMBReportExcelWriter extends TableJDBCReportExcelWriter {

    public SensitivityOneWayINMBReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        ReportParameters parameters = reportHelper.getDataContextInput().getReportParameters();
        // One is subtracted from each strategy position, so a design value of 2 is matched against
        // StrategyIndex '1'.
        int comparatorIndex = (int)parameters.getReportDesignParameters().get("comparatorIndex") - 1;
        int baselineIndex = (int)parameters.getReportDesignParameters().get("baselineIndex") - 1;
        String variableId = (String)parameters.getReportDesignParameters().get("variableId");
        // A missing willingness-to-pay becomes 0.0; below, a missing invert flag means false and a
        // missing scale flag means true.
        double willingnessToPay = MoreObjects.firstNonNull((Double)parameters.getReportDesignParameters().get("willingnessToPay"), 0.0);

        boolean invertIncrementalEff = MoreObjects.firstNonNull(
            (Boolean)parameters.getDataProviderParameters().get("invertIncrementalEff"),
            false);
        boolean monetaryScale = MoreObjects.firstNonNull(
            (Boolean)parameters.getDataProviderParameters().get("monetaryScale"),
            true);

        // Inverting negates each strategy's effectiveness inside its own term rather than the
        // final difference.
        String cEff = invertIncrementalEff ? "-C.EFF" : "C.EFF";
        String bEff = invertIncrementalEff ? "-B.EFF" : "B.EFF";
        // On the monetary scale each strategy contributes eff*WTP - cost, otherwise eff -
        // cost/WTP. With WTP 50000, comparator eff 5 and cost 1200, and baseline eff 4 and cost
        // 1000, the result is (250000 - 1200) - (200000 - 1000) = 49800. The double goes in
        // through %s, so 50000 appears as 50000.0 in the SQL.
        String inmbExpression = String.format(
            monetaryScale ? "(%s*%s - C.COST) - (%s*%s - B.COST)" : "(%s - C.COST/%s) - (%s - B.COST/%s)",
            cEff, willingnessToPay, bEff, willingnessToPay);

        return String.format(
            "SELECT C.VariableName, C.Variable, C.Strategy AS CStrategy, B.Strategy AS BStrategy, " +
                "C.Cost AS CCost, C.Eff AS CEff, B.Cost AS BCost, B.Eff AS BEff, %s AS INMB " +
                "FROM SensitivityCE AS C JOIN SensitivityCE AS B ON C.VariableName = B.VariableName AND C.Variable = B.Variable " +
                "WHERE C.VariableName='%s' AND C.StrategyIndex = '%d' AND B.StrategyIndex = '%d' ORDER BY C.Variable",
            inmbExpression, variableId == null ? null : variableId.replace("'", "''"), comparatorIndex, baselineIndex);
    }

    /**
     * Each label heads the column at the same position in getColumns.
     */
    @Override
    protected String[] getLabels() {
        return new String[]{"Variable Name", "Variable Value", "Strategy 1", "Strategy 2", "Strategy 1 Cost", "Strategy 1 Effectiveness",
                "Strategy 2 Cost", "Strategy 2 Effectiveness", "INMB"};
    }

    @Override
    protected String[] getColumns() {
        return new String[]{"VARIABLENAME", "VARIABLE", "CSTRATEGY", "BSTRATEGY", "CCOST", "CEFF", "BCOST", "BEFF", "INMB"};
    }

    @Override
    protected String getSheetName() {
        return "Sensitivity INMB";
    }
}
