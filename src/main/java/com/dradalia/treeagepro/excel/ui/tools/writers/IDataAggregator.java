/*
 * Contract for computing chart inputs from a list of values and exposing the chart type, bounds,
 * title, series range and axis labels.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import java.util.List;

public interface IDataAggregator {
	void calculate(List<Object> data);

	int getChartType();

	Double getMaximum();

	Double getMinimum();

	String getChartTitle();

	String getSeriesRange();

	String getXAxisLabel();

	String getYAxisLabel();
}
