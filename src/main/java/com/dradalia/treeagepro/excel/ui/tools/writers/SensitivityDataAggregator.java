/*
 * Collects chart metadata for a one-way sensitivity sheet while its data rows are fed in one list
 * at a time. calculate(List) numbers each row from its own counter and passes every cell to
 * calculate(int, int, Object). That method records where each strategy first appears, takes the
 * title and variable name from row 4, and tracks the bounds of the value column. The getters then
 * turn this state into a title, labels, bounds and cell ranges.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.ui.reports.l10n.Messages;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.util.CellReference;

public class SensitivityDataAggregator implements IDataAggregator {
    protected final ArrayList<String> seriesNames = new ArrayList<>();
    /**
     * Advanced before each row is handled, so the first row fed in is numbered 4.
     */
    protected int currentRow = 3;
    protected int lastRow = 0;
    /**
     * First row of each strategy, kept in the same order as seriesNames; getSeriesRange ends each
     * series one row before the next entry.
     */
    protected final List<Integer> seriesFirstRange = new ArrayList<>();
    protected String varName;
    /**
     * The bounds start at opposite extremes, so the first Double seen sets both; with no Double in
     * the value column they keep these values.
     */
    protected double max = -Double.MAX_VALUE;
    protected double min = Double.MAX_VALUE;
    protected String chartTitle;

    protected void calculate(int row, int col, Object value) {
        // A strategy name is added only on its first appearance, so each strategy's rows must be
        // contiguous for its range to be right.
        if (col == strategyColumn() && !seriesNames.contains(value)) {
            seriesNames.add(value.toString());
            seriesFirstRange.add(row);
        }
        // Only the first row fed in supplies the title and the variable name.
        if (row == 4 && col == variableNameColumn()) {
            chartTitle = Messages.dlg_Sensitivity1WayExcelChartConfig_SensitivityAnalysisOn + value;
            varName = (String) value;
        }
        // Only Double cells count toward the bounds; other value types are ignored.
        if (col == valueColumn() && value instanceof Double) {
            double val = (double) value;
            if (val > max) max = val;
            if (val < min) min = val;
        }
        lastRow = row;
    }

    @Override
    public void calculate(List<Object> values) {
        currentRow++;
        for (int i = 0; i < values.size(); i++) {
            calculate(currentRow, i, values.get(i));
        }
    }

    protected int valueColumn() {
        return 4;
    }

    protected int variableNameColumn() {
        return 1;
    }

    protected int strategyColumn() {
        return 3;
    }

    private int variableColumn() {
        return 0;
    }

    @Override
    public int getChartType() {
        return 65;
    }

    @Override
    public Double getMaximum() {
        return max;
    }

    @Override
    public Double getMinimum() {
        return min;
    }

    @Override
    public String getChartTitle() {
        return chartTitle;
    }

    protected static String getRow(int row) {
        return Integer.toString(row);
    }

    protected static String getColumn(int col) {
        return CellReference.convertNumToColString(col);
    }

    protected String getRange(int colFrom, int rowFrom, int colTo, int rowTo) {
        return getColumn(colFrom) + getRow(rowFrom) + ":" + getColumn(colTo) + getRow(rowTo);
    }

    @Override
    public String getSeriesRange() {
        StringBuilder result = new StringBuilder();
        // Example: strategies starting at rows 4 and 10 with lastRow 15 give
        // "D4:D4,E4:E9,A4:A9|D10:D10,E10:E15,A10:A15", listing name cell, value cells, then
        // variable cells.
        for (int i=0;i<seriesFirstRange.size();i++) {
            int from = seriesFirstRange.get(i);
            int to = i == seriesFirstRange.size()-1 ? lastRow : seriesFirstRange.get(i+1)-1;
            if (i>0) result.append("|");
            result.append(getRange(strategyColumn(), from, strategyColumn(), from)).append(',');
            result.append(getRange(valueColumn(), from, valueColumn(), to)).append(',');
            result.append(getRange(variableColumn(), from, variableColumn(), to));
        }
        return result.toString();
    }

    @Override
    public String getXAxisLabel() {
        return varName;
    }

    @Override
    public String getYAxisLabel() {
        return Messages.Sensitivity1WayExcelChartConfig_ev;
    }
}
