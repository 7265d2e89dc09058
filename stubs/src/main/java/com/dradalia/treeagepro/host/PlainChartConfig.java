/* Stand-in for the host application (see README): a plain chart configuration. */
package com.dradalia.treeagepro.host;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.reports.viewers.IReportExcelChartConfigProvider;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * A chart configuration whose settings come from its contribution (attributes chartType, title,
 * xLabel, yLabel, seriesRange, minimum, maximum) and the report parameters (title_param overrides
 * the title). calculate() follows the rows it is handed: without fixed bounds, the minimum and
 * maximum are those of the numbers seen, and without a fixed series range it is the block of cells
 * they filled (A1 style).
 */
public class PlainChartConfig implements IReportExcelChartConfigProvider, IExecutableExtension {
	private int chartType;
	private String title = ""; //$NON-NLS-1$
	private String xLabel = ""; //$NON-NLS-1$
	private String yLabel = ""; //$NON-NLS-1$
	private String seriesRange;
	private Double minimum;
	private Double maximum;
	private Double seenMin;
	private Double seenMax;
	private int firstRow = -1;
	private int lastRow;
	private int lastColumn;

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		chartType = config.getAttribute("chartType") == null ? 0 : Integer.parseInt(config.getAttribute("chartType")); //$NON-NLS-1$ //$NON-NLS-2$
		title = orEmpty(config.getAttribute("title")); //$NON-NLS-1$
		xLabel = orEmpty(config.getAttribute("xLabel")); //$NON-NLS-1$
		yLabel = orEmpty(config.getAttribute("yLabel")); //$NON-NLS-1$
		seriesRange = config.getAttribute("seriesRange"); //$NON-NLS-1$
		minimum = toDouble(config.getAttribute("minimum")); //$NON-NLS-1$
		maximum = toDouble(config.getAttribute("maximum")); //$NON-NLS-1$
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s; //$NON-NLS-1$
	}

	private static Double toDouble(String s) {
		return s == null ? null : Double.valueOf(s);
	}

	@Override
	public void setParameters(Map<String, Object> parameters) {
		if (parameters.get("title_param") != null) { //$NON-NLS-1$
			title = parameters.get("title_param").toString(); //$NON-NLS-1$
		}
	}

	@Override
	public void calculate(String series, int row, int column, Object value) {
		if (value instanceof Number n && !Double.isNaN(n.doubleValue())) {
			double d = n.doubleValue();
			seenMin = seenMin == null ? d : Math.min(seenMin, d);
			seenMax = seenMax == null ? d : Math.max(seenMax, d);
		}
		if (firstRow < 0) {
			firstRow = row;
		}
		lastRow = Math.max(lastRow, row);
		lastColumn = Math.max(lastColumn, column);
	}

	@Override
	public int getChartType() {
		return chartType;
	}

	@Override
	public String getChartTitle() {
		return title;
	}

	@Override
	public String getSeriesRange() {
		if (seriesRange != null || firstRow < 0) {
			return orEmpty(seriesRange);
		}
		return "A" + (firstRow + 1) + ":" + org.apache.poi.ss.util.CellReference.convertNumToColString(lastColumn) + (lastRow + 1); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public String getXAxisLabel() {
		return xLabel;
	}

	@Override
	public String getYAxisLabel() {
		return yLabel;
	}

	@Override
	public Double getMinimum() {
		return minimum != null ? minimum : seenMin;
	}

	@Override
	public Double getMaximum() {
		return maximum != null ? maximum : seenMax;
	}

	@Override
	public Map<Integer, Double> getAdditionalValues(ReportParameters parameters) {
		return new HashMap<>();
	}
}
