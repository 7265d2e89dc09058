/*
 * Collects chart data for an acceptability curve while rows are written. It records each new
 * series name from column 2, the row where each series starts, the last row seen, and the minimum
 * and maximum of column 3. getSeriesRange then turns those rows into Excel range strings, one
 * group per series.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.ui.reports.l10n.Messages;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.util.CellReference;

public final class CEACDataAggregator implements IDataAggregator {
    private final List<String> seriesNames = new ArrayList<>();
    private int lastRow = 0;
    /**
     * Starts at 3 and is incremented before use, so the first row passed through calculate(List)
     * is row 4.
     */
    private int currentRow = 3;
    private final List<Integer> seriesFirstRange = new ArrayList<>();
    private String chartTitle;
    /**
     * Starts at the most negative double so the first value replaces it; if no column-3 value
     * arrives, max and min keep these extremes.
     */
    private double max = -Double.MAX_VALUE;
    private double min = Double.MAX_VALUE;

    public void calculate(final int rowNum, final int colNum, final Object value) {
        // A series begins at the first row after row 3 whose column-2 value is new; that value
        // must be a String or the cast fails.
        if (colNum == 2 && rowNum > 3 && !seriesNames.contains(value)) {
            seriesNames.add((String) value);
            seriesFirstRange.add(rowNum);
        }
        // The title is set when any cell at row 4, column 1 passes through; the cell's value
        // itself is unused.
        if (rowNum == 4 && colNum == 1) {
            chartTitle = Messages.dlg_MonteCEACExcelChartConfig_CE_AcceptabilityCurve;
        }
        if (colNum == valueColumn()) {
            // Column-3 values must be Double; any other type fails the cast.
            double v = (Double) value;
            if (v > max) {
                max = v;
            }
            if (v < min) {
                min = v;
            }
        }
        // Every call updates lastRow, so it ends as the last row seen, which closes the final
        // series.
        this.lastRow = rowNum;
    }

    @Override
    public void calculate(final List<Object> rowData) {
        currentRow++;
        for (int i = 0; i < rowData.size(); i++) {
            calculate(currentRow, i, rowData.get(i));
        }
    }

    private static int valueColumn() {
        return 3;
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
    public String getSeriesRange() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < seriesFirstRange.size(); i++) {
            int firstRow = seriesFirstRange.get(i);
            // Each series ends one row before the next one starts, and the last series ends at
            // lastRow; for example, starts at 4 and 9 with lastRow 12 give rows 4–8 and 9–12.
            int lastRow = (i == seriesFirstRange.size() - 1) ? this.lastRow : seriesFirstRange.get(i + 1) - 1;
            if (i > 0) {
                sb.append("|");
            }
            // Each group is the name cell, the values in column D and the x values in column A,
            // joined by commas, with groups separated by "|"; the first group above becomes
            // "C4:C4,D4:D8,A4:A8".
            sb.append(getRange(2, firstRow, 2, firstRow));
            sb.append(",");
            sb.append(getRange(valueColumn(), firstRow, valueColumn(), lastRow));
            sb.append(",");
            sb.append(getRange(0, firstRow, 0, lastRow));
        }
        return sb.toString();
    }

    private static String getRow(final int i) {
        return Integer.toString(i);
    }

    private static String getColumn(final int i) {
        return CellReference.convertNumToColString(i);
    }

    private static String getRange(final int startX, final int startY, final int endX, final int endY) {
        return getColumn(startX) + getRow(startY) + ":" + getColumn(endX) + getRow(endY);
    }

    @Override
    public String getXAxisLabel() {
        return "Weight on Effect. (WTP)";
    }

    @Override
    public String getYAxisLabel() {
        return "% Cost-Effective";
    }

    @Override
    public String getChartTitle() {
        return chartTitle;
    }
}
