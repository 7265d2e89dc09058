/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.montecarlo;

import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.host.ChartSeries;
import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.preferences.TreePreferencesCache;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Monte Carlo custom scatter: one series of every row of table MCResults, in strategy then iteration
 * order, x and y the columns named by the report's parameters attrX and attrY.
 */
public class MCCustomScatterChartReport {

	/** The axes' settings, from the report's parameters of the same names. */
	public record MCCustomScatterChartReportParams(String attrX, String nameX, String comparatorX, String baselineX,
			String attrY, String nameY, String comparatorY, String baselineY, List<String> strategies) {
	}

	@SuppressWarnings("unchecked")
	public static MCCustomScatterChartReportParams getParams(ReportHelper reportHelper) {
		Map<String, Object> p = reportHelper.getParameters();
		return new MCCustomScatterChartReportParams((String) p.get("attrX"), (String) p.get("nameX"), (String) p.get("comparatorX"),
				(String) p.get("baselineX"), (String) p.get("attrY"), (String) p.get("nameY"), (String) p.get("comparatorY"),
				(String) p.get("baselineY"), (List<String>) p.get("strategies"));
	}

	public static List<XYChartSeries> extractDBData(ReportHelper reportHelper) {
		MCCustomScatterChartReportParams params = getParams(reportHelper);
		return ChartSeries.query(reportHelper, "SELECT 'Scatter', " + params.attrX() + ", " + params.attrY()
				+ " FROM MCResults ORDER BY Strategy, Iteration");
	}

	/**
	 * An axis label: the attribute's title (or the attribute itself), then the name when there is
	 * one. The stand-in's scatter plots plain columns, so comparators and baselines add nothing.
	 */
	public static String getAttrName(TreePreferencesCache preferences, String attr, String name, String comparator, String baseline,
			String otherComparator, String otherBaseline, List<String> strategies) {
		String label = Arrays.stream(PrefConst.Attributes.values()).filter(a -> a.name().equalsIgnoreCase(attr))
				.map(PrefConst.Attributes::getTitle).findFirst().orElse(attr);
		if (name != null && !name.isEmpty()) {
			label += " " + name;
		}
		return label;
	}
}
