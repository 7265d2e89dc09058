/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.viewers;

import com.dradalia.treeagepro.report.ReportParameters;

import java.util.Map;

/** The chart settings an Excel report writes into row 0 for its template's chart. */
public interface IReportExcelChartConfigProvider {
	void setParameters(Map<String, Object> parameters);

	void calculate(String series, int row, int column, Object value);

	int getChartType();

	String getChartTitle();

	String getSeriesRange();

	String getXAxisLabel();

	String getYAxisLabel();

	Double getMinimum();

	Double getMaximum();

	Map<Integer, Double> getAdditionalValues(ReportParameters parameters);
}
