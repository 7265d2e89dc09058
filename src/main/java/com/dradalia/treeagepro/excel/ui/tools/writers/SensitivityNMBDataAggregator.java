/*
 * Aggregator variant that takes values from column 10 and rebuilds the chart title from column 11
 * of row 4, while keeping the base strategy column 3.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.ui.reports.l10n.Messages;

import java.text.MessageFormat;

public final class SensitivityNMBDataAggregator extends SensitivityDataAggregator {
    @Override
    protected void calculate(int row, int col, Object value) {
        super.calculate(row, col, value);
        // Column 11 is handled after column 1, so this replaces the base title.
        if (row == 4 && col == wtpColumn()) {
            chartTitle = MessageFormat.format(Messages.Sensitivity1WayNMBExcelChartConfig_ChartTitle, value);
        }
    }

    @Override
    protected int valueColumn() {
        return nmbColumn();
    }

    private  static int nmbColumn() {
        return 10;
    }

    private static int wtpColumn() {
        return 11;
    }

    @Override
    public String getYAxisLabel() {
        return Messages.Sensitivity1WayNMBExcelChartConfig_NetMonetaryBenefit;
    }
}
