/*
 * Aggregator variant that reads strategies from column 2 and values from column 3, and rebuilds
 * the chart title from the WTP_COLUMN cell of row 4.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.ui.reports.l10n.Messages;

import java.text.MessageFormat;

public final class SensitivityINMBDataAggregator extends SensitivityDataAggregator {
    private static final int STRATEGY_COLUMN = 2;
    private static final int INMB_COLUMN = 3;
    private static final int WTP_COLUMN = 4;

    @Override
    protected void calculate(int row, int col, Object value) {
        super.calculate(row, col, value);
        // Cells arrive in column order, so this title from column 4 replaces the one the base set
        // from column 1 of the same row.
        if (row == 4 && col == WTP_COLUMN) {
            chartTitle = MessageFormat.format(Messages.Sensitivity1WayNMBExcelChartConfig_ChartTitle, value);
        }
    }

    @Override
    protected int strategyColumn() {
        return STRATEGY_COLUMN;
    }

    @Override
    protected int valueColumn() {
        return INMB_COLUMN;
    }

    @Override
    public String getYAxisLabel() {
        return Messages.Sensitivity1WayNMBExcelChartConfig_IncrNetMonetaryBenefit;
    }
}
